/*
 * Gson model that pairs a pay-bill Data payload under "data" with an integer "txn_type"; both are
 * object types, so either stays null when its key is missing from the JSON.
 */
package com.ralnoria.mywallet.oyeti.orders.paybill;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Misc2
    {
        @SerializedName("data")
        @Expose
        private Data data;
        @SerializedName("txn_type")
        @Expose
        private Integer txnType;

        public Data getData() {
            return data;
        }

        public Integer getTxnType() {
            return txnType;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setTxnType(Integer txnType) {
            this.txnType = txnType;
        }

    }
