/*
 * One size option of a menu item, with its id, name and price parsed by Gson, plus a count and a
 * checked flag that the app itself sets. Equality compares the parsed values and the checked flag,
 * and the hash code is the same constant for every instance.
 */
package com.ralnoria.mywallet.oyeti.qsr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Size {

    @SerializedName("item_size_id")
    @Expose
    private Integer itemSizeId;
    @SerializedName("item_size_name")
    @Expose
    private String itemSizeName;
    @SerializedName("item_size_price")
    @Expose
    private Double itemSizePrice;
    /**
     * Count has no SerializedName or Expose annotation, so it starts at 0 and is normally set
     * through setCount, not parsed from JSON.
     */
    private Integer count = 0; //default value =0
    private boolean isChecked = false;//default not checked;

    /**
     * Compares the id as an int, the name with equals, the price as a double and the checked flag.
     * Count is not compared, so two sizes with id 2, name "Large", price 120.0, both unchecked,
     * are equal even with counts 1 and 3. Unboxing throws a NullPointerException if either side
     * has a null id or price, and a null name on the argument throws too.
     */
    @Override
    public boolean equals(Object obj) //equals method of object
    {
        if (obj == this) {
            return true;
        }

        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }

        Size size = (Size) obj;

        return ((size.getItemSizeId().intValue() == this.getItemSizeId().intValue())
                && (size.getItemSizeName().equals(this.getItemSizeName()))
                && (size.getItemSizePrice().doubleValue() == this.getItemSizePrice().doubleValue())
        && (size.isChecked() == this.isChecked())
                && (this.hashCode() == size.hashCode()));
    }

    public Integer getCount() {
        return count;
    }

    public Integer getItemSizeId() {
        return itemSizeId;
    }

    public String getItemSizeName() {
        return itemSizeName;
    }

    public Double getItemSizePrice() {
        return itemSizePrice;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setItemSizeId(Integer itemSizeId) {
        this.itemSizeId = itemSizeId;
    }

    public void setItemSizeName(String itemSizeName) {
        this.itemSizeName = itemSizeName;
    }

    public void setItemSizePrice(Double itemSizePrice) {
        this.itemSizePrice = itemSizePrice;
    }

    /**
     * Returns one fixed value for every instance, so the hash test at the end of equals always
     * passes and equal objects always share a hash code.
     */
    @Override
    public int hashCode() {
        int h = 96495;
        return h;
    }
}
