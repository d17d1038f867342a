/*
 * Holds an item's price breakdown from "summary": discount, total tax, package charge and delivery
 * charges, each a nullable Double filled by Gson.
 */
package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Summary {

    /**
     * Because these are boxed, an absent key yields null, and adding them directly, as in
     * getDiscount() + getTot_tax(), throws NullPointerException, so default nulls to 0.0 first.
     */
    @SerializedName("discount")
    @Expose
    private Double discount;
    @SerializedName("tot_tax")
    @Expose
    private Double tot_tax;
    @SerializedName("package_charge")
    @Expose
    private Double package_charge;

    @SerializedName("delivery_charges")
    @Expose
    private Double delivery_charges;



    public Double getDelivery_charges() {
        return delivery_charges;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getPackage_charge() {
        return package_charge;
    }

    public Double getTot_tax() {
        return tot_tax;
    }

    public void setDelivery_charges(Double delivery_charges) {
        this.delivery_charges = delivery_charges;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setPackage_charge(Double package_charge) {
        this.package_charge = package_charge;
    }

    public void setTot_tax(Double tot_tax) {
        this.tot_tax = tot_tax;
    }
}
