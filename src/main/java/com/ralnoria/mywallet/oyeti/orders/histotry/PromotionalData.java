/*
 * Holds the promotion attached to a history order. It covers the item it concerns, with name,
 * type, category and price, and the claim, required and visit counts, all as Gson reads them. The
 * class only stores these values and compares none of the counts.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromotionalData {
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * The three counts are boxed Integers and each is null when its key is absent, so comparing
     * them, such as visit_count against required_count, needs null checks first.
     */
    @SerializedName("claim_count")
    @Expose
    private Integer claimCount;
    /**
     * Typed Object, so Gson yields a String for a JSON string, null for JSON null, and a Map or
     * List for other shapes. Check with instanceof before casting.
     */
    @SerializedName("image_url")
    @Expose
    private Object imageUrl;
    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("item_price")
    @Expose
    private Integer itemPrice;
    @SerializedName("item_type")
    @Expose
    private String itemType;
    @SerializedName("required_count")
    @Expose
    private Integer requiredCount;
    @SerializedName("visit_count")
    @Expose
    private Integer visitCount;

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getClaimCount() {
        return claimCount;
    }

    public Object getImageUrl() {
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

    public String getItemType() {
        return itemType;
    }

    public Integer getRequiredCount() {
        return requiredCount;
    }

    public Integer getVisitCount() {
        return visitCount;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setClaimCount(Integer claimCount) {
        this.claimCount = claimCount;
    }

    public void setImageUrl(Object imageUrl) {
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

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setRequiredCount(Integer requiredCount) {
        this.requiredCount = requiredCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }
}
