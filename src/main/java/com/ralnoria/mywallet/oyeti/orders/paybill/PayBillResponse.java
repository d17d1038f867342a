package com.ralnoria.mywallet.oyeti.orders.paybill;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the token-bill lookup. The bill under "data" is kept as a JSON tree, which callers
 * parse into PayBillData themselves.
 */
public class PayBillResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private JsonElement payBillData;

    public JsonElement getPayBillData() {
        return payBillData;
    }

    public Boolean getSuccess() {
        return success;
    }
}
