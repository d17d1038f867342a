/*
 * Gson model of a merchant lookup reply. It holds a success flag and message, the identifiers id,
 * tid and mid, a list of wifi strings, and a pair of coordinates, each exposed through plain
 * accessors.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindMerchantResponse {

    /**
     * A boxed Boolean: testing it directly in an if throws NullPointerException when the key is
     * absent.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("tid")
    @Expose
    private String tid;
    @SerializedName("mid")
    @Expose
    private String mid;
    /**
     * Starts null, and Gson leaves it null when the key is missing, so check it before iterating.
     */
    @SerializedName("wifi")
    @Expose
    private List<String> wifi = null;
    /**
     * Boxed, so missing coordinates read as null rather than 0.0.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    /**
     * Named _long because long is a Java keyword; getLong and setLong expose it.
     */
    @SerializedName("long")
    @Expose
    private Double _long;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public List<String> getWifi() {
        return wifi;
    }

    public void setWifi(List<String> wifi) {
        this.wifi = wifi;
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
    
}
