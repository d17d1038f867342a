/*
 * Holds one quick-service item as Gson reads it from JSON. Scalar keys map to boxed fields that
 * stay null when a key is absent. The nested "sizes", "summary" and "addons" keys map to types
 * from the qsr and fetchmenu packages. Every field has a matching getter and setter.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralnoria.mywallet.oyeti.fetchmenu.Summary;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrAddOnItem;
import com.ralnoria.mywallet.oyeti.qsr.model.Size;

import java.util.List;

public class QsrItem {

    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("item_price")
    @Expose
    private Double itemPrice;
    @SerializedName("item_total")
    @Expose
    private Double itemTotal;

    /**
     * Here "item_type" is a String, whereas Product maps the same key to an Integer, so the two
     * classes cannot share values without conversion.
     */
    @SerializedName("item_type")
    @Expose
    private String itemType;

    /**
     * An Integer that is null when the key is missing, so callers must unbox it carefully.
     */
    @SerializedName("add_item_quantity")
    @Expose
    private Integer addItemQuantity;

    /**
     * The JSON key is "offer", but the field and its accessors use the name itemOffer.
     */
    @SerializedName("offer")
    @Expose
    private String itemOffer;

    /**
     * Mapped from "sizes" and read by getItemSizeList and setItemSizeList. The list holds qsr Size
     * objects, not the grocery Sizes class.
     */
    @SerializedName("sizes")
    @Expose
    private List<Size> sizeList;

    @SerializedName("summary")
    @Expose
    private Summary summary;

    @SerializedName("addons")
    @Expose
    private List<QsrAddOnItem> addonsList;

    public Integer getAddItemQuantity() {
        return addItemQuantity;
    }

    public List<QsrAddOnItem> getAddonsList() {
        return addonsList;
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemOffer() {
        return itemOffer;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public List<Size> getItemSizeList() {
        return sizeList;
    }

    public Double getItemTotal() {
        return itemTotal;
    }

    public String getItemType() {
        return itemType;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setAddItemQuantity(Integer addItemQuantity) {
        this.addItemQuantity = addItemQuantity;
    }

    public void setAddonsList(List<QsrAddOnItem> addonsList) {
        this.addonsList = addonsList;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemOffer(String itemOffer) {
        this.itemOffer = itemOffer;
    }

    public void setItemPrice(Double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemSizeList(List<Size> itemSizeList) {
        this.sizeList = itemSizeList;
    }

    public void setItemTotal(Double itemTotal) {
        this.itemTotal = itemTotal;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }


}
