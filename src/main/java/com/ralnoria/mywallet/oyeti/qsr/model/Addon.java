package com.ralnoria.mywallet.oyeti.qsr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One addon group of a menu item: how many of its items may be picked (min and max) and where the
 * group sits among the others (position). items starts empty.
 */
public class Addon {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("addon_desc")
    @Expose
    private String addonDesc;
    @SerializedName("min_quantity")
    @Expose
    private Integer minQuantity;
    @SerializedName("max_quantity")
    @Expose
    private Integer maxQuantity;
    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("items")
    @Expose
    private List<QsrAddOnItem> items = new ArrayList<>();

    /**
     * Groups are equal when name and items match; items compare with their checked state.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }

        Addon addon = (Addon) obj;

        return Objects.equals(addon.getName(), this.getName())
                && Objects.equals(addon.getItems(), this.getItems());
    }

    public String getAddonDesc() {
        return addonDesc;
    }

    public List<QsrAddOnItem> getItems() {
        return items;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public String getName() {
        return name;
    }

    public Integer getPosition() {
        return position;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    public void setAddonDesc(String addonDesc) {
        this.addonDesc = addonDesc;
    }

    public void setItems(List<QsrAddOnItem> items) {
        this.items = items;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
