/*
 * Represents one quick-service order in the history list: merchant, amount, creation time,
 * delivery type, invoice link, status, its ordered items and any promotional data, bound by Gson
 * from snake_case keys. It mirrors QsrData but keeps status as a String, adds promotional_data,
 * uses this package's OrderedItem and starts its item list empty rather than null. The accessors
 * only read and replace fields.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QsrDatum {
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
    @SerializedName("ordered_items")
    private List<OrderedItem> ordered_items = new ArrayList<>();

    @SerializedName("promotional_data")
    @Expose
    private PromotionalData promotionalData;
    /**
     * A String here, unlike the Integer status in QsrData, so compare it as text.
     */
    @SerializedName("status")
    @Expose
    private String status;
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
        return ordered_items;
    }

    public PromotionalData getPromotionalData() {
        return promotionalData;
    }

    public String getStatus() {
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

    /**
     * Replaces the list reference outright, so passing null makes getOrderedItems return null.
     */
    public void setOrderedItems(List<OrderedItem> ordered_items) {
        this.ordered_items = ordered_items;
    }

    public void setPromotionalData(PromotionalData promotionalData) {
        this.promotionalData = promotionalData;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
