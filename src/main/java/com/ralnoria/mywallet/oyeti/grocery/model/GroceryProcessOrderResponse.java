/*
 * Gson model wrapping a reply's "success" flag, "message" text and a "data" object parsed into
 * ProcessOrderData.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroceryProcessOrderResponse {

    /**
     * Gson binds the "data" key through this field, so the getProcessOrderData and
     * setProcessOrderData names don't matter; null when the key is absent.
     */
    @SerializedName("data")
    @Expose
    private ProcessOrderData data;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ProcessOrderData getProcessOrderData() {
        return data;
    }

    public void setProcessOrderData(ProcessOrderData data) {
        this.data = data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
