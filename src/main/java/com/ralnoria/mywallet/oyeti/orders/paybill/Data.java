/*
 * Gson model for a pay-bill payload: the store's name, address, image and geohash, a mobile
 * number, the amount, a tid, an invoice number, a base64 string and a list of Item entries. Each
 * field is filled from the JSON key in its @SerializedName, so renaming the accessors does not
 * change parsing. Every getter and setter only reads or writes its own field.
 */
package com.ralnoria.mywallet.oyeti.orders.paybill;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data
    {
        @SerializedName("store_name")
        @Expose
        private String storeName;
        @SerializedName("store_address")
        @Expose
        private String storeAddress;
        @SerializedName("geohash")
        @Expose
        private String geohash;
        @SerializedName("mobile_number")
        @Expose
        private String mobileNumber;
        /**
         * The amount is kept as the raw JSON string and is not parsed or checked here, so callers
         * must convert it themselves and handle null when the key is absent.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("image_url")
        @Expose
        private String imageUrl;
        @SerializedName("tid")
        @Expose
        private String tid;
        @SerializedName("invoice_number")
        @Expose
        private String invoiceNumber;
        /**
         * Holds whatever string the "base64" key carried, unchanged; nothing in this class decodes
         * it.
         */
        @SerializedName("base64")
        @Expose
        private String base64;
        @SerializedName("store_image")
        @Expose
        private String storeImage;
        /**
         * Starts as null, and Gson leaves it null when the "items" key is missing, so getItems()
         * can return null rather than an empty list.
         */
        @SerializedName("items")
        @Expose
        private List<Item> items = null;

        public String getAmount() {
            return amount;
        }

        public String getBase64() {
            return base64;
        }

        public String getGeohash() {
            return geohash;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getInvoiceNumber() {
            return invoiceNumber;
        }

        public List<Item> getItems() {
            return items;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getStoreImage() {
            return storeImage;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getTid() {
            return tid;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBase64(String base64) {
            this.base64 = base64;
        }

        public void setGeohash(String geohash) {
            this.geohash = geohash;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setInvoiceNumber(String invoiceNumber) {
            this.invoiceNumber = invoiceNumber;
        }

        /**
         * Stores the given list reference directly, so later changes to that list show through
         * getItems().
         */
        public void setItems(List<Item> items) {
            this.items = items;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public void setStoreImage(String storeImage) {
            this.storeImage = storeImage;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }
