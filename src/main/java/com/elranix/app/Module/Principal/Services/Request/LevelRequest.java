/*
 * Request body holding a card number, a program id and a type, which Gson serialises under the
 * lower-camel keys cardNumber, programId and type.
 */
package com.elranix.app.Module.Principal.Services.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LevelRequest {

    @SerializedName("cardNumber")
    @Expose
    private String cardNumber;

    /**
     * programId is a String here, so it is written as a JSON string and is left out while null,
     * unlike the int ProgramID in AvailableRewardRequest.
     */
    @SerializedName("programId")
    @Expose
    private String programId;

    @SerializedName("type")
    @Expose
    private int type;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
