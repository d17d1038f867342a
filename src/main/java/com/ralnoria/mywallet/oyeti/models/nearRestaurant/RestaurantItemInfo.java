/*
 * Gson model of one entry in the nearby-stores list, which can also be put together by hand
 * through its setters. The setters cover only some fields, so on a hand-built instance
 * merchantPhone, starInvested, isCatalogued and distance stay null and offercount stays 0.
 */
package com.ralnoria.mywallet.oyeti.models.nearRestaurant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One store of the nearby list. business_type 3 is a QSR store and 7 a grocery store;
 * star_invested names the kind of a type-3 store (e.g. "grocery"). The boxed fields are null when
 * their key is missing.
 */
public class RestaurantItemInfo {

    @SerializedName("mid")
    @Expose
    private String mid;
    @SerializedName("merchant_name")
    @Expose
    private String merchantName;
    @SerializedName("merchant_phone")
    @Expose
    private String merchantPhone;
    @SerializedName("address_line_1")
    @Expose
    private String addressLine1;
    @SerializedName("address_line_2")
    @Expose
    private String addressLine2;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * A primitive int, so a missing business_type reads as 0 rather than null, which matches
     * neither 3 nor 7.
     */
    @SerializedName("business_type")
    @Expose
    private int businessType;
    /**
     * Kept as the raw string received; nothing here normalises its case or spacing.
     */
    @SerializedName("star_invested")
    @Expose
    private String starInvested;
    /**
     * Boolean rather than boolean, so unboxing it in a test such as if (getIsAvailable()) throws
     * NullPointerException when the key was missing.
     */
    @SerializedName("is_available")
    @Expose
    private Boolean isAvailable;
    @SerializedName("is_catalogued")
    @Expose
    private Boolean isCatalogued;
    /**
     * Opening and closing times are kept as the strings sent, with no parsing or format check.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * Distance from the user in km.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;
    /**
     * Boxed Doubles, so a store without coordinates has null lat and long rather than 0,0, which
     * would be a real point.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    /**
     * Named _long because long is a Java keyword; the JSON key stays "long", and getLong and
     * setLong expose the field without the underscore.
     */
    @SerializedName("long")
    @Expose
    private Double _long;
    /**
     * Number of offers of the store; a primitive, so it is 0 when the key is missing.
     */
    @SerializedName("offercount")
    @Expose
    private int offercount;

    public String getAddressLine1() {
        return addressLine1;
    }

    public int getBusinessType() {
        return businessType;
    }

    public Double getDistance() {
        return distance;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public Boolean getIsCatalogued() {
        return isCatalogued;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLong() {
        return _long;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public String getMid() {
        return mid;
    }

    public int getOffercount() {
        return offercount;
    }

    public String getStarInvested() {
        return starInvested;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLong(Double _long) {
        this._long = _long;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
