/*
 * Gson model of one saved address as the server returns it, with plain accessors over each
 * JSON-mapped field.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("address_line_1")
    @Expose
    private String addressLine1;
    @SerializedName("address_line_2")
    @Expose
    private String addressLine2;
    /**
     * Integer rather than int, so a missing id stays null instead of becoming 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    /**
     * Boxed, so absent coordinates stay null; unboxing a null into a double throws
     * NullPointerException.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    /**
     * The JSON key is long, a Java keyword, so the field is _long and its accessors are getLong
     * and setLong.
     */
    @SerializedName("long")
    @Expose
    private Double _long;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Object lets Gson accept either a number or a string here; a numeric pincode arrives as a
     * Double, so casting it to String fails.
     */
    @SerializedName("pincode")
    @Expose
    private Object pincode;

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLong() {
        return _long;
    }

    public void setLong(Double _long) {
        this._long = _long;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getPincode() {
        return pincode;
    }

    public void setPincode(Object pincode) {
        this.pincode = pincode;
    }

}
