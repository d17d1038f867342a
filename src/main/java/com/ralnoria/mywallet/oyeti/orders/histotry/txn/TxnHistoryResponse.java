/*
 * Outer Gson object of a history reply, pairing a success flag with a TxnHistoryData block; each
 * stays null when its key is missing.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry.txn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TxnHistoryResponse {
    @Expose
    @SerializedName("data")
    private TxnHistoryData data = null;

    @Expose
    @SerializedName("success")
    private Boolean success;

    public TxnHistoryData getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(TxnHistoryData data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
