/*
 * Written by Gson like LoginRequest, but with no password: the account is found by provider and
 * providerKey, and username, device and location are sent along with them. Each key is the
 * @SerializedName text. Renaming a Java field changes nothing in the JSON, while changing the
 * annotation does.
 */
package com.elranix.app.Module.Inicio.Services.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the login call for a social network account, which the server finds by provider and
 * providerKey.
 */
public class LoginSocialRequest {

    @SerializedName("ProviderKey")
    @Expose
    private String providerKey;

    @SerializedName("Provider")
    @Expose
    private String provider;

    @SerializedName("Username")
    @Expose
    private String username;

    @SerializedName("DeviceId")
    @Expose
    private String deviceId;

    @SerializedName("Latitude")
    @Expose
    private String latitude;

    @SerializedName("Longitude")
    @Expose
    private String longitude;

    /**
     * The registration bodies send brand and program as int codes, but here the program goes as a
     * string under "ProgramId". The Java field is spelt programid, so its accessors are
     * getProgramid and setProgramid.
     */
    @SerializedName("ProgramId")
    @Expose
    private String programid;

    public String getProviderKey() {
        return providerKey;
    }

    public void setProviderKey(String providerKey) {
        this.providerKey = providerKey;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getProgramid() {
        return programid;
    }

    public void setProgramid(String programid) {
        this.programid = programid;
    }
}
