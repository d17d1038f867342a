/*
 * Plain data holder for one menu item that Gson reads from the fetch-menu JSON; ItemList and
 * OfferItems both hold lists of it. Annotated fields come from the JSON keys named in
 * @SerializedName, including a nested Summary of totals and a TAXES object of tax parts. The flags
 * isHeader, isMarkedItem and isOfferItem and the two position ints carry no annotations, so they
 * hold whatever callers set through the setters.
 */
package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryItem {

    @SerializedName("category_name")
    @Expose
    private String categoryName;
    private boolean isHeader;
    private boolean isMarkedItem;
    private boolean isOfferItem;
    /**
     * count is a primitive int, so a missing or null "count" key leaves it at 0 rather than null.
     */
    @SerializedName("count")
    @Expose
    private int count;
    /**
     * org_price is a String while item_price is a double. Gson also accepts a JSON number here and
     * keeps its text, so callers must parse it themselves.
     */
    @SerializedName("org_price")
    @Expose
    private String org_price;
    @SerializedName("gst")
    @Expose
    private double gstPercentage;
    /**
     * Like the flags, these unannotated ints stay 0 until setItem_position and
     * setCategory_position are called.
     */
    private int item_position;
    private int category_position;


    /**
     * itemId is boxed, so it is null when "item_id" is absent.
     */
    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    /**
     * itemPrice, gstPercentage, packingCharge and itemWithTaxPrice are primitive doubles, so a
     * missing key gives 0.0, which cannot be told apart from a real zero.
     */
    @SerializedName("item_price")
    @Expose
    private double itemPrice;
    /**
     * Quantity and total arrive as text, so arithmetic on them needs a parse, and
     * Double.parseDouble throws on an empty or non-numeric value.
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
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("summary")
    @Expose
    private Summary summary;
    @SerializedName("packing_charge")
    @Expose
    private double packingCharge;
    /**
     * The JSON key is upper-case "TAXES". Renaming the field is harmless, but changing this string
     * stops Gson from filling it.
     */
    @SerializedName("TAXES")
    @Expose
    private TAXES tAXES;

    @SerializedName("offer")
    @Expose
    private String offer;
    @SerializedName("itemWithTaxPrice")
    @Expose
    private double itemWithTaxPrice;


    public String getCategoryName() {
        return categoryName;
    }

    public int getCategory_position() {
        return category_position;
    }

    public int getCount() {
        return count;
    }

    public double getGstPercentage() {
        return gstPercentage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getIsOfferItem() {
        return isOfferItem;
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public double getItemPrice() {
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

    public double getItemWithTaxPrice() {
        return itemWithTaxPrice;
    }

    public int getItem_position() {
        return item_position;
    }

    public String getOffer() {
        return offer;
    }

    public String getOrg_price() {
        return org_price;
    }

    /**
     * Boxes the primitive field, so the result is never null and is 0.0 when the key was missing.
     */
    public Double getPackingCharge() {
        return packingCharge;
    }

    public Summary getSummary() {
        return summary;
    }

    public TAXES getTAXES() {
        return tAXES;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isMarkedItem() {
        return isMarkedItem;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategory_position(int category_position) {
        this.category_position = category_position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGstPercentage(double gstPercentage) {
        this.gstPercentage = gstPercentage;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsOfferItem(boolean isOfferItem) {
        this.isOfferItem = isOfferItem;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemPrice(double itemPrice) {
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

    public void setItemWithTaxPrice(double itemWithTaxPrice) {
        this.itemWithTaxPrice = itemWithTaxPrice;
    }

    public void setItem_position(int item_position) {
        this.item_position = item_position;
    }

    public void setMarkedItem(boolean markedItem) {
        isMarkedItem = markedItem;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public void setOrg_price(String org_price) {
        this.org_price = org_price;
    }

    /**
     * Unboxes into the primitive field, so passing null throws NullPointerException.
     */
    public void setPackingCharge(Double packingCharge) {
        this.packingCharge = packingCharge;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public void setTAXES(TAXES tAXES) {
        this.tAXES = tAXES;
    }
}
