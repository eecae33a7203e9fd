/*
 * Gson model of a virtual card reply: a status code beside a nested data object whose only field
 * is the card number.
 */
package com.elranix.app.Module.Principal.Services.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A newly reserved virtual card number.
 */
public class VirtualCardResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    @SerializedName("data")
    @Expose
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Read from the reply's data key; getData returns null when the reply carries no data object,
     * so check it before reading the number.
     */
    public class Data {

        @SerializedName("cardNumber")
        @Expose
        private String cardNumber;

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }
    }
}
