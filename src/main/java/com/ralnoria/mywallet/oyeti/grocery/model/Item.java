/*
 * Gson model for one category among a confirmed order's items: category id, name and image URL,
 * plus the "sub_categories" array parsed into GroceryConfirmedSubCategory entries, each holding
 * its products.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Item {

    /**
     * Null when "sub_categories" is absent; Gson binds the key through this field, not through the
     * singular-named getter.
     */
    @SerializedName("sub_categories")
    @Expose
    private List<GroceryConfirmedSubCategory> subCategories = null;

    @SerializedName("category_id")
    @Expose
    private Integer categoryId;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public Integer getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this Item.
     */
    public List<GroceryConfirmedSubCategory> getGroceryConfirmedSubCategory() {
        return this.subCategories;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGroceryConfirmedSubCategory(List<GroceryConfirmedSubCategory> subCategories) {
        this.subCategories = subCategories;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
