/*
 * Holds a reply listing RestaurantItemInfo entries under "data", along with a minimum distance, a
 * phone string, a record time and a success flag. Every field is boxed or a reference, so each is
 * null when its key is absent. Callers therefore need null checks before using any value.
 */
package com.ralnoria.mywallet.oyeti.models.nearRestaurant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearRestResponse {

    @SerializedName("data")
    @Expose
    private List<RestaurantItemInfo> data = null;

    /**
     * The JSON value is read as an Integer, so a fractional number in "min_distance" would fail to
     * parse rather than be rounded.
     */
    @SerializedName("min_distance")
    @Expose
    private Integer minDistance;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Also an Integer that stays null when "record_time" is missing.
     */
    @SerializedName("record_time")
    @Expose
    private Integer recordTime;
    @SerializedName("success")
    @Expose
    private Boolean success;

    /**
     * 
     * @return
     *     The data
     */
    public List<RestaurantItemInfo> getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(List<RestaurantItemInfo> data) {
        this.data = data;
    }

    /**
     * 
     * @return
     *     The minDistance
     */
    public Integer getMinDistance() {
        return minDistance;
    }

    /**
     * 
     * @param minDistance
     *     The min_distance
     */
    public void setMinDistance(Integer minDistance) {
        this.minDistance = minDistance;
    }

    /**
     * 
     * @return
     *     The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 
     * @param phone
     *     The phone
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 
     * @return
     *     The recordTime
     */
    public Integer getRecordTime() {
        return recordTime;
    }

    /**
     * 
     * @param recordTime
     *     The record_time
     */
    public void setRecordTime(Integer recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * 
     * @return
     *     The success
     */
    public Boolean getSuccess() {
        return success;
    }

    /**
     * 
     * @param success
     *     The success
     */
    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
