/*
 * One menu category from "item_lists": its name, an image reference and the CategoryItem entries
 * beneath it, all filled by Gson from the keys below.
 */
package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemList {

    @SerializedName("category_image")
    @Expose
    private String categoryImage;
    @SerializedName("category_items")
    @Expose
    private List<CategoryItem> categoryItems = null;
    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public String getCategoryImage() {
        return categoryImage;
    }

    public List<CategoryItem> getCategoryItems() {
        return categoryItems;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryItems(List<CategoryItem> categoryItems) {
        this.categoryItems = categoryItems;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
