/*
 * Describes one promotional item as Gson reads it: item identity, category, price and type, plus
 * three counters and an image reference. All fields are boxed or reference types, so any key
 * missing from the JSON leaves that field null rather than zero.
 */
package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromotionalData {

    @SerializedName("category_name")
    @Expose
    private String categoryName;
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
    /**
     * requiredCount, visitCount and claimCount are Integer. Unboxing one that is null, as in
     * visitCount >= requiredCount, throws NullPointerException, so check for null first.
     */
    @SerializedName("required_count")
    @Expose
    private Integer requiredCount;
    @SerializedName("visit_count")
    @Expose
    private Integer visitCount;
    @SerializedName("claim_count")
    @Expose
    private Integer claimCount;
    /**
     * imageUrl is typed Object, so Gson stores whatever JSON type arrives: null, a String, a
     * Double, or a map for an object. Callers must check its type before treating it as text.
     */
    @SerializedName("image_url")
    @Expose
    private Object imageUrl;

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

    public Double getItemPrice() {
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

    public void setItemPrice(Double itemPrice) {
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
