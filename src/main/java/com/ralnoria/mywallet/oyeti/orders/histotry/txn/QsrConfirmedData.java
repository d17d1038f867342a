/*
 * Holds the data block of a confirmed order's details as Gson decodes it inside a
 * QsrOrderDetailsResponse. It carries merchant and customer comments, merchant contact, delivery
 * address and type, charges, discount, status codes, reference code, table number, time and the
 * list of QsrItem lines. Fields mix text, boxed Integer and boxed Double types, each bound to its
 * JSON key through @SerializedName. Every accessor only reads or writes one field, so any total
 * must be computed by the caller from amount, discount and the two charges.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry.txn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralnoria.mywallet.oyeti.grocery.model.DeliveryAddress;
import com.ralnoria.mywallet.oyeti.grocery.model.QsrItem;

import java.util.List;

public class QsrConfirmedData {
    /**
     * Amount is text while discount and the delivery and package charges are Double, so combining
     * them needs amount parsed first.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    /**
     * The JSON uses short keys: c_comment, m_comment, m_name and m_phone land in customerComment,
     * merchantComment, merchantName and merchantPhone. A Java field can be renamed freely, but the
     * annotation string must keep matching the key the server sends.
     */
    @Expose
    @SerializedName("c_comment")
    private String customerComment;
    @Expose
    @SerializedName("address")
    private DeliveryAddress deliveryAddress;
    /**
     * This boxed Integer and the others below stay null when their key is missing, so unboxing one
     * into an int throws NullPointerException.
     */
    @Expose
    @SerializedName("delivery_type")
    private Integer deliveryType;
    @Expose
    @SerializedName("discount")
    private Double discount;
    /**
     * error is separate from the wrapper's message; it holds whatever the server puts under the
     * error key inside data.
     */
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("flow")
    private Integer flowType;
    @Expose
    @SerializedName("m_comment")
    private String merchantComment;
    @Expose
    @SerializedName("m_name")
    private String merchantName;
    @Expose
    @SerializedName("m_phone")
    private String merchantPhone;
    @Expose
    @SerializedName("offer_type")
    private Integer offerType;
    @Expose
    @SerializedName("order_delivery_charge")
    private Double orderDeliveryCharge;
    @Expose
    @SerializedName("order_id")
    private String orderId;
    @Expose
    @SerializedName("order_package_charge")
    private Double orderPackageCharge;
    /**
     * o_status_id and p_status_id are two independent codes, one for the order and one for
     * payment, decoded as integers with no mapping to names in this class.
     */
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
    @SerializedName("table_number")
    private String tableNumber;
    @Expose
    @SerializedName("time")
    private String time;
    /**
     * Gson fills this from the items key, but its accessors are named getQsrItems and setQsrItems
     * rather than after the field; the list is null when the key is absent.
     */
    @Expose
    @SerializedName("items")
    private List<QsrItem> items = null;

    public String getAmount() {
        return amount;
    }

    public String getCustomerComment() {
        return customerComment;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public Double getDiscount() {
        return discount;
    }

    public String getError() {
        return error;
    }

    public Integer getFlowType() {
        return flowType;
    }

    public String getMerchantComment() {
        return merchantComment;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public Integer getOfferType() {
        return offerType;
    }

    public Double getOrderDeliveryCharge() {
        return orderDeliveryCharge;
    }

    public String getOrderId() {
        return orderId;
    }

    public Double getOrderPackageCharge() {
        return orderPackageCharge;
    }

    public Integer getOrderStatusId() {
        return orderStatusId;
    }

    public Integer getPaymentStatusId() {
        return paymentStatusId;
    }

    public List<QsrItem> getQsrItems() {
        return items;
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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCustomerComment(String customerComment) {
        this.customerComment = customerComment;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFlowType(Integer flowType) {
        this.flowType = flowType;
    }

    public void setMerchantComment(String merchantComment) {
        this.merchantComment = merchantComment;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantPhone(String merchantPhone) {
        this.merchantPhone = merchantPhone;
    }

    public void setOfferType(Integer offerType) {
        this.offerType = offerType;
    }

    public void setOrderDeliveryCharge(Double orderDeliveryCharge) {
        this.orderDeliveryCharge = orderDeliveryCharge;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPackageCharge(Double orderPackageCharge) {
        this.orderPackageCharge = orderPackageCharge;
    }

    public void setOrderStatusId(Integer orderStatusId) {
        this.orderStatusId = orderStatusId;
    }

    public void setPaymentStatusId(Integer paymentStatusId) {
        this.paymentStatusId = paymentStatusId;
    }

    public void setQsrItems(List<QsrItem> items) {
        this.items = items;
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
}
