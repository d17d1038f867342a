/*
 * Describes one packaging charge: a price, a charge type and a min and max value, all read by Gson
 * as strings.
 */
package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackagingCharge {

    @SerializedName("price")
    @Expose
    private String price;
    /**
     * The capitalised field name only matters to Java code, since Gson reads it from
     * "charge_type". setChargeType assigns it without this. because the parameter name differs in
     * case.
     */
    @SerializedName("charge_type")
    @Expose
    private String ChargeType;
    /**
     * The min and max bounds are unparsed text, and comparing them as strings orders "10" before
     * "9", so parse them before comparing.
     */
    @SerializedName("min_value")
    @Expose
    private String minValue;
    @SerializedName("max_value")
    @Expose
    private String maxValue;

    public String getChargeType() {
        return ChargeType;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getPrice() {
        return price;
    }

    public void setChargeType(String chargeType) {
        ChargeType = chargeType;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
