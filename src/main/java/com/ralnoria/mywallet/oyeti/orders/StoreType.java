/*
 * Maps a store type's numeric category and its name from the store_type_category and
 * store_type_name keys. The accessors only read and replace them.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreType {

    /**
     * Null when the key is missing, so unboxing needs a guard.
     */
    @SerializedName("store_type_category")
    @Expose
    private Integer storeTypeCategory;
    @SerializedName("store_type_name")
    @Expose
    private String storeTypeName;



    public Integer getStoreTypeCategory() {
        return storeTypeCategory;
    }



    public String getStoreTypeName() {
        return storeTypeName;
    }



    public void setStoreTypeCategory(Integer storeTypeCategory) {
        this.storeTypeCategory = storeTypeCategory;
    }



    public void setStoreTypeName(String storeTypeName) {
        this.storeTypeName = storeTypeName;
    }

}
