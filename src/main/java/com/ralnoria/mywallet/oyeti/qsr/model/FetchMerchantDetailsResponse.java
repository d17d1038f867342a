package com.ralnoria.mywallet.oyeti.qsr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the merchant lookup (fetch_merchant_details) by mid or tid. The merchant sits under
 * "data"; each field stays null when its key is missing.
 */
public class FetchMerchantDetailsResponse {

    @SerializedName("data")
    @Expose
    private MerchantData merchantData;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public MerchantData getMerchantData() {
        return merchantData;
    }

    public Boolean getSuccess() {
        return success;
    }

    /**
     * The merchant found. business_type "onlinegrocery" marks a grocery store.
     */
    public static class MerchantData {

        @SerializedName("app_id")
        @Expose
        private String appId;
        @SerializedName("tid")
        @Expose
        private String tid;
        @SerializedName("m_name")
        @Expose
        private String mName;
        @SerializedName("image_url")
        @Expose
        private String imageUrl;
        @SerializedName("business_type")
        @Expose
        private String businessType;

        public String getAppId() {
            return appId;
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getmName() {
            return mName;
        }

        public String getTid() {
            return tid;
        }
    }
}
