/*
 * Gson model for a menu reply: the top-level "success" and "message" keys map to boxed fields, and
 * the "data" object is parsed into GroceryData, which holds the section list and store details.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchGroceryMenuResponse {
    @SerializedName("data")
    @Expose
    private GroceryData data;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("success")
    @Expose
    private Boolean success;

    /**
     * Gson binds the "data" key through the field, so these accessor names have no effect on
     * parsing.
     */
    public GroceryData getGroceryData() {
        return data;
    }

    public void setGroceryData(GroceryData data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
