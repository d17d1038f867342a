package com.ralnoria.mywallet.oyeti.qsr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The best-seller category, parsed from "best_sellers". categoryItems stays null when
 * "category_items" is absent.
 */
public class BestSeller {
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("category_items")
    @Expose
    private List<QsrCategoryItem> categoryItems = null;

    public List<QsrCategoryItem> getCategoryItems() {
        return categoryItems;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
