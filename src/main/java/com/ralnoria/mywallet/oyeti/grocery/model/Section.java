package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of the grocery menu ("section" of the menu payload) with its sub-categories, which
 * hold the products. subCategories starts empty, so a category sent without any can be iterated.
 */
public class Section {

    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("sub_categories")
    @Expose
    private List<SubCategory> subCategories = new ArrayList<>();

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }
}
