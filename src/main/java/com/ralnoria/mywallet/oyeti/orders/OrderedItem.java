/*
 * Gson model of one item line that combines cart fields such as quantities and totals with catalog
 * fields such as price, type, image, offer, tax code, selling price, TAXES and a disable flag. The
 * types differ between related fields: some counts and prices are Integer and others String, so
 * callers convert before comparing or adding. Every field is boxed or a reference, so any key
 * missing from the JSON reads as null.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderedItem {

    @SerializedName("item_name")
    @Expose
    private String itemName;
    /**
     * A String, while addItemQuantity and maxQuantity are Integers, so comparing them needs a
     * parse such as Integer.parseInt, which throws on a non-numeric value.
     */
    @SerializedName("item_quantity")
    @Expose
    private String itemQuantity;
    /**
     * An Integer, whereas itemTotal and SELLING_PRICE are strings; combining them in arithmetic
     * needs conversion and a null check.
     */
    @SerializedName("item_price")
    @Expose
    private Integer itemPrice;
    /**
     * Boxed, so an absent key gives null, and unboxing that into an int throws
     * NullPointerException.
     */
    @SerializedName("add_item_quantity")
    @Expose
    private Integer addItemQuantity;
    /**
     * An upper bound a caller can compare quantities against; the setters here accept any value
     * and enforce nothing.
     */
    @SerializedName("max_quantity")
    @Expose
    private Integer maxQuantity;
    /**
     * A String, so a total computed from itemPrice must be converted before it is stored here.
     */
    @SerializedName("item_total")
    @Expose
    private String itemTotal;
    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    @SerializedName("packing_charge")
    @Expose
    private Integer packingCharge;

    @SerializedName("item_type")
    @Expose
    private String itemType;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("offer")
    @Expose
    private String offer;
    /**
     * The upper-case JSON keys map to fields with a lower-case first letter, which gives accessor
     * names such as getHSNCODE.
     */
    @SerializedName("HSN_CODE")
    @Expose
    private String hSNCODE;
    @SerializedName("SELLING_PRICE")
    @Expose
    private String sELLINGPRICE;
    /**
     * TAXES is a separate model type, and Gson parses the nested JSON object into it; the field
     * stays null when the key is absent.
     */
    @SerializedName("TAXES")
    @Expose
    private TAXES tAXES;

    /**
     * A boxed Boolean that is null when the key is absent; Boolean.TRUE.equals(getDisable())
     * avoids an unboxing NullPointerException.
     */
    @SerializedName("disable")
    @Expose
    private Boolean disable;
    
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public Integer getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(Integer itemPrice) {
        this.itemPrice = itemPrice;
    }

    public Integer getAddItemQuantity() {
        return addItemQuantity;
    }

    public void setAddItemQuantity(Integer addItemQuantity) {
        this.addItemQuantity = addItemQuantity;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(String itemTotal) {
        this.itemTotal = itemTotal;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public Integer getPackingCharge() {
        return packingCharge;
    }

    public void setPackingCharge(Integer packingCharge) {
        this.packingCharge = packingCharge;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getHSNCODE() {
        return hSNCODE;
    }

    public void setHSNCODE(String hSNCODE) {
        this.hSNCODE = hSNCODE;
    }

    public String getSELLINGPRICE() {
        return sELLINGPRICE;
    }

    public void setSELLINGPRICE(String sELLINGPRICE) {
        this.sELLINGPRICE = sELLINGPRICE;
    }

    public TAXES getTAXES() {
        return tAXES;
    }

    public void setTAXES(TAXES tAXES) {
        this.tAXES = tAXES;
    }

    public Boolean getDisable() {
        return disable;
    }

    public void setDisable(Boolean disable) {
        this.disable = disable;
    }


}
