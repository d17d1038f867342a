package com.ralnoria.mywallet;

/**
 * Keys of the values kept in TTSharedPreferenceHelper, the two flow markers stored under
 * CACHE_FOR_QSR_GROCERY_MENU, and two flags shared between the menu screens.
 */
public class AppConstant {

    // Referral details saved at sign-in
    public static final String REFERRAL_CODE = "referral_code";
    public static final String REFERRAL_CREDIT = "referral_credit";
    public static final String REFERRAL_MESSAGE = "referral_message";

    // Store menu and cart cache
    public static final String CACHE_QSR_MENU = "cache_qsr_menu";
    public static final String CACHE_QSR_MENU_MID = "cache_qsr_menu_mid";
    public static final String CACHE_QSR_MENU_CART_ITEMS = "cache_qsr_menu_cart_items";
    public static final String CACHE_QSR_MENU_DELIVERY_TYPE = "cache_qsr_menu_delivery_type";
    public static final String CACHE_GROCERY_MENU_WITH_HEADER = "cache_grocery_menu_with_header";
    public static final String CACHE_GROCERY_OWN_PRODUCTS = "cache_grocery_own_products";
    public static final String QSR_TABLE_NUMBER = "qsr_table_number";
    public static final String QSR_GROCERY_START_TIME = "qsr_grocery_start_time";
    public static final String QSR_GROCERY_END_TIME = "qsr_grocery_end_time";

    /**
     * Which flow the cached cart belongs to: CACHE_FOR_QSR_FLOW, CACHE_FOR_GROCERY_FLOW or "".
     */
    public static final String CACHE_FOR_QSR_GROCERY_MENU = "cache_for_qsr_grocery_menu";
    public static final String CACHE_FOR_QSR_FLOW = "qsr_flow";
    public static final String CACHE_FOR_GROCERY_FLOW = "grocery_flow";

    // UPI app chosen for payments
    public static final String UPI_PACKAGE = "upi_package";
    public static final String UPI_PACKAGE_INTENT = "upi_package_intent";
    public static final String DEFAULT_UPI_APP = "default_upi_app";

    public static final String DYNAMIC_IVR_NUMBER = "dynamic_ivr_number";

    // Last known user location
    public static final String USER_Lat = "user_lat";
    public static final String USER_Lon = "user_lon";

    /**
     * Set while a menu is loaded, when it has promotional items or an offer of the day.
     */
    public static boolean isPromotionalDataExists = false;
    public static boolean isOfferOfTheDayExists = false;
}
