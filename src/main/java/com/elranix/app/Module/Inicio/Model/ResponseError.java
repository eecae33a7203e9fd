/*
 * Gson maps the statusCode and errorMessage keys onto the two fields, and the constructor builds
 * the same object in code. Once built it is read-only: it has getters and no setters.
 */
package com.elranix.app.Module.Inicio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The error body of a failed request, read with Gson.
 */
public class ResponseError {

    @Expose
    @SerializedName("statusCode")
    private int statusCode;

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    public ResponseError(int statusCode, String errorMessage){
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
