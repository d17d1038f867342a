/*
 * Holds one size variant from a Product's "sizes" array, with its own unit, quantity, price,
 * maximum price, image and uomId. The count field is not mapped from JSON. It starts at 0 and is
 * kept separately for each size.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sizes {

    @SerializedName("unit_quantity")
    @Expose
    private Double unitQuantity;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("max_price")
    @Expose
    private Double max_price;
    /**
     * An Integer here, so it is null when "uom_id" is absent, whereas Product keeps its own int
     * uomId that defaults to 0.
     */
    @SerializedName("uom_id")
    @Expose
    private Integer uomId;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    private int count =0;
    public int getCount() {
        return count;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Double getMax_price() {
        return max_price;
    }

    public Double getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public Double getUnitQuantity() {
        return unitQuantity;
    }

    public Integer getUomId() {
        return uomId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMax_price(Double max_price) {
        this.max_price = max_price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitQuantity(Double unitQuantity) {
        this.unitQuantity = unitQuantity;
    }

    public void setUomId(Integer uomId) {
        this.uomId = uomId;
    }
}
