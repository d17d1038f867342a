/*
 * Top-level Gson envelope for an order-details reply: a success flag, a message string and a data
 * object decoded as QsrConfirmedData, which is read through getQsrConfirmedData.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry.txn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public  class QsrOrderDetailsResponse {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private QsrConfirmedData data;
    /**
     * Boxed Boolean, so a reply without success yields null rather than false.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;


    public String getMessage() {
        return message;
    }

    public QsrConfirmedData getQsrConfirmedData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQsrConfirmedData(QsrConfirmedData data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
