package com.ralnoria.mywallet.oyeti.grocery.model;

/**
 * One row of the grocery categories dialog: a category and how many products it holds.
 */
public class GroceryDialogCategories {

    private Integer categoryId;
    private String categoryName;
    private int productsCount;

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getProductsCount() {
        return productsCount;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setProductsCount(int productsCount) {
        this.productsCount = productsCount;
    }
}
