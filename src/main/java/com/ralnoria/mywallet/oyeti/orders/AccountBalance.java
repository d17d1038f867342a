/*
 * Gson model for an account balance entry, in which each field is filled from the JSON key named
 * in its SerializedName and the accessors only read and write those fields.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountBalance {

    /**
     * Declared as Object, so Gson fills it with whatever structure arrives, such as a map for a
     * JSON object or a string.
     */
    @SerializedName("account")
    @Expose
    private Object account;
    /**
     * Kept as a String, so callers must parse it before doing any arithmetic.
     */
    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("ifi")
    @Expose
    private String ifi;
    @SerializedName("productType")
    @Expose
    private String productType;

    public Object getAccount() {
        return account;
    }

    public void setAccount(Object account) {
        this.account = account;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getIfi() {
        return ifi;
    }

    public void setIfi(String ifi) {
        this.ifi = ifi;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

}
