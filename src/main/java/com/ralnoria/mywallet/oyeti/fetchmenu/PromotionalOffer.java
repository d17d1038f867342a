/*
 * Describes one promotional offer from "promotional_offers": discount terms, the item or
 * categories it targets, its type and its id. Gson fills the annotated fields, while midOrTidKey
 * and midOrTidValue sit outside the JSON mapping and hold what callers set. Monetary limits arrive
 * as text and the two category flags as nullable Booleans, so consumers must parse and null-check
 * them before use.
 */
package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromotionalOffer {

    /**
     * Discount amount, percentage, cap and minimum purchase are Strings. Gson also accepts JSON
     * numbers here and keeps their text, so 50 arrives as "50" and must be parsed before any
     * comparison or arithmetic.
     */
    @SerializedName("disc_amount")
    @Expose
    private String discAmount;
    @SerializedName("disc_percentage")
    @Expose
    private String discPercentage;
    /**
     * Boxed Booleans are null when the key is absent, so if (getIsOfferCat()) throws
     * NullPointerException, while Boolean.TRUE.equals(getIsOfferCat()) does not.
     */
    @SerializedName("is_offer_cat")
    @Expose
    private Boolean isOfferCat;
    @SerializedName("is_parent_cat")
    @Expose
    private Boolean isParentCat;
    @SerializedName("item_details")
    @Expose
    private ItemDetails itemDetails;
    @SerializedName("max_disc_amount")
    @Expose
    private String maxDiscAmount;
    @SerializedName("min_purchase_amount")
    @Expose
    private String minPurchaseAmount;
    @SerializedName("offer_cat")
    @Expose
    private OfferCat offerCat;
    @SerializedName("offer_type")
    @Expose
    private String offerType;
    @SerializedName("parent_cat")
    @Expose
    private ParentCat parentCat;
    @SerializedName("promotion_id")
    @Expose
    private Integer promotionId;

    private String midOrTidValue;
    private String midOrTidKey;


    public String getDiscAmount() {
        return discAmount;
    }

    public String getDiscPercentage() {
        return discPercentage;
    }

    public Boolean getIsOfferCat() {
        return isOfferCat;
    }

    public Boolean getIsParentCat() {
        return isParentCat;
    }

    public ItemDetails getItemDetails() {
        return itemDetails;
    }

    public String getMaxDiscAmount() {
        return maxDiscAmount;
    }

    public String getMidOrTidKey() {
        return midOrTidKey;
    }

    public String getMidOrTidValue() {
        return midOrTidValue;
    }

    public String getMinPurchaseAmount() {
        return minPurchaseAmount;
    }

    public OfferCat getOfferCat() {
        return offerCat;
    }

    public String getOfferType() {
        return offerType;
    }

    public ParentCat getParentCat() {
        return parentCat;
    }

    public Integer getPromotionId() {
        return promotionId;
    }

    public void setDiscAmount(String discAmount) {
        this.discAmount = discAmount;
    }

    public void setDiscPercentage(String discPercentage) {
        this.discPercentage = discPercentage;
    }

    public void setIsOfferCat(Boolean isOfferCat) {
        this.isOfferCat = isOfferCat;
    }

    public void setIsParentCat(Boolean isParentCat) {
        this.isParentCat = isParentCat;
    }

    public void setItemDetails(ItemDetails itemDetails) {
        this.itemDetails = itemDetails;
    }

    public void setMaxDiscAmount(String maxDiscAmount) {
        this.maxDiscAmount = maxDiscAmount;
    }

    public void setMidOrTidKey(String midOrTidKey) {
        this.midOrTidKey = midOrTidKey;
    }

    public void setMidOrTidValue(String midOrTidValue) {
        this.midOrTidValue = midOrTidValue;
    }

    public void setMinPurchaseAmount(String minPurchaseAmount) {
        this.minPurchaseAmount = minPurchaseAmount;
    }

    public void setOfferCat(OfferCat offerCat) {
        this.offerCat = offerCat;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public void setParentCat(ParentCat parentCat) {
        this.parentCat = parentCat;
    }

    public void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }
}
