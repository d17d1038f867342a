/*
 * Wraps a balance-check reply as a success flag, a message and a SodexoCheckBalanceData body read
 * from the data key.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SodexoCheckBalanceResponse {

    @SerializedName("data")
    @Expose
    private SodexoCheckBalanceData data;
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
     * Named differently from the JSON key. Gson binds through the field named data, so renaming
     * this getter does not affect parsing.
     */
    public SodexoCheckBalanceData getSodexoCheckBalanceData() {
        return data;
    }



    public Boolean getSuccess() {
        return success;
    }



    public void setMessage(String message) {
        this.message = message;
    }



    public void setSodexoCheckBalanceData(SodexoCheckBalanceData data) {
        this.data = data;
    }



    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
