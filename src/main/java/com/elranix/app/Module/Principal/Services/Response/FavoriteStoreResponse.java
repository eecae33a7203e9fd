/*
 * Parses the favourite stores reply. Each entry keeps only storeId, so Gson ignores any other key
 * that a store object in the JSON carries.
 */
package com.elranix.app.Module.Principal.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Favourite stores of a membership, one entry per store.
 */
public class FavoriteStoreResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    /**
     * Null when the reply has no data key; the list keeps the order of the JSON array.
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
     * Non-static inner class, so creating one in code needs an enclosing FavoriteStoreResponse
     * instance.
     */
    public class Data {

        @SerializedName("storeId")
        @Expose
        private int storeId;

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }
    }
}
