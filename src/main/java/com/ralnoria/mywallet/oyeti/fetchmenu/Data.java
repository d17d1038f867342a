/*
 * Top-level payload of the fetch-menu response as Gson maps it: store details, the regular item
 * lists grouped by category, a separate offer-items group, delivery charges and promotion data.
 * Every field is an object or list reference, so any key absent from the JSON leaves it null, and
 * callers must check before use.
 */
package com.ralnoria.mywallet.oyeti.fetchmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("delivery_charges")
    @Expose
    private DeliveryCharges deliveryCharges;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The explicit null matches the default. Gson keeps it when "item_lists" is missing, while an
     * empty JSON array yields an empty list instead.
     */
    @SerializedName("item_lists")
    @Expose
    private List<ItemList> itemLists = null;
    /**
     * offer_items is a single OfferItems group, not a list, whereas promotional_offers below is a
     * list of separate offers.
     */
    @SerializedName("offer_items")
    @Expose
    private OfferItems offer_items;
    @SerializedName("promotional_data")
    @Expose
    private PromotionalData promotional_data;
    @SerializedName("promotional_offers")
    @Expose
    private List<PromotionalOffer> promotional_offers;
    @SerializedName("store_details")
    @Expose
    private StoreDetails storeDetails;

    public DeliveryCharges getDeliveryCharges() {
        return deliveryCharges;
    }

    public String getId() {
        return id;
    }

    public List<ItemList> getItemLists() {
        return itemLists;
    }

    public OfferItems getOffer_items() {
        return offer_items;
    }

    public PromotionalData getPromotional_data() {
        return promotional_data;
    }

    public List<PromotionalOffer> getPromotional_offers() {
        return promotional_offers;
    }

    public StoreDetails getStoreDetails() {
        return storeDetails;
    }

    public void setDeliveryCharges(DeliveryCharges deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemLists(List<ItemList> itemLists) {
        this.itemLists = itemLists;
    }

    public void setOffer_items(OfferItems offer_items) {
        this.offer_items = offer_items;
    }

    public void setPromotional_data(PromotionalData promotional_data) {
        this.promotional_data = promotional_data;
    }

    public void setPromotional_offers(List<PromotionalOffer> promotional_offers) {
        this.promotional_offers = promotional_offers;
    }

    public void setStoreDetails(StoreDetails storeDetails) {
        this.storeDetails = storeDetails;
    }
}
