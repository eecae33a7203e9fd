package com.elranix.app.Module.Perfil.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the password change; data is the message shown to the user.
 */
public class EditPasswordResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("data")
    @Expose
    private String data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
