/*
 * Request body carrying a user mail and a program id, which Gson writes under the keys UserMail
 * and ProgramId whatever the Java field names are.
 */
package com.elranix.app.Module.Inicio.Services.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {

    @Expose
    @SerializedName("UserMail")
    private String UserMail;
    @Expose
    @SerializedName("ProgramId")
    private String Programid;

    public String getUserMail() {
        return UserMail;
    }

    public void setUserMail(String userMail) {
        UserMail = userMail;
    }

    public String getProgramId() {
        return Programid;
    }

    public void setProgramId(String programId) {
        Programid = programId;
    }
}
