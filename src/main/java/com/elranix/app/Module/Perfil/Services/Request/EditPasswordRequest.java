/*
 * Carries the current and the new password as two strings. Gson writes them under the capitalised
 * keys OldPassword and NewPassword set in the annotations, not under the Java field names.
 */
package com.elranix.app.Module.Perfil.Services.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the password change. The server checks oldPassword before storing newPassword.
 */
public class EditPasswordRequest {

    /**
     * Stored as given; this class neither checks nor compares the two values.
     */
    @SerializedName("OldPassword")
    @Expose
    private String oldPassword;

    @SerializedName("NewPassword")
    @Expose
    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
