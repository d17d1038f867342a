/*
 * Holds one store's menu response as parsed by Gson, where each field is filled from the JSON key
 * named in its SerializedName annotation and any key missing from the JSON leaves the field null.
 * The nested types for best sellers, item lists, offer items, store offers, delivery charges,
 * promotional data and store details are filled the same way in the same parse. The class has no
 * logic of its own. Its accessors hand out and replace the held references directly, so a list
 * taken from a getter is the same list the object keeps.
 */
package com.ralnoria.mywallet.oyeti.qsr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralnoria.mywallet.oyeti.fetchmenu.DeliveryCharges;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalData;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalOffer;
import com.ralnoria.mywallet.oyeti.fetchmenu.StoreDetails;

import java.util.List;

public class QsrMenuData {

    /**
     * The Expose annotations only take effect when the Gson instance is built to exclude fields
     * without them; otherwise SerializedName alone decides the mapping.
     */
    @SerializedName("best_sellers")
    @Expose
    private BestSeller bestSellers = null;
    @SerializedName("item_lists")
    @Expose
    private List<QsrItemList> itemLists = null;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Filled from the merchant_app_id key, not from a key named mid.
     */
    @SerializedName("merchant_app_id")
    @Expose
    private String mid;
    /**
     * This is a Boolean wrapper, so it stays null when is_sodexo is absent. Unboxing it into a
     * boolean without a null check then throws a NullPointerException.
     */
    @SerializedName("is_sodexo")
    @Expose
    private Boolean isSodexoEnabledForStore;
    @SerializedName("delivery_charges")
    @Expose
    private DeliveryCharges deliveryCharges;
    @SerializedName("promotional_offers")
    @Expose
    private List<PromotionalOffer> promotionalOffers = null;
    @SerializedName("offer_items")
    @Expose
    private QsrOfferItems offerItems;
    /**
     * Read from visit_count. Like the Boolean above, it is null rather than 0 when the key is
     * missing.
     */
    @SerializedName("visit_count")
    @Expose
    private Integer storeVisitCount;
    @SerializedName("store_details")
    @Expose
    private StoreDetails storeDetails;
    @SerializedName("promotional_data")
    @Expose
    private PromotionalData promotionalData;
    @SerializedName("store_offers")
    @Expose
    private List<StoreOffer> storeOffers = null;

    public BestSeller getBestSellers() {
        return bestSellers;
    }

    public void setBestSellers(BestSeller bestSellers) {
        this.bestSellers = bestSellers;
    }

    public DeliveryCharges getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(DeliveryCharges deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<QsrItemList> getItemLists() {
        return itemLists;
    }

    public void setItemLists(List<QsrItemList> itemLists) {
        this.itemLists = itemLists;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public QsrOfferItems getOfferItems() {
        return offerItems;
    }

    public void setOfferItems(QsrOfferItems offerItems) {
        this.offerItems = offerItems;
    }

    public PromotionalData getPromotionalData() {
        return promotionalData;
    }

    public void setPromotionalData(PromotionalData promotionalData) {
        this.promotionalData = promotionalData;
    }

    public List<PromotionalOffer> getPromotionalOffers() {
        return promotionalOffers;
    }

    public void setPromotionalOffers(List<PromotionalOffer> promotionalOffers) {
        this.promotionalOffers = promotionalOffers;
    }

    /**
     * The accessor drops the "is" prefix of the field name, and it returns the raw wrapper, which
     * may be null.
     */
    public Boolean getSodexoEnabledForStore() {
        return isSodexoEnabledForStore;
    }

    public void setSodexoEnabledForStore(Boolean sodexoEnabledForStore) {
        isSodexoEnabledForStore = sodexoEnabledForStore;
    }

    public StoreDetails getStoreDetails() {
        return storeDetails;
    }

    public void setStoreDetails(StoreDetails storeDetails) {
        this.storeDetails = storeDetails;
    }

    public List<StoreOffer> getStoreOffers() {
        return storeOffers;
    }

    public void setStoreOffers(List<StoreOffer> storeOffers) {
        this.storeOffers = storeOffers;
    }

    public Integer getStoreVisitCount() {
        return storeVisitCount;
    }

    public void setStoreVisitCount(Integer storeVisitCount) {
        this.storeVisitCount = storeVisitCount;
    }
}
