/*
 * Gson maps a JSON reply with a status code, an error message and a list of reward records into
 * these objects, filling each field by its @SerializedName key. Callers read getStatusCode and
 * getErrorMessage for the outcome and walk getData for the records, each of which is an inner Data
 * object. Dates arrive and stay as raw Strings, since no field is a date type and nothing here
 * parses them. A key missing from the reply leaves an int at 0, a boolean at false, and a String
 * or the list at null.
 */
package com.elranix.app.Module.Principal.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LRAssignResponse {

    /**
     * statusCode is 0 when the reply lacks the key, so a missing code cannot be told apart from a
     * code of 0.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    /**
     * This is null when the reply has no data key or sends null for it, and an empty list for an
     * empty array, so callers must check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One element of the data array, holding the level, the reward and its display fields together
     * in a single flat record.
     */
    public class Data{

        @SerializedName("membershipRewardID")
        @Expose
        private int membershipRewardID;

        @SerializedName("levelID")
        @Expose
        private int levelID;

        /**
         * Gson matches the key character for character, so lasTimePlayed must keep the exact
         * spelling the JSON carries or the value stays null.
         */
        @SerializedName("lasTimePlayed")
        @Expose
        private String lasTimePlayed;

        @SerializedName("levelName")
        @Expose
        private String levelName;

        @SerializedName("levelDescription")
        @Expose
        private String levelDescription;

        /**
         * registrationDate, redemptionDate and expirationDate are kept as the raw text of the
         * reply; any comparison or formatting has to parse them first.
         */
        @SerializedName("registrationDate")
        @Expose
        private String registrationDate;

        @SerializedName("redemptionDate")
        @Expose
        private String redemptionDate;

        @SerializedName("expirationDate")
        @Expose
        private String expirationDate;

        /**
         * Left false when the key is absent, so a missing status reads the same as an inactive
         * one.
         */
        @SerializedName("activeStatus")
        @Expose
        private boolean activeStatus;

        @SerializedName("rewardName")
        @Expose
        private String rewardName;

        @SerializedName("rewardDescription")
        @Expose
        private String rewardDescription;

        @SerializedName("mediaTypeID")
        @Expose
        private int mediaTypeID;

        /**
         * url and disableURL are two separate strings; nothing here picks between them, and that
         * choice is left to the caller.
         */
        @SerializedName("url")
        @Expose
        private String url;

        @SerializedName("disableURL")
        @Expose
        private String disableURL;

        /**
         * programID and brandID are ints, so an id missing from the reply reads as 0 rather than
         * as a distinct unknown value.
         */
        @SerializedName("programID")
        @Expose
        private int programID;

        @SerializedName("brandID")
        @Expose
        private int brandID;

        /**
         * sharable is an int, not a boolean, so a JSON true or false here fails to parse; a
         * numeric value is passed on as the number received.
         */
        @SerializedName("sharable")
        @Expose
        private int sharable;

        /**
         * The key is all lower case, unlike rewardSharableDescription below, and must match
         * exactly for Gson to fill the field.
         */
        @SerializedName("rewardsource")
        @Expose
        private String rewardsource;

        @SerializedName("rewardSharableDescription")
        @Expose
        private String rewardSharableDescription;

        /**
         * qrSecondary is held as plain text; this class neither decodes nor validates it.
         */
        @SerializedName("qrSecondary")
        @Expose
        private String qrSecondary;

        public String getLasTimePlayed() {
            return lasTimePlayed;
        }

        public void setLasTimePlayed(String lasTimePlayed) {
            this.lasTimePlayed = lasTimePlayed;
        }

        public int getMembershipRewardID() {
            return membershipRewardID;
        }

        public void setMembershipRewardID(int membershipRewardID) {
            this.membershipRewardID = membershipRewardID;
        }

        public int getLevelID() {
            return levelID;
        }

        public void setLevelID(int levelID) {
            this.levelID = levelID;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getLevelDescription() {
            return levelDescription;
        }

        public void setLevelDescription(String levelDescription) {
            this.levelDescription = levelDescription;
        }

        public String getRegistrationDate() {
            return registrationDate;
        }

        public void setRegistrationDate(String registrationDate) {
            this.registrationDate = registrationDate;
        }

        public String getRedemptionDate() {
            return redemptionDate;
        }

        public void setRedemptionDate(String redemptionDate) {
            this.redemptionDate = redemptionDate;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public boolean getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(boolean activeStatus) {
            this.activeStatus = activeStatus;
        }

        public String getRewardName() {
            return rewardName;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public String getRewardDescription() {
            return rewardDescription;
        }

        public void setRewardDescription(String rewardDescription) {
            this.rewardDescription = rewardDescription;
        }

        public int getMediaTypeID() {
            return mediaTypeID;
        }

        public void setMediaTypeID(int mediaTypeID) {
            this.mediaTypeID = mediaTypeID;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDisableURL() {
            return disableURL;
        }

        public void setDisableURL(String disableURL) {
            this.disableURL = disableURL;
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

        public int getSharable() {
            return sharable;
        }

        public void setSharable(int sharable) {
            this.sharable = sharable;
        }

        public String getRewardsource() {
            return rewardsource;
        }

        public void setRewardsource(String rewardsource) {
            this.rewardsource = rewardsource;
        }

        public String getRewardSharableDescription() {
            return rewardSharableDescription;
        }

        public void setRewardSharableDescription(String rewardSharableDescription) {
            this.rewardSharableDescription = rewardSharableDescription;
        }

        public String getQrSecondary() {
            return qrSecondary;
        }

        public void setQrSecondary(String qrSecondary) {
            this.qrSecondary = qrSecondary;
        }

    }
}
