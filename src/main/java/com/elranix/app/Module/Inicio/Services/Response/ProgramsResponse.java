/*
 * Describes a JSON reply carrying a status code and a list of program records. Each record holds
 * identifiers, validity dates and a set of yes/no permissions, all filled in by Gson through the
 * @SerializedName keys. Every field is @Expose, so a Gson that reads only exposed fields still
 * reads all of them. Values are stored exactly as they arrive: a missing key leaves 0, false or
 * null, and the dates and the conversion rate stay strings.
 */
package com.elranix.app.Module.Inicio.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgramsResponse {

    /**
     * Only stored; no status value is treated as success or failure in this class.
     */
    @Expose
    @SerializedName("statusCode")
    private int statusCode;

    /**
     * Null when the key is absent and empty for an empty array, so callers that loop over it need
     * to handle both.
     */
    @Expose
    @SerializedName("data")
    private List<Data> data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Returns the same list object that was deserialized, so edits made through it change this
     * response.
     */
    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Data is an inner class, so building one outside Gson needs an enclosing ProgramsResponse, as
     * in response.new Data().
     */
    public class Data{

        /*
        * Program Identifier
        * */
        @Expose
        @SerializedName("programId")
        private int programId;

        /*
        * Program Code
        * */
        @Expose
        @SerializedName("programCode")
        private String programCode;

        /*
        * Program Name
        * */
        @Expose
        @SerializedName("programName")
        private String programName;

        /*
        * Contract Key
        * */
        @Expose
        @SerializedName("contractKey")
        private String contractKey;

        /*
        * Vigency start date
        * */
        @Expose
        @SerializedName("startDate")
        private String startDate;

        /*
        * Vigency end date
        * */
        @Expose
        @SerializedName("endDate")
        private String endDate;

        /*
        * Permission to use Virtual Accounts
        * */
        @Expose
        @SerializedName("allowVirtualAccounts")
        private boolean allowVirtualAccounts;

        /*
        * Permission to use physical cards
        * */
        @Expose
        @SerializedName("allowPhysicalCards")
        private boolean allowPhysicalCards;

        /*
        * Permission to register Admin
        * */
        @Expose
        @SerializedName("allowRegistrationAdmin")
        private boolean allowRegistrationAdmin;

        /*
        * Permission to register Web
        * */
        @Expose
        @SerializedName("allowRegistrationWeb")
        private boolean allowRegistrationWeb;

        /*
        * Permission to register BlackHole
        * */
        @Expose
        @SerializedName("allowRegistrationBlackHole")
        private boolean allowRegistrationBlackHole;

        /*
        * Permission to register Api
        * */
        @Expose
        @SerializedName("allowRegistrationApi")
        private boolean allowRegistrationApi;

        /*
        * Permission to register Sms
        * */
        @Expose
        @SerializedName("allowsRegistrationSms")
        private boolean allowsRegistrationSms;

        /*
        * Permission to register PR Member
        * */
        @Expose
        @SerializedName("allowRegistrationPrMember")
        private boolean allowRegistrationPrMember;

        /*
        * is Active?
        * */
        @Expose
        @SerializedName("isActive")
        private boolean isActive;

        /*
        * Inactivity time
        * */
        @Expose
        @SerializedName("inactivityTime")
        private int inactivityTime;

        /*
        * Register date
        * */
        @Expose
        @SerializedName("registrationDate")
        private String registrationDate;

        /*
        * Conversion rate
        * */
        @Expose
        @SerializedName("convertionRate")
        private String convertionRate;

        /*
        * Permission to register App
        * */
        @Expose
        @SerializedName("allowRegistrationApp")
        private boolean allowRegistrationApp;

        /*
        * Permission to login App
        * */
        @Expose
        @SerializedName("allowLoginApp")
        private boolean allowLoginApp;

        /*
        * Permission to login Web
        * */
        @Expose
        @SerializedName("allowLoginWeb")
        private boolean allowLoginWeb;

        /**
         * The id is an int, so a JSON value outside the int range makes the parse fail, and a
         * missing id reads as 0.
         */
        public int getProgramId() {
            return programId;
        }

        /**
         * Setters store the value unchanged, without range or null checks, the same as every other
         * setter here.
         */
        public void setProgramId(int programId) {
            this.programId = programId;
        }

        public String getProgramCode() {
            return programCode;
        }

        public void setProgramCode(String programCode) {
            this.programCode = programCode;
        }

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        /**
         * The contract key and program code are kept as the server sends them, and are null when
         * absent.
         */
        public String getContractKey() {
            return contractKey;
        }

        public void setContractKey(String contractKey) {
            this.contractKey = contractKey;
        }

        /**
         * Both dates come back as raw strings; nothing here parses them or checks that the start
         * comes before the end.
         */
        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        /**
         * Every permission getter returns false when its key was missing, so an absent flag and a
         * denied one look the same.
         */
        public boolean getAllowVirtualAccounts() {
            return allowVirtualAccounts;
        }

        public void setAllowVirtualAccounts(boolean allowVirtualAccounts) {
            this.allowVirtualAccounts = allowVirtualAccounts;
        }

        public boolean getAllowPhysicalCards() {
            return allowPhysicalCards;
        }

        public void setAllowPhysicalCards(boolean allowPhysicalCards) {
            this.allowPhysicalCards = allowPhysicalCards;
        }

        public boolean getAllowRegistrationAdmin() {
            return allowRegistrationAdmin;
        }

        public void setAllowRegistrationAdmin(boolean allowRegistrationAdmin) {
            this.allowRegistrationAdmin = allowRegistrationAdmin;
        }

        public boolean getAllowRegistrationWeb() {
            return allowRegistrationWeb;
        }

        public void setAllowRegistrationWeb(boolean allowRegistrationWeb) {
            this.allowRegistrationWeb = allowRegistrationWeb;
        }

        public boolean getAllowRegistrationBlackHole() {
            return allowRegistrationBlackHole;
        }

        public void setAllowRegistrationBlackHole(boolean allowRegistrationBlackHole) {
            this.allowRegistrationBlackHole = allowRegistrationBlackHole;
        }

        public boolean getAllowRegistrationApi() {
            return allowRegistrationApi;
        }

        public void setAllowRegistrationApi(boolean allowRegistrationApi) {
            this.allowRegistrationApi = allowRegistrationApi;
        }

        public boolean getAllowsRegistrationSms() {
            return allowsRegistrationSms;
        }

        public void setAllowsRegistrationSms(boolean allowsRegistrationSms) {
            this.allowsRegistrationSms = allowsRegistrationSms;
        }

        public boolean getAllowRegistrationPrMember() {
            return allowRegistrationPrMember;
        }

        public void setAllowRegistrationPrMember(boolean allowRegistrationPrMember) {
            this.allowRegistrationPrMember = allowRegistrationPrMember;
        }

        /**
         * Uses the get prefix rather than is, matching the other boolean accessors of this record.
         */
        public boolean getIsActive() {
            return isActive;
        }

        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }

        /**
         * Returns the integer exactly as sent, with no unit conversion here, and 0 also stands for
         * a missing key.
         */
        public int getInactivityTime() {
            return inactivityTime;
        }

        public void setInactivityTime(int inactivityTime) {
            this.inactivityTime = inactivityTime;
        }

        public String getRegistrationDate() {
            return registrationDate;
        }

        public void setRegistrationDate(String registrationDate) {
            this.registrationDate = registrationDate;
        }

        /**
         * The key is spelled convertionRate and the value stays a string, so callers must parse it
         * to use it as a number. A value that is not a number is still accepted when the reply is
         * read.
         */
        public String getConvertionRate() {
            return convertionRate;
        }

        public void setConvertionRate(String convertionRate) {
            this.convertionRate = convertionRate;
        }

        /**
         * allowRegistrationApp and the two login flags are separate keys, and none of them is
         * derived from the other registration settings here.
         */
        public boolean getAllowRegistrationApp() {
            return allowRegistrationApp;
        }

        public void setAllowRegistrationApp(boolean allowRegistrationApp) {
            this.allowRegistrationApp = allowRegistrationApp;
        }

        public boolean getAllowLoginApp() {
            return allowLoginApp;
        }

        public void setAllowLoginApp(boolean allowLoginApp) {
            this.allowLoginApp = allowLoginApp;
        }

        public boolean getAllowLoginWeb() {
            return allowLoginWeb;
        }

        public void setAllowLoginWeb(boolean allowLoginWeb) {
            this.allowLoginWeb = allowLoginWeb;
        }
    }
}
