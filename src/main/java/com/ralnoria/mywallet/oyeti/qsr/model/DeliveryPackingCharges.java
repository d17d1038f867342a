package com.ralnoria.mywallet.oyeti.qsr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One delivery or packaging charge rule of a store: price applies to an order total between
 * min_value and max_value; both bounds 0 means it always applies. charge_type is
 * "Delivery charge" or "Packaging charge".
 */
public class DeliveryPackingCharges {

    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("charge_type")
    @Expose
    private String chargeType;
    @SerializedName("min_value")
    @Expose
    private Double minValue;
    @SerializedName("max_value")
    @Expose
    private Double maxValue;

    public String getChargeType() {
        return chargeType;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public Double getMinValue() {
        return minValue;
    }

    public Double getPrice() {
        return price;
    }
}
