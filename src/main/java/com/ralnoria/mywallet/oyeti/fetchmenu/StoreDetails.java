/*
 * Holds the store's profile from "store_details": identity, address and coordinates, opening and
 * timing strings, rating, delivery range, minimum bill, supported delivery types and a list of
 * DeliveryPackingCharges from the qsr model package. Gson fills every field from the key in its
 * @SerializedName. Each field is a boxed or reference type, so any absent key leaves null. Times
 * and rating are kept as raw strings in whatever format the JSON sends.
 */
package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralnoria.mywallet.oyeti.qsr.model.DeliveryPackingCharges;

import java.util.List;

public class StoreDetails {

    @SerializedName("business_id")
    @Expose
    private Integer businessId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("address_2")
    @Expose
    private String address_2;
    @SerializedName("lat")
    @Expose
    private Double lat;
    /**
     * The JSON key is "long", a reserved word in Java, so the field is named _long and is exposed
     * through getLong and setLong.
     */
    @SerializedName("long")
    @Expose
    private Double _long;
    /**
     * isGst is a nullable Boolean. Test it with Boolean.TRUE.equals(getIsGst()), because unboxing
     * null throws NullPointerException.
     */
    @SerializedName("is_gst")
    @Expose
    private Boolean isGst;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    /**
     * The Java name ratings differs from the JSON key "star_rating". The string is stored as sent,
     * so a value like "4.5" must be parsed before numeric use.
     */
    @SerializedName("star_rating")
    @Expose
    private String ratings;


    @SerializedName("start_time")
    @Expose
    private String startTime;
    /**
     * deliveryRange, lat and _long are Double and are null when absent, so a distance check
     * against them needs a null guard first.
     */
    @SerializedName("delivery_range")
    @Expose
    private Double deliveryRange;
    @SerializedName("preparation_time")
    @Expose
    private String preparationTime;
    @SerializedName("dispatch_time")
    @Expose
    private String dispatchTime;
    @SerializedName("customer_phone")
    @Expose
    private String customerPhone;
    /**
     * minBill is an Integer, so a fractional JSON value such as 99.5 makes Gson's parse fail,
     * while an absent key leaves null.
     */
    @SerializedName("min_bill")
    @Expose
    private Integer minBill;
    @SerializedName("delivery_type")
    @Expose
    private List<String> deliveryType = null;
    /**
     * The JSON key "charges" maps to deliveryPackingChargesList, so renaming the field is harmless
     * but changing this string breaks the mapping. Both lists stay null, not empty, when their
     * keys are missing.
     */
    @SerializedName("charges")
    @Expose
    private List<DeliveryPackingCharges> deliveryPackingChargesList = null;


    public String getAddress() {
        return address;
    }

    public String getAddress_2() {
        return address_2;
    }

    public Integer getBusinessId() {
        return businessId;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public List<DeliveryPackingCharges> getDeliveryPackingChargesList() {
        return deliveryPackingChargesList;
    }

    public Double getDeliveryRange() {
        return deliveryRange;
    }

    public List<String> getDeliveryType() {
        return deliveryType;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getIsGst() {
        return isGst;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLong() {
        return _long;
    }

    public Integer getMinBill() {
        return minBill;
    }

    public String getName() {
        return name;
    }

    public String getPreparationTime() {
        return preparationTime;
    }

    public String getRatings() {
        return ratings;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_2(String address_2) {
        this.address_2 = address_2;
    }

    public void setBusinessId(Integer businessId) {
        this.businessId = businessId;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setDeliveryPackingChargesList(List<DeliveryPackingCharges> deliveryPackingChargesList) {
        this.deliveryPackingChargesList = deliveryPackingChargesList;
    }

    public void setDeliveryRange(Double deliveryRange) {
        this.deliveryRange = deliveryRange;
    }

    public void setDeliveryType(List<String> deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsGst(Boolean isGst) {
        this.isGst = isGst;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLong(Double aLong) {
        _long = aLong;
    }

    public void setMinBill(Integer minBill) {
        this.minBill = minBill;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreparationTime(String preparationTime) {
        this.preparationTime = preparationTime;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
