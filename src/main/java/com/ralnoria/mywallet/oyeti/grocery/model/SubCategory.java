/*
 * Gson model of one sub-category object, filled only by parsing: fields bind to their
 * SerializedName keys and are read through getters, with no setters.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One sub-category of a grocery menu category with its products. products starts empty.
 */
public class SubCategory {

    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * When the JSON has no "products" key, Gson leaves this initial empty list in place, but an
     * explicit null value replaces it with null.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = new ArrayList<>();

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Product> getProducts() {
        return products;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }
}
