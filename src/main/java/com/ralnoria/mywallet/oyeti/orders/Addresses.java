package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved delivery address of the user, as listed by the addresses call. Every value is read as
 * a String, numbers included, since callers store them in preferences and extras as text.
 */
public class Addresses {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address_line_1")
    @Expose
    private String address_line_1;
    @SerializedName("address_line_2")
    @Expose
    private String address_line_2;
    @SerializedName("lat")
    @Expose
    private String latitude;
    @SerializedName("long")
    @Expose
    private String longitude;

    public String getAddress_line_1() {
        return address_line_1;
    }

    public String getAddress_line_2() {
        return address_line_2;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }
}
