/*
 * Filled through setters and written to JSON by Gson, where each field takes the capitalised key
 * from its @SerializedName, such as "DeviceId". @Expose matters only to a Gson built with
 * excludeFieldsWithoutExposeAnnotation; otherwise every field is written either way.
 */
package com.elranix.app.Module.Inicio.Services.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the login call with username and password. Latitude and longitude travel as text.
 */
public class LoginRequest {

    @SerializedName("Username")
    @Expose
    private String username;

    @SerializedName("Password")
    @Expose
    private String password;

    @SerializedName("DeviceId")
    @Expose
    private String deviceId;

    /**
     * Coordinates go as strings, so a Location value such as -33.45 has to be turned into text
     * before setLatitude. A null value is left out of the JSON under Gson's default settings.
     */
    @SerializedName("Latitude")
    @Expose
    private String latitude;

    @SerializedName("Longitude")
    @Expose
    private String longitude;

    @SerializedName("DeviceModel")
    @Expose
    private String deviceModel;

    /**
     * A primitive, so it is always sent, as 0 if setOperatingSystem was never called.
     */
    @SerializedName("OperatingSystem")
    @Expose
    private int operatingSystem;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(int operatingSystem) {
        this.operatingSystem = operatingSystem;
    }
}
