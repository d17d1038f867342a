/*
 * Gson model of two nested levels: the body holds a list of Result, and each Result holds a list
 * of AddressComponent. Reading a component therefore means going through both lists. Every list
 * starts null and stays null when its key is missing, so each level must be null-checked before it
 * is iterated.
 */
package com.ralnoria.mywallet.oyeti.qsr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a reverse-geocoding reply: results, each with its formatted address and its address
 * components (long name and types such as "locality").
 */
public class GoogleAddressApiResponse {

    @SerializedName("results")
    @Expose
    private List<Result> results = null;

    public List<Result> getResults() {
        return results;
    }

    public static class Result {

        @SerializedName("formatted_address")
        @Expose
        private String formattedAddress;
        @SerializedName("address_components")
        @Expose
        private List<AddressComponent> addressComponents = null;

        public List<AddressComponent> getAddressComponents() {
            return addressComponents;
        }

        public String getFormattedAddress() {
            return formattedAddress;
        }
    }

    public static class AddressComponent {

        @SerializedName("long_name")
        @Expose
        private String longName;
        /**
         * A component can carry several types, so finding one such as "locality" means checking
         * membership in this list, not comparing it for equality.
         */
        @SerializedName("types")
        @Expose
        private List<String> types = null;

        public String getLongName() {
            return longName;
        }

        public List<String> getTypes() {
            return types;
        }
    }
}
