/*
 * Request body with three String fields that Gson sends under the keys IIN, CardNumber and
 * ReservationType; under Gson's default settings, a field left null is omitted from the JSON.
 */
package com.elranix.app.Module.Principal.Services.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VirtualCardRequest {

    @SerializedName("IIN")
    @Expose
    private String IIN;

    @SerializedName("CardNumber")
    @Expose
    private String CardNumber;

    @SerializedName("ReservationType")
    @Expose
    private String ReservationType;

    public String getReservationType() {
        return ReservationType;
    }

    public void setReservationType(String reservationType) {
        ReservationType = reservationType;
    }
    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getIIN() {
        return IIN;
    }

    /**
     * The parameter shadows the field here, so this. is required; the other setters' parameters
     * differ from their fields by case and need no qualifier.
     */
    public void setIIN(String IIN) {
        this.IIN = IIN;
    }
}
