/*
 * Gson model for one flat pay-bill record: numeric ids, active and parsed flags, created and
 * updated timestamps, tokens, a content string with its URL, a tid and three misc strings. Each
 * field maps to the JSON key named in its @SerializedName, and the accessors only read or write
 * the matching field, with no conversion or checks.
 */
package com.ralnoria.mywallet.oyeti.orders.paybill;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayBillData
    {
        /**
         * All numeric and flag fields use boxed types, so a missing or null JSON value leaves them
         * null; unboxing one into an int or boolean without a null check throws
         * NullPointerException.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("business_id")
        @Expose
        private Integer businessId;
        @SerializedName("tt_content_type_master_id")
        @Expose
        private Integer ttContentTypeMasterId;
        @SerializedName("tt_transaction_log_id")
        @Expose
        private Integer ttTransactionLogId;
        @SerializedName("tt_np_transaction_log_id")
        @Expose
        private Integer ttNpTransactionLogId;
        @SerializedName("is_active")
        @Expose
        private Boolean isActive;
        @SerializedName("is_parsed")
        @Expose
        private Boolean isParsed;
        @SerializedName("ttm_merch_device_id")
        @Expose
        private Integer ttmMerchDeviceId;
        /**
         * Timestamps stay as the raw strings from the JSON and are not parsed here, so any
         * formatting or comparison is up to the caller.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        /**
         * Token values are held exactly as received and are not interpreted by this class.
         */
        @SerializedName("amazon_token")
        @Expose
        private String amazonToken;
        @SerializedName("content_url")
        @Expose
        private String contentUrl;
        @SerializedName("tid")
        @Expose
        private String tid;
        @SerializedName("tt_token")
        @Expose
        private String ttToken;
        @SerializedName("content")
        @Expose
        private String content;
        /**
         * The misc fields are plain strings; if a value carries nested data, this class holds it
         * as received and does not parse it.
         */
        @SerializedName("misc_1")
        @Expose
        private String misc1;
        @SerializedName("misc_2")
        @Expose
        private String misc2;
        @SerializedName("misc_3")
        @Expose
        private String misc3;

        public String getAmazonToken() {
            return amazonToken;
        }

        public Integer getBusinessId() { return businessId; }

        public String getContent() {
            return content;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Returns the boxed flag, which is null when "is_active" was absent, so test it with
         * Boolean.TRUE.equals(...) or a null check rather than by unboxing.
         */
        public Boolean getIsActive() {
            return isActive;
        }

        public String getMisc1() {
            return misc1;
        }

        public String getMisc2() {
            return misc2;
        }

        public String getMisc3() {
            return misc3;
        }

        public Boolean getParsed() {
            return isParsed;
        }

        public String getTid() {
            return tid;
        }

        public Integer getTtContentTypeMasterId() {
            return ttContentTypeMasterId;
        }

        public Integer getTtNpTransactionLogId() {
            return ttNpTransactionLogId;
        }

        public String getTtToken() {
            return ttToken;
        }

        public Integer getTtTransactionLogId() {
            return ttTransactionLogId;
        }

        public Integer getTtmMerchDeviceId() {
            return ttmMerchDeviceId;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setAmazonToken(String amazonToken) {
            this.amazonToken = amazonToken;
        }

        public void setBusinessId(Integer businessId) { this.businessId = businessId; }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsActive(Boolean isActive) {
            this.isActive = isActive;
        }

        public void setMisc1(String misc1) {
            this.misc1 = misc1;
        }

        public void setMisc2(String misc2) {
            this.misc2 = misc2;
        }

        public void setMisc3(String misc3) {
            this.misc3 = misc3;
        }

        /**
         * The assignment needs no this. prefix because the parameter is named parsed, not
         * isParsed, so nothing is shadowed.
         */
        public void setParsed(Boolean parsed) {
            isParsed = parsed;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTtContentTypeMasterId(Integer ttContentTypeMasterId) {
            this.ttContentTypeMasterId = ttContentTypeMasterId;
        }

        public void setTtNpTransactionLogId(Integer ttNpTransactionLogId) {
            this.ttNpTransactionLogId = ttNpTransactionLogId;
        }

        public void setTtToken(String ttToken) {
            this.ttToken = ttToken;
        }

        public void setTtTransactionLogId(Integer ttTransactionLogId) {
            this.ttTransactionLogId = ttTransactionLogId;
        }

        public void setTtmMerchDeviceId(Integer ttmMerchDeviceId) {
            this.ttmMerchDeviceId = ttmMerchDeviceId;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }


    }
