/*
 * Gson model of an order list reply that keeps a success flag and two separate lists, one of
 * QsrData and one of untyped grocery entries.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("qsr_data")
    @Expose
    private List<QsrData> qsrData = null;
    /**
     * Elements are Object, so Gson fills them with generic maps, lists or primitives; callers must
     * cast or convert each entry.
     */
    @SerializedName("grocery_data")
    @Expose
    private List<Object> groceryData = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<QsrData> getQsrData() {
        return qsrData;
    }

    public void setQsrData(List<QsrData> qsrData) {
        this.qsrData = qsrData;
    }

    public List<Object> getGroceryData() {
        return groceryData;
    }

    public void setGroceryData(List<Object> groceryData) {
        this.groceryData = groceryData;
    }
}
