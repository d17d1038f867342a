/*
 * Gson model for a promotional item: the item's id, name, type, price and category, an image URL,
 * and visit, claim and required counts. Each field is filled from its @SerializedName key, and the
 * accessors only read or write the matching field.
 */
package com.ralnoria.mywallet.oyeti.orders.updateorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromotionalData
    {
        @SerializedName("item_id")
        @Expose
        private Integer itemId;
        @SerializedName("item_name")
        @Expose
        private String itemName;
        @SerializedName("item_type")
        @Expose
        private String itemType;
        /**
         * The price is an Integer, so a fractional JSON number such as 49.5 makes Gson throw
         * instead of rounding.
         */
        @SerializedName("item_price")
        @Expose
        private Integer itemPrice;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        /**
         * Typed as Object, so Gson keeps whatever JSON type arrives: a string becomes a String, an
         * object a map, a number a Double, and null stays null. Callers must check the type before
         * using it as a URL.
         */
        @SerializedName("image_url")
        @Expose
        private Object imageUrl;

        /**
         * Declared ahead of its field, which Java allows; it returns the boxed required_count,
         * which is null when the key is absent.
         */
        public Integer getRequiredCount() {
            return requiredCount;
        }

        @SerializedName("visit_count")
        @Expose
        private Integer visitCount;
        @SerializedName("claim_count")
        @Expose
        private Integer claimCount;
        @SerializedName("required_count")
        @Expose
        private Integer requiredCount;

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

        public void setVisitCount(Integer visitCount) {
            this.visitCount = visitCount;
        }

        public void setRequiredCount(Integer requiredCount) {
            this.requiredCount = requiredCount;
        }
    }
