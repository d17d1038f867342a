package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The parent category of a promotional offer, from "parent_cat".
 */
public class ParentCat {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
