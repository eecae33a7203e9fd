/*
 * Gson reads the usual envelope: statusCode, with the payload under data, here a single url. If
 * the JSON has no data, getData() returns null, so getData().getUrl() needs a check first.
 */
package com.elranix.app.Module.Inicio.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Background image of the program; data holds its URL.
 */
public class BackgroundResponse {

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

    public class Data {

        /**
         * The URL is kept as it arrives; nothing here turns http into https.
         */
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
