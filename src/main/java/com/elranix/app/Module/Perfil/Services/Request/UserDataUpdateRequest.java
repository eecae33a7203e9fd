/*
 * Collects the profile fields that Gson writes under the capitalised keys named in each
 * annotation. Every field is a String except countrycode, which is an int and reads 0 when unset.
 * Some Java names differ from their keys: countrycode is sent as CountryCode, and its accessors
 * keep the lowercase spelling getCountrycode and setCountrycode. Changing a key in an annotation
 * changes the JSON only; changing a field or accessor name breaks callers but leaves the JSON as
 * it is.
 */
package com.elranix.app.Module.Perfil.Services.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the profile update. It names no user, so the server applies it to the user signed in
 * with the same token. birthDate is yyyy-MM-dd.
 */
public class UserDataUpdateRequest {

    @SerializedName("FirstName")
    @Expose
    private String firstName;

    @SerializedName("LastNamePaternal")
    @Expose
    private String lastNamePaternal;

    /**
     * Kept as text; nothing here parses or checks the date.
     */
    @SerializedName("BirthDate")
    @Expose
    private String birthDate;

    @SerializedName("Email")
    @Expose
    private String email;

    /**
     * The field and its accessors keep the uppercase name IIN, the same as the JSON key.
     */
    @SerializedName("IIN")
    @Expose
    private String IIN;

    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;

    @SerializedName("NationalIdNumber")
    @Expose
    private String nationalIdNumber;

    /**
     * Lowercase field, capitalised key; as an int it cannot be left out and is 0 by default.
     */
    @SerializedName("CountryCode")
    @Expose
    private int countrycode;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIIN() {
        return IIN;
    }

    public void setIIN(String IIN) {
        this.IIN = IIN;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNationalIdNumber() {
        return nationalIdNumber;
    }

    public void setNationalIdNumber(String nationalIdNumber) {
        this.nationalIdNumber = nationalIdNumber;
    }

    public int getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(int countrycode) {
        this.countrycode = countrycode;
    }
}
