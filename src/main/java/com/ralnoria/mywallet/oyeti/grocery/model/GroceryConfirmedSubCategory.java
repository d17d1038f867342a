/*
 * Gson model for one sub-category in a confirmed order: its id, name and image URL, plus the
 * "products" array parsed into GroceryConfirmedProduct entries, sitting between Item and the
 * single product lines.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroceryConfirmedSubCategory {
    /**
     * Null when "products" is missing, so code iterating it needs a null check rather than
     * expecting an empty list.
     */
    @SerializedName("products")
    @Expose
    private List<GroceryConfirmedProduct> products = null;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;

    /**
     * The accessor names differ from the field; Gson binds the "products" key through the field
     * alone.
     */
    public List<GroceryConfirmedProduct> getGroceryConfirmedProducts() {
        return this.products;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public Integer getSubCategoryId() {
        return this.subCategoryId;
    }

    public String getSubCategoryName() {
        return this.subCategoryName;
    }

    public void setGroceryConfirmedProducts(List<GroceryConfirmedProduct> products) {
        this.products = products;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

}
