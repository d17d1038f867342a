/*
 * Holds the four banner fields that Gson maps from the banner_text, banner_title, banner_type and
 * banner_url keys, each with a plain getter and setter.
 */
package com.ralnoria.mywallet.oyeti;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for banner details.
 */
public class BannerDetails {
    @SerializedName("banner_text")
    @Expose
    private String bannerText;

    @SerializedName("banner_title")
    @Expose
    private String bannerTitle;

    /**
     * Boxed Integer, so the value stays null when the key is missing from the JSON.
     */
    @SerializedName("banner_type")
    @Expose
    private Integer bannerType;

    @SerializedName("banner_url")
    @Expose
    private String bannerUrl;

    public String getBannerText() {
        return bannerText;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public Integer getBannerType() {
        return bannerType;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public void setBannerType(Integer bannerType) {
        this.bannerType = bannerType;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
