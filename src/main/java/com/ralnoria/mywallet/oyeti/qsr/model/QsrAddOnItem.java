/*
 * Gson model whose setters let one object carry both parsed menu data and the user's current pick.
 * equals and hashCode make it usable in lists and sets. Addon.equals compares groups through this
 * equals, so two groups match only when the same item ids are checked the same way. The price, tax
 * and discount fields play no part in equality.
 */
package com.ralnoria.mywallet.oyeti.qsr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One item of an addon group, in a menu (checked and count are the user's pick) and in a placed
 * order (add_item_quantity and item_total come from the server).
 */
public class QsrAddOnItem {

    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("item_price")
    @Expose
    private Double itemPrice;
    @SerializedName("item_type")
    @Expose
    private String itemType;
    @SerializedName("item_quantity")
    @Expose
    private Integer itemQuantity;
    @SerializedName("add_item_quantity")
    @Expose
    private Integer addItemQuantity;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Kept as the string sent rather than as a number, unlike itemPrice.
     */
    @SerializedName("item_total")
    @Expose
    private String itemTotal;
    @SerializedName("offer")
    @Expose
    private String offer;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("packing_charge")
    @Expose
    private Double packingCharge;
    @SerializedName("gst")
    @Expose
    private Double gst;
    @SerializedName("is_sale")
    @Expose
    private Boolean isSale;
    @SerializedName("discount")
    @Expose
    private Double discount;
    /**
     * Starts at 0, so an item with no "count" key reads as 0 picked rather than null; an explicit
     * JSON null still replaces it with null.
     */
    @SerializedName("count")
    @Expose
    private Integer count = 0;
    /**
     * A primitive double, so it is 0.0 when the key is missing; nothing in this class computes it,
     * and it is only parsed or set.
     */
    @SerializedName("itemWithTaxPrice")
    @Expose
    private double itemWithTaxPrice;
    /**
     * Has no SerializedName or Expose annotation. A new item is unchecked until setChecked is
     * called, and flipping it changes equals but not hashCode.
     */
    private boolean isChecked = false;

    /**
     * Compares id and checked state, but not count, as Size does.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Uses a getClass comparison rather than instanceof, so an instance of a subclass never
        // equals a plain QsrAddOnItem.
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }

        QsrAddOnItem item = (QsrAddOnItem) obj;

        // Objects.equals treats two null ids as equal, so two items that both lack item_id match
        // whenever their checked state does.
        return Objects.equals(item.getItemId(), this.getItemId())
                && (item.isChecked() == this.isChecked());
    }

    public Integer getAddItemQuantity() {
        return addItemQuantity;
    }

    public Integer getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getGst() {
        return gst;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getIsSale() {
        return isSale;
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public Integer getItemQuantity() {
        return itemQuantity;
    }

    public String getItemTotal() {
        return itemTotal;
    }

    public String getItemType() {
        return itemType;
    }

    public double getItemWithTaxPrice() {
        return itemWithTaxPrice;
    }

    public String getOffer() {
        return offer;
    }

    public Double getPackingCharge() {
        return packingCharge;
    }

    @Override
    public int hashCode() {
        // Hashes itemId alone, which equal items always share, so the equals and hashCode contract
        // holds even though isChecked is left out. Items that differ only in checked state fall
        // into the same bucket.
        return Objects.hashCode(itemId);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAddItemQuantity(Integer addItemQuantity) {
        this.addItemQuantity = addItemQuantity;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Takes a boxed Integer, so null is accepted here, and unboxing getCount later would then
     * throw NullPointerException.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setGst(Double gst) {
        this.gst = gst;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsSale(Boolean isSale) {
        this.isSale = isSale;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPrice(Double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemQuantity(Integer itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public void setItemTotal(String itemTotal) {
        this.itemTotal = itemTotal;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setItemWithTaxPrice(double itemWithTaxPrice) {
        this.itemWithTaxPrice = itemWithTaxPrice;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public void setPackingCharge(Double packingCharge) {
        this.packingCharge = packingCharge;
    }
}
