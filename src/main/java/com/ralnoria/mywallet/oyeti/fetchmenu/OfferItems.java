/*
 * Groups offer entries under one category name, using the same CategoryItem type as ItemList, so
 * each entry carries the same fields as a regular menu item.
 */
package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferItems {

    @SerializedName("category_items")
    @Expose
    private List<CategoryItem> categoryItems = null;
    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public List<CategoryItem> getCategoryItems() {
        return categoryItems;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryItems(List<CategoryItem> categoryItems) {
        this.categoryItems = categoryItems;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
