package com.elranix.app.Module.Principal.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Roulette of the program: its images, and the rewards the member may still win. An empty
 * membershipRewards list means the member cannot play now.
 */
public class VersionMembershipRewardResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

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
     * Only the size of membershipRewards is read, so its entries stay untyped.
     */
    public class Data {

        @SerializedName("roulette")
        @Expose
        private List<Roulette> roulette;

        @SerializedName("membershipRewards")
        @Expose
        private List<Object> membershipRewards;

        public List<Roulette> getRoulette() {
            return roulette;
        }

        public void setRoulette(List<Roulette> roulette) {
            this.roulette = roulette;
        }

        public List<Object> getMembershipRewards() {
            return membershipRewards;
        }

        public void setMembershipRewards(List<Object> membershipRewards) {
            this.membershipRewards = membershipRewards;
        }
    }

    /**
     * One roulette image. caption tells its role: "fondo", "button", "flecha" or the wheel.
     */
    public class Roulette {

        @SerializedName("code")
        @Expose
        private String code;

        @SerializedName("caption")
        @Expose
        private String caption;

        @SerializedName("url")
        @Expose
        private String url;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
