package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The item a promotional offer names, from "item_details".
 */
public class ItemDetails {

    @SerializedName("item_name")
    @Expose
    private String itemName;

    public String getItemName() {
        return itemName;
    }
}
