/*
 * Gson model of a welcome-banner response: a success flag, message, sync time, an auth-expiry flag
 * and the nested BannerDetails, with plain getters and setters and no checks.
 */
package com.ralnoria.mywallet.oyeti;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WelcomeBannerResponseModel {

    /**
     * Boxed Booleans are null when the key is absent, so test them against null or with
     * Boolean.TRUE.equals before branching.
     */
    @SerializedName("auth_expired")
    @Expose
    private Boolean authExpired;
    @SerializedName("banner_details")
    @Expose
    private BannerDetails bannerDetails;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * The sync time is kept as received text; nothing here parses or validates it.
     */
    @SerializedName("sync_time")
    @Expose
    private String syncTime;

    public Boolean getAuthExpired() {
        return authExpired;
    }

    public BannerDetails getBannerDetails() {
        return bannerDetails;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public void setAuthExpired(Boolean authExpired) {
        this.authExpired = authExpired;
    }

    public void setBannerDetails(BannerDetails bannerDetails) {
        this.bannerDetails = bannerDetails;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

}
