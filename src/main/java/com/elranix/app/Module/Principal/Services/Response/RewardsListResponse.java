/*
 * Models a JSON reply that Gson can turn into objects: a numeric status code plus a list of reward
 * entries. Each entry is one flat Data object that holds both the reward's own fields and the
 * fields of a single media item, all mapped by their @SerializedName keys. @Expose marks every
 * field, so the mapping still works when Gson is set to skip fields without that annotation. The
 * class does no checking or parsing of its own. Values arrive exactly as the JSON gives them, with
 * Java defaults where keys are missing.
 */
package com.elranix.app.Module.Principal.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardsListResponse {

    /**
     * The empty constructor leaves data null and statusCode 0 until a parser or the setters fill
     * them.
     */
    public RewardsListResponse() {
    }
    //region Variables
    @SerializedName("data")
    @Expose
    private List<RewardsListResponse.Data> data;
    /**
     * A primitive int, so a reply without a statusCode key leaves it at 0 instead of null; callers
     * cannot tell a missing code from a literal 0.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    //endregion
    //region Getters Y Setters
    public int getStatusCode() {
        return statusCode;
    }
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
    /**
     * Returns the stored list itself, not a copy; it is null when the reply had no data key or had
     * a JSON null, so check before looping.
     */
    public List<RewardsListResponse.Data> getData() {
        return data;
    }

    public void setData(List<RewardsListResponse.Data> data) {
        this.data = data;
    }
    //endregion
    public class Data {

        /**
         * Data is a non-static inner class, so outside the parser a new entry needs an enclosing
         * instance, as in response.new Data().
         */
        public Data() {
        }
        //region Variables
        @SerializedName("membershipRewardID")
        @Expose
        private int membershipRewardID;
        @SerializedName("membershipRewardTypeID")
        @Expose
        private int membershipRewardTypeID;
        @SerializedName("programID")
        @Expose
        private int programID;
        @SerializedName("brandID")
        @Expose
        private int brandID;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Kept as the raw text from the reply; nothing here parses it into a date, so any
         * comparison must parse it first.
         */
        @SerializedName("expirationDate")
        @Expose
        private String expirationDate;
        @SerializedName("level")
        @Expose
        private int level;
        /**
         * Defaults to false when the key is absent, so a missing flag reads the same as an
         * inactive reward.
         */
        @SerializedName("activeStatus")
        @Expose
        private boolean activeStatus;
        @SerializedName("disableURL")
        @Expose
        private String disableURL;
        /**
         * Held as text, so sorting on it compares characters, not numbers: "10" comes before "9".
         */
        @SerializedName("rewardOrder")
        @Expose
        private String rewardOrder;

        //endregion
        //region Getters Y Setters
        public String getRewardOrder() {
            return rewardOrder;
        }

        public void setRewardOrder(String rewardOrder) {
            this.rewardOrder = rewardOrder;
        }

        public int getMembershipRewardID() {
            return membershipRewardID;
        }

        public void setMembershipRewardID(int membershipRewardID) {
            this.membershipRewardID = membershipRewardID;
        }

        public int getMembershipRewardTypeID() {
            return membershipRewardTypeID;
        }

        public void setMembershipRewardTypeID(int membershipRewardTypeID) {
            this.membershipRewardTypeID = membershipRewardTypeID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public boolean getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(boolean activeStatus) {
            this.activeStatus = activeStatus;
        }
        //endregion
        //region Variables Media
        @SerializedName("mediaID")
        @Expose
        private int mediaID;
        /**
         * Media fields sit in the same JSON object as the reward fields, so one Data holds at most
         * one media item; a reward with several images cannot be represented here.
         */
        @SerializedName("mediaTypeID")
        @Expose
        private int mediaTypeID;
        @SerializedName("fileName")
        @Expose
        private String fileName;
        @SerializedName("fileSize")
        @Expose
        private int fileSize;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("caption")
        @Expose
        private String caption;
        @SerializedName("altText")
        @Expose
        private String altText;
        @SerializedName("mediaDescription")
        @Expose
        private String mediaDescription;
        /**
         * Another raw string, left unparsed like expirationDate.
         */
        @SerializedName("dateTimeStamp")
        @Expose
        private String dateTimeStamp;
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("mediaActive")
        @Expose
        private boolean mediaActive;
        @SerializedName("isRetina")
        @Expose
        private boolean isRetina;
        //endregion
        //region Getters y Setters Media
        public int getMediaID() {
            return mediaID;
        }

        public void setMediaID(int mediaID) {
            this.mediaID = mediaID;
        }

        /**
         * Although placed among the media accessors, this reads the reward's programID field
         * declared above.
         */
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

        /**
         * The backing field is declared just below its accessors; Java allows that, and Gson maps
         * it by its rewardCategory key wherever it sits.
         */
        public String getRewardCategory() {
            return rewardCategory;
        }

        public void setRewardCategory(String rewardCategory) {
            this.rewardCategory = rewardCategory;
        }

        @SerializedName("rewardCategory")
        @Expose
        private String rewardCategory;
        public int getMediaTypeID() {
            return mediaTypeID;
        }

        public void setMediaTypeID(int mediaTypeID) {
            this.mediaTypeID = mediaTypeID;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getAltText() {
            return altText;
        }

        public void setAltText(String altText) {
            this.altText = altText;
        }

        public String getMediaDescription() {
            return mediaDescription;
        }

        public void setMediaDescription(String mediaDescription) {
            this.mediaDescription = mediaDescription;
        }

        public String getDateTimeStamp() {
            return dateTimeStamp;
        }

        public void setDateTimeStamp(String dateTimeStamp) {
            this.dateTimeStamp = dateTimeStamp;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean getMediaActive() {
            return mediaActive;
        }

        public void setMediaActive(boolean mediaActive) {
            this.mediaActive = mediaActive;
        }

        /**
         * Gson fills isRetina directly through its field and key, not through these accessors, so
         * renaming getIsRetina or setIsRetina does not change parsing.
         */
        public boolean getIsRetina() {
            return isRetina;
        }

        public void setIsRetina(boolean retina) {
            isRetina = retina;
        }

        public String getDisableURL() {
            return disableURL;
        }

        public void setDisableURL(String disableURL) {
            this.disableURL = disableURL;
        }

        //endregion
    }
}
