/*
 * Gson model of a coupon list response, carrying a success flag and a message.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponsResponse {

    @SerializedName("data")
    @Expose
    private List<CouponData> data;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The accessors are named for a coupon data list while the field and JSON key are data; Gson
     * maps by field, so renaming these methods does not change parsing.
     */
    public List<CouponData> getCouponDataList() {
        return data;
    }

    public void setCouponDataList(List<CouponData> couponDataList) {
        this.data = couponDataList;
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
