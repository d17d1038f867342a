/*
 * Shows the grocery cart as a booking summary and places the order. onCreate loads the cached menu
 * response and cart from shared preferences as Gson JSON and copies the store's charge table into
 * the application object. It then fills the views and runs calculateTotalAmount, which reads those
 * charge lists, so that order of calls must hold. The delivery type lives in mDeliverType and in
 * preferences; the dialog, the address screen result and the fallback logic each change it and
 * then call setDeliveryTypeData to recompute. Booking checks amount, distance, address and store
 * hours, then posts the items; success clears the grocery caches and opens a confirmation popup.
 */
package com.ralnoria.mywallet.oyeti.grocery.activities;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.TxnDetailActivity1;
import com.ralnoria.mywallet.oyeti.AddAddressActivity;
import com.ralnoria.mywallet.oyeti.OrderAheadActivity;
import com.ralnoria.mywallet.oyeti.fetchmenu.StoreDetails;
import com.ralnoria.mywallet.oyeti.grocery.adapter.GroceryBookingCartProductsAdapter;
import com.ralnoria.mywallet.oyeti.grocery.adapter.GroceryOwnProductCartRecyclerAdapter;
import com.ralnoria.mywallet.oyeti.grocery.model.FetchGroceryMenuResponse;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryAddProduct;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryPlaceOrderResponse;
import com.ralnoria.mywallet.oyeti.grocery.model.Product;
import com.ralnoria.mywallet.oyeti.grocery.model.Sizes;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.oyeti.qsr.model.DeliveryPackingCharges;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.material.snackbar.Snackbar;

public class BookingDetailsActivity extends AppCompatActivity {

    private static final String TAG = BookingDetailsActivity.class.getSimpleName();

    /**
     * Used as a numeric zero: the starting value of the discount sum and the threshold it must
     * exceed before a discount row is shown.
     */
    public static final int DEFAULT_INDEX = 0;
    private Context mContext;
    private TTApplication mTTApplication;
    private String image_url;
    private String restaurantName;
    private String restaurantAddress;
    private String MID;
    private String mDeliverType;
    private List<String> deliveryType;
    /**
     * The store's minimum bill with any fraction dropped by intValue; home delivery is offered or
     * allowed only when the total is at least this value.
     */
    private double min_amount;
    private List<Product> mCartProductList = new ArrayList<>();
    private TextView mTvDateAndTime;
    private TextView mTvGroceryShopName;
    private TextView mTvGroceryShopAddress;
    private LinearLayout mLLOrderType;
    private ImageView mImgDeliveryLogo;
    private TextView mTvDeliveryOrderType;
    private RecyclerView mRvCartProducts;
    private LinearLayout mLlUnlistedProduct;
    private RecyclerView mRvOwnProducts;
    private RelativeLayout mRlTax;
    private TextView mTvTaxAmount;
    private RelativeLayout mRlDelivery;
    private TextView mTvDeliveryChargeAmount;
    private RelativeLayout mRlPackaging;
    private TextView mTvPackagingChargeAmount;
    private RelativeLayout mRlDiscount;
    private TextView mTvDiscountAmount;
    private TextView mTvTotalAmount;
    private Button mBtnBookNow;
    private ImageView mImgBack;
    /**
     * Sent as delivery_type in the order request; setDeliveryTypeData sets 0 for delivery and 3
     * for pickup, and the book button treats 0 as home delivery, which requires an address and a
     * distance check.
     */
    private int mDeliveryTypeId;
    /**
     * Request code passed to the address screen and matched in onActivityResult to switch the
     * order to home delivery.
     */
    private final int PICK_ADDRESS = 1000;
    /**
     * Rounded payable amount from the last calculateTotalAmount run; the book button needs at
     * least 1.0 here and the delivery checks compare it with min_amount.
     */
    private double mTotalAmount;
    private double mStoreLat;
    private double mStoreLong;
    /**
     * Filled from a successful place-order response and then sent as "code" in any later order
     * request made from this screen.
     */
    private String mOrderCode;
    /**
     * Rounded payable amount as text, read by the delivery dialog to decide whether home delivery
     * meets the minimum bill; it stays "0" until a total has been computed.
     */
    private String AMOUNT = "0";
    /**
     * Maximum delivery distance from the store details, compared with the km distance that
     * getDeliveryRange returns.
     */
    private double mDeliveryRange;
    /**
     * Elapsed-realtime stamp of the last accepted book tap; taps within 1000 ms of it are ignored.
     */
    private long mLastClickTime = 0;

    private GroceryBookingCartProductsAdapter mGroceryBookingCartProductsAdapter;
    private GroceryOwnProductCartRecyclerAdapter mGroceryOwnProductCartRecyclerAdapter;
    /**
     * Stays null when no menu was cached; every reader checks it and its nested store details
     * before use.
     */
    private FetchGroceryMenuResponse cacheGroceryMenuResponse = null;
    private String REF_CODE;
    /**
     * Set true while an order request is in flight or after a successful order; the book click
     * handler ignores taps while it is true, and each failure path resets it to false.
     */
    private boolean mIsBookNowButtonEnabled = false;
    private String promo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent baseRequestEvent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.activity_grocery_booking_details);

        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(AppResources.id.rl_main_top));

        // Registering an already registered subscriber makes EventBus throw, hence the check;
        // onDestroy undoes this.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        mContext = this;

        // Init application object
        mTTApplication = ((TTApplication) getApplicationContext());

        // Init Cart data
        mCartProductList.addAll(getCachedGroceryCartItems());

        // The menu response must be loaded first, because the delivery types, store details and
        // charge lists read below all come from it.
        getCacheFetchGroceryMenuResponse();
        getOrderDeliveryType();

        // May open the delivery dialog or the address screen before the views are bound; their
        // callbacks only run after a user action, by which time initViews has finished.
        getBundleData();

        initViews();

        initListeners();

        // Must run before setCartProductsForBooking, since that path reaches calculateTotalAmount,
        // which looks up charges in the application's packing and delivery lists filled here.
        setDeliveryAndPackingCharges();

        setCartProductsForBooking();

        initGroceryCartProductAdapter();

        initGroceryOwnProductRecyclerAdapter();
    }

    /**
     * Splits the store's combined charge list into packaging and delivery lists by charge type and
     * stores both on the application object for the range lookups; if the cache lacks the list,
     * the application's previous lists are left untouched.
     */
    private void setDeliveryAndPackingCharges() {
        if (cacheGroceryMenuResponse != null && cacheGroceryMenuResponse.getGroceryData() != null
                && cacheGroceryMenuResponse.getGroceryData().getStoreDetails() != null &&
                cacheGroceryMenuResponse.getGroceryData().getStoreDetails().getDeliveryPackingChargesList() != null) {
            List<DeliveryPackingCharges> deliveryPackingChargesList = cacheGroceryMenuResponse
                    .getGroceryData().getStoreDetails().getDeliveryPackingChargesList();
            List<DeliveryPackingCharges> packagingCharges = new ArrayList<>();
            List<DeliveryPackingCharges> deliveryCharges = new ArrayList<>();
            for (DeliveryPackingCharges packingCharge : deliveryPackingChargesList) {
                // Matching is on the exact type text, ignoring case; entries of any other type are
                // dropped from both lists.
                if (packingCharge.getChargeType().equalsIgnoreCase("Packaging charge")) {
                    packagingCharges.add(packingCharge);
                }
                if (packingCharge.getChargeType().equalsIgnoreCase("Delivery charge")) {
                    deliveryCharges.add(packingCharge);
                }
            }
            mTTApplication.setPackingChargesList(packagingCharges);
            mTTApplication.setDeliveryChargesList(deliveryCharges);
        }
    }

    private void initViews() {
        mImgBack = findViewById(AppResources.id.image_view_back);
        mTvGroceryShopName = findViewById(AppResources.id.text_view_restaurant_name);
        mTvGroceryShopAddress = findViewById(AppResources.id.text_view_restaurant_address);
        mTvDateAndTime = findViewById(AppResources.id.text_view_date_time);
        mLLOrderType = findViewById(AppResources.id.ll_order_type);
        mImgDeliveryLogo = findViewById(AppResources.id.img_logo);
        mTvDeliveryOrderType = findViewById(AppResources.id.tv_type_order);
        mRvCartProducts = findViewById(AppResources.id.recycler_view_order_items);
        mLlUnlistedProduct = findViewById(AppResources.id.ll_unlisted_product);
        mRvOwnProducts = findViewById(AppResources.id.rv_own_products);
        mRlTax = findViewById(AppResources.id.rl_tax);
        // Tax, delivery, packaging and discount rows start hidden and are shown only by
        // calculateTotalAmount when it has a value for them.
        mRlTax.setVisibility(View.GONE);
        mTvTaxAmount = findViewById(AppResources.id.tv_tax_amount);
        mRlDelivery = findViewById(AppResources.id.rl_delivery);
        mRlDelivery.setVisibility(View.GONE);
        mTvDeliveryChargeAmount = findViewById(AppResources.id.tv_delivery_charge_amount);
        mRlPackaging = findViewById(AppResources.id.rl_packaging);
        mRlPackaging.setVisibility(View.GONE);
        mTvPackagingChargeAmount = findViewById(AppResources.id.tv_packaging_charge_amount);
        mRlDiscount = findViewById(AppResources.id.rl_discount);
        mRlDiscount.setVisibility(View.GONE);
        mTvDiscountAmount = findViewById(AppResources.id.tv_discount_amount);
        mTvTotalAmount = findViewById(AppResources.id.tv_total_amount);
        mBtnBookNow = findViewById(AppResources.id.btn_book_now);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(mOnClickListener);
        mBtnBookNow.setOnClickListener(mOnClickListener);
        mLLOrderType.setOnClickListener(mOnClickListener);
    }

    /**
     * Copies store name, location, delivery range and minimum bill from the cached menu, then
     * makes sure a delivery type exists: none saved opens the type dialog, and a saved delivery
     * type without an address opens the address screen.
     */
    private void getBundleData() {
        if (cacheGroceryMenuResponse != null && cacheGroceryMenuResponse.getGroceryData() != null &&
                cacheGroceryMenuResponse.getGroceryData().getStoreDetails() != null) {
            image_url = cacheGroceryMenuResponse.getGroceryData().getStoreDetails().getImageUrl();
            restaurantName = cacheGroceryMenuResponse.getGroceryData().getStoreDetails().getName();
            restaurantAddress = cacheGroceryMenuResponse.getGroceryData().getStoreDetails().getAddress();
            mDeliveryRange = cacheGroceryMenuResponse.getGroceryData().getStoreDetails().getDeliveryRange();
            mStoreLat = cacheGroceryMenuResponse.getGroceryData().getStoreDetails().getLat();
            mStoreLong = cacheGroceryMenuResponse.getGroceryData().getStoreDetails().getLong();
            min_amount = cacheGroceryMenuResponse.getGroceryData().getStoreDetails().getMinBill().intValue();
        }

        mDeliverType = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE);
        // The delivery type is matched by substring later, so "Home Delivery" and "Store Pickup"
        // as written by this class both pass these checks.
        if (Utility.isNullOrEmpty(mDeliverType)) {
            launchDeliveryDialogOptions();
        } else if (mDeliverType.toLowerCase().contains("delivery")) {
            String address_id = TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_id");
            if (Utility.isNullOrEmpty(address_id)) {
                doOpenAddAddressActivity();
            }
        }

        MID = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_MID);

    }

    /**
     * Shows the unlisted-products section only when the cache holds at least one own item; Gson
     * returns null for an empty stored string, which takes the hidden branch.
     */
    private void initGroceryOwnProductRecyclerAdapter() {
        final List<GroceryAddProduct> cachedGroceryOwnItems = getCachedGroceryCartOwnItems();
        if (cachedGroceryOwnItems != null && cachedGroceryOwnItems.size() > 0) {
            mLlUnlistedProduct.setVisibility(View.VISIBLE);
            mGroceryOwnProductCartRecyclerAdapter = new GroceryOwnProductCartRecyclerAdapter(this, cachedGroceryOwnItems);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            mRvOwnProducts.setLayoutManager(linearLayoutManager);
            mRvOwnProducts.setAdapter(mGroceryOwnProductCartRecyclerAdapter);
        } else {
            mLlUnlistedProduct.setVisibility(View.GONE);
        }
    }

    private void initGroceryCartProductAdapter() {
        // The adapter starts empty and is then filled from the cache, so the list shown always
        // reflects the stored cart rather than the field list.
        mGroceryBookingCartProductsAdapter = new GroceryBookingCartProductsAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvCartProducts.setLayoutManager(linearLayoutManager);
        mRvCartProducts.setAdapter(mGroceryBookingCartProductsAdapter);
        mGroceryBookingCartProductsAdapter.updateAdapter(getCachedGroceryCartItems());
    }

    private void setCartProductsForBooking() {
        mTvGroceryShopName.setText(restaurantName);
        // The address line is derived from the store coordinates by reverse geocoding instead of
        // the cached address text.
        setCurrentLocationNameByLatLong(mStoreLat, mStoreLong);
        // Day, full month name and four-digit year plus a 12-hour clock with AM/PM marker, both in
        // the default locale, joined by " | ".
        final String date = new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault()).format(new Date());
        final String time = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());
        mTvDateAndTime.setText(date + " | " + time);

        // Computes the first total and sets the delivery type label and id.
        setDeliveryTypeData();
    }

    private void getOrderDeliveryType() {
        if (cacheGroceryMenuResponse != null && cacheGroceryMenuResponse.getGroceryData() != null &&
                cacheGroceryMenuResponse.getGroceryData().getStoreDetails() != null) {
            // A list of type codes as strings; the rest of the class treats "0" as home delivery
            // and "3" as store pickup.
            deliveryType = cacheGroceryMenuResponse.getGroceryData().getStoreDetails().getDeliveryType();
        }
    }

    /**
     * Each call re-reads and re-parses the preference value, so callers always see the latest
     * stored list; an empty value parses to null.
     */
    private List<GroceryAddProduct> getCachedGroceryCartOwnItems() {
        return (List<GroceryAddProduct>) new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS), new TypeToken<List<GroceryAddProduct>>() {
        }.getType());
    }

    private List<Product> getCachedGroceryCartItems() {
        return (List<Product>) new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS), new TypeToken<List<Product>>() {
        }.getType());
    }

    private void doOpenAddAddressActivity() {
        Intent addAddressIntent = new Intent(this, AddAddressActivity.class)
                .putExtra("NavigatedFrom", TAG);
        // The result comes back in onActivityResult under PICK_ADDRESS.
        startActivityForResult(addAddressIntent, PICK_ADDRESS);
    }

    /**
     * Sums the stored cart lines into item total, tax, per-item packing and discount, then adds
     * delivery and packing charges for the current delivery type, rounds to two decimals and
     * updates the summary rows, AMOUNT, mTotalAmount and the values kept on the application
     * object.
     */
    private void calculateTotalAmount() {
        double totalAmount = 0.0;
        double taxAmount = 0.0;
        double packingChargeAmount = 0.0;
        double discountAmount = DEFAULT_INDEX;

        double payableAmount = 0.0;

        boolean isGstEnabled = false;

        // When the store's GST flag is on, item prices are treated as tax-inclusive and the tax is
        // only extracted for display; otherwise tax is added on top.
        if (cacheGroceryMenuResponse != null && cacheGroceryMenuResponse.getGroceryData() != null) {
            final StoreDetails storeDetails = cacheGroceryMenuResponse.getGroceryData().getStoreDetails();
            if (storeDetails != null) {
                isGstEnabled = storeDetails.getIsGst();
            }
        }

        final List<Product> productList = getCachedGroceryCartItems();
        for (Product product : productList) {
            // Header rows take part in this loop as well; a line's contribution is count times
            // unit price.
            totalAmount += product.getCount() * product.getPrice();
            if (isGstEnabled) {
                int quantity = product.getCount();
                double price = product.getPrice();
                double gst = product.getGst() != null ? product.getGst() : 0;
                // Extracts the tax part of a tax-inclusive price: count 2, price 118, GST 18 gives
                // 2 × (118 × 18 / 118) = 36, shown as tax but not added to the payable amount.
                double gstamount = quantity * (price * gst / (gst + 100));
                taxAmount += gstamount;
            } else {
                // Tax on top of the price: GST 18, count 2, price 100 gives 18 × 2 × 100 / 100 =
                // 36, which is later added to the payable amount.
                taxAmount += ((product.getGst() != null ? product.getGst() : 0) * product.getCount()) * (product.getPrice()) / 100;
            }
            packingChargeAmount += (product.getCount()) * (product.getPackingCharge());
            discountAmount += (product.getCount()) * (product.getDiscount());
        }

        // The discount is taken off before the charge ranges are looked up, so a discount can move
        // the total into a different packing or delivery band.
        if (discountAmount > DEFAULT_INDEX) {
            totalAmount = totalAmount - discountAmount;
            mTvDiscountAmount.setText("₹ " + discountAmount);
            mRlDiscount.setVisibility(View.VISIBLE);
        } else {
            mRlDiscount.setVisibility(View.GONE);
        }

        // Any delivery type containing neither word leaves all totals and the book amount
        // unchanged through the early return below.
        if (mDeliverType.toLowerCase().contains("delivery") || mDeliverType.toLowerCase().contains("pickup")) {
            double deliveryCharges = getDeliveryChargesRangeAmount(totalAmount);
            // A matching range-based packing charge wins over the per-item packing sum; the
            // per-item sum is used only when the range lookup gives 0.
            double tempPackingChargeAmount = getPackingChargesRangeAmount(totalAmount);
            if (isGstEnabled) {
                if (mDeliverType.toLowerCase().contains("delivery")) {
                    // Formatting with "#.##" and US symbols always writes a dot as decimal
                    // separator, so parseDouble reads it back in any default locale; for example
                    // 123.456 becomes "123.46" and then 123.46.
                    payableAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US))
                            .format(totalAmount + deliveryCharges + ((tempPackingChargeAmount > 0) ? tempPackingChargeAmount : packingChargeAmount)));
                } else {
                    payableAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US))
                            .format(totalAmount + ((tempPackingChargeAmount > 0) ? tempPackingChargeAmount : packingChargeAmount)));
                }
            } else {
                if (mDeliverType.toLowerCase().contains("delivery")) {
                    payableAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US))
                            .format(totalAmount + deliveryCharges + ((tempPackingChargeAmount > 0) ? tempPackingChargeAmount : packingChargeAmount) + taxAmount));
                } else {
                    payableAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US))
                            .format(totalAmount + ((tempPackingChargeAmount > 0) ? tempPackingChargeAmount : packingChargeAmount) + taxAmount));
                }
            }

            // Set Tax amount
            mTvTaxAmount.setText("₹ " + taxAmount);
            // The tax row is shown for both delivery and pickup, even when tax was only extracted
            // from inclusive prices.
            mRlTax.setVisibility(View.VISIBLE);

            // Set packaging charge
            mTvPackagingChargeAmount.setText("₹ " + ((tempPackingChargeAmount > 0) ? tempPackingChargeAmount : packingChargeAmount));
            mRlPackaging.setVisibility(View.VISIBLE);
            // The same packing value chosen for the total is stored on the application object as
            // text.
            mTTApplication.setPackaging((tempPackingChargeAmount > 0) ? String.valueOf(tempPackingChargeAmount) : String.valueOf(packingChargeAmount));

            // Set Delivery charge
            if (mDeliverType.toLowerCase().contains("delivery")) {
                mRlDelivery.setVisibility(View.VISIBLE);
                mTvDeliveryChargeAmount.setText("₹ " + deliveryCharges);
                // Only home delivery carries a delivery charge; for pickup the stored charge is
                // set to "0.0" so no earlier delivery value lingers.
                mTTApplication.setDeliveryCharges(String.valueOf((Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(deliveryCharges)))));
            } else {
                mRlDelivery.setVisibility(View.GONE);
                mTvDeliveryChargeAmount.setText("₹ 0.0");
                mTTApplication.setDeliveryCharges("0.0");
            }

        } else {
            // Leaves AMOUNT and mTotalAmount at their previous values, so the book button and
            // dialog keep using the last computed total.
            return;
        }

        // AMOUNT and mTotalAmount hold the same two-decimal value, one as text for the dialog and
        // one as a number for the click checks.
        AMOUNT = String.valueOf(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(payableAmount)));

        mTotalAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(payableAmount));
        // Totals under 1 show a "to be updated" label instead of a price, matching the book
        // button's ₹ 1 minimum.
        if (mTotalAmount < 1.0) {
            mTvTotalAmount.setText(getResources().getString(AppResources.string.tentative_total)
                    .concat(" ")
                    .concat(getResources().getString(AppResources.string.to_be_updated)));
        } else {
            mTvTotalAmount.setText(getResources().getString(AppResources.string.tentative_total)
                    .concat(" ")
                    .concat("₹ ")
                    .concat(Utility.getDoubleFormat(payableAmount)));
        }
    }

    /**
     * Distance in km between the store and the user's saved coordinates; a missing coordinate is
     * replaced by 0 before the call.
     */
    private double getDeliveryRange() {
        String latitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat);
        String longitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon);

        return Utility.getDistanceOfUserFromStoreInKm(
                mStoreLat,
                mStoreLong,
                (Utility.isNullOrEmpty(latitude) ? 0 : Double.parseDouble(latitude)),
                (Utility.isNullOrEmpty(longitude) ? 0 : Double.parseDouble(longitude))
        );
    }

    /**
     * The opening window comes from the start and end times in preferences, and
     * Utility.isStoreOpen decides; only inside it is the order request sent.
     */
    private void checkIsStoreOpenedOrClosedAndPlaceOrder() {
        final String StartTime = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.QSR_GROCERY_START_TIME);
        final String EndTime = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.QSR_GROCERY_END_TIME);
        if (Utility.isStoreOpen(StartTime, EndTime)) {
            doPlaceOrderApi();
        } else {
            showSnackBar("Store is closed now.");
        }
    }

    /**
     * Builds the order JSON from the cached cart and own items and posts it on a background task,
     * with a progress dialog shown until a callback arrives.
     */
    private void doPlaceOrderApi() {
        // Blocks further book taps until a callback resets the flag.
        mIsBookNowButtonEnabled = true;

        TTProgressDialog.getInstance().showProgress_withtext(mContext, "");

        String address_id = TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_id");

        JSONObject jsonObject = new JSONObject();
        try {
            if (mDeliverType.toLowerCase().contains("delivery")) {
                // The address id is sent only for home delivery, as an empty string when none is
                // saved.
                jsonObject.put("address_id", (Utility.isNullOrEmpty(address_id) ? "" : address_id));
            }
            jsonObject.put("delivery_type", mDeliveryTypeId);
            jsonObject.put("app_master_id", "5");
            // The code is present only after an earlier order from this screen succeeded.
            if (!Utility.isNullOrEmpty(mOrderCode)) {
                jsonObject.put("code", mOrderCode);
            }
            JSONArray jsonArray = new JSONArray();
            final List<Product> cartItems = getCachedGroceryCartItems();
            for (int i = 0; i < cartItems.size(); i++) {
                // Header rows are only category separators in the cart list and are never sent as
                // items.
                if (!cartItems.get(i).isHeader()) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("product_id", cartItems.get(i).getId());
                    jsonObject1.put("quantity", cartItems.get(i).getCount());
                    jsonObject1.put("uom_id", cartItems.get(i).getUomId());
                    jsonArray.put(jsonObject1);
                }
            }
            final List<GroceryAddProduct> ownProducts = getCachedGroceryCartOwnItems();
            if (ownProducts != null) {
                for (int i = 0; i < ownProducts.size(); i++) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("product_id", ownProducts.get(i).getAddProductId());
                    // Own products have no unit or quantity in the cart, so each is sent once with
                    // unit id 0.
                    jsonObject1.put("quantity", 1);
                    jsonObject1.put("uom_id", 0);
                    jsonArray.put(jsonObject1);
                }
            }
            jsonObject.put("items", jsonArray);
        } catch (JSONException e) {

            // A JSON error is only logged; the request is still sent with whatever fields were
            // added before the failure.
            e.printStackTrace();
        }

        String data = jsonObject.toString();
        NetworkAsyncTask task = new NetworkAsyncTask("https://api.grocery-service.example/api/v1/grocery/place_order", data, "POST");
        task.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int responseCode, String response) {

                TTProgressDialog.getInstance().hideProgress();

                if (response != null) {
                    // The response text is parsed into the order response model; a body that does
                    // not parse into a success, a message or anything falls through to the generic
                    // snackbar.
                    GroceryPlaceOrderResponse groceryPlaceOrderResponse = new Gson().fromJson(response, GroceryPlaceOrderResponse.class);
                    if (groceryPlaceOrderResponse != null && groceryPlaceOrderResponse.getSuccess()) {
                        TTSharedPreferenceHelper.getInstance().setDataValue("grocery_order_code", groceryPlaceOrderResponse.getCode());
                        mOrderCode = groceryPlaceOrderResponse.getCode();
                        // On success the cart and menu caches are cleared before the popup opens,
                        // so leaving the screen cannot resubmit the same cart; the flag stays true
                        // so the button remains blocked.
                        clearAllProductsCount();
                        showConfirmationPopup(BookingDetailsActivity.this, "", groceryPlaceOrderResponse.getRefcode());

                    } else if (groceryPlaceOrderResponse != null && groceryPlaceOrderResponse.getMessage() != null) {
                        // A server message means the order was refused, so booking is allowed
                        // again and the message is shown as a toast.
                        mIsBookNowButtonEnabled = false;
                        Toast.makeText(mContext, groceryPlaceOrderResponse.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        showSnackBar("Unable to place order, please try again.");
                    }
                } else {
                    showSnackBar("Unable to place order, please try again.");
                }

            }

            @Override
            public void onErrorResponse(int responseCode,String error) {
                // On a network error the flag is cleared and the progress hidden, with no message
                // to the user.
                mIsBookNowButtonEnabled = false;
                TTProgressDialog.getInstance().hideProgress();
            }

        });
        // Runs on the shared thread pool, so it does not wait behind other AsyncTasks queued on
        // the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showSnackBar(String message) {
        // Every snackbar path also re-enables booking, which is how the validation failures in the
        // click handler unblock the button.
        mIsBookNowButtonEnabled = false;
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Zeroes the count of every product in the cached full menu, pushes that list to the
     * application and resets its grocery data, then empties the menu, cart, own-item, delivery
     * type, store id and opening-time keys; the application copy keeps the zeroed list after its
     * preference key is emptied.
     */
    private void clearAllProductsCount() {
        final List<Product> allProductList = new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_GROCERY_MENU_WITH_HEADER), new TypeToken<List<Product>>() {
                }.getType());
        // The full menu must be cached under this key, since its parsed list is iterated directly.
        for (Product product : allProductList) {
            product.setCount(0);
        }
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_GROCERY_MENU_WITH_HEADER, new Gson().toJson(allProductList));
        mTTApplication.setAllProductWithHeaderList(allProductList);
        mTTApplication.resetGroceryData();

        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU, "");
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_MID, "");
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE, "");
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_GROCERY_MENU_WITH_HEADER, "");
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS, "");
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU, "");
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, "");
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, "");
    }

    /**
     * Builds the home delivery / store pickup chooser from the store's type codes; nothing appears
     * when the store has no type list.
     */
    private void launchDeliveryDialogOptions() {
        if (deliveryType == null) {
            return;
        }

        Dialog dialog;
        // From Android N the dialog uses the DialogWhenLarge theme variant, on older versions the
        // plain dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_DialogWhenLarge_DarkActionBar);
        } else {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.layout.delivery_type_dialog_layout_grocery);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout imgPicup = dialog.findViewById(AppResources.id.img_store_pickup);
        LinearLayout imgHomeDel = dialog.findViewById(AppResources.id.img_home_delivery);
        View viewDivider = dialog.findViewById(AppResources.id.view_divider2);
        imgPicup.setVisibility(View.GONE);
        imgHomeDel.setVisibility(View.GONE);

        // The divider between the two rows is shown only for combinations that can leave both rows
        // visible; the loop below can still override it.
        if (deliveryType.size() == 1) {
            viewDivider.setVisibility(View.GONE);
        } else if (deliveryType.size() == 2) {
            if (deliveryType.contains("2") && deliveryType.contains("3") ||
                    deliveryType.contains("2") && deliveryType.contains("0")) {
                viewDivider.setVisibility(View.GONE);
            } else if (deliveryType.contains("3") && deliveryType.contains("0")) {
                viewDivider.setVisibility(View.VISIBLE);
            }
        } else if (deliveryType.size() == 3) {
            viewDivider.setVisibility(View.VISIBLE);
        }

        for (String item : deliveryType) {
            if (item.equalsIgnoreCase("0")) {
                String type = TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type");
                // Home delivery is shown when AMOUNT is empty, zero or at least the minimum bill;
                // on the first open from getBundleData AMOUNT is still "0", so the row is shown
                // without the minimum check.
                if (!Utility.isNullOrEmpty(AMOUNT)) {
                    if (Double.parseDouble(AMOUNT) > 0) {
                        if (min_amount <= Double.parseDouble(AMOUNT)) {
                            double deliveryRange = getDeliveryRange();
                            viewDivider.setVisibility(View.VISIBLE);
                            imgHomeDel.setVisibility(View.VISIBLE);
                        } else {
                            viewDivider.setVisibility(View.GONE);
                            imgHomeDel.setVisibility(View.GONE);
                        }
                    } else {
                        viewDivider.setVisibility(View.VISIBLE);
                        imgHomeDel.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewDivider.setVisibility(View.VISIBLE);
                    imgHomeDel.setVisibility(View.VISIBLE);
                }
            } else if (item.equalsIgnoreCase("3")) {
                imgPicup.setVisibility(View.VISIBLE);
            }
        }

        // Pickup is applied directly: the type text is saved and the summary recomputed without
        // leaving the screen.
        imgPicup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mDeliverType = "Store Pickup";
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE, mDeliverType);
                setDeliveryTypeData();
            }
        });

        // Home delivery first needs an address, so the type is set only when the address screen
        // returns RESULT_OK.
        imgHomeDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                doOpenAddAddressActivity();
            }
        });


        // The dialog cannot be dismissed by back or an outside tap, so a type must be picked;
        // these calls override the earlier outside-tap setting.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
    }


    /**
     * Recomputes the totals for the current type first, then sets the label, icon and id; a type
     * matching neither word leaves the id unchanged.
     */
    private void setDeliveryTypeData() {
        calculateTotalAmount();
        if (mDeliverType.toLowerCase().contains("delivery")) {
            mImgDeliveryLogo.setImageResource(AppResources.drawable.ic_home_orange);
            mTvDeliveryOrderType.setText(AppResources.string.home_delivery);
            mDeliveryTypeId = 0;
        } else if (mDeliverType.toLowerCase().contains("pickup")) {
            mImgDeliveryLogo.setImageResource(AppResources.drawable.ic_shopping_bag);
            mTvDeliveryOrderType.setText(AppResources.string.store_pickup);
            mDeliveryTypeId = 3;
        }
    }

    private void showBookedSuccessAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your order is booked successfully.");
        builder.setCancelable(false);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent(BookingDetailsActivity.this, OrderAheadActivity.class);
                intent.putExtra("type", "onlinegrocery");
                startActivity(intent);
                onBackPressed();
            }
        };
        builder.setPositiveButton("Ok", okListener);
        builder.create().show();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches by view id: back closes the screen, book runs the validations, and the
            // order-type row reopens the type choice.
            if (view.getId() == AppResources.id.image_view_back) {
                onBackPressed();
            } else if (view.getId() == AppResources.id.btn_book_now) {
                // A tap counts only when no order is pending and at least 1000 ms have passed
                // since the last counted tap; the stamp is updated before any checks run.
                if (!mIsBookNowButtonEnabled && (SystemClock.elapsedRealtime() - mLastClickTime) >= 1000) {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (mTotalAmount >= 1.0) {
                        if (mDeliveryTypeId == 0) {
                            // Home delivery checks run in order: minimum bill, distance within the
                            // store's range, a saved address, then store hours; each failure shows
                            // its own snackbar and re-enables booking.
                            if (min_amount <= mTotalAmount) {
                                double userDeliveryRange = getDeliveryRange();
                                double deliveryRangeValue = mDeliveryRange;
                                if (userDeliveryRange <= deliveryRangeValue) {
                                    // Reads the address id only if the key exists, so a never-set
                                    // key is treated like an empty id.
                                    String address_id = TTSharedPreferenceHelper.getInstance()
                                            .isContain("selected_address_id") ?
                                            TTSharedPreferenceHelper.getInstance()
                                                    .getDataValue("selected_address_id") : "";
                                    if (!Utility.isNullOrEmpty(address_id)) {
                                        checkIsStoreOpenedOrClosedAndPlaceOrder();
                                    } else {
                                        showSnackBar("Please add address to serve you better.");
                                    }
                                } else {
                                    showSnackBar("Order location is too far from store.");
                                }

                            } else {
                                showSnackBar("Home delivery is available for the minimum purchase of ₹ " + min_amount + " and above.");
                            }

                        } else {
                            // Pickup orders skip the minimum bill, distance and address checks and
                            // go straight to the opening-hours check.
                            checkIsStoreOpenedOrClosedAndPlaceOrder();
                        }
                    } else {
                        showSnackBar("Order can be placed for the minimum purchase of ₹ 1 and above.");
                    }
                }
            } else if (view.getId() == AppResources.id.ll_order_type) {
                checkDeliveryTypeAndLaunchOptions();
            }
        }
    };

    /**
     * Picks how to change the order type from the number of store type codes: one code applies it
     * directly (or opens the address screen for delivery), two or more open the dialog, and a
     * delivery option below the minimum bill falls back to pickup.
     */
    private void checkDeliveryTypeAndLaunchOptions() {
        if (deliveryType != null) {
            if (deliveryType.size() == 1) {
                if (deliveryType.get(0).equalsIgnoreCase("0")) {
                    if (min_amount <= mTotalAmount) {
                        doOpenAddAddressActivity();
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Home delivery is available for the minimum purchase of ₹ " + min_amount + " and above.", Snackbar
                                .LENGTH_LONG).show();
                    }
                } else if (deliveryType.get(0).equalsIgnoreCase("3")) {
                    mDeliverType = "Store Pickup";
                    setDeliveryTypeData();
                }
            } else if (deliveryType.size() == 2) {
                if (deliveryType.contains("0")) {
                    if (min_amount <= mTotalAmount) {
                        launchDeliveryDialogOptions();
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Home delivery is available for the minimum purchase of ₹ " + min_amount + " " +
                                "and above.", Snackbar.LENGTH_LONG).show();
                        // With two types where delivery is below the minimum bill, the other type
                        // is applied if it is pickup.
                        setDeliveryOptionBasedOnIndexOfHomeDelivery();
                    }
                } else {
                    launchDeliveryDialogOptions();
                }
            } else {
                launchDeliveryDialogOptions();
            }
        }
    }

    /**
     * Only used with exactly two type codes: finds the position of "0" and applies pickup if the
     * remaining code is "3"; any other pair leaves the type unchanged.
     */
    private void setDeliveryOptionBasedOnIndexOfHomeDelivery() {
        final int i = deliveryType.indexOf("0");
        if (i == 0) {
            if (deliveryType.get(1).equalsIgnoreCase("3")) {
                mDeliverType = "Store Pickup";
                setDeliveryTypeData();
            }
        } else if (i == 1) {
            if (deliveryType.get(0).equalsIgnoreCase("3")) {
                mDeliverType = "Store Pickup";
                setDeliveryTypeData();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful address pick always switches to home delivery, saves that choice and
        // recomputes charges.
        if (resultCode == RESULT_OK && requestCode == PICK_ADDRESS) {
            mDeliverType = "Home Delivery";
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE, mDeliverType);
            setDeliveryTypeData();
        } else if (resultCode == RESULT_CANCELED) {
            String address_id = TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_id");
            if (Utility.isNullOrEmpty(address_id)) {
                checkDeliveryTypeAndLaunchOptions();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Applies a new quantity for one product and unit to both the full menu cache and the cart
     * cache, recomputes the total, then rewrites the cart without zero-count items and empty
     * category headers, refreshes the list, and leaves the screen when nothing remains.
     */
    @SuppressLint("SetTextI18n")
    public void setItemPrice(int product_id, int quantity, int uom_id) {
        // The full menu copy is updated as well so the menu screen shows the same counts as the
        // cart.
        updateCartItemsCount(AppConstant.CACHE_GROCERY_MENU_WITH_HEADER, product_id, quantity, uom_id);
        updateCartItemsCount(AppConstant.CACHE_QSR_MENU_CART_ITEMS, product_id, quantity, uom_id);
        // The total is computed from the cart before filtering, which gives the same result
        // because zero-count lines add nothing.
        calculateTotalAmount();
        List<Product> tempProductList = new ArrayList<>();
        final List<Product> cachedGroceryCartItems = getCachedGroceryCartItems();
        for (Product product : cachedGroceryCartItems) {
            // Headers are kept here and pruned below; example: [header A, a1 count 0, header B, b1
            // count 2] becomes [header A, header B, b1], then header A is dropped for having no
            // item, leaving [header B, b1].
            if (product.isHeader() || product.getCount() > 0) {
                tempProductList.add(product);
            }
        }
        List<Product> tempHeaderList = new ArrayList<>();
        for (Product product : tempProductList) {
            if (product.isHeader()) {
                tempHeaderList.add(product);
            }
        }
        // Iterating a separate header list lets headers be removed from tempProductList without
        // changing the list being looped over.
        for (Product headerProduct : tempHeaderList) {
            boolean isHeaderExist = isProductHeaderExits(tempProductList, headerProduct.getCategoryId());
            if (!isHeaderExist) {
                tempProductList.remove(headerProduct);
            }
        }
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, new Gson().toJson(tempProductList));
        mTTApplication.setCartProductList(tempProductList);
        mGroceryBookingCartProductsAdapter.updateAdapter(getCachedGroceryCartItems());
        // The cart counts as empty when it has no rows and the own-item list parses to an empty
        // list, or when the only row left is a header.
        if (getCachedGroceryCartItems() != null &&
                getCachedGroceryCartItems().size() == 0 &&
                getCachedGroceryCartOwnItems() != null &&
                getCachedGroceryCartOwnItems().size() == 0) {
            flushCartItemsData();
        } else if (getCachedGroceryCartItems() != null && getCachedGroceryCartItems().size() == 1) {
            if (getCachedGroceryCartItems().get(0).isHeader()) {
                flushCartItemsData();
            }
        }
    }

    /**
     * Sets the count of one unit size of a product in the application's in-memory menu and
     * recomputes the product total as the sum of all its sizes; unlike updateCartItemsCount it
     * writes nothing to preferences.
     */
    public void setSizesProductsCountData(int quantity, int product_id, int uom_id) {
        final List<Product> allProductWithHeaderList = mTTApplication.getAllProductWithHeaderList();
        for (Product product : allProductWithHeaderList) {
            if (product.getId() == product_id) {
                int totalCount = 0;
                for (Sizes sizes : product.getSizes()) {
                    if (sizes.getUomId() == uom_id) {
                        sizes.setCount(quantity);
                    }
                    totalCount += sizes.getCount();
                }
                product.setCount(totalCount);
            }
        }
        mTTApplication.setAllProductWithHeaderList(allProductWithHeaderList);
    }

    /**
     * Parses the list stored under key, applies the quantity to every product with the given id,
     * and writes the list back; only the full menu key and the cart key are written back, any
     * other key is changed in memory only.
     */
    private void updateCartItemsCount(String key, int product_id, int quantity, int uom_id) {
        final List<Product> productList = new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue(key), new TypeToken<List<Product>>() {
                }.getType());
        for (Product product : productList) {
            if (product.getId() == product_id) {
                // With sizes, the product count becomes the sum over sizes: sizes counted 1 and 2,
                // with the second set to 3, give a product count of 4; without sizes the quantity
                // is used as is.
                if (product.getSizes().size() > 0) {
                    int totalCount = 0;
                    for (Sizes sizes : product.getSizes()) {
                        if (sizes.getUomId()==uom_id) {
                            sizes.setCount(quantity);
                        }
                        totalCount += sizes.getCount();
                    }
                    product.setCount(totalCount);
                } else {
                    product.setCount(quantity);
                }
            }
        }
        // The full menu result also replaces the application's in-memory list so both copies stay
        // aligned.
        if (key.equalsIgnoreCase(AppConstant.CACHE_GROCERY_MENU_WITH_HEADER)) {
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_GROCERY_MENU_WITH_HEADER, new Gson().toJson(productList));
            mTTApplication.setAllProductWithHeaderList(productList);
        } else if (key.equalsIgnoreCase(AppConstant.CACHE_QSR_MENU_CART_ITEMS)) {
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, new Gson().toJson(productList));
        }
    }

    /**
     * Returns true when at least one non-header row in the list has the category id, which keeps
     * that category's header; an empty list gives false.
     */
    private boolean isProductHeaderExits(List<Product> mCartProductList, int categoryId) {
        boolean isHeaderExist = false;
        for (int i = 0; i < mCartProductList.size(); i++) {
            if (!mCartProductList.get(i).isHeader() && mCartProductList.get(i).getCategoryId() == categoryId) {
                isHeaderExist = true;
                break;
            } else
                isHeaderExist = false;
        }
        return isHeaderExist;
    }

    /**
     * Empties the cart, menu and own-item caches and the application's cart lists, then tells the
     * user and returns to the grocery order screen, finishing this one.
     */
    private void flushCartItemsData() {
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU, "");
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_GROCERY_OWN_PRODUCTS, "");
        mTTApplication.setCartProductList(new ArrayList<>());
        mTTApplication.setGroceryOwnProductList(new ArrayList<>());
        Toast.makeText(this, "There are no items in cart, please try again", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(this, OrderAheadActivity.class);
        intent.putExtra("type", "onlinegrocery");
        startActivity(intent);
        finish();
    }

    /**
     * Reverse geocodes one result for the coordinates and shows "sub-locality, city", either part
     * alone, or "Unknown" when both are missing.
     */
    private void setCurrentLocationNameByLatLong(double latitude, double longitude) {
        String cityName = "", subLocality = "";
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0 && addresses.get(0) != null) {
                if (!Utility.isNullOrEmpty(addresses.get(0).getSubLocality())) {
                    subLocality = addresses.get(0).getSubLocality();
                    subLocality = addresses.get(0).getSubLocality() + ", ";
                }
                if (!Utility.isNullOrEmpty(addresses.get(0).getLocality())) {
                    cityName = addresses.get(0).getLocality();
                    cityName = addresses.get(0).getLocality();
                }
            }
            String address = subLocality + cityName;
            // Only reached when geocoding did not throw; on an IOException the address text keeps
            // its layout default.
            mTvGroceryShopAddress.setText((Utility.isNullOrEmpty(address) ? "Unknown" : address));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * finish is called after the default back handling so the screen closes even when the default
     * handling does not finish it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows a non-cancelable booking popup whose button opens the transaction detail screen for
     * the given refcode with flow type 7 and then goes back.
     */
    public void showConfirmationPopup(Activity activity, String UUID, final String refcode) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogLayout = inflater.inflate(AppResources.layout.alert_booked_layout, null);

        TextView txt_order_num = dialogLayout.findViewById(AppResources.id.tv_done);

        alertDialog.setView(dialogLayout);
        final AlertDialog dialog = alertDialog.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        txt_order_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String FCMString = TTSharedPreferenceHelper.getInstance().getDataValue("grocery_order_fcm");

                try {
                    // The detail screen opens only if the stored order notification text parses as
                    // JSON with a refcode entry, but the intent carries the refcode passed to this
                    // method; on a parse error only the stack trace is logged, and onBackPressed
                    // runs in both cases.
                    final JSONObject groceryFcmJson = new JSONObject(TTSharedPreferenceHelper.getInstance().getDataValue("grocery_order_fcm"));

                    String txn_id = groceryFcmJson.getString("refcode");
                    Intent intent1 = new Intent(mContext, TxnDetailActivity1.class);
                    intent1.putExtra("refcode", refcode);
                    intent1.putExtra("flow_type", 7);
                    mContext.startActivity(intent1);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                onBackPressed();
            }
        });

        // Showing a dialog for a finishing activity fails, so the popup is skipped if the screen
        // is already closing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Returns the price of the first packing range that contains the total, bounds inclusive, or 0
     * when none matches.
     */
    private double getPackingChargesRangeAmount(double totalAmount) {
        final List<DeliveryPackingCharges> packingCharges = mTTApplication.getPackingChargesList();
        double packagingPrice = 0.0;
        for (DeliveryPackingCharges pckg : packingCharges) {
            // Example: ranges 0–499 at 10 and 500–999 at 20 give 20 for a total of 500, since both
            // bounds are inclusive and the first match wins.
            if (totalAmount >= pckg.getMinValue() && totalAmount <= pckg.getMaxValue()) {
                packagingPrice = pckg.getPrice();
                break;
            }
        }
        return packagingPrice;
    }

    /**
     * Returns the first delivery charge whose range contains the total, bounds inclusive, or 0
     * when none matches.
     */
    private double getDeliveryChargesRangeAmount(double totalAmount) {
        final List<DeliveryPackingCharges> deliveryCharges = mTTApplication.getDeliveryChargesList();
        double deliveryPrice = 0.0;
        for (DeliveryPackingCharges delivery : deliveryCharges) {
            // An entry with both bounds at 0 is a flat charge that applies to any total, but only
            // if it comes before any matching range, because the loop stops at the first hit.
            if (delivery.getMinValue() == 0.0 && delivery.getMaxValue() == 0.0) {
                deliveryPrice = delivery.getPrice();
                break;
            } else if (totalAmount >= delivery.getMinValue() && totalAmount <= delivery.getMaxValue()) {
                deliveryPrice = delivery.getPrice();
                break;
            }
        }
        return deliveryPrice;
    }

    /**
     * Leaves the cached response null when nothing is stored, which every later reader checks
     * before use.
     */
    private void getCacheFetchGroceryMenuResponse() {
        final String cache_data = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU);
        if (!Utility.isNullOrEmpty(cache_data)) {
            cacheGroceryMenuResponse = new Gson().fromJson(cache_data, FetchGroceryMenuResponse.class);
        }
    }

}
