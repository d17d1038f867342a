package com.ralnoria.mywallet.oyeti.qsr.model;

/**
 * One entry of the QSR category tabs and the category menu dialog.
 */
public class QsrCategory {

    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
