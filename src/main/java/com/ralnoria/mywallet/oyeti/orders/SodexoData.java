/*
 * Holds the body of a payment-start reply: an amount, request and transaction ids, a transaction
 * state and a redirect target, each bound by Gson to its @SerializedName key. Two fields are typed
 * loosely as Object or List of Object, so their shape is whatever Gson builds from the JSON.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SodexoData {

    @SerializedName("amount")
    @Expose
    private SodexoAmount amount;
    /**
     * Gson fills an Object field with its default mapping: a JSON object becomes a Map, an array a
     * List, a number a Double and a string a String. Callers must check the type before casting.
     */
    @SerializedName("purposes")
    @Expose
    private Object purposes;
    @SerializedName("redirectUserTo")
    @Expose
    private String redirectUserTo;
    @SerializedName("requestId")
    @Expose
    private String requestId;
    /**
     * Elements follow the same default Object mapping, and the list is null when the key is
     * absent.
     */
    @SerializedName("transactionDetails")
    @Expose
    private List<Object> transactionDetails = null;
    @SerializedName("transactionId")
    @Expose
    private String transactionId;
    @SerializedName("transactionState")
    @Expose
    private String transactionState;



    public Object getPurposes() {
        return purposes;
    }



    public String getRedirectUserTo() {
        return redirectUserTo;
    }



    public String getRequestId() {
        return requestId;
    }



    public SodexoAmount getSodexoAmount() {
        return amount;
    }



    public List<Object> getTransactionDetails() {
        return transactionDetails;
    }



    public String getTransactionId() {
        return transactionId;
    }



    public String getTransactionState() {
        return transactionState;
    }



    public void setAmount(SodexoAmount amount) {
        this.amount = amount;
    }



    public void setPurposes(Object purposes) {
        this.purposes = purposes;
    }



    public void setRedirectUserTo(String redirectUserTo) {
        this.redirectUserTo = redirectUserTo;
    }



    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }



    public void setTransactionDetails(List<Object> transactionDetails) {
        this.transactionDetails = transactionDetails;
    }



    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }



    public void setTransactionState(String transactionState) {
        this.transactionState = transactionState;
    }

}
