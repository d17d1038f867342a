/*
 * Holds one grocery product as Gson reads it from JSON. Each annotated field is filled from the
 * JSON key named in its @SerializedName. The fields count, isHeader and uomId carry no annotation
 * and hold state the app sets itself. A Gson built to require @Expose skips those three fields,
 * while a default Gson matches them by their Java field names. Size variants sit in a nested list
 * of Sizes objects.
 */
package com.ralnoria.mywallet.oyeti.grocery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product {

    /**
     * Boxed types such as Integer, Double and Boolean stay null when the JSON lacks the key, so
     * callers must null-check before unboxing.
     */
    @SerializedName("available_quantity")
    @Expose
    private Integer availableQuantity;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    /**
     * Not mapped from JSON. It starts at 0 and changes only through setCount.
     */
    private int count;
    @SerializedName("discount")
    @Expose
    private Double discount;
    @SerializedName("gst")
    @Expose
    private Double gst;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("is_available")
    @Expose
    private Boolean isAvailable;
    /**
     * Not mapped from JSON. It defaults to false and is read by isHeader() and written by
     * setHeader(), not by getIsHeader or setIsHeader.
     */
    private boolean isHeader;
    @SerializedName("item_type")
    @Expose
    private Integer itemType;
    @SerializedName("max_quantity")
    @Expose
    private Double maxQuantity;
    /**
     * The field keeps its snake_case name, so its accessors are getMax_price and setMax_price.
     */
    @SerializedName("max_price")
    @Expose
    private Double max_price;
    @SerializedName("min_quantity")
    @Expose
    private Double minQuantity;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("packing_charge")
    @Expose
    private Double packingCharge;
    @SerializedName("price")
    @Expose
    private Double price;
    /**
     * Filled from the "sizes" key and read through getSizes and setSizes. It is null, not an empty
     * list, when the key is missing or null.
     */
    @SerializedName("sizes")
    @Expose
    private List<Sizes> size = null;
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("unit_quantity")
    @Expose
    private Double unitQuantity;
    @SerializedName("unlimited")
    @Expose
    private Boolean unlimited;
    /**
     * An explicit int that starts at 0, unlike the Integer uomId in Sizes, so getUomId returns 0
     * rather than null when nothing sets it.
     */
    private int uomId=0;

    public Integer getAvailableQuantity() {
        return availableQuantity;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public int getCount() {
        return count;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getGst() {
        return gst;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the boxed value, so using it directly in an if statement throws NullPointerException
     * when "is_available" was absent.
     */
    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public Integer getItemType() {
        return itemType;
    }

    public Double getMaxQuantity() {
        return maxQuantity;
    }

    public Double getMax_price() {
        return max_price;
    }

    public Double getMinQuantity() {
        return minQuantity;
    }

    public String getName() {
        return name;
    }

    public Double getPackingCharge() {
        return packingCharge;
    }

    public Double getPrice() {
        return price;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it also changes this
     * product's sizes.
     */
    public List<Sizes> getSizes() {
        return size;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getUnit() {
        return unit;
    }

    public Double getUnitQuantity() {
        return unitQuantity;
    }

    public Boolean getUnlimited() {
        return unlimited;
    }

    public int getUomId() {
        return uomId;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setAvailableQuantity(Integer availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setGst(Double gst) {
        this.gst = gst;
    }

    /**
     * Writes the same flag that isHeader() reads.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public void setMaxQuantity(Double maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setMax_price(Double max_price) {
        this.max_price = max_price;
    }

    public void setMinQuantity(Double minQuantity) {
        this.minQuantity = minQuantity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackingCharge(Double packingCharge) {
        this.packingCharge = packingCharge;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * Stores the caller's list reference as is, without copying it.
     */
    public void setSizes(List<Sizes> size) {
        this.size = size;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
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

    public void setUomId(int uomId) {
        this.uomId = uomId;
    }
}
