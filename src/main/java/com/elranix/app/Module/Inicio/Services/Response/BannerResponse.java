/*
 * Describes a JSON reply carrying a status code and a list of banner records, filled in by Gson
 * through the @SerializedName keys. Every field is marked @Expose, so a Gson built to exclude
 * unexposed fields still reads all of them. No field is checked or converted: a key that is absent
 * leaves 0, false or null, and dates and links stay as raw strings. Callers reach the records
 * through getData.
 */
package com.elranix.app.Module.Inicio.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerResponse {

    /**
     * Kept as a plain number, and no status value is compared against anything in this class.
     */
    @Expose
    @SerializedName("statusCode")
    private int statusCode;

    /**
     * Null when the reply has no data key and empty when it has an empty array, so a caller has to
     * tell the two apart before iterating.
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
     * Returns the list Gson built rather than a copy, so changes made through it show in this
     * response.
     */
    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Data is an inner class rather than a static nested one, so creating one in code needs an
     * enclosing instance, as in response.new Data(). Each field maps one JSON key of a banner
     * record.
     */
    public class Data{

        @Expose
        @SerializedName("promotionalBannerID")
        private int promotionalBannerID;
        @Expose
        @SerializedName("programID")
        private int programID;
        /**
         * The record has both mediaID and mediaID1 keys, and further down title1, description1 and
         * isActive1 beside title, description and isActive. Each pair comes from separate keys and
         * is never merged here.
         */
        @Expose
        @SerializedName("mediaID")
        private int mediaID;
        /**
         * Dates are left as the server's strings; nothing here parses them or checks their format.
         */
        @Expose
        @SerializedName("startDate")
        private String startDate;
        @Expose
        @SerializedName("endDate")
        private String endDate;
        /**
         * A missing key leaves this false, the same as an explicit false.
         */
        @Expose
        @SerializedName("sharing")
        private boolean sharing;
        @Expose
        @SerializedName("isActive")
        private boolean isActive;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("mediaAltID")
        private int mediaAltID;
        @Expose
        @SerializedName("subjectAlt")
        private String subjectAlt;
        @Expose
        @SerializedName("descriptionAlt")
        private String descriptionAlt;
        @Expose
        @SerializedName("resourceType")
        private String resourceType;
        /**
         * Kept as a string, not a boolean, so whatever text the server sends is stored unchanged.
         */
        @Expose
        @SerializedName("clickableBanner")
        private String clickableBanner;
        @Expose
        @SerializedName("mediaID1")
        private int mediaID1;
        @Expose
        @SerializedName("mediaTypeID")
        private int mediaTypeID;
        @Expose
        @SerializedName("version")
        private String version;
        @Expose
        @SerializedName("fileName")
        private String fileName;
        /**
         * The size is an int, so a JSON number outside the int range makes Gson fail the whole
         * parse rather than store a clipped value.
         */
        @Expose
        @SerializedName("fileSize")
        private int fileSize;
        /**
         * The link is stored as received; unlike the setters in RuletaObjeto, no Config.toHttps
         * call is applied.
         */
        @Expose
        @SerializedName("url")
        private String url;
        @Expose
        @SerializedName("title1")
        private String title1;
        @Expose
        @SerializedName("caption")
        private String caption;
        @Expose
        @SerializedName("altText")
        private String altText;
        @Expose
        @SerializedName("description1")
        private String description1;
        @Expose
        @SerializedName("dateTimeStamp")
        private String dateTimeStamp;
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("isActive1")
        private boolean isActive1;
        @Expose
        @SerializedName("isRetina")
        private boolean isRetina;
        /**
         * Stored verbatim, and nothing here interprets it.
         */
        @Expose
        @SerializedName("disableURL")
        private String disableURL;

        /**
         * The getters and setters below only read and write the matching field, with no validation
         * or copying.
         */
        public int getPromotionalBannerID() {
            return promotionalBannerID;
        }

        public void setPromotionalBannerID(int promotionalBannerID) {
            this.promotionalBannerID = promotionalBannerID;
        }

        public int getProgramID() {
            return programID;
        }

        public void setProgramID(int programID) {
            this.programID = programID;
        }

        public int getMediaID() {
            return mediaID;
        }

        public void setMediaID(int mediaID) {
            this.mediaID = mediaID;
        }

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
         * The boolean getters use the get prefix, as in getSharing and getIsActive, rather than
         * is. Code looking for isActive() will not find them.
         */
        public boolean getSharing() {
            return sharing;
        }

        public void setSharing(boolean sharing) {
            this.sharing = sharing;
        }

        public boolean getIsActive() {
            return isActive;
        }

        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getMediaAltID() {
            return mediaAltID;
        }

        public void setMediaAltID(int mediaAltID) {
            this.mediaAltID = mediaAltID;
        }

        public String getSubjectAlt() {
            return subjectAlt;
        }

        public void setSubjectAlt(String subjectAlt) {
            this.subjectAlt = subjectAlt;
        }

        public String getDescriptionAlt() {
            return descriptionAlt;
        }

        public void setDescriptionAlt(String descriptionAlt) {
            this.descriptionAlt = descriptionAlt;
        }

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public String getClickableBanner() {
            return clickableBanner;
        }

        public void setClickableBanner(String clickableBanner) {
            this.clickableBanner = clickableBanner;
        }

        public int getMediaID1() {
            return mediaID1;
        }

        public void setMediaID1(int mediaID1) {
            this.mediaID1 = mediaID1;
        }

        public int getMediaTypeID() {
            return mediaTypeID;
        }

        public void setMediaTypeID(int mediaTypeID) {
            this.mediaTypeID = mediaTypeID;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        /**
         * Returns 0 both for a reported size of zero and for a record with no fileSize key.
         */
        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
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

        public String getDescription1() {
            return description1;
        }

        public void setDescription1(String description1) {
            this.description1 = description1;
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

        /**
         * Reads the isActive1 key, which is separate from getIsActive, so check which one a caller
         * needs.
         */
        public boolean getIsActive1() {
            return isActive1;
        }

        public void setIsActive1(boolean isActive1) {
            this.isActive1 = isActive1;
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
