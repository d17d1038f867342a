/*
 * Carries the payload of a balance check: a list of per-account balances plus card details and the
 * source id and type they belong to, each filled by Gson from the matching key. The accessors only
 * read and replace fields.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SodexoCheckBalanceData {

    /**
     * Null, not empty, when accountBalances is missing from the JSON, so guard before looping.
     */
    @SerializedName("accountBalances")
    @Expose
    private List<AccountBalance> accountBalances = null;
    @SerializedName("cardSourceDetails")
    @Expose
    private CardSourceDetails cardSourceDetails;
    /**
     * Source id and type are kept as plain strings with no validation.
     */
    @SerializedName("sourceId")
    @Expose
    private String sourceId;
    @SerializedName("sourceType")
    @Expose
    private String sourceType;



    public List<AccountBalance> getAccountBalances() {
        return accountBalances;
    }



    public CardSourceDetails getCardSourceDetails() {
        return cardSourceDetails;
    }



    public String getSourceId() {
        return sourceId;
    }



    public String getSourceType() {
        return sourceType;
    }



    public void setAccountBalances(List<AccountBalance> accountBalances) {
        this.accountBalances = accountBalances;
    }



    public void setCardSourceDetails(CardSourceDetails cardSourceDetails) {
        this.cardSourceDetails = cardSourceDetails;
    }



    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }



    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

}
