/*
 * Gson model of a card used as a payment source, holding its issuer, masked number and owner name
 * as strings.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardSourceDetails {

    @SerializedName("cardIssuer")
    @Expose
    private String cardIssuer;
    /**
     * Holds the number as the server sends it; nothing in this class masks or unmasks it.
     */
    @SerializedName("maskedPan")
    @Expose
    private String maskedPan;
    @SerializedName("ownerName")
    @Expose
    private String ownerName;

    public String getCardIssuer() {
        return cardIssuer;
    }

    public void setCardIssuer(String cardIssuer) {
        this.cardIssuer = cardIssuer;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
