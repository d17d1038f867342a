/*
 * Gson wrapper for a transaction reply whose data key is an array of Data records alongside a
 * success flag; data stays null when the key is absent.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry.txn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TxnResponse {
    @Expose
    @SerializedName("success")
    private Boolean success;
    @Expose
    @SerializedName("data")
    private List<Data> data = null;

    public List<Data> getData() {
        return data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<Data> data) {
        this.data = data;

    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
