/*
 * Gson model for one product line in a confirmed order, reached through GroceryConfirmData items
 * and then each GroceryConfirmedSubCategory's product list. Most fields mirror response keys:
 * identifiers, pricing, tax, packing charges, quantity limits, ordered versus processed quantity
 * and price, and an alternate name. Two primitive flags, isHeader and isAltItemAccepted, carry no
 * annotations. When Gson is limited to @Expose fields, parsing skips them and they keep their
 * initial values, holding local state beside the parsed data.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroceryConfirmedProduct {
    /**
     * altName is stored beside name; nothing here chooses between them, and it is null when the
     * key is absent.
     */
    @SerializedName("alt_name")
    @Expose
    private String altName;
    /**
     * Quantities are Double rather than Integer, so fractional values such as 0.5 parse without
     * loss; since all are boxed, comparing against minQuantity or maxQuantity needs null checks
     * first.
     */
    @SerializedName("available_quantity")
    @Expose
    private Double availableQuantity;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("discount")
    @Expose
    private Double discount;
    @SerializedName("gst")
    @Expose
    private Double gst;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * Boxed Boolean, null when "is_available" is missing; unboxing it in a condition then throws
     * NullPointerException.
     */
    @SerializedName("is_available")
    @Expose
    private Boolean isAvailable;
    private boolean isHeader;
    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    @SerializedName("item_type")
    @Expose
    private Integer itemType;
    @SerializedName("max_quantity")
    @Expose
    private Double maxQuantity;
    @SerializedName("min_quantity")
    @Expose
    private Double minQuantity;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * orderedQty and processedQty, like price and processedPrice, are separate received values; no
     * method here compares them or derives one from the other.
     */
    @SerializedName("ordered_qty")
    @Expose
    private Double orderedQty;
    @SerializedName("packing_charge")
    @Expose
    private Double packingCharge;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("processed_price")
    @Expose
    private Double processedPrice;
    @SerializedName("processed_qty")
    @Expose
    private Double processedQty;
    @SerializedName("product_id")
    @Expose
    private Integer productId;
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    /**
     * Per-line totals are taken as sent, not computed from price, discount, gst, packingCharge and
     * the quantities, so changing one of those through a setter leaves these totals unchanged.
     */
    @SerializedName("total_discounted_price")
    @Expose
    private Double totalDiscountedPrice;
    @SerializedName("total_gst")
    @Expose
    private Double totalGst;
    @SerializedName("total_packing_charge")
    @Expose
    private Double totalPackingCharge;
    @SerializedName("total_price")
    @Expose
    private Double totalPrice;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("unit_quantity")
    @Expose
    private Double unitQuantity;
    /**
     * Boxed Boolean that the class ties to no quantity field, such as availableQuantity or
     * maxQuantity.
     */
    @SerializedName("unlimited")
    @Expose
    private Boolean unlimited;
    @SerializedName("uom_id")
    @Expose
    private Integer uomId;
    /**
     * Starts true, unlike isHeader, so getAltItemAccepted() returns true for a freshly parsed
     * product until setAltItemAccepted(false) is called; like isHeader it has no annotations.
     */
    private boolean isAltItemAccepted = true;

    /**
     * The getter name drops the "is" of the field name; Gson works on fields, so the mismatch does
     * not affect parsing.
     */
    public boolean getAltItemAccepted() {
        return this.isAltItemAccepted;
    }

    public String getAltName() {
        return this.altName;
    }

    public Double getAvailableQuantity() {
        return this.availableQuantity;
    }

    public Integer getCategoryId() {
        return this.categoryId;
    }

    public Double getDiscount() {
        return this.discount;
    }

    public Double getGst() {
        return this.gst;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public Boolean getIsAvailable() {
        return this.isAvailable;
    }

    public Integer getItemId() {
        return this.itemId;
    }

    public Integer getItemType() {
        return this.itemType;
    }

    public Double getMaxQuantity() {
        return this.maxQuantity;
    }

    public Double getMinQuantity() {
        return this.minQuantity;
    }

    public String getName() {
        return this.name;
    }

    public Double getOrderedQty() {
        return this.orderedQty;
    }

    public Double getPackingCharge() {
        return this.packingCharge;
    }

    public Double getPrice() {
        return this.price;
    }

    public Double getProcessedPrice() {
        return this.processedPrice;
    }

    public Double getProcessedQty() {
        return this.processedQty;
    }

    public Integer getProductId() {
        return this.productId;
    }

    public Integer getSubCategoryId() {
        return this.subCategoryId;
    }

    public Double getTotalDiscountedPrice() {
        return this.totalDiscountedPrice;
    }

    public Double getTotalGst() {
        return this.totalGst;
    }

    public Double getTotalPackingCharge() {
        return this.totalPackingCharge;
    }

    public Double getTotalPrice() {
        return this.totalPrice;
    }

    public String getUnit() {
        return this.unit;
    }

    public Double getUnitQuantity() {
        return this.unitQuantity;
    }

    public Boolean getUnlimited() {
        return this.unlimited;
    }

    public Integer getUomId() {
        return this.uomId;
    }

    /**
     * Uses the is-prefix form for the primitive flag, while the response-backed booleans use
     * getIs... getters that return boxed values which may be null.
     */
    public boolean isHeader() {
        return this.isHeader;
    }

    public void setAltItemAccepted(boolean isAltItemAccepted) {
        this.isAltItemAccepted = isAltItemAccepted;
    }

    public void setAltName(String altName) {
        this.altName = altName;
    }

    public void setAvailableQuantity(Double availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setGst(Double gst) {
        this.gst = gst;
    }

    /**
     * Changes only the local flag and touches no parsed field.
     */
    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public void setMaxQuantity(Double maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setMinQuantity(Double minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderedQty(Double orderedQty) {
        this.orderedQty = orderedQty;
    }

    public void setPackingCharge(Double packingCharge) {
        this.packingCharge = packingCharge;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setProcessedPrice(Double processedPrice) {
        this.processedPrice = processedPrice;
    }

    public void setProcessedQty(Double processedQty) {
        this.processedQty = processedQty;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setTotalDiscountedPrice(Double totalDiscountedPrice) {
        this.totalDiscountedPrice = totalDiscountedPrice;
    }

    public void setTotalGst(Double totalGst) {
        this.totalGst = totalGst;
    }

    public void setTotalPackingCharge(Double totalPackingCharge) {
        this.totalPackingCharge = totalPackingCharge;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitQuantity(Double unitQuantity) {
        this.unitQuantity = unitQuantity;
    }

    public void setUnlimited(Boolean unlimited) {
        this.unlimited = unlimited;
    }

    public void setUomId(Integer uomId) {
        this.uomId = uomId;
    }

}
