/*
 * Holds one nearby restaurant's display data, set once through the constructor with no setters.
 * The distance and minutes values are kept as Strings exactly as passed in, so the class does no
 * formatting or arithmetic on them.
 */
package com.ralnoria.mywallet.oyeti.models.nearRestaurant;

public class NearRestaurants {

    private String restaurantName;
    private String restaurantAddress;
    /**
     * Both values are stored as Strings, so sorting by distance needs the caller to parse them.
     */
    private String metersToRestaurant;
    private String minsToRestaurants;
    /**
     * A primitive that is set only in the constructor and read by isFavourite().
     */
    private boolean favourite;
    private int imageUri;


    public NearRestaurants(String restaurantName, String restaurantAddress, String metersToRestaurant, String minsToRestaurants, boolean favourite, int imageUri) {
        this.restaurantName = restaurantName;
        this.restaurantAddress = restaurantAddress;
        this.metersToRestaurant = metersToRestaurant;
        this.minsToRestaurants = minsToRestaurants;
        this.favourite = favourite;
        this.imageUri = imageUri;
    }


    public int getImageUri() {
        return imageUri;
    }

    public String getMetersToRestaurant() {
        return metersToRestaurant;
    }

    public String getMinsToRestaurants() {
        return minsToRestaurants;
    }

    public String getRestaurantAddress() {
        return restaurantAddress;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public boolean isFavourite() {
        return favourite;
    }


}
