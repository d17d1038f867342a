/*
 * Gson model for a response that holds a list of addresses and a success flag.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressModel {

    /**
     * Starts null and stays null when the key is absent from the JSON, so check it before
     * iterating.
     */
    @SerializedName("addresses")
    private List<Addresses> addresses = null;
    @SerializedName("success")
    @Expose
    private String success;

    public List<Addresses> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Addresses> addresses) {
        this.addresses = addresses;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

}
