/*
 * Holds the data part of a history reply: total_count as a boxed Integer and the orders array as a
 * list of TxnOrders, which is null when absent.
 */
package com.ralnoria.mywallet.oyeti.orders.histotry.txn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TxnHistoryData {
    @Expose
    @SerializedName("total_count")
    private Integer totalCount;
    @Expose
    @SerializedName("orders")
    private List<TxnOrders> txnOrders = null;

    public Integer getTotalCount() {
        return totalCount;
    }

    public List<TxnOrders> getTxnOrders() {
        return txnOrders;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setTxnOrders(List<TxnOrders> txnOrders) {
        this.txnOrders = txnOrders;
    }
}
