/*
 * Gson model that keeps only the merchant name of a matched store; Gson skips any other keys in
 * the object when parsing.
 */
package com.ralnoria.mywallet.oyeti.models.nearRestaurant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One store found by the Wi-Fi lookup.
 */
public class WifiStoreData {

    @SerializedName("merchant_name")
    @Expose
    private String merchantName;

    public String getMerchantName() {
        return merchantName;
    }
}
