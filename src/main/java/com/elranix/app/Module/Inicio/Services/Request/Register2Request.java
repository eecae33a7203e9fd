/*
 * Collects the sign-up form for an email account, which Gson writes to JSON under the capitalised
 * keys of the annotations. Identity, contact, personal and device data all travel in one body.
 * Nothing here checks that fields are filled or well formed, so the caller has to do that before
 * sending.
 */
package com.elranix.app.Module.Inicio.Services.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the email registration. birthDate is yyyy-MM-dd.
 */
public class Register2Request {

    @SerializedName("Username")
    @Expose
    private String username;

    @SerializedName("Email")
    @Expose
    private String email;

    @SerializedName("Password")
    @Expose
    private String password;

    /**
     * brandCode, programCode, countryCode and operatingSystem are primitives, so Gson writes them
     * even when unset, as 0. String fields left null are left out under Gson's default settings.
     */
    @SerializedName("BrandCode")
    @Expose
    private int brandCode;

    @SerializedName("ProgramCode")
    @Expose
    private int programCode;

    @SerializedName("Source")
    @Expose
    private String source;

    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;

    /**
     * The phone country code travels as a number, separate from phoneNumber, the same way
     * LoginResponse.Data returns it.
     */
    @SerializedName("CountryCode")
    @Expose
    private int countryCode;

    @SerializedName("NationalNumberId")
    @Expose
    private String nationalNumberId;

    @SerializedName("FirstName")
    @Expose
    private String firstName;

    /**
     * Only the paternal last name is sent; there is no field for a second surname.
     */
    @SerializedName("LastNamePaternal")
    @Expose
    private String lastNamePaternal;

    /**
     * Only the date, for example "1985-12-23". LoginResponse.Member.dateOfBirth returns the same
     * date as "1985-12-23T00:00:00", and its first ten characters are this form.
     */
    @SerializedName("BirthDate")
    @Expose
    private String birthDate;

    /**
     * DeviceId, DeviceModel and OperatingSystem have the same names and types as in LoginRequest,
     * so one device description can fill both.
     */
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;

    @SerializedName("DeviceModel")
    @Expose
    private String deviceModel;

    @SerializedName("OperatingSystem")
    @Expose
    private int operatingSystem;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(int brandCode) {
        this.brandCode = brandCode;
    }

    public int getProgramCode() {
        return programCode;
    }

    public void setProgramCode(int programCode) {
        this.programCode = programCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getNationalNumberId() {
        return nationalNumberId;
    }

    public void setNationalNumberId(String nationalNumberId) {
        this.nationalNumberId = nationalNumberId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastNamePaternal() {
        return lastNamePaternal;
    }

    public void setLastNamePaternal(String lastNamePaternal) {
        this.lastNamePaternal = lastNamePaternal;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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
