/*
 * Reads a reply carrying a message, a success flag and one ProductDetail object. Any of the three
 * is null when its key is absent from the JSON.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnlistedAddGroceryProductResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("product_detail")
    @Expose
    private ProductDetail productDetail = null;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public String getMessage() {
        return message;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    /**
     * Returns the boxed flag, so a missing "success" key gives null, not false.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProductDetail(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
