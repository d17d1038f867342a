/*
 * Describes one line of an order as Gson reads it: name, type, price, quantity, discount, total
 * and tax rate are all kept as strings, and an optional nested Summary object rides along. TxnData
 * holds a list of these, and the class only stores and returns values.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry.txn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralnoria.mywallet.oyeti.fetchmenu.Summary;

public class Item {
    @Expose
    @SerializedName("item_discount")
    private String itemDiscount;
    @Expose
    @SerializedName("item_name")
    private String itemName;
    /**
     * Price, quantity, total, discount and tax percentage are text, so any sum such as price times
     * quantity must be parsed by the caller; nothing here checks that itemTotal agrees with them.
     */
    @Expose
    @SerializedName("item_price")
    private String itemPrice;
    @Expose
    @SerializedName("item_quantity")
    private String itemQuantity;
    @Expose
    @SerializedName("item_total")
    private String itemTotal;
    @Expose
    @SerializedName("item_type")
    private String itemType;
    @Expose
    @SerializedName("tax_percentage")
    private String taxPercentage;
    /**
     * Null by default and stays null when the JSON omits summary, so callers null-check
     * getSummary.
     */
    @Expose
    @SerializedName("summary")
    private Summary summary = null;

    public String getItemDiscount() {
        return itemDiscount;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemPrice() {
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

    public Summary getSummary() {
        return summary;
    }

    public String getTaxPercentage() {
        return taxPercentage;
    }

    public void setItemDiscount(String itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPrice(String itemPrice) {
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

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public void setTaxPercentage(String taxPercentage) {
        this.taxPercentage = taxPercentage;
    }
}
