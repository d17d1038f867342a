/*
 * Gson model for a named offer category and the items under it, filled from category_name and
 * category_items. The list is null when the JSON omits it.
 */
package com.ralnoria.mywallet.oyeti.qsr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QsrOfferItems {
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("category_items")
    @Expose
    private List<QsrCategoryItem> categoryItems = null;

    public List<QsrCategoryItem> getCategoryItems() {
        return categoryItems;
    }

    public void setCategoryItems(List<QsrCategoryItem> categoryItems) {
        this.categoryItems = categoryItems;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
