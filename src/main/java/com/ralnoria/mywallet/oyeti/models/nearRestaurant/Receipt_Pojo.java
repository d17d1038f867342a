/*
 * Holds receipt details as plain Strings with a getter and setter for each. The class has no Gson
 * annotations and no explicit constructor, so every field is null until its setter is called. Each
 * field name and accessor ends in 2, and any code reading these values must use those exact names.
 */
package com.ralnoria.mywallet.oyeti.models.nearRestaurant;

public class Receipt_Pojo {

    /**
     * The amount is stored as text, so a caller that needs arithmetic must parse it and handle a
     * null or non-numeric value.
     */
    private String amount2;
    /**
     * The discount and promo values are also Strings with no validation, so whatever text the
     * setter receives is stored unchanged.
     */
    private String discount2;
    private String image_url2;
    private String mid2;
    private String promo2;
    private String refcode2;
    private String restaurantName2;

    public String getAmount2() {
        return amount2;
    }

    public String getDiscount2() {
        return discount2;
    }

    public String getImage_url2() {
        return image_url2;
    }

    public String getMid2() {
        return mid2;
    }

    public String getPromo2() {
        return promo2;
    }

    public String getRefcode2() {
        return refcode2;
    }

    public String getRestaurantName2() {
        return restaurantName2;
    }


    public void setAmount2(String amount2) {
        this.amount2 = amount2;
    }

    public void setDiscount2(String discount2) {
        this.discount2 = discount2;
    }

    public void setImage_url2(String image_url2) {
        this.image_url2 = image_url2;
    }

    public void setMid2(String mid2) {
        this.mid2 = mid2;
    }

    public void setPromo2(String promo2) {
        this.promo2 = promo2;
    }

    public void setRefcode2(String refcode2) {
        this.refcode2 = refcode2;
    }

    public void setRestaurantName2(String restaurantName2) {
        this.restaurantName2 = restaurantName2;
    }


}
