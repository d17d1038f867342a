/*
 * Holds one quick-service order as Gson maps it from JSON: each field is filled from the key in
 * its @SerializedName, and the getters and setters only read and replace those fields, with no
 * checks or conversion. Values keep the types declared here. The amount and timestamp stay raw
 * strings, and the boxed Integer and Boolean fields are null when their key is absent or null.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QsrData {

    /**
     * Kept as the raw JSON text, so any arithmetic on it needs parsing first.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("business_code")
    @Expose
    private Integer businessCode;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("delivery_type")
    @Expose
    private String deliveryType;
    @SerializedName("invoice_url")
    @Expose
    private String invoiceUrl;
    /**
     * Boxed, so a missing is_open stays null, and assigning it to a primitive boolean then throws
     * NullPointerException.
     */
    @SerializedName("is_open")
    @Expose
    private Boolean isOpen;
    @SerializedName("merchant_logo_url")
    @Expose
    private String merchantLogoUrl;
    @SerializedName("merchant_name")
    @Expose
    private String merchantName;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    /**
     * Starts as null and stays null when the response has no ordered_items key. Gson sets the
     * field to a newly built list rather than adding to this one, so callers must check for null
     * before iterating.
     */
    @SerializedName("ordered_items")
    @Expose
    private List<OrderedItem> orderedItems = null;
    /**
     * Numeric here, while the status field in the history model QsrDatum is a String, so values
     * from the two types cannot be compared without conversion.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;



    public String getAmount() {
        return amount;
    }



    public Integer getBusinessCode() {
        return businessCode;
    }



    public String getCreatedAt() {
        return createdAt;
    }



    public String getDeliveryType() {
        return deliveryType;
    }



    public String getInvoiceUrl() {
        return invoiceUrl;
    }



    public Boolean getIsOpen() {
        return isOpen;
    }



    public String getMerchantLogoUrl() {
        return merchantLogoUrl;
    }



    public String getMerchantName() {
        return merchantName;
    }



    public String getOrderId() {
        return orderId;
    }



    public List<OrderedItem> getOrderedItems() {
        return orderedItems;
    }



    public Integer getStatus() {
        return status;
    }



    public String getTransactionId() {
        return transactionId;
    }



    public void setAmount(String amount) {
        this.amount = amount;
    }



    public void setBusinessCode(Integer businessCode) {
        this.businessCode = businessCode;
    }



    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }



    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }



    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }



    public void setIsOpen(Boolean isOpen) {
        this.isOpen = isOpen;
    }



    public void setMerchantLogoUrl(String merchantLogoUrl) {
        this.merchantLogoUrl = merchantLogoUrl;
    }



    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }



    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }



    public void setOrderedItems(List<OrderedItem> orderedItems) {
        this.orderedItems = orderedItems;
    }



    public void setStatus(Integer status) {
        this.status = status;
    }



    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

}
