/*
 * Gson model for an order-update response: a success flag, a message, a Data payload and optional
 * promotional data, each read from its named JSON key and returned unchanged by its getter.
 */
package com.ralnoria.mywallet.oyeti.orders.updateorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderUpdateResponse
    {

        @SerializedName("success")
        @Expose
        private Boolean success;
        @SerializedName("data")
        @Expose
        private Data data;
        @SerializedName("promotional_data")
        private PromotionalData promotionalData;
        @SerializedName("message")
        @Expose
        private String message;

        public Data getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public PromotionalData getPromotionalData() {
            return promotionalData;
        }

        public Boolean getSuccess() {
            return success;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPromotionalData(PromotionalData promotionalData) {
            this.promotionalData = promotionalData;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }

    }
