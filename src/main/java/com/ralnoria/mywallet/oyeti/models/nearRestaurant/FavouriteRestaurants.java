/*
 * Holds a name, an address and an int image value that are fixed by the constructor. The class has
 * no setters and no Gson annotations, so once built the object does not change.
 */
package com.ralnoria.mywallet.oyeti.models.nearRestaurant;

public class FavouriteRestaurants {
    private String restaurantName;
    private String restaurantAddress;
    /**
     * Despite the name, this is an int and not a String.
     */
    private int imageUri;

    //Constructor
    public FavouriteRestaurants (String restaurantName, String restaurantAddress, int imageUri){
        this.restaurantName = restaurantName;
        this.restaurantAddress = restaurantAddress;
        this.imageUri = imageUri;

    }

    public int getImageUri() {
        return imageUri;
    }

    public String getRestaurantAddress() {
        return restaurantAddress;
    }

    public String getRestaurantName() {
        return restaurantName;
    }
}
