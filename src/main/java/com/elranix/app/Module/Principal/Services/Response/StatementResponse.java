/*
 * Models a Gson-mapped reply that lists statement lines: a status code plus a list of Data rows,
 * one per check, with store, account and membership IDs and the amounts tied to that check. Fields
 * are filled straight from the JSON keys named in @SerializedName. Missing keys keep Java
 * defaults, and no value is computed or checked here.
 */
package com.elranix.app.Module.Principal.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatementResponse {

    public StatementResponse() {
    }

    /**
     * The explicit null is the same as the default; it stays null when the reply has no data key,
     * so getData callers must handle null.
     */
    @SerializedName("data")
    @Expose
    private List<StatementResponse.Data> data = null;
    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<StatementResponse.Data> getData() {
        return data;
    }

    public void setData(List<StatementResponse.Data> data) {
        this.data = data;
    }

    /**
     * Non-static inner class: each row is tied to an enclosing StatementResponse, and creating one
     * by hand needs outer.new Data().
     */
    public class Data {

        public Data() {
        }
        @SerializedName("originalName")
        @Expose
        private String originalName;
        /**
         * checkid and checknumber are strings while storeid, accountid and membershipid are ints,
         * so these ID kinds are not interchangeable in code.
         */
        @SerializedName("checkid")
        @Expose
        private String checkid;
        @SerializedName("storeid")
        @Expose
        private int storeid;
        @SerializedName("systemname")
        @Expose
        private String systemname;
        /**
         * Amounts use float, which cannot hold most decimal fractions exactly (0.1f is stored as
         * about 0.100000001), so compare with a tolerance and round when summing many rows.
         */
        @SerializedName("netamount")
        @Expose
        private float netamount;
        @SerializedName("accountid")
        @Expose
        private int accountid;
        @SerializedName("accrual")
        @Expose
        private float accrual;
        @SerializedName("redemption")
        @Expose
        private float redemption;
        /**
         * initialbalance, accrual, redemption and finalbalance are stored as received; nothing
         * here checks that the final balance equals the initial one plus accrual minus redemption.
         */
        @SerializedName("initialbalance")
        @Expose
        private float initialbalance;
        @SerializedName("finalbalance")
        @Expose
        private float finalbalance;
        @SerializedName("checknumber")
        @Expose
        private String checknumber;
        /**
         * The business date stays raw text; parse it before sorting or grouping rows by date.
         */
        @SerializedName("businessdate")
        @Expose
        private String businessdate;
        /**
         * Primitive int, so an absent membershipid reads as 0.
         */
        @SerializedName("membershipid")
        @Expose
        private int membershipid;

        public String getCheckid() {
            return checkid;
        }

        public void setCheckid(String checkid) {
            this.checkid = checkid;
        }

        public int getStoreid() {
            return storeid;
        }

        public void setStoreid(int storeid) {
            this.storeid = storeid;
        }

        public String getSystemname() {
            return systemname;
        }

        public void setSystemname(String systemname) {
            this.systemname = systemname;
        }

        public float getNetamount() {
            return netamount;
        }

        public void setNetamount(float netamount) {
            this.netamount = netamount;
        }

        public int getAccountid() {
            return accountid;
        }

        public void setAccountid(int accountid) {
            this.accountid = accountid;
        }

        public float getAccrual() {
            return accrual;
        }

        public void setAccrual(float accrual) {
            this.accrual = accrual;
        }

        public float getRedemption() {
            return redemption;
        }

        public void setRedemption(float redemption) {
            this.redemption = redemption;
        }

        public float getInitialbalance() {
            return initialbalance;
        }

        public void setInitialbalance(float initialbalance) {
            this.initialbalance = initialbalance;
        }

        public float getFinalbalance() {
            return finalbalance;
        }

        public void setFinalbalance(float finalbalance) {
            this.finalbalance = finalbalance;
        }

        public String getChecknumber() {
            return checknumber;
        }

        public void setChecknumber(String checknumber) {
            this.checknumber = checknumber;
        }

        public String getBusinessdate() {
            return businessdate;
        }

        public void setBusinessdate(String businessdate) {
            this.businessdate = businessdate;
        }

        public int getMembershipid() {
            return membershipid;
        }

        public void setMembershipid(int membershipid) {
            this.membershipid = membershipid;
        }

        public String getOriginalName() {
            return originalName;
        }

        public void setOriginalName(String originalName) {
            this.originalName = originalName;
        }
    }
}
