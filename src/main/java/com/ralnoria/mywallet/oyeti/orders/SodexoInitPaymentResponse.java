/*
 * Wraps a payment-start reply as a success flag, a message and a SodexoData body read from the
 * data key.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SodexoInitPaymentResponse {

    @SerializedName("data")
    @Expose
    private SodexoData data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Boolean success;



    public String getMessage() {
        return message;
    }



    /**
     * Exposes the data field under another name; parsing goes by the field, not this getter.
     */
    public SodexoData getSodexoData() {
        return data;
    }



    /**
     * Boxed, so an absent success key gives null; Boolean.TRUE.equals avoids unboxing it.
     */
    public Boolean getSuccess() {
        return success;
    }



    public void setMessage(String message) {
        this.message = message;
    }



    public void setSodexoData(SodexoData data) {
        this.data = data;
    }



    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
