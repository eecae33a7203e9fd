/*
 * Maps a JSON reply whose data object wraps a dt array of notification records, so callers reach
 * the records through getData().getDt(). Gson fills the annotated fields by their keys, while each
 * record also carries two booleans, selected and show, that no key names. Dates stay raw Strings,
 * and a missing key leaves an int at 0, a boolean at false and a reference at null.
 */
package com.elranix.app.Module.Principal.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {

    /**
     * statusCode reads 0 when the key is absent, which looks the same as a real code of 0.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    /**
     * Unlike LRAssignResponse, data here is a single object rather than a list, and it is null
     * when the key is absent, so a call to getData().getDt() must check both levels for null.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Wrapper that holds only the dt list; an empty dt array gives an empty list, and a missing
     * one leaves the list null.
     */
    public class Data{

        @SerializedName("dt")
        @Expose
        private List<Dt> dt;

        public List<Dt> getDt() {
            return dt;
        }

        public void setDt(List<Dt> dt) {
            this.dt = dt;
        }
    }

    /**
     * Dt is declared beside Data, not inside it, so the type is referenced as
     * NotificationResponse.Dt even though its objects arrive inside the Data wrapper.
     */
    public class Dt{

        @SerializedName("pushNotificationqueueID")
        @Expose
        private int pushNotificationqueueID;

        @SerializedName("pushTemplatemessagecatID")
        @Expose
        private int pushTemplatemessagecatID;

        @SerializedName("programID")
        @Expose
        private int programID;

        @SerializedName("brandID")
        @Expose
        private int brandID;

        /**
         * cardNumber is kept as text, so its digits are not reinterpreted as a number.
         */
        @SerializedName("cardNumber")
        @Expose
        private String cardNumber;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("message")
        @Expose
        private String message;

        /**
         * registrationDate and sendDate are unparsed text from the reply; parse them before
         * comparing or sorting by time.
         */
        @SerializedName("registrationDate")
        @Expose
        private String registrationDate;

        @SerializedName("sendDate")
        @Expose
        private String sendDate;

        @SerializedName("activeStatus")
        @Expose
        private boolean activeStatus;

        @SerializedName("operatingSystemID")
        @Expose
        private int operatingSystemID;

        @SerializedName("deviceID")
        @Expose
        private String deviceID;

        /**
         * The key is all lower case, appid, and must match exactly for Gson to fill the field.
         */
        @SerializedName("appid")
        @Expose
        private int appid;

        /**
         * notshow comes from the reply, whereas show below is local; they are separate fields, and
         * nothing here keeps them in step.
         */
        @SerializedName("notshow")
        @Expose
        private boolean notshow;

        private boolean selected = false;
        private boolean show = false;

        public int getPushNotificationqueueID() {
            return pushNotificationqueueID;
        }

        public void setPushNotificationqueueID(int pushNotificationqueueID) {
            this.pushNotificationqueueID = pushNotificationqueueID;
        }

        public int getPushTemplatemessagecatID() {
            return pushTemplatemessagecatID;
        }

        public void setPushTemplatemessagecatID(int pushTemplatemessagecatID) {
            this.pushTemplatemessagecatID = pushTemplatemessagecatID;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getOperatingSystemID() {
            return operatingSystemID;
        }

        public void setOperatingSystemID(int operatingSystemID) {
            this.operatingSystemID = operatingSystemID;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public int getAppid() {
            return appid;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public boolean getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(boolean activeStatus) {
            this.activeStatus = activeStatus;
        }

        public int getProgramID() {
            return programID;
        }

        public void setProgramID(int programID) {
            this.programID = programID;
        }

        public int getBrandID() {
            return brandID;
        }

        public void setBrandID(int brandID) {
            this.brandID = brandID;
        }

        public String getRegistrationDate() {
            return registrationDate;
        }

        public void setRegistrationDate(String registrationDate) {
            this.registrationDate = registrationDate;
        }

        public String getSendDate() {
            return sendDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public boolean getNotshow() {
            return notshow;
        }

        public void setNotshow(boolean notshow) {
            this.notshow = notshow;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

}
