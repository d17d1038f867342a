/*
 * Mutable event holding an address id, a name and a first line next to its EventType; the setters
 * let any holder overwrite the id, name or line after construction.
 */
package com.ralnoria.mywallet.tonetagsdk;

public class AddAddressResultOkEvent extends BaseRequestEvent {
    private String addressId;
    private String addressName;
    private String addressLine1;

    /**
     * Stores the three strings as given with no null or empty checks, so the getters can return
     * null.
     */
    public AddAddressResultOkEvent(EventType type, String addrId, String addrName, String addrLine1) {
        super(type);

        addressId = addrId;
        addressName = addrName;
        addressLine1 = addrLine1;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressLine1(String line1) { this.addressLine1 = line1;}

    public void setAddressName(String addName) {this.addressName = addName;}
}
