package com.elranix.app.Module.Inicio.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * OAuth token of the client-credentials grant. It has no envelope; expires_in arrives in seconds.
 */
public class AuthTokenResponse {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    @SerializedName("token_type")
    @Expose
    private String tokenType;

    @SerializedName("expires_in")
    @Expose
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * The whole Authorization header value, for example "Bearer 3f9a...".
     */
    public String getBearerToken() {
        return "Bearer " + accessToken;
    }

    /**
     * Lifetime in milliseconds, as the renewal timer counts it: expires_in 3600 gives 3600000.
     */
    public long getExpiresIn() {
        return expiresIn * 1000L;
    }

    /**
     * Takes the lifetime in seconds, as it arrives in the JSON.
     */
    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
