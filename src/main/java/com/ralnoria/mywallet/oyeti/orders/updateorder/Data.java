package com.ralnoria.mywallet.oyeti.orders.updateorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The order as the server took it: the reference code to pay against and the amount it priced.
 * Both are kept as the strings received.
 */
public class Data {

    @SerializedName("refcode")
    @Expose
    private String refcode;
    @SerializedName("amount")
    @Expose
    private String amount;

    public String getAmount() {
        return amount;
    }

    public String getRefcode() {
        return refcode;
    }
}
