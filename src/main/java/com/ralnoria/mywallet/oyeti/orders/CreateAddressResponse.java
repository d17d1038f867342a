/*
 * Gson model of the reply to address creation: the created Address plus a Boolean success flag.
 */
package com.ralnoria.mywallet.oyeti.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateAddressResponse {

    @SerializedName("address")
    @Expose
    private Address address;
    /**
     * Boxed, so a reply without this key leaves it null.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
