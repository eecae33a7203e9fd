/*
 * Written by Gson under the capitalised keys of the annotations, to register an account that comes
 * from a social network. It carries provider and providerKey in place of a password. Brand and
 * program are ints named "Brand" and "Program" here, while Register2Request uses "BrandCode" and
 * "ProgramCode", so each class's keys must be kept as they are when copying values between them.
 */
package com.elranix.app.Module.Inicio.Services.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the social network registration. magneticStripeHash is the card number to register
 * on, and an empty one gets a new card.
 */
public class RegisterSocialTestRequest {

    @SerializedName("Username")
    @Expose
    private String username;

    @SerializedName("Email")
    @Expose
    private String email;

    @SerializedName("Provider")
    @Expose
    private String provider;

    @SerializedName("ProviderKey")
    @Expose
    private String providerKey;

    @SerializedName("DeviceId")
    @Expose
    private String deviceId;

    /**
     * brand and program are primitives, so they default to 0 and are always written.
     */
    @SerializedName("Brand")
    @Expose
    private int brand;

    @SerializedName("BirthDate")
    @Expose
    private String birthDate;

    @SerializedName("Program")
    @Expose
    private int program;

    /**
     * A null value leaves the key out under Gson's default settings, which is not the same as
     * sending an empty string; only the empty string asks for a new card.
     */
    @SerializedName("MagneticStripeHash")
    @Expose
    private String magneticStripeHash;

    /**
     * Coordinates are text, as in LoginRequest and LoginSocialRequest.
     */
    @SerializedName("Latitude")
    @Expose
    private String latitude;

    @SerializedName("Longitude")
    @Expose
    private String longitude;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProviderKey() {
        return providerKey;
    }

    public void setProviderKey(String providerKey) {
        this.providerKey = providerKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getProgram() {
        return program;
    }

    public void setProgram(int program) {
        this.program = program;
    }

    public String getMagneticStripeHash() {
        return magneticStripeHash;
    }

    public void setMagneticStripeHash(String magneticStripeHash) {
        this.magneticStripeHash = magneticStripeHash;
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
}
