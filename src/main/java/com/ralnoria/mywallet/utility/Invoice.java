/*
 * Holds one invoice line's name, rate, quantity, amount, GST and image as plain strings; there is
 * a getter for each and a setter for all but the image, and nothing here parses or computes, so
 * callers convert rate, quantity or amount themselves.
 */
package com.ralnoria.mywallet.utility;

/**
 * One line of a custom invoice, as read from the invoice JSON. All values are strings.
 */
public class Invoice {

    /**
     * Every field stays null until it is set, and the getters hand it back unchanged, so readers
     * must allow for null.
     */
    private String name;
    private String rate;
    private String quantity;
    private String amount;
    private String gst;
    private String img;

    public String getAmount() {
        return amount;
    }

    public String getGst() {
        return gst;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRate() {
        return rate;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
