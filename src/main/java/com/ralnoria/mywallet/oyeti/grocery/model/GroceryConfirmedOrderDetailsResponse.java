package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralnoria.mywallet.oyeti.qsr.model.DeliveryPackingCharges;

import java.util.List;

/**
 * Envelope of a grocery order's details: the order under "data" and the store's delivery and
 * packaging charge rules under "charges". Each field stays null when its key is missing.
 */
public class GroceryConfirmedOrderDetailsResponse {

    @SerializedName("data")
    @Expose
    private GroceryConfirmData data;

    @SerializedName("charges")
    @Expose
    private List<DeliveryPackingCharges> deliveryPackingChargesList = null;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public List<DeliveryPackingCharges> getDeliveryPackingChargesList() {
        return deliveryPackingChargesList;
    }

    public GroceryConfirmData getGroceryConfirmData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }
}
