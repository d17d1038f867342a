/*
 * Gson model for one store offer, pairing a discount with a description. Both are kept as strings
 * exactly as received.
 */
package com.ralnoria.mywallet.oyeti.qsr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreOffer {
    /**
     * The discount stays text and is never parsed into a number here.
     */
    @SerializedName("offer_discount")
    @Expose
    private String offerDiscount;
    @SerializedName("offer_desc")
    @Expose
    private String offerDesc;

    public String getOfferDesc() {
        return offerDesc;
    }

    public void setOfferDesc(String offerDesc) {
        this.offerDesc = offerDesc;
    }

    public String getOfferDiscount() {
        return offerDiscount;
    }

    public void setOfferDiscount(String offerDiscount) {
        this.offerDiscount = offerDiscount;
    }
}
