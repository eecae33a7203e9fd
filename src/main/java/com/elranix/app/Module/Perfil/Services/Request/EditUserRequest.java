/*
 * Holds the fields of a user edit, which Gson writes under the capitalised keys UserId, Username,
 * Email, Password and PhoneNumber. userId is the only primitive, so it reads 0 when never set,
 * while unset strings stay null.
 */
package com.elranix.app.Module.Perfil.Services.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the user edit. An empty password leaves the stored one unchanged.
 */
public class EditUserRequest {

    /**
     * Picks which user the edit applies to; it reads 0 if setUserId was never called.
     */
    @SerializedName("UserId")
    @Expose
    private int userId;

    @SerializedName("Username")
    @Expose
    private String username;

    @SerializedName("Email")
    @Expose
    private String email;

    /**
     * Sent exactly as set; no hashing or checking happens in this class.
     */
    @SerializedName("Password")
    @Expose
    private String password;

    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
