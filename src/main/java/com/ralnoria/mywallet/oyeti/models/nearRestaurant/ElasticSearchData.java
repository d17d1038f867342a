/*
 * Holds one store entry from a search result as Gson reads it. The data covers address lines, a
 * business type, open and close times, delivery type, availability, coordinates, a mid string,
 * name and URL. The class has no logic beyond accessors. The isAvailable field is reachable
 * through two pairs of accessors.
 */
package com.ralnoria.mywallet.oyeti.models.nearRestaurant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ElasticSearchData {

    @SerializedName("address_line_1")
    @Expose
    private String addressLine1;
    @SerializedName("address_line_2")
    @Expose
    private String addressLine2;
    /**
     * A primitive int, so a missing "b_type" key leaves it at 0 rather than null.
     */
    @SerializedName("b_type")
    @Expose
    private int businessType;
    /**
     * Times are kept as raw strings with no parsing, so callers must parse or compare them
     * themselves.
     */
    @SerializedName("close_time")
    @Expose
    private String closeTime;
    @SerializedName("delivery_type")
    @Expose
    private String deliveryType;
    @SerializedName("is_available")
    @Expose
    private Boolean isAvailable;
    /**
     * Coordinates are boxed Doubles and are null when missing, so unboxing them for distance maths
     * needs a null check first.
     */
    @SerializedName("lat")
    @Expose
    private Double latitude;
    /**
     * Bound to the JSON key "long", which cannot be used as a Java field name because it is a
     * keyword.
     */
    @SerializedName("long")
    @Expose
    private Double longitude;
    /**
     * Kept as a String exactly as it appears in the JSON.
     */
    @SerializedName("mid")
    @Expose
    private String mid;
    @SerializedName("open_time")
    @Expose
    private String openTime;
    @SerializedName("store_name")
    @Expose
    private String storeName;
    @SerializedName("store_url")
    @Expose
    private String storeUrl;

    /**
     * 
     * @return
     *     The addressLine1
     */
    public String getAddressLine1() {
        return addressLine1;
    }

    /**
     * 
     * @param addressLine1
     *     The address_line_1
     */
    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    /**
     * 
     * @return
     *     The addressLine2
     */
    public String getAddressLine2() {
        return addressLine2;
    }

    /**
     * 
     * @param addressLine2
     *     The address_line_2
     */
    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    /**
     * This pair and getIsAvailable/setIsAvailable read and write the same isAvailable field, so a
     * change through either pair shows through both.
     */
    public Boolean getAvailable() {
        return isAvailable;
    }

    public void setAvailable(Boolean available) {
        isAvailable = available;
    }

    /**
     * 
     * @return
     *     The businessType
     */
    public int getBusinessType() {
        return businessType;
    }

    /**
     * 
     * @param businessType
     *     The b_type
     */
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /**
     * 
     * @return
     *     The closeTime
     */
    public String getCloseTime() {
        return closeTime;
    }

    /**
     * 
     * @param closeTime
     *     The close_time
     */
    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    /**
     * 
     * @return
     *     The deliveryType
     */
    public String getDeliveryType() {
        return deliveryType;
    }

    /**
     * 
     * @param deliveryType
     *     The delivery_type
     */
    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * 
     * @return
     *     The isAvailable
     */
    public Boolean getIsAvailable() {
        return isAvailable;
    }

    /**
     * 
     * @param isAvailable
     *     The is_available
     */
    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * 
     * @return
     *     The latitude
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * 
     * @param latitude
     *     The lat
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * 
     * @return
     *     The longitude
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * 
     * @param longitude
     *     The long
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * 
     * @return
     *     The mid
     */
    public String getMid() {
        return mid;
    }

    /**
     * 
     * @param mid
     *     The mid
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * 
     * @return
     *     The openTime
     */
    public String getOpenTime() {
        return openTime;
    }

    /**
     * 
     * @param openTime
     *     The open_time
     */
    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    /**
     * 
     * @return
     *     The storeName
     */
    public String getStoreName() {
        return storeName;
    }

    /**
     * 
     * @param storeName
     *     The store_name
     */
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * 
     * @return
     *     The storeUrl
     */
    public String getStoreUrl() {
        return storeUrl;
    }

    /**
     * 
     * @param storeUrl
     *     The store_url
     */
    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

}
