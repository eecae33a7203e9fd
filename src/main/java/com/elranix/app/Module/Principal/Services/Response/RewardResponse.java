/*
 * Parses the coupon list: a statusCode and a data list of Data entries. Each entry holds ids,
 * texts, an expiry string, a qrSecondary string and a nested Media object with one URL. Data and
 * Media are non-static inner classes tied to a RewardResponse instance. A hand-built coupon gets
 * its values through the setters, and its Media is attached with setMedia.
 */
package com.elranix.app.Module.Principal.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Coupons of a membership. The coupon screens also build entries themselves through
 * builderData() and builderMedia().
 */
public class RewardResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    /**
     * Null when the reply has no data key. builderData() does not add to this list, so a
     * hand-built entry has to be put in through setData or the list itself.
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
     * Instance factories for the inner types, which need an enclosing RewardResponse.
     */
    public Data builderData() {
        // Each call returns a new empty entry: strings null, ints 0, media null.
        return new Data();
    }

    public Media builderMedia() {
        // Returns a new Media whose url is null until setUrl is called.
        return new Media();
    }

    public class Data {

        @SerializedName("rewardId")
        @Expose
        private int rewardId;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("description")
        @Expose
        private String description;

        /**
         * An int, not a boolean; this class gives no meaning to its values.
         */
        @SerializedName("sharable")
        @Expose
        private int sharable;

        /**
         * Kept as text; no date parsing happens here.
         */
        @SerializedName("expirationDate")
        @Expose
        private String expirationDate;

        /**
         * Stored exactly as received, unparsed.
         */
        @SerializedName("qrSecondary")
        @Expose
        private String qrSecondary;

        @SerializedName("rewardsharableDescription")
        @Expose
        private String rewardsharableDescription;

        /**
         * Null when the coupon comes without a media object, so getMedia() needs a check before
         * getUrl().
         */
        @SerializedName("media")
        @Expose
        private Media media;

        public int getRewardId() {
            return rewardId;
        }

        public void setRewardId(int rewardId) {
            this.rewardId = rewardId;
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

        public int getSharable() {
            return sharable;
        }

        public void setSharable(int sharable) {
            this.sharable = sharable;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public String getQrSecondary() {
            return qrSecondary;
        }

        public void setQrSecondary(String qrSecondary) {
            this.qrSecondary = qrSecondary;
        }

        public String getRewardsharableDescription() {
            return rewardsharableDescription;
        }

        public void setRewardsharableDescription(String rewardsharableDescription) {
            this.rewardsharableDescription = rewardsharableDescription;
        }

        public Media getMedia() {
            return media;
        }

        public void setMedia(Media media) {
            this.media = media;
        }
    }

    /**
     * Not the same type as StoreResponse.Media, despite the same name and single url field.
     */
    public class Media {

        @SerializedName("url")
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
