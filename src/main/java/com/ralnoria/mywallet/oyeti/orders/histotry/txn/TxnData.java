/*
 * Models one order summary in a transaction listing as Gson reads it. It holds merchant name, ids,
 * table number, time, status codes, amount, discount and a list of Item lines, each of which may
 * carry a Summary. Besides the JSON-bound fields it has an isHeader flag with no @SerializedName,
 * changed in code through setHeader. Accessors only read or assign single fields.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry.txn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TxnData {
    @Expose
    @SerializedName("m_name")
    private String mName;
    /**
     * orderId is an Integer here while TxnOrders and QsrConfirmedData hold order_id as a String,
     * so values from these shapes cannot be compared without converting one.
     */
    @Expose
    @SerializedName("order_id")
    private Integer orderId;
    @Expose
    @SerializedName("promotion_id")
    private String promotionId;
    @Expose
    @SerializedName("table_number")
    private String tableNumber;
    @Expose
    @SerializedName("time")
    private String time;
    /**
     * The key transaction_type maps to txnTypeId, which is left null when the key is absent.
     */
    @Expose
    @SerializedName("transaction_type")
    private Integer txnTypeId;
    /**
     * Null until Gson sees an items array; getItems returns the list itself, not a copy.
     */
    @Expose
    @SerializedName("items")
    private List<Item> items = null;

    @Expose
    @SerializedName("order_type")
    private String orderType;

    private boolean isHeader;
    @Expose
    @SerializedName("order_status")
    private Integer orderStatus;

    @Expose
    @SerializedName("payment_status")
    private Integer paymentStatus;
    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("refcode")
    private String refcode;

    /**
     * offerType and discount are Strings here, whereas QsrConfirmedData decodes offer_type as
     * Integer and discount as Double.
     */
    @Expose
    @SerializedName("offer_type")
    private String offerType;

    @Expose
    @SerializedName("discount")
    private String discount;

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getMName() {
        return mName;
    }

    public String getOfferType() {
        return offerType;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getRefcode() {
        return refcode;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public String getTime() {
        return time;
    }

    public Integer getTxnTypeId() {
        return txnTypeId;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setMName(String mName) {
        this.mName = mName;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public void setTxnTypeId(Integer txnTypeId) {
        this.txnTypeId = txnTypeId;
    }
}
