/*
 * Plain holder that Gson fills from one category object of the menu JSON, with a getter and setter
 * for each field.
 */
package com.ralnoria.mywallet.oyeti.qsr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One QSR menu category together with its items. isGridLayout is set in code for the category
 * shown as a grid (the best sellers).
 */
public class QsrItemList {

    @SerializedName("category_image")
    @Expose
    private String categoryImage;
    @SerializedName("category_items")
    @Expose
    private List<QsrCategoryItem> categoryItems = null;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    private boolean isGridLayout;

    public String getCategoryImage() {
        return categoryImage;
    }

    public List<QsrCategoryItem> getCategoryItems() {
        return categoryItems;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isGridLayout() {
        return isGridLayout;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryItems(List<QsrCategoryItem> categoryItems) {
        this.categoryItems = categoryItems;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGridLayout(boolean gridLayout) {
        isGridLayout = gridLayout;
    }
}
