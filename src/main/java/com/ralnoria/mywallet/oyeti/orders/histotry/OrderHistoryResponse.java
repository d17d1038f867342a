/*
 * Top-level order-history reply: a success flag, quick-service orders as QsrDatum entries, and
 * grocery orders left as untyped objects.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderHistoryResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Both lists are null, not empty, when their keys are absent.
     */
    @SerializedName("qsr_data")
    @Expose
    private List<QsrDatum> qsrData = null;

    /**
     * Each grocery entry arrives in Gson's default mapping, a Map for a JSON object, so it must be
     * cast or re-read before use.
     */
    @SerializedName("grocery_data")
    @Expose
    private List<Object> groceryData = null;
    public List<Object> getGroceryData() {
        return groceryData;
    }

    public void setGroceryData(List<Object> groceryData) {
        this.groceryData = groceryData;
    }

    public List<QsrDatum> getQsrData() {
        return qsrData;
    }

    public void setQsrData(List<QsrDatum> qsrData) {
        this.qsrData = qsrData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
