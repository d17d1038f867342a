package com.ralnoria.mywallet.oyeti.orders.paybill;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the token-bill lookup. The bill under "data" is JSON inside a string (as its misc_2
 * is), which callers parse into PayBillData themselves.
 */
public class PayBillResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private String payBillData;

    public String getPayBillData() {
        return payBillData;
    }

    public Boolean getSuccess() {
        return success;
    }
}
