/*
 * Gson model for a confirmed order: flat keys for amounts, status, timestamps and identifiers,
 * nested Customer, DeliveryAddress, Merchant and Payment objects, and an "items" list. The items
 * list nests three levels deep: each Item holds sub-categories, and each
 * GroceryConfirmedSubCategory holds GroceryConfirmedProduct entries. Product data is therefore
 * reached by walking items, then sub-categories, then products. Every scalar is boxed, so any key
 * missing from the response leaves its field null.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroceryConfirmData {
    /**
     * Order totals are stored as received; nothing here recomputes billingPrice from totalPrice,
     * totalGst, totalPackingCharge, totalDeliveryCharge or totalDiscountedPrice, so they agree
     * only as far as the response does.
     */
    @SerializedName("billing_price")
    @Expose
    private Double billingPrice;

    @SerializedName("cancellation_reason")
    @Expose
    private String cancellationReason;

    @SerializedName("code")
    @Expose
    private String code;

    /**
     * Timestamps are kept as raw strings with no parsing, so any format check or date conversion
     * happens outside this class.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("customer")
    @Expose
    private Customer customer;

    @SerializedName("delivery_address")
    @Expose
    private DeliveryAddress deliveryAddress;

    @SerializedName("delivery_at")
    @Expose
    private String deliveryAt;

    /**
     * deliveryType, statusId and orderStatusId are bare integer codes with no mapping here; the
     * String status and orderStatus arrive as separate keys and are not derived from them.
     */
    @SerializedName("delivery_type")
    @Expose
    private Integer deliveryType;

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Boxed Boolean: a response without "is_user_confirmed" leaves null, so using
     * getIsUserConfirmed() directly in a condition throws NullPointerException, while
     * Boolean.TRUE.equals(...) treats the missing case as false.
     */
    @SerializedName("is_user_confirmed")
    @Expose
    private Boolean isUserConfirmed;

    /**
     * The null initializer matches the default, so a response lacking "items", or sending it as
     * null, gives getItems() null rather than an empty list; loops over it need a null check.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items = null;

    @SerializedName("merchant")
    @Expose
    private Merchant merchant;

    @SerializedName("order_status")
    @Expose
    private String orderStatus;

    @SerializedName("order_status_id")
    @Expose
    private Integer orderStatusId;

    @SerializedName("payment")
    @Expose
    private Payment payment;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("status_id")
    @Expose
    private Integer statusId;

    @SerializedName("total_delivery_charge")
    @Expose
    private Double totalDeliveryCharge;

    @SerializedName("total_discounted_price")
    @Expose
    private Double totalDiscountedPrice;

    @SerializedName("total_gst")
    @Expose
    private Double totalGst;

    @SerializedName("total_packing_charge")
    @Expose
    private Double totalPackingCharge;

    @SerializedName("total_price")
    @Expose
    private Double totalPrice;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Getters return fields directly; getItems hands back the stored list itself, so changes made
     * through it are visible on later calls.
     */
    public Double getBillingPrice() {
        return this.billingPrice;
    }

    public String getCancellationReason() {
        return this.cancellationReason;
    }

    public String getCode() {
        return this.code;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public Customer getCustomer() {
        return this.customer;
    }

    public DeliveryAddress getDeliveryAddress() {
        return this.deliveryAddress;
    }

    public String getDeliveryAt() {
        return this.deliveryAt;
    }

    public Integer getDeliveryType() {
        return this.deliveryType;
    }

    public Integer getId() {
        return this.id;
    }

    public Boolean getIsUserConfirmed() {
        return this.isUserConfirmed;
    }

    public List<Item> getItems() {
        return this.items;
    }

    public Merchant getMerchant() {
        return this.merchant;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public Integer getOrderStatusId() {
        return this.orderStatusId;
    }

    public Payment getPayment() {
        return this.payment;
    }

    public String getStatus() {
        return this.status;
    }

    public Integer getStatusId() {
        return this.statusId;
    }

    public Double getTotalDeliveryCharge() {
        return this.totalDeliveryCharge;
    }

    public Double getTotalDiscountedPrice() {
        return this.totalDiscountedPrice;
    }

    public Double getTotalGst() {
        return this.totalGst;
    }

    public Double getTotalPackingCharge() {
        return this.totalPackingCharge;
    }

    public Double getTotalPrice() {
        return this.totalPrice;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    /**
     * Setters only assign and validate nothing, so a caller can store totals or status codes that
     * contradict each other.
     */
    public void setBillingPrice(Double billingPrice) {
        this.billingPrice = billingPrice;
    }

    public void setCancellationReason(String cancellationReason) {
        this.cancellationReason = cancellationReason;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryAt(String deliveryAt) {
        this.deliveryAt = deliveryAt;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsUserConfirmed(Boolean isUserConfirmed) {
        this.isUserConfirmed = isUserConfirmed;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list also show through
     * getItems().
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusId(Integer orderStatusId) {
        this.orderStatusId = orderStatusId;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setTotalDeliveryCharge(Double totalDeliveryCharge) {
        this.totalDeliveryCharge = totalDeliveryCharge;
    }

    public void setTotalDiscountedPrice(Double totalDiscountedPrice) {
        this.totalDiscountedPrice = totalDiscountedPrice;
    }

    public void setTotalGst(Double totalGst) {
        this.totalGst = totalGst;
    }

    public void setTotalPackingCharge(Double totalPackingCharge) {
        this.totalPackingCharge = totalPackingCharge;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
