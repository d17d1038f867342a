/*
 * Describes one line of an order in the history reply, as Gson fills it from snake_case and
 * upper-case keys. It holds the item's identity, name, image and type, its quantities, several
 * price figures, a packing charge, an offer text and a nested TAXES block from this package. The
 * accessors only read and replace fields, and nothing here computes totals or checks that the
 * price fields agree.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderedItem {
    @SerializedName("add_item_quantity")
    @Expose
    private Integer addItemQuantity;
    /**
     * Boxed, so a missing disable key is null rather than false.
     */
    @SerializedName("disable")
    @Expose
    private Boolean disable;
    @SerializedName("HSN_CODE")
    @Expose
    private String hSNCODE;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    /**
     * The Integer price fields need whole numbers in the JSON; a fractional value such as 99.5
     * makes Gson fail the whole response.
     */
    @SerializedName("item_price")
    @Expose
    private Integer itemPrice;
    /**
     * Quantity and total are strings while the prices are Integers, so combining them needs
     * parsing. Gson's String reading also accepts a bare JSON number here.
     */
    @SerializedName("item_quantity")
    @Expose
    private String itemQuantity;
    @SerializedName("item_total")
    @Expose
    private String itemTotal;
    @SerializedName("item_type")
    @Expose
    private String itemType;
    @SerializedName("max_quantity")
    @Expose
    private Integer maxQuantity;
    @SerializedName("offer")
    @Expose
    private String offer;
    @SerializedName("org_price")
    @Expose
    private Integer orgPrice;
    @SerializedName("packing_charge")
    @Expose
    private Integer packingCharge;
    @SerializedName("SELLING_PRICE")
    @Expose
    private Integer sELLINGPRICE;
    /**
     * Resolves to the TAXES class in this histotry package, not the one in orders, because no
     * import names either class.
     */
    @SerializedName("TAXES")
    @Expose
    private TAXES tAXES;

    public Integer getAddItemQuantity() {
        return addItemQuantity;
    }

    public Boolean getDisable() {
        return disable;
    }

    public String getHSNCODE() {
        return hSNCODE;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public Integer getItemPrice() {
        return itemPrice;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public String getItemTotal() {
        return itemTotal;
    }

    public String getItemType() {
        return itemType;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public String getOffer() {
        return offer;
    }

    public Integer getOrgPrice() {
        return orgPrice;
    }

    public Integer getPackingCharge() {
        return packingCharge;
    }

    public Integer getSELLINGPRICE() {
        return sELLINGPRICE;
    }

    public TAXES getTAXES() {
        return tAXES;
    }

    public void setAddItemQuantity(Integer addItemQuantity) {
        this.addItemQuantity = addItemQuantity;
    }

    public void setDisable(Boolean disable) {
        this.disable = disable;
    }

    public void setHSNCODE(String hSNCODE) {
        this.hSNCODE = hSNCODE;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPrice(Integer itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public void setItemTotal(String itemTotal) {
        this.itemTotal = itemTotal;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public void setOrgPrice(Integer orgPrice) {
        this.orgPrice = orgPrice;
    }

    public void setPackingCharge(Integer packingCharge) {
        this.packingCharge = packingCharge;
    }

    public void setSELLINGPRICE(Integer sELLINGPRICE) {
        this.sELLINGPRICE = sELLINGPRICE;
    }

    public void setTAXES(TAXES tAXES) {
        this.tAXES = tAXES;
    }
}
