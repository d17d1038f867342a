/*
 * Gson model for the "data" object of a menu reply, holding the "section" list of Section entries
 * and a StoreDetails object from the fetchmenu package.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralnoria.mywallet.oyeti.fetchmenu.StoreDetails;

import java.util.List;

public class GroceryData {
    /**
     * A missing "section" key leaves this null rather than an empty list.
     */
    @SerializedName("section")
    @Expose
    private List<Section> section = null;

    @SerializedName("store_details")
    @Expose
    private StoreDetails storeDetails;

    public List<Section> getSection() {
        return section;
    }

    public void setSection(List<Section> section) {
        this.section = section;
    }

    public StoreDetails getStoreDetails() {
        return storeDetails;
    }

    public void setStoreDetails(StoreDetails storeDetails) {
        this.storeDetails = storeDetails;
    }
}
