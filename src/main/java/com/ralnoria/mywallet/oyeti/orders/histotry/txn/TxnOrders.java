/*
 * Represents one order row in a history listing decoded by Gson: amount, flow, merchant name,
 * order id, order and payment status ids, reference code and time, plus an isHeader flag that only
 * code sets. Equality rests on refcode alone while hashCode is a constant, so rows with the same
 * reference code match in collections.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry.txn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TxnOrders {

    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("flow")
    private Integer flowType;
    /**
     * Unannotated and false by default; changed through setHeader.
     */
    private boolean isHeader;
    @Expose
    @SerializedName("m_name")
    private String merchantName;
    @Expose
    @SerializedName("order_id")
    private String orderId;
    @Expose
    @SerializedName("o_status_id")
    private Integer orderStatusId;
    @Expose
    @SerializedName("p_status_id")
    private Integer paymentStatusId;
    @Expose
    @SerializedName("refcode")
    private String refcode;
    @Expose
    @SerializedName("time")
    private String time;

    /**
     * Two rows are equal when they have the same runtime class and the argument's refcode equals
     * this one's; the hashCode comparison always passes because every instance returns 1016. A
     * null refcode on the argument throws NullPointerException. For example, two rows with refcode
     * A1 but different amounts compare equal.
     */
    @Override
    public boolean equals(Object object) {

        if (object == this)
            return true;

        //to make sure instance is of correct type
        return null != object
                && object.getClass() == this.getClass()
                && ((TxnOrders) object).getRefcode()
                .equals(this.getRefcode())
                && this.hashCode() == ((TxnOrders) object).hashCode();
    }

    public String getAmount() {
        return amount;
    }

    public Integer getFlowType() {
        return flowType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getOrderStatusId() {
        return orderStatusId;
    }

    public Integer getPaymentStatusId() {
        return paymentStatusId;
    }

    public String getRefcode() {
        return refcode;
    }

    public String getTime() {
        return time;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFlowType(Integer flowType) {
        this.flowType = flowType;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatusId(Integer orderStatusId) {
        this.orderStatusId = orderStatusId;
    }

    public void setPaymentStatusId(Integer paymentStatusId) {
        this.paymentStatusId = paymentStatusId;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * A single value for every instance keeps this consistent with equals; in a HashSet or HashMap
     * all rows share one bucket and are told apart by equals.
     */
    @Override
    public int hashCode() {
        return 1016;
    }

}
