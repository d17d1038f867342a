package com.ralnoria.mywallet.oyeti.grocery.model;

/**
 * One tab of the grocery category strip, built from a menu section. categoryId is boxed and may be
 * null.
 */
public class GroceryCategory {

    private Integer categoryId;
    private String categoryName;
    private String imageUrl;

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
