/*
 * Gson model for a sub-category's id, name and image URL only; unlike GroceryConfirmedSubCategory
 * it carries no product list.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GrocerySubCategory {
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * Boxed Integer, null when "sub_category_id" is missing; comparing it with == against an int
     * then throws NullPointerException.
     */
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public Integer getSubCategoryId() {
        return this.subCategoryId;
    }

    public String getSubCategoryName() {
        return this.subCategoryName;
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
