/*
 * Gson model with getters only and no setters, so an instance gets its values just from parsing a
 * merchant object by the keys in its SerializedName annotations.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The store of a grocery order: its name, phone and location.
 */
public class Merchant {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Boxed Doubles, so a missing lat or long gives null rather than 0.
     */
    @SerializedName("lat")
    @Expose
    private Double latitude;
    @SerializedName("long")
    @Expose
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
