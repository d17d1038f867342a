package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The offer category of a promotional offer, from "offer_cat".
 */
public class OfferCat {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
