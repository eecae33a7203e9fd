/*
 * Gson reads the statusCode envelope and a data object holding three color texts such as
 * "#1A2B3C". The texts are not parsed here, so a malformed value fails only where it is turned
 * into a color. data, and any single color, is null when its key is missing.
 */
package com.elranix.app.Module.Inicio.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Palette of the program as #RRGGBB texts, in the order ColorPalette(primary, secondary,
 * ternary) takes them.
 */
public class ColorResponse {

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

        @SerializedName("primary")
        @Expose
        private String primary;

        @SerializedName("secondary")
        @Expose
        private String secondary;

        /**
         * The JSON key is "ternary". The Java field can be renamed, but the annotation must keep
         * that spelling.
         */
        @SerializedName("ternary")
        @Expose
        private String ternary;

        public String getPrimary() {
            return primary;
        }

        public void setPrimary(String primary) {
            this.primary = primary;
        }

        public String getSecondary() {
            return secondary;
        }

        public void setSecondary(String secondary) {
            this.secondary = secondary;
        }

        public String getTernary() {
            return ternary;
        }

        public void setTernary(String ternary) {
            this.ternary = ternary;
        }
    }
}
