/*
 * Wraps the "data" array of UnlistedProductData entries. The list is null when the key is missing.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnlistedAddGroceryItemResponse {
    @SerializedName("data")
    @Expose
    private List<UnlistedProductData> unlistedProductData = null;

    public List<UnlistedProductData> getUnlistedProductData() {
        return unlistedProductData;
    }

    /**
     * The setter is named setData while the getter is getUnlistedProductData, so bean tools that
     * pair accessors by name will not treat them as one property.
     */
    public void setData(List<UnlistedProductData> data) {
        this.unlistedProductData = data;
    }
}
