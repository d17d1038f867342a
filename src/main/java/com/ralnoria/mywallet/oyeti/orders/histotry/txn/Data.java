/*
 * Holds one transaction record that Gson decodes from JSON, with each annotated field bound to the
 * snake_case key in its @SerializedName and exposed through a getter and setter. A TxnResponse
 * carries a list of these records. Each record can in turn carry a list of OrderedItem lines plus
 * category and grocery item lists. Each method only reads or assigns its own field, so no call
 * order matters.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry.txn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralnoria.mywallet.oyeti.fetchmenu.CategoryItem;
import com.ralnoria.mywallet.oyeti.orders.histotry.OrderedItem;

import java.util.ArrayList;
import java.util.List;

public class Data {
    /**
     * Amount is kept as text, so callers must parse it before doing arithmetic; a missing key
     * leaves it null.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("app_id")
    private Integer appId;
    @Expose
    @SerializedName("created_date")
    private String createdDate;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("invoice_details")
    private String invoiceDetails;

    /**
     * orderStatus and storeName are package-private, so code in this package can reach them
     * without going through the accessors.
     */
    @Expose
    @SerializedName("order_status")
    String orderStatus;
    @Expose
    @SerializedName("status_id")
    private String statusId;
    @Expose
    @SerializedName("store_name")
    String storeName;
    private String store_address;
    @Expose
    @SerializedName("transaction_reference")
    private String transactionReference;
    @Expose
    @SerializedName("transaction_type_id")
    private String transactionTypeId;
    @Expose
    @SerializedName("updated_date")
    private String updatedDate;
    /**
     * Unannotated and not initialised, so getItems returns null until setItems or a plain-field
     * Gson mapping fills it.
     */
    private List<OrderedItem> items;

    /**
     * Starts as an empty list, and Gson keeps that value when the JSON lacks the key because the
     * class has a no-argument constructor, so the getter returns an empty list instead of null
     * until a setter replaces it.
     */
    private List<CategoryItem> categoryItems = new ArrayList<>();
    private List<GroceryItem> groceryItems = new ArrayList<>();


    public String getAmount() {
        return amount;
    }

    public Integer getAppId() {
        return appId;
    }

    /**
     * Returns the stored list itself, so adding to it changes this record.
     */
    public List<CategoryItem> getCategoryItems() {
        return categoryItems;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public List<GroceryItem> getGroceryItems() {
        return groceryItems;
    }

    public Integer getId() {
        return id;
    }

    public String getInvoiceDetails() {
        return invoiceDetails;
    }

    public List<OrderedItem> getItems() {
        return items;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStore_address() {
        return store_address;
    }

    public String getTransactionReference() {
        return transactionReference;
    }


    public String getTransactionTypeId() {
        return transactionTypeId;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setCategoryItems(List<CategoryItem> categoryItems) {
        this.categoryItems = categoryItems;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setGroceryItems(List<GroceryItem> groceryItems) {
        this.groceryItems = groceryItems;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInvoiceDetails(String invoiceDetails) {
        this.invoiceDetails = invoiceDetails;
    }

    public void setItems(List<OrderedItem> items) {
        this.items = items;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }


    public void setTransactionTypeId(String transactionTypeId) {
        this.transactionTypeId = transactionTypeId;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
