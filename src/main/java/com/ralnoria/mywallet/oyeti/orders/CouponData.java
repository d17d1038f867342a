/*
 * Gson model of one coupon's terms, with the amounts as Double and the type and credit as strings.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponData {

    /**
     * A boxed Double, so an absent amount reads as null rather than 0.0; unboxing it throws
     * NullPointerException.
     */
    @SerializedName("amount_per_txn")
    @Expose
    private Double amountPerTxn;
    @SerializedName("coupon_type")
    @Expose
    private String couponType;
    /**
     * A String rather than a number, so any arithmetic on it needs parsing first.
     */
    @SerializedName("credit")
    @Expose
    private String credit;
    /**
     * Also boxed, so a coupon without a minimum amount returns null here.
     */
    @SerializedName("min_amt")
    @Expose
    private Double minAmt;

    public Double getAmountPerTxn() {
        return amountPerTxn;
    }

    public void setAmountPerTxn(Double amountPerTxn) {
        this.amountPerTxn = amountPerTxn;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public Double getMinAmt() {
        return minAmt;
    }

    public void setMinAmt(Double minAmt) {
        this.minAmt = minAmt;
    }

}
