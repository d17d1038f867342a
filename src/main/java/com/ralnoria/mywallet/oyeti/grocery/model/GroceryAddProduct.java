/*
 * Gson model for one product's "id", "name", "price", "quantity" and "unit" keys, stored in fields
 * with an addProduct prefix; the serialized names, not the field names, set the JSON keys.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroceryAddProduct {
    @SerializedName("id")
    @Expose
    private Integer addProductId;
    @SerializedName("name")
    @Expose
    private String addProductName;
    /**
     * Boxed, so a missing or null "price" key leaves this null, and unboxing it into a double
     * throws NullPointerException.
     */
    @SerializedName("price")
    @Expose
    private Double addProductPrice;
    /**
     * Held as a String, unlike the numeric price, so the value stays text and any arithmetic needs
     * an explicit parse.
     */
    @SerializedName("quantity")
    @Expose
    private String addProductQuantity;
    @SerializedName("unit")
    @Expose
    private String addProductUnit;

    public Integer getAddProductId() {
        return addProductId;
    }

    public void setAddProductId(Integer addProductId) {
        this.addProductId = addProductId;
    }

    public String getAddProductName() {
        return addProductName;
    }

    public void setAddProductName(String addProductName) {
        this.addProductName = addProductName;
    }

    public Double getAddProductPrice() {
        return addProductPrice;
    }

    public void setAddProductPrice(Double addProductPrice) {
        this.addProductPrice = addProductPrice;
    }

    public String getAddProductQuantity() {
        return addProductQuantity;
    }

    public void setAddProductQuantity(String addProductQuantity) {
        this.addProductQuantity = addProductQuantity;
    }

    public String getAddProductUnit() {
        return addProductUnit;
    }

    public void setAddProductUnit(String addProductUnit) {
        this.addProductUnit = addProductUnit;
    }
}
