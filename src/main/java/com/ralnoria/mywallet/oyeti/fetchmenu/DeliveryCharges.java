/*
 * Wraps delivery charges in the same name-plus-items shape as an item category, but its items are
 * untyped.
 */
package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryCharges {

    @SerializedName("category_items")
    @Expose
    private List<Object> categoryItems = null;
    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public List<Object> getCategoryItems() {
        return categoryItems;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryItems(List<Object> categoryItems) {
        this.categoryItems = categoryItems;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
