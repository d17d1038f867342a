/*
 * Holds one menu item as Gson reads it from the menu JSON, with a getter and setter per field plus
 * three fields kept only in the app. Cart lookups rest on equals and hashCode: hashCode uses the
 * item id alone, and equals adds the size and addon lists. Lines with different customisations of
 * one item therefore share a hash but stay distinct lines.
 */
package com.ralnoria.mywallet.oyeti.qsr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Gson model of one QSR menu item, also used as a cart line. Sizes and addons start empty and count
 * starts at 0, so a line built in code or parsed without those keys can be counted and iterated.
 */
public class QsrCategoryItem {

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
     * -1 means the item is not limited.
     */
    @SerializedName("item_quantity")
    @Expose
    private Integer itemQuantity;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Kept as a String like org_price below, unlike the numeric item_price, so any arithmetic on
     * it needs parsing first.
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
    @SerializedName("org_price")
    @Expose
    private String org_price;
    /**
     * The line's quantity in the cart; neither equals nor hashCode reads it, so changing the count
     * never changes which line this equals or its hash.
     */
    @SerializedName("count")
    @Expose
    private Integer count = 0;
    /**
     * A primitive, so a missing key leaves 0.0 rather than null.
     */
    @SerializedName("itemWithTaxPrice")
    @Expose
    private double itemWithTaxPrice;
    @SerializedName("sizes")
    @Expose
    private List<Size> sizes = new ArrayList<>();
    @SerializedName("addons")
    @Expose
    private List<Addon> addons = new ArrayList<>();
    private boolean isHeader;
    private boolean isOfferItem;
    private int customisedPosition;

    /**
     * Two lines are the same when item id, sizes and addons match, checked state included, but not
     * count, so adding the same customisation again raises the count of the line already in the cart.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // getClass rather than instanceof, so an instance of a subclass never equals a plain item
        // and equals stays symmetric.
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }

        QsrCategoryItem item = (QsrCategoryItem) obj;

        // Objects.equals treats two null ids as equal, and the lists are compared by List.equals,
        // element by element and in order, so the same addons in another order make a different
        // line; e.g. two lines for item 7, size M, no addons are equal whatever their counts.
        return Objects.equals(item.getItemId(), this.getItemId())
                && Objects.equals(item.getSizes(), this.getSizes())
                && Objects.equals(item.getAddons(), this.getAddons());
    }

    public List<Addon> getAddons() {
        return addons;
    }

    public String getCategoryName() {
        return categoryName;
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

    public boolean getIsOfferItem() {
        return isOfferItem;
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

    public String getOrg_price() {
        return org_price;
    }

    public Double getPackingCharge() {
        return packingCharge;
    }

    public List<Size> getSizes() {
        return sizes;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal lines always have the same id; every customisation
        // of one item lands in the same hash bucket.
        return Objects.hashCode(itemId);
    }

    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here; a null
     * argument replaces the initial empty list.
     */
    public void setAddons(List<Addon> addons) {
        this.addons = addons;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * A null argument replaces the initial 0 as it is.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCustomisedPosition(int customisedPosition) {
        this.customisedPosition = customisedPosition;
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

    public void setIsOfferItem(boolean isOfferItem) {
        this.isOfferItem = isOfferItem;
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

    public void setOrg_price(String org_price) {
        this.org_price = org_price;
    }

    public void setPackingCharge(Double packingCharge) {
        this.packingCharge = packingCharge;
    }

    /**
     * Like setAddons, keeps the given list object itself, and null replaces the initial empty
     * list.
     */
    public void setSizes(List<Size> sizes) {
        this.sizes = sizes;
    }
}
