/*
 * Gson maps a JSON reply made of a status code and a list of reward records into these objects.
 * Each record joins reward fields with the fields of one media item. Callers check getStatusCode
 * and then iterate getData; unlike LRAssignResponse, there is no error message field. Gson matches
 * each field by its @SerializedName key, dates and timestamps stay raw Strings, and a missing key
 * leaves an int at 0, a boolean at false, and a String or the list at null.
 */
package com.elranix.app.Module.Principal.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardLevelResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    /**
     * This is null when the data key is missing or null, so check it before iterating; an empty
     * array gives an empty list.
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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One element of the data array: the leading fields describe the reward and its level, and the
     * fields from mediaID on describe a media item.
     */
    public class Data{

        @SerializedName("membershipRewardID")
        @Expose
        private int membershipRewardID;

        /**
         * membershipRewardTypeID is a plain int; nothing here maps its values to names, so callers
         * compare the number directly.
         */
        @SerializedName("membershipRewardTypeID")
        @Expose
        private int membershipRewardTypeID;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("description")
        @Expose
        private String description;

        /**
         * The expiration date is kept as the text of the reply, so ordering or comparing dates
         * requires parsing it first.
         */
        @SerializedName("expirationDate")
        @Expose
        private String expirationDate;

        /**
         * level is an int, so a level absent from the reply reads as 0.
         */
        @SerializedName("level")
        @Expose
        private int level;

        /**
         * activeStatus and mediaActive come from separate keys and are separate flags; one does
         * not imply the other.
         */
        @SerializedName("activeStatus")
        @Expose
        private boolean activeStatus;

        @SerializedName("mediaID")
        @Expose
        private int mediaID;

        @SerializedName("programID")
        @Expose
        private int programID;

        @SerializedName("brandID")
        @Expose
        private int brandID;

        @SerializedName("rewardCategory")
        @Expose
        private String rewardCategory;

        @SerializedName("mediaTypeID")
        @Expose
        private int mediaTypeID;

        @SerializedName("fileName")
        @Expose
        private String fileName;

        /**
         * fileSize is an int, so a value above Integer.MAX_VALUE or with a fraction fails to
         * parse, and the whole reply fails with it.
         */
        @SerializedName("fileSize")
        @Expose
        private int fileSize;

        @SerializedName("title")
        @Expose
        private String title;

        /**
         * url and disableURL are both kept; nothing here chooses one of them.
         */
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
         * dateTimeStamp is unparsed text, like expirationDate.
         */
        @SerializedName("dateTimeStamp")
        @Expose
        private String dateTimeStamp;

        /**
         * code is a String, so any value is kept as text without checking.
         */
        @SerializedName("code")
        @Expose
        private String code;

        @SerializedName("mediaActive")
        @Expose
        private boolean mediaActive;

        /**
         * Gson reads this field by its key isRetina, not through the getIsRetina accessor, so
         * renaming the methods does not change the JSON mapping.
         */
        @SerializedName("isRetina")
        @Expose
        private boolean isRetina;

        @SerializedName("disableURL")
        @Expose
        private String disableURL;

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

        public int getMediaID() {
            return mediaID;
        }

        public void setMediaID(int mediaID) {
            this.mediaID = mediaID;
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

        public String getRewardCategory() {
            return rewardCategory;
        }

        public void setRewardCategory(String rewardCategory) {
            this.rewardCategory = rewardCategory;
        }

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

        public boolean getIsRetina() {
            return isRetina;
        }

        public void setIsRetina(boolean isRetina) {
            this.isRetina = isRetina;
        }

        public String getDisableURL() {
            return disableURL;
        }

        public void setDisableURL(String disableURL) {
            this.disableURL = disableURL;
        }
    }
}
