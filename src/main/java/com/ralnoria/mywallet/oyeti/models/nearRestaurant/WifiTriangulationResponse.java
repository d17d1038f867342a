package com.ralnoria.mywallet.oyeti.models.nearRestaurant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the Wi-Fi lookup: the stores whose access points were seen, under "data".
 */
public class WifiTriangulationResponse {

    @SerializedName("data")
    @Expose
    private List<WifiStoreData> wifiStoreData = null;
    @SerializedName("success")
    @Expose
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }

    public List<WifiStoreData> getWifiStoreData() {
        return wifiStoreData;
    }
}
