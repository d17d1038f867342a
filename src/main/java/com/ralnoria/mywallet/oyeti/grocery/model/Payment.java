/*
 * Gson model for an order's payment block: amount, order id, timestamp, status and two reference
 * codes as strings, plus a primitive discount amount.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment {

    /**
     * A String although disc_amount is a double; Gson reads a JSON number here as its text, so
     * 120.5 arrives as "120.5" and needs parsing before arithmetic.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("order_id")
    @Expose
    private String orderId;

    @SerializedName("payment_at")
    @Expose
    private String paymentAt;

    /**
     * The initializer keeps newRefcode non-null when the key is absent, unlike refcode; an
     * explicit JSON null still overwrites it.
     */
    @SerializedName("new_refcode")
    @Expose
    private String newRefcode = "";

    @SerializedName("refcode")
    @Expose
    private String refcode;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Primitive, so a missing "disc_amount" leaves 0.0, which looks the same as a real zero
     * discount.
     */
    @SerializedName("disc_amount")
    @Expose
    private double disc_amount;


    public String getAmount() {
        return this.amount;
    }

    public double getDisc_amount() {
        return disc_amount;
    }

    public void setDisc_amount(double disc_amount) {
        this.disc_amount = disc_amount;
    }

    public String getNewRefcode() {
        return this.newRefcode;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getPaymentAt() {
        return this.paymentAt;
    }

    public String getRefcode() {
        return this.refcode;
    }

    public String getStatus() {
        return this.status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setNewRefcode(String newRefcode) {
        this.newRefcode = newRefcode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentAt(String paymentAt) {
        this.paymentAt = paymentAt;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
