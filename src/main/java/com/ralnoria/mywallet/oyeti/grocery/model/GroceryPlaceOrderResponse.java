/*
 * Gson model for a reply carrying a success flag, a message, code and refcode strings, and an
 * optional list of Warning entries.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroceryPlaceOrderResponse {
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("refcode")
    @Expose
    private String refcode;

    /**
     * Boxed, so a reply without "success" yields null; Boolean.TRUE.equals(getSuccess()) avoids an
     * unboxing NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    /**
     * An absent "warnings" key gives null, while an empty JSON array gives an empty list, so the
     * two cases differ.
     */
    @SerializedName("warnings")
    @Expose
    private List<Warning> warnings = null;

    public String getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public String getRefcode() {
        return this.refcode;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    public List<Warning> getWarnings() {
        return this.warnings;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setWarnings(List<Warning> warnings) {
        this.warnings = warnings;
    }
}
