/*
 * Shows the cart held by TTApplication for confirmation, lets the customer choose dine-in, self
 * pickup or home delivery, works out one discount and the order total, and on proceed posts the
 * order update and opens PaymentReceipt. onCreate runs its steps in a fixed order: intent extras,
 * views, listeners, the store's delivery codes from the cached menu, the adapter, then
 * setOrderConfirmData, which runs the offer rules and only then calculateTotalAmount. The offer
 * methods leave the discount in the shared field amt and set the flags for BOGO, promotional-data
 * and offer-of-the-day offers. calculateTotalAmount subtracts amt and writes the rounded total
 * into TTApplication and into the string AMOUNT, which the delivery checks, the request and the
 * receipt read back. Counts changed in the list come back through setAmount and
 * updateCategoryList, and onBackPressed writes the cart back to the application.
 */
package com.ralnoria.mywallet.oyeti;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.adapter.RecyclerViewOderrcompleteadapter;
import com.ralnoria.mywallet.oyeti.fetchmenu.CategoryItem;
import com.ralnoria.mywallet.oyeti.fetchmenu.FetchMenuResponse;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalOffer;
import com.ralnoria.mywallet.oyeti.fetchmenu.StoreDetails;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.orders.updateorder.OrderUpdateResponse;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.material.snackbar.Snackbar;

public class OrderConfirmActivity extends Activity {
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
/**
 * setAmount sets this to true whenever a count changes here, and onBackPressed copies it to
 * TTApplication.setModified.
 */
private boolean isModified;
    /**
     * Number of units in the cart. setOrderConfirmData reads it from TTApplication, and each
     * setAmount call moves it by one and writes it back there.
     */
    private int total_count;
    private static final String TAG = "OrderConfirmActivity";
    /**
     * The cart lines shown and priced here. updateCategoryList replaces it with a new list that
     * has no zero-count lines, and the offer methods set each line's offer flag in place.
     */
    private List<CategoryItem> categoryItemList = new ArrayList<>();
    /**
     * A list that also holds header rows. setAmount indexes it with each item's category position
     * to copy the new count back.
     */
    private List<CategoryItem> categoryItemWithHeaderList = new ArrayList<>();
    private RecyclerView recycler_view_order_items;
    private Button btn_proceed;
    private String image_url= "";
    private String restaurantName, restaurantAddress;
    /**
     * The current order type as a label: "Dine-In", "Self Pickup" or "Home Delivery" once chosen
     * here, otherwise whatever the intent carried. calculateTotalAmount and setOrderConfirmData
     * test it with a lowercase contains, so it has to be non-null before either of them runs.
     */
    private String deliver_type;
    /**
     * The label in force before the dialog's home-delivery choice. onActivityResult restores it
     * when the address screen returns no address, and then clears it.
     */
    private String previous_deliver_type;

    /**
     * The store's delivery codes from the cached menu: "0" for home delivery, "2" for dine-in and
     * "3" for self pickup. getDeliveryType uses the same mapping in reverse.
     */
    private List<String> deliveryType;
    private EditText edit_reg_restaurant;
    private EditText edit_table;

    private String table_number;
    /**
     * AMOUNT is the order total as text. calculateTotalAmount, setOrderAmount, setAmount and the
     * server reply all reassign it, and it is parsed with Double.parseDouble for the
     * minimum-purchase checks and the request amount, so it must hold a plain number. MID comes
     * from the intent and REF_CODE from the server reply.
     */
    private String AMOUNT,MID,REF_CODE;

    /**
     * These static helpers take the activity instance and read or write its private fields. The
     * click listener, the delivery dialog's listeners and the network callback reach the screen
     * state through them.
     */
    public static String getAmount(OrderConfirmActivity orderConfirmActivity) {
        return orderConfirmActivity.AMOUNT;
    }
    public static String getMid(OrderConfirmActivity orderConfirmActivity) {
        return orderConfirmActivity.MID;

    }

    public static String getRefCode(OrderConfirmActivity orderConfirmActivity) {
        return orderConfirmActivity.REF_CODE;
    }

    /**
     * Id of the chosen address, taken from the saved preference or from the address screen's
     * result, and sent as address_id.
     */
    String address_id;
    private ImageView image_view_back;
    private TextView text_view_restaurant_address, text_view_restaurant_name;
    private LinearLayout ll_order_type;
    TextView text_view_date_time;
    Context mContext = this;
    private ImageView img_logo;
    TextView tv_view_logo;
    private TextView tv_type_order;
    private TextView tv_address, tv_address_detail;
    private TextView tv_change_address;
    private LinearLayout ll_address;
    LinearLayout ll_enter_table, ll_recycler_view;

    /**
     * Discount as text for the receipt extras. It is null whenever setOrderAmount sees no positive
     * discount.
     */
    String discount_Amount;
    private TextView tv_total_amount, tv_packaging_charge_amount,
            tv_discount_amount, tv_tax_amount;
    RelativeLayout rl_packaging, rl_tax, rv_discount;


    /**
     * Discount of the current offer in rupees. All offer methods share it, and
     * calculateTotalAmount subtracts it from the item sum. The direct-discount path briefly uses
     * it to hold the cart total before turning that into the discount.
     */
    private double amt=0.0;

    /**
     * The first four come from the last "direct" offer in getCheckoutOffers. total_discount is the
     * rounded discount sent in the request, and total_tax and total_packing hold the last sums
     * worked out.
     */
    private double max_discount = 0.0, discount_percent = 0.0,
            min_purchase_amount = 0.0, discount_amount = 0.0,  total_discount,total_tax, total_packing;

    private RecyclerViewOderrcompleteadapter recyclerViewAllDealsItemAdapter;
    private ProgressDialog progressDialog;
    /**
     * Request code for the address screen, matched in onActivityResult.
     */
    private final int PICK_ADDRESS = 100;
    /**
     * Allowed distance in km, compared with getDeliveryRange. It is 0 when the intent carries
     * none, and then only a zero distance passes.
     */
    private double mDeliveryRange;
    private double mStoreLat;
    private double mStoreLong;
    private String comments;
    Context context = OrderConfirmActivity.this;
    private String order_ID;

    private TTApplication ttApplication;
    private ImageView iv_edit_delivery_option;
    /**
     * Raw body of the successful update response, passed on to the receipt as promo.
     */
    private String promo;
    /**
     * Minimum order amount for home delivery, read from an int intent extra. A value of 0 means
     * there is no minimum.
     */
    private double min_amount = 0;
    /**
     * Offer flags that calculateTotalAmount and the request builder read to choose each line's
     * price. isBOGOOfferApplied follows setBogoOfferApplied, and getCheckoutOffers sets the other
     * two.
     */
    private boolean isPromotionalDataOfferApplied,isBOGOOfferApplied,isOfferOfTheDayApplied;
    /**
     * Sent as offer_type: "1" when the direct-discount path ran and "2" when a BOGO offer gave a
     * discount. The other paths keep the previous value, which is "" at first.
     */
    private String offerType = "";

    public static TextView getTaxAmountView(OrderConfirmActivity orderConfirmActivity){
        return orderConfirmActivity.tv_tax_amount;
    }

    /**
     * Replaces the computed total with the amount the server returned, which the receipt then
     * shows.
     */
    public static void setAmountValue(OrderConfirmActivity OrderConfirmActivity, String s) {
        OrderConfirmActivity.AMOUNT = s;
    }

    public static void setRefCode(OrderConfirmActivity orderConfirmActivity, String s) {
        orderConfirmActivity.REF_CODE = s;
    }
    /**
     * Stores the whole response body, not a single promo field.
     */
    public static void setPromo(OrderConfirmActivity orderConfirmActivity, String responseBody) {
        orderConfirmActivity.promo = responseBody;
    }

    public static String getPromo(OrderConfirmActivity orderConfirmActivity) {
        return orderConfirmActivity.promo;
    }

    public static String getRestaurantName(OrderConfirmActivity orderConfirmActivity) {
        return orderConfirmActivity.restaurantName;
    }

    public static String getImageUrl(OrderConfirmActivity orderConfirmActivity) {
        return orderConfirmActivity.image_url;
    }


    public static void setDeliverType(OrderConfirmActivity orderConfirmActivity, String e_pickup) {
        orderConfirmActivity.deliver_type = e_pickup;
    }
    public static void checkDeliveryOptions(OrderConfirmActivity orderConfirmActivity) {
        orderConfirmActivity.checkDeliveryTypeAndLaunchOptions();
    }
    public static String getDeliverType(OrderConfirmActivity orderConfirmActivity) {
        return orderConfirmActivity.deliver_type;
    }
    public static void openAddAddress(OrderConfirmActivity orderConfirmActivity) {
        orderConfirmActivity.doOpenAddAddressActivity();
    }

    public static void setDeliveryType(OrderConfirmActivity orderConfirmActivity, String deliveryType) {
        orderConfirmActivity.setDeliveryTypeData(deliveryType);
    }

    public static TTApplication getTtApplication(OrderConfirmActivity orderConfirmActivity) {
        return orderConfirmActivity.ttApplication;
    }

    public static TextView getPackagingChargeView(OrderConfirmActivity orderConfirmActivity){
     return orderConfirmActivity.tv_packaging_charge_amount;
    }

    public static void runOrderUpdate(OrderConfirmActivity orderConfirmActivity) {
        orderConfirmActivity.updateOrderDetails();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.order_confirm_layout_new);
        // EventBus rejects a subscriber class that has no @Subscribe method, so the empty
        // onRequestEvent handler is what lets this registration succeed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Each step below relies on the ones before it. The extras give deliver_type and the store
        // location used in the totals. The views must exist before the listeners and the adapter.
        // deliveryType must be loaded before setOrderConfirmData checks its size.
        ttApplication = (TTApplication) getApplicationContext();
        getBundleData();
        initView();
        initListeners();
        getOrderDeliveryType();
        initOrderConfirmAdapter();
        setOrderConfirmData();
    }

    @Override
    public void onDestroy() {
        // Unregisters so that the bus keeps no reference to a destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        onBackPressed();

    }


    /**
     * Function to init the listeners
     */
    private void initListeners() {
        // All four clickable views share one listener that dispatches on the view id.
        image_view_back.setOnClickListener(mOnClickListener);
        ll_order_type.setOnClickListener(mOnClickListener);
        btn_proceed.setOnClickListener(mOnClickListener);
        tv_change_address.setOnClickListener(mOnClickListener);
    }

    /**
     * Function to init the views
     */
    private void initView() {
        ll_recycler_view =(LinearLayout)findViewById(AppResources.id.ll_recycler_view);
        Utility.setMargins(context, ll_recycler_view, 10, 15, 10, 10);
        // The header shows the current day, full month name and year, then a bar, then the time on
        // a 12-hour clock, all in the device locale.
        String date1 = new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault()).format(new Date());
        String time1 = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());
        tv_view_logo = (TextView) findViewById(AppResources.id.tv_view_logo);
        text_view_date_time = (TextView) findViewById(AppResources.id.text_view_date_time);
        String date = date1 +" "+"|"+" "+time1;
        text_view_date_time.setText(date);
        tv_address_detail = (TextView) findViewById(AppResources.id.tv_address_detail);
        ll_enter_table = (LinearLayout) findViewById(AppResources.id.ll_enter_table);
        rv_discount = (RelativeLayout) findViewById(AppResources.id.rv_discount);
        // The discount, tax and packaging rows start hidden. setOrderAmount shows the discount row
        // only for a positive discount. calculateTotalAmount shows the tax row only when GST is
        // enabled, and the packaging row only for delivery or pickup.
        rv_discount.setVisibility(View.GONE);
        rl_tax = (RelativeLayout) findViewById(AppResources.id.rl_tax);
        rl_tax.setVisibility(View.GONE);
        rl_packaging =(RelativeLayout) findViewById(AppResources.id.rl_packaging);
        rl_packaging.setVisibility(View.GONE);
        edit_reg_restaurant = (EditText) findViewById(AppResources.id.edit_reg_restaurant);
        //grocery orders use a different comment hint
        if(TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")){
            edit_reg_restaurant.setHint(getString(AppResources.string.grocery_comment_hint));
        }
        edit_table = (EditText) findViewById(AppResources.id.edit_table);

        recycler_view_order_items = (RecyclerView) findViewById(AppResources.id.recycler_view_order_items);
        Utility.setMargins(context, recycler_view_order_items, 10, 10, 10, 10);
        img_logo = (ImageView) findViewById(AppResources.id.img_logo);
        btn_proceed = (Button) findViewById(AppResources.id.btn_proceed);

        tv_total_amount = (TextView) findViewById(AppResources.id.tv_total_amount);
        tv_tax_amount = (TextView) findViewById(AppResources.id.tv_tax_amount);
        tv_packaging_charge_amount = (TextView) findViewById(AppResources.id.tv_packaging_charge_amount);
        tv_discount_amount = (TextView) findViewById(AppResources.id.tv_discount_amount);
        tv_address = (TextView) findViewById(AppResources.id.tv_address);
        tv_change_address = (TextView) findViewById(AppResources.id.tv_change_address);
        ll_address = (LinearLayout) findViewById(AppResources.id.ll_address);
        text_view_restaurant_name = (TextView) findViewById(AppResources.id.text_view_restaurant_name);
        text_view_restaurant_address = (TextView) findViewById(AppResources.id.text_view_restaurant_address);
        TextView tv_tax_amount =(TextView)findViewById(AppResources.id.tv_taxamount);
        image_view_back = (ImageView) findViewById(AppResources.id.image_view_back);
        iv_edit_delivery_option = (ImageView) findViewById(AppResources.id.iv_edit_delivery_option);
        ll_order_type = (LinearLayout) findViewById(AppResources.id.ll_order_type);
        tv_type_order = (TextView) findViewById(AppResources.id.tv_type_order);
    }

    /**
     * Function to fetch the Bundle data
     */
    private void getBundleData() {
        // Reads the extras set on the intent. Missing strings come back as null and missing
        // numbers fall back to 0.
        image_url = getIntent().getStringExtra("image_url");
        restaurantName = getIntent().getStringExtra("restaurantName");
        restaurantAddress = getIntent().getStringExtra("restaurantAddress");
        deliver_type = getIntent().getStringExtra("deliver_type");
        // The store's range and coordinates feed the home-delivery distance check in
        // getDeliveryRange.
        mDeliveryRange = getIntent().getDoubleExtra("deliveryRange", 0);
        mStoreLat = getIntent().getDoubleExtra("store_lat", 0);
        mStoreLong = getIntent().getDoubleExtra("store_long", 0);
        order_ID = getIntent().getStringExtra("order_ID");
        MID= getIntent().getStringExtra("mid");
        // Read as an int extra and widened to double, so a missing value means no minimum.
        min_amount = getIntent().getIntExtra("min_amount", 0);
    }


    /**
     * Click listener for the back, order type, proceed and change address views
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == AppResources.id.image_view_back) {
                finish();
            } else if (v.getId() == AppResources.id.ll_order_type) {
                checkDeliveryOptions(OrderConfirmActivity.this);
            } else if (v.getId() == AppResources.id.btn_proceed) {

                // The application's total must be positive before an update is sent. A zero total
                // only shows a toast.
                if (getTtApplication(OrderConfirmActivity.this).getAmount() > 0) {
                    // Without connectivity, a no-internet popup replaces the request.
                    if (Utility.hasConnectivity(context)) {
                        runOrderUpdate(OrderConfirmActivity.this);
                    } else {
                        TTProgressDialog.getInstance().showPopupNoInternet(context);
                    }
                } else {
                    Toast.makeText(OrderConfirmActivity.this, "Invalid Amount.", Toast.LENGTH_SHORT).show();
                }


            } else if (v.getId() == AppResources.id.tv_change_address) {
                openAddAddress(OrderConfirmActivity.this);
            }
        }
    };

    /**
     * Applies the store's delivery codes. A single code is set directly without a dialog, but home
     * delivery first has to pass the minimum-purchase check and the distance check, and either
     * failure shows a Snackbar and changes nothing.
     */
    private void checkDeliveryTypeAndLaunchOptions() {
        if (deliveryType.size() == 1) {

            if (deliveryType.get(0).equalsIgnoreCase("0")) {
                // Compares min_amount with the current total. For example, with min_amount 200, an
                // AMOUNT of "180.0" shows the minimum message, while "250.0" goes on to the
                // distance check.
                if (min_amount <= Double.parseDouble(AMOUNT)) {
                    if (getDeliveryRange() <= mDeliveryRange) {
                        deliver_type = "Home Delivery";
                        setDeliveryTypeData("Home Delivery");
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Order location is too far from restaurant."
                                , Snackbar.LENGTH_LONG).show();
                    }

                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Home delivery is available for the minimum purchase of ₹ " + min_amount + " and above."
                            , Snackbar.LENGTH_LONG).show();
                }
            } else if (deliveryType.get(0).equalsIgnoreCase("2")) {
                deliver_type = "Dine-In";
                setDeliveryTypeData("Dine-In");
            } else if (deliveryType.get(0).equalsIgnoreCase("3")) {
                deliver_type = "Self Pickup";
                setDeliveryTypeData("Self Pickup");
            }

        } else if (deliveryType.size() == 2) {
            // With two codes that include home delivery, the dialog opens only if home delivery is
            // allowed. Otherwise the reason is shown and the other code is set directly. Two codes
            // without home delivery always open the dialog.
            if (deliveryType.contains("0")) {
                if (min_amount <= Double.parseDouble(AMOUNT)) {
                    if (getDeliveryRange() <= mDeliveryRange) {
                        launchDeliveryDialogOptions();
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Order location is too far from restaurant."
                                , Snackbar.LENGTH_LONG).show();
                        setDeliveryOptionBasedOnIndexOfHomeDelivery();
                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Home delivery is available for the minimum purchase of ₹ " + min_amount + " and above."
                            , Snackbar.LENGTH_LONG).show();
                    setDeliveryOptionBasedOnIndexOfHomeDelivery();
                }
            } else {
                launchDeliveryDialogOptions();
            }
        } else {
            // Three codes go straight to the dialog, which hides the home-delivery row itself when
            // the checks fail.
            launchDeliveryDialogOptions();
        }
    }

    /**
     * For a two-code list that holds "0", picks the other code. If "0" is at index 0 the choice is
     * at index 1, and the reverse. For example, ["2","0"] gives Dine-In.
     */
    private void setDeliveryOptionBasedOnIndexOfHomeDelivery() {
        int indexOfHD = deliveryType.indexOf("0");
        if (indexOfHD == 0) {
            if (deliveryType.get(1).equalsIgnoreCase("2")) {
                deliver_type = "Dine-In";
                setDeliveryTypeData("Dine-In");
            } else if (deliveryType.get(1).equalsIgnoreCase("3")) {
                deliver_type = "Self Pickup";
                setDeliveryTypeData("Self Pickup");
            }
        } else if (indexOfHD == 1) {
            if (deliveryType.get(0).equalsIgnoreCase("2")) {
                deliver_type = "Dine-In";
                setDeliveryTypeData("Dine-In");
            } else if (deliveryType.get(0).equalsIgnoreCase("3")) {
                deliver_type = "Self Pickup";
                setDeliveryTypeData("Self Pickup");
            }
        }
    }


    private void getOrderDeliveryType() {
        // Parses the menu JSON stored in preferences under "fetch_m" with Gson and keeps the
        // store's delivery codes. The stored JSON must contain data and store details.
        FetchMenuResponse fetchMenuResponse = new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue("fetch_m"), FetchMenuResponse.class);
        StoreDetails StoreDetails = fetchMenuResponse.getData().getStoreDetails();
        deliveryType = StoreDetails.getDeliveryType();
    }

    /**
     * Maps a label to the order_type code of the request, ignoring case: "Dine-In" gives "2",
     * "Self Pickup" gives "3", and anything else, "Home Delivery" included, gives "0".
     */
    private String getDeliveryType(String deliveryType) {
        return deliveryType.equalsIgnoreCase("Dine-In") ? "2" : deliveryType
                .equalsIgnoreCase("Self Pickup") ? "3" : "0";
    }

    /**
     * Function to launch the Dialog for delivery type options
     */
    private void launchDeliveryDialogOptions() {
        // On API 24 and above the dialog uses the DialogWhenLarge theme, and below that the plain
        // Material dialog theme.
        Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_DialogWhenLarge_DarkActionBar);
        } else {
            dialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.layout.delivery_type_dialog_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout imgDining = (LinearLayout) dialog.findViewById(AppResources.id.img_dining);
        LinearLayout img_store_pickup = (LinearLayout) dialog.findViewById(AppResources.id.img_store_pickup);
        LinearLayout img_home_delivery = (LinearLayout) dialog.findViewById(AppResources.id.img_home_delivery);

        View view_divider1 = (View) dialog.findViewById(AppResources.id.view_divider1);
        View view_divider2 = (View) dialog.findViewById(AppResources.id.view_divider2);


        // The dividers separate the visible rows. There are none for one code, one for two codes
        // (chosen by which pair is offered), and both for three.
        if (deliveryType.size() == 1) {
            view_divider1.setVisibility(View.GONE);
            view_divider2.setVisibility(View.GONE);
        } else if (deliveryType.size() == 2) {
            if (deliveryType.contains("2") && deliveryType.contains("3") || deliveryType.contains("2") && deliveryType.contains("0")) {
                view_divider1.setVisibility(View.VISIBLE);
                view_divider2.setVisibility(View.GONE);
            } else if (deliveryType.contains("3") && deliveryType.contains("0")) {
                view_divider1.setVisibility(View.GONE);
                view_divider2.setVisibility(View.VISIBLE);
            }
        } else if (deliveryType.size() == 3) {
            view_divider1.setVisibility(View.VISIBLE);
            view_divider2.setVisibility(View.VISIBLE);
        }
        // Makes a row visible for each offered code. The home-delivery row appears only if the
        // total reaches min_amount and the user is within range. When only the distance check
        // fails, the dividers next to that row are hidden as well.
        for (String details : deliveryType
                ) {
            if (details.equalsIgnoreCase("0")) {
                TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type");
                if (min_amount <= Double.parseDouble(AMOUNT)) {
                    if (getDeliveryRange() <= mDeliveryRange) {
                        img_home_delivery.setVisibility(View.VISIBLE);
                    } else {
                        view_divider2.setVisibility(View.GONE);
                        if (deliveryType.size() == 2) {
                            view_divider1.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (details.equalsIgnoreCase("2")) {
                imgDining.setVisibility(View.VISIBLE);
            } else if (details.equalsIgnoreCase("3")) {
                img_store_pickup.setVisibility(View.VISIBLE);
            }
        }
        Dialog finalDialog = dialog;
        imgDining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog.dismiss();
                // Each choice dismisses the dialog, stores the label, and runs setDeliveryTypeData
                // with it, which recomputes the total and updates the layout.
                setDeliverType(OrderConfirmActivity.this,"Dine-In");
                String dintype=getDeliverType(OrderConfirmActivity.this);
                setDeliveryType(OrderConfirmActivity.this,dintype);
            }
        });

        img_store_pickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog.dismiss();
                setDeliverType(OrderConfirmActivity.this,"Self Pickup");
                String dintype=getDeliverType(OrderConfirmActivity.this);
                setDeliveryType(OrderConfirmActivity.this,dintype);
            }
        });

        img_home_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog.dismiss();
                // Only this path records the previous label, so that onActivityResult can undo
                // home delivery if the address screen returns nothing.
                previous_deliver_type = getDeliverType(OrderConfirmActivity.this);
                setDeliverType(OrderConfirmActivity.this,"Home Delivery");
                String typeHomeDelivery=getDeliverType(OrderConfirmActivity.this);
                setDeliveryType(OrderConfirmActivity.this,typeHomeDelivery);
            }
        });
        // This later call replaces the earlier true, so a touch outside no longer closes the
        // dialog. The back key still can, since the dialog stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialog.show();
    }

    /**
     * Distance in km from the store to the user's saved location. A missing latitude or longitude
     * counts as 0.
     */
    private double getDeliveryRange() {
        String latitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat);
        String longitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon);
        double userLat = Utility.isNullOrEmpty(latitude) ? 0 : Double.parseDouble(latitude);
        double userLon = Utility.isNullOrEmpty(longitude) ? 0 : Double.parseDouble(longitude);
        return Utility.getDistanceOfUserFromStoreInKm(mStoreLat, mStoreLong, userLat, userLon);
    }

    /**
     * The caller sets deliver_type first because calculateTotalAmount reads it. Dine-in shows the
     * table field, and pickup hides both the address and the table field. A label containing
     * "delivery" opens the address screen, and its result updates the layout later in
     * onActivityResult.
     */
    private void setDeliveryTypeData(String deliveryType) {
        calculateTotalAmount();
        if (deliveryType.toLowerCase().contains("dine-in")) {
            ll_address.setVisibility(View.GONE);
            ll_enter_table.setVisibility(View.VISIBLE);
            tv_type_order.setText(deliver_type);
        } else if (deliveryType.toLowerCase().contains("pickup")) {
            ll_address.setVisibility(View.GONE);
            ll_enter_table.setVisibility(View.GONE);
            tv_type_order.setText(deliver_type);
        } else if (deliveryType.toLowerCase().contains("delivery")) {
            doOpenAddAddressActivity();
        }
    }

    /**
     * Opens AddAddressActivity for a result under PICK_ADDRESS. onActivityResult shows the chosen
     * address.
     */
    private void doOpenAddAddressActivity() {
        Intent addAddress = new Intent(this, AddAddressActivity.class);
        startActivityForResult(addAddress, PICK_ADDRESS);
    }

    /**
     * Function to init the order confirmation adapter
     */
    private void initOrderConfirmAdapter() {
        // The adapter starts empty. setOrderConfirmData fills it with the cart after the offers
        // have flagged the lines.
        recyclerViewAllDealsItemAdapter = new RecyclerViewOderrcompleteadapter(this,
                new ArrayList<CategoryItem>(), ttApplication);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view_order_items.setLayoutManager(linearLayoutManager);
        recycler_view_order_items.setAdapter(recyclerViewAllDealsItemAdapter);

    }
    private void setOrderConfirmData() {
        // With an image URL, Picasso loads the store logo. Without one, the logo view is hidden
        // and a text badge with the initials takes its place.
        if (!Utility.isNullOrEmpty(image_url)) {
            Picasso.get().load(image_url).into(img_logo, null);
            img_logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // Takes the first letter of each of the first two words: "Green Leaf Cafe" gives "G"
            // and "L", and a single word such as "Spice" gives only "S". Both then go through
            // Utility.capitalize.
            String firstWord = "", secondWord = "";
            img_logo.setVisibility(View.GONE);
            if (restaurantName.contains(" ")) {
                String[] strings = restaurantName.split(" ");
                firstWord = strings[0];
                if (firstWord.length() > 1)
                    firstWord = firstWord.substring(0, 1);
                secondWord = strings.length > 1 ? strings[1] : "";
                if (secondWord.length() > 1)
                    secondWord = secondWord.substring(0, 1);
            } else {
                firstWord = restaurantName.substring(0, 1);

            }


            String logoText = Utility.capitalize(firstWord) + Utility.capitalize(secondWord);
            // Picks a random colour from the androidcolors array as the badge background, so the
            // colour can change each time the screen opens.
            int color3 = mContext.getResources().getIntArray(AppResources.array.androidcolors)[new Random().nextInt(mContext.getResources().getIntArray(AppResources.array.androidcolors).length)];
            tv_view_logo.setBackgroundColor(color3);
            tv_view_logo.setText(logoText);
        }

        // A label containing "delivery" shows the address block, "pickup" hides both address and
        // table, and any other label, such as "Dine-In", shows the table field.
        if (deliver_type.toLowerCase().contains("delivery")) {
            ll_address.setVisibility(View.VISIBLE);
        } else if (deliver_type.toLowerCase().contains("pickup")) {
            ll_enter_table.setVisibility(View.GONE);
            ll_address.setVisibility(View.GONE);

        } else {
            ll_address.setVisibility(View.GONE);
            ll_enter_table.setVisibility(View.VISIBLE);
        }
        text_view_restaurant_name.setText(Utility.capitalize(restaurantName));
        text_view_restaurant_name.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        text_view_restaurant_address.setText(restaurantAddress);

        tv_type_order.setText("" + deliver_type);

        // The edit icon shows only when the store offers more than one order type.
        if (deliveryType != null) {
            if (deliveryType.size() == 1) {
                iv_edit_delivery_option.setVisibility(View.GONE);
            } else {
                iv_edit_delivery_option.setVisibility(View.VISIBLE);
            }
        }

        // Shows the address saved in preferences, if any, and keeps its id for the request.
        if (TTSharedPreferenceHelper.getInstance().isContain("selected_address")) {
            tv_address_detail.setText(TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_detail"));
            tv_address.setText(TTSharedPreferenceHelper.getInstance().getDataValue("selected_address"));
            address_id = TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_id");
        }
        // Takes the cart from TTApplication. The offers run only on a non-empty cart, and they
        // must run before calculateTotalAmount, which subtracts the discount amt that they leave.
        categoryItemList = ttApplication.getCategoryItemOrderList();
        categoryItemWithHeaderList = ttApplication.getCategoryItemOrderWithHeaderList();
        if (categoryItemList.size() >= 1){
            getCheckoutOffers();
        }
        calculateTotalAmount();
        recyclerViewAllDealsItemAdapter.updateAdapter(categoryItemList);

        // AMOUNT and total_count end up as the application's values, with the total already
        // reduced by amt in calculateTotalAmount.
        AMOUNT = "" + ttApplication.getAmount();
        total_count = ttApplication.getTotal_count();

    }

    /**
     * Runs every promotional offer in list order. Each BOGO offer goes to one of four calculators,
     * chosen by its isParentCat and isOfferCat flags and by which of the parent category, offer
     * category and item name are filled. Every calculator restarts amt at zero, so the last BOGO
     * offer processed decides amt and isBOGOOfferApplied. A "direct" offer only stores its limits.
     * Afterwards one discount is chosen, in this order: promotional data, BOGO, offer of the day,
     * then the direct discount.
     */
    private void getCheckoutOffers(){
        for (PromotionalOffer promotionalOffer : ttApplication.getPromotionalOfferList()){
            if (promotionalOffer.getOfferType()!= null && promotionalOffer.getOfferType().toUpperCase().contains("BOGO")){
                if (promotionalOffer.getIsParentCat() != null && promotionalOffer.getIsOfferCat() != null){
                    // With both flags true, any cart line can be the free one, which
                    // calculateAmountForAnyItem handles.
                    if (promotionalOffer.getIsParentCat() && promotionalOffer.getIsOfferCat()){
                        calculateAmountForAnyItem(categoryItemList);
                    }else if (!promotionalOffer.getIsParentCat() && !promotionalOffer.getIsOfferCat()){
                        if (isParentCategoryDataExists(promotionalOffer) && isOfferCategoryDataExists(promotionalOffer)){
                            calculateAmountForParentAndOfferCategory(promotionalOffer.getParentCat().getName(),promotionalOffer.getOfferCat().getName());
                        }else if (isParentCategoryDataExists(promotionalOffer) && isItemDetailsCategoryDataExists(promotionalOffer)){
                            calculateAmountForParentAndOfferCategory(promotionalOffer.getParentCat().getName(), promotionalOffer.getItemDetails().getItemName());
                        }
                        else if (isParentCategoryDataExists(promotionalOffer) && !isOfferCategoryDataExists(promotionalOffer) && !isItemDetailsCategoryDataExists(promotionalOffer)){
                            calculateBOGOOfferForParentCategory(promotionalOffer.getParentCat().getName());
                        }else if (!isParentCategoryDataExists(promotionalOffer) && isOfferCategoryDataExists(promotionalOffer)){
                            calculateBOGOOfferForOfferCategory(categoryItemList,promotionalOffer.getOfferCat().getName());
                        }
                        else if (!isParentCategoryDataExists(promotionalOffer) && isItemDetailsCategoryDataExists(promotionalOffer)){
                            calculateBOGOOfferForOfferCategory(categoryItemList,promotionalOffer.getItemDetails().getItemName());
                        }
                    }else if (promotionalOffer.getIsParentCat() && !promotionalOffer.getIsOfferCat() ){
                        if (isParentCategoryDataExists(promotionalOffer) && !isOfferCategoryDataExists(promotionalOffer)&& !isItemDetailsCategoryDataExists(promotionalOffer)){
                            calculateBOGOOfferForParentCategory(promotionalOffer.getParentCat().getName());
                        }
                        else if (!isParentCategoryDataExists(promotionalOffer) && isOfferCategoryDataExists(promotionalOffer)){
                            calculateBOGOOfferForOfferCategory(categoryItemList, promotionalOffer.getOfferCat().getName());
                        }
                        else if (!isParentCategoryDataExists(promotionalOffer) && isItemDetailsCategoryDataExists(promotionalOffer)){
                            calculateBOGOOfferForOfferCategory(categoryItemList, promotionalOffer.getItemDetails().getItemName());
                        }
                    }else if (!promotionalOffer.getIsParentCat() && promotionalOffer.getIsOfferCat() ){
                        if (isParentCategoryDataExists(promotionalOffer) && !isOfferCategoryDataExists(promotionalOffer)){
                            calculateBOGOOfferForParentCategory(promotionalOffer.getParentCat().getName());
                        }else if (!isParentCategoryDataExists(promotionalOffer) && isOfferCategoryDataExists(promotionalOffer)){
                            calculateBOGOOfferForOfferCategory(categoryItemList,promotionalOffer.getOfferCat().getName());
                        }else if (!isParentCategoryDataExists(promotionalOffer) && isItemDetailsCategoryDataExists(promotionalOffer)){
                            calculateBOGOOfferForOfferCategory(categoryItemList,promotionalOffer.getItemDetails().getItemName());
                        }
                        else if (isParentCategoryDataExists(promotionalOffer) && !isItemDetailsCategoryDataExists(promotionalOffer)){
                            calculateBOGOOfferForParentCategory(promotionalOffer.getParentCat().getName());
                        }
                    }

                }

            }else if (promotionalOffer.getOfferType()!= null && promotionalOffer.getOfferType().toLowerCase().contains("direct")){
                // The four values arrive as strings and are parsed, so each must be numeric. With
                // several direct offers, the last one wins.
                max_discount = Double.parseDouble( promotionalOffer.getMaxDiscAmount());
                discount_percent = Double.parseDouble( promotionalOffer.getDiscPercentage());
                min_purchase_amount = Double.parseDouble( promotionalOffer.getMinPurchaseAmount());
                discount_amount = Double.parseDouble( promotionalOffer.getDiscAmount());
            }
        }
        if (categoryItemList!=null && categoryItemList.size()>0){
            // Both checks run before any branch is chosen, and each calls setOrderAmount when it
            // finds a matching line.
            boolean isPromotionalDataApplied = isPromotionalDataExists();
            boolean isOfferOfTheDayItemPresent = isOfferOfTheDayItemExits();
            // A promotional-data line wins over all other offers, and amt, offerType and the other
            // flags stay as they are.
            if (isPromotionalDataApplied){
                setPromotionalDataOfferApplied(true);
                return;
            }
            // A BOGO calculator left a positive amt, so that discount stands and the order is sent
            // as offer type "2".
            if (isBOGOOfferApplied){
                setPromotionalDataOfferApplied(false);
                offerType = "2";
            }else if (isOfferOfTheDayItemPresent){
                setPromotionalDataOfferApplied(false);
                isBOGOOfferApplied = false;
                isOfferOfTheDayApplied = true;
            }
            else {
                // No other offer applies, so the direct discount is worked out starting from zero.
                offerType = "1";
                amt = 0.0;
                setOrderAmount(amt);
                setPromotionalDataOfferApplied(false);
                isBOGOOfferApplied = false;
                isOfferOfTheDayApplied = false;
                calculateAmountForDirectDiscount();
            }
        }

    }

    /**
     * Qualifies when this visit, counted as the stored visit count plus one, reaches the required
     * count. For example, 4 earlier visits with 5 required qualifies. The first line matching the
     * promotional category and item name gets a discount of its price minus 1, so one unit costs ₹
     * 1. A price of 120 gives a discount of 119.
     */
    public boolean isPromotionalDataExists(){
        if (ttApplication.getPromotionalData()!= null && ttApplication.getPromotionalData().getVisitCount() != null){
            int totalVisitCount = ttApplication.getPromotionalData().getVisitCount()+1;
            if (ttApplication.getPromotionalData().getRequiredCount() != null && totalVisitCount >= ttApplication.getPromotionalData().getRequiredCount()){
                if (ttApplication.getPromotionalData().getCategoryName() != null){
                    for (CategoryItem categoryItem : categoryItemList){
                        if (categoryItem.getCategoryName().equalsIgnoreCase(ttApplication.getPromotionalData().getCategoryName())
                                && categoryItem.getItemName().equalsIgnoreCase(ttApplication.getPromotionalData().getItemName())){
                            setOrderAmount(categoryItem.getItemPrice() - 1);
                            return true;
                        }
                    }
                }
            }

        }
        return false;
    }

    /**
     * Matches only the category name against the application's single offer item.
     * isOfferOfTheDayItemExits instead also compares the item name against the offer list.
     */
    public boolean isOfferOfTheDay(CategoryItem categoryItem){
        if (ttApplication.getOfferItems() !=null && ttApplication.getOfferItems().getCategoryName()!= null){
            if (categoryItem.getCategoryName().equalsIgnoreCase(ttApplication.getOfferItems().getCategoryName())){
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first line whose category and item name both match an offer item, and passes
     * that line's saving (original price minus price) to setOrderAmount.
     */
    private boolean isOfferOfTheDayItemExits(){
        if (ttApplication.getOfferItemsList()!= null && ttApplication.getOfferItemsList().size()>0){
           for (CategoryItem categoryItem : categoryItemList){
               for (CategoryItem offerItem : ttApplication.getOfferItemsList()){
                   if (categoryItem.getCategoryName()!= null && categoryItem.getCategoryName().equalsIgnoreCase(offerItem.getCategoryName())){
                       if (categoryItem.getItemName()!= null && categoryItem.getItemName().equalsIgnoreCase(offerItem.getItemName())){
                           // The saving is org_price minus price for one unit, whatever the count.
                           // For example, an original price of 100 against 80 gives 20. org_price
                           // is a string and must parse as a number.
                           setOrderAmount(Double.parseDouble(categoryItem.getOrg_price()) - categoryItem.getItemPrice());
                           return true;
                       }
                   }
               }
           }
        }
        return false;
    }

    /**
     * Same match as the method above, for one line, without touching the discount.
     */
    private boolean isOfferOfTheDayItemExits(CategoryItem categoryItem){
        if (ttApplication.getOfferItemsList()!= null && ttApplication.getOfferItemsList().size()>0){
            for (CategoryItem offerItem : ttApplication.getOfferItemsList()){
                    if (categoryItem.getCategoryName()!= null && categoryItem.getCategoryName().equalsIgnoreCase(offerItem.getCategoryName())){
                        if (categoryItem.getItemName()!= null && categoryItem.getItemName().equalsIgnoreCase(offerItem.getItemName())){
                            return true;
                        }
                    }
                }
        }
        return false;
    }
    /**
     * Builds the totals from the cart and the chosen discount. Each line's tax is extracted as
     * amount × gst / (100 + gst), so 2 × ₹ 118 at 18% holds ₹ 36. The item sum, less amt, is
     * stored as the amount excluding tax and packaging. With packing 5 per unit, that example
     * gives 246 with GST on and 282 with GST off.
     */
    private void calculateTotalAmount(){
        boolean isGSTEnabled = false;

        // GST counts as off when the store details are missing.
        StoreDetails storeDetails = ((TTApplication) getApplicationContext()).getStoreDetails();
        if (storeDetails != null) {
            isGSTEnabled = storeDetails.getIsGst();
        }

        double totalCalculatedAmount = 0;

        double tax = 0;
        double total_tax = 0;
        double total_packing = 0;



        for (CategoryItem categoryItem : categoryItemList) {
        // The promotional-data line charges ₹ 1 for one unit and full price for the rest. For
        // example, count 3 at ₹ 120 adds 241.
        if (isPromotionalDataExists(categoryItem)) {
            if (categoryItem.getCount() == 1) {
                totalCalculatedAmount+=1;
                total_tax= total_tax +  (categoryItem.getGstPercentage()*1)/(100+categoryItem.getGstPercentage());
            } else  if (categoryItem.getCount() > 1) {
                totalCalculatedAmount += ((categoryItem.getCount() - 1) * (categoryItem.getItemPrice())) + 1;
                total_tax = total_tax + ((categoryItem.getGstPercentage() * ((categoryItem.getCount() - 1) * categoryItem.getItemPrice()+1)/(100+categoryItem.getGstPercentage())));
            }
        }else {
            // While a promotional-data or BOGO offer holds, lines in the offer-of-the-day category
            // are charged one unit of their original price instead of the offer price.
            if (isPromotionalDataOfferApplied() || isBOGOOfferApplied()){
                if (isOfferOfTheDay(categoryItem)){
                    totalCalculatedAmount += Double.parseDouble(categoryItem.getOrg_price())*1;
                    tax = (Double.parseDouble(categoryItem.getOrg_price())*1 * categoryItem.getGstPercentage()
                            / (100 + categoryItem.getGstPercentage()));
                    total_tax = total_tax+tax;
                }else{
                    totalCalculatedAmount += categoryItem.getCount() * categoryItem.getItemPrice();
                    tax = (categoryItem.getCount() * categoryItem.getItemPrice() * categoryItem.getGstPercentage()
                            / (100 + categoryItem.getGstPercentage()));
                    total_tax = total_tax+tax;
                }

            }else {
                totalCalculatedAmount += categoryItem.getCount() * categoryItem.getItemPrice();
                tax = (categoryItem.getCount() * categoryItem.getItemPrice() * categoryItem.getGstPercentage()
                        / (100 + categoryItem.getGstPercentage()));
                total_tax = total_tax+tax;
            }
        }

            // Packing is counted per unit. Both sums are written to the fields on every pass, so
            // the fields end up with the totals over the whole cart.
            total_packing += categoryItem.getCount() * categoryItem.getPackingCharge();
            this.total_tax = total_tax;
            this.total_packing = total_packing;

        }
        // Removes the discount that the offer methods left in amt.
        if (amt>=0){
            totalCalculatedAmount = totalCalculatedAmount - amt;
        }


        ttApplication.setItemTotalAmountExcludingTaxAndPackagingCharges(totalCalculatedAmount);

        double packaging = total_packing;

        // Tax is derived from tax-inclusive prices; it is added to the total only when GST is not enabled
        if (deliver_type.toLowerCase().contains("delivery") || deliver_type.toLowerCase().contains("pickup")) {
            double orderAmount;
            if (isGSTEnabled) {
                // Formatting with "#.##" and US symbols and then parsing keeps at most two
                // decimals with a dot separator in any locale. For example, 245.996 becomes 246.0.
                orderAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalCalculatedAmount + packaging));
                tv_tax_amount.setText("₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax)));
                ttApplication.setTax(String.valueOf(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax))));
                rl_tax.setVisibility(View.VISIBLE);


            } else {
                orderAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalCalculatedAmount + packaging + total_tax));
                rl_tax.setVisibility(View.GONE);

            }

            ttApplication.setAmount(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(orderAmount)));
            rl_packaging.setVisibility(View.VISIBLE);
            // The packaging sum is printed unformatted, e.g. ₹ 10.0, and the same text later goes
            // to the receipt.
            tv_packaging_charge_amount.setText("₹ " + packaging);
            ttApplication.setPackaging(String.valueOf(packaging));

        } else {

            // Dine-in builds the total the same way but keeps the packaging row hidden.
            double orderAmount;
            if (isGSTEnabled) {
                orderAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalCalculatedAmount + packaging));
                tv_tax_amount.setText("₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax)));
                ttApplication.setTax(String.valueOf(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax))));
                rl_tax.setVisibility(View.VISIBLE);

            } else {
                orderAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalCalculatedAmount + packaging + total_tax));
                rl_tax.setVisibility(View.GONE);
            }
            rl_packaging.setVisibility(View.GONE);
            ttApplication.setAmount(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(orderAmount)));

        }

        // AMOUNT takes the rounded application total, so the delivery checks and the request use
        // the same number as the screen.
        AMOUNT = ""+ Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(ttApplication.getAmount()));
        tv_total_amount.setText("Total ₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(ttApplication.getAmount())));
    }

    /**
     * Same qualification as isPromotionalDataExists() for one line, without changing the discount.
     */
    public boolean isPromotionalDataExists( CategoryItem categoryItem){
        if (ttApplication.getPromotionalData()!= null && ttApplication.getPromotionalData().getVisitCount() != null){
            int totalVisitCount = ttApplication.getPromotionalData().getVisitCount()+1;
            if (ttApplication.getPromotionalData().getRequiredCount() != null && totalVisitCount >= ttApplication.getPromotionalData().getRequiredCount()){
                if (ttApplication.getPromotionalData().getCategoryName() != null){
                    if (categoryItem.getCategoryName().equalsIgnoreCase(ttApplication.getPromotionalData().getCategoryName())
                            && categoryItem.getItemName().equalsIgnoreCase(ttApplication.getPromotionalData().getItemName())){
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Receives request events posted on the event bus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent e) {
    }

    /**
     * Writes the current cart and the modified flag back to TTApplication before closing, so that
     * changes made here stay in the shared cart.
     */
    @Override
    public void onBackPressed() {
        if (ttApplication != null) {
            ttApplication.setCategoryItemOrderList(categoryItemList);
            ttApplication.setModified(isModified);
        }
        finish();
    }



    /**
     * Called with checker -1 or 1 and the money change for one unit, and moves the text total by
     * that much. For example, an application amount of 300 with checker -1 and 120 gives AMOUNT
     * "180.0". The application's own amount is not changed here. Any other checker value gives
     * "0.0".
     */
    public void setAmount(int checker,double totalCountOfItem, CategoryItem categoryItem) {
        double amount2 = 0.0;
        if (checker == -1) {
            double amount = ttApplication.getAmount();
            double decrAmount = totalCountOfItem;
            amount2 = Math.abs(amount - decrAmount);
            total_count--;
        } else  if (checker == 1) {
            double amount = ttApplication.getAmount();
            double incrAmount = totalCountOfItem;
            amount2 = Math.abs(amount + incrAmount);
            total_count++;
        }

        isModified =true;
        ttApplication.setTotal_count(total_count);
        AMOUNT = String.valueOf(amount2);
        // Copies the new count into the row with headers at the item's category position, keeping
        // both lists in step.
        categoryItemWithHeaderList.get(categoryItem.getCategory_position()).setCount(categoryItem.getCount());
    }

    /**
     * Called by the order list after a line's count changed; position is the adapter row. Lines
     * brought to zero are dropped, then the offers and the total are worked out again for the
     * changed cart. An empty cart leaves this screen through onBackPressed.
     */
    public void updateCategoryList(int position) {
        List<CategoryItem> orderedItemList = new ArrayList<>();
        for (CategoryItem item : categoryItemList) {
            if (item.getCount() > 0) {
                orderedItemList.add(item);
            }
        }
        categoryItemList = orderedItemList;
        ttApplication.setCategoryItemOrderList(categoryItemList);
        if (categoryItemList.size() >= 1) {
            getCheckoutOffers();
            calculateTotalAmount();
            recyclerViewAllDealsItemAdapter.updateAdapter(categoryItemList);
        } else {
            onBackPressed();
        }
    }

    /**
     * Sums count × price over the cart into amt, then turns amt into the discount. For example,
     * 10% of 450 is 45, capped at a maximum of 40. With no percentage, the flat discount_amount
     * applies once the minimum is met. Below the minimum, both tests fail and the discount is 0.
     */
    private void calculateAmountForDirectDiscount(){
        amt = 0.0;
        double totalPrice = 0.0;
        double tax = 0;
        double total_tax = 0;
        double total_packing = 0;
        for(CategoryItem categoryItem : categoryItemList){
            totalPrice += categoryItem.getCount()*categoryItem.getItemPrice();
            tax = (categoryItem.getItemPrice()*(categoryItem.getCount()* categoryItem.getGstPercentage())
                    / (100 + categoryItem.getGstPercentage()));
            total_tax+=tax;
            total_packing += categoryItem.getPackingCharge();
            this.total_tax = total_tax;
            this.total_packing = total_packing;
        }
        ttApplication.setItemTotalAmountExcludingTaxAndPackagingCharges(totalPrice);
        amt = ttApplication.getItemTotalAmountExcludingTaxAndPackagingCharges();


        double minimumpurchaseamt = min_purchase_amount;
        double discountpercent = discount_percent;
        double maximumdiscountamt = max_discount;

        /*
         * Check the discount percentage first if not available
         * check for discount flat amount
         */
        if (discountpercent != 0 && minimumpurchaseamt <= amt){
            amt = (discountpercent/100)*amt;
            if (amt > maximumdiscountamt){
                amt = maximumdiscountamt;
            }
            setOrderAmount(amt);
        }else if (minimumpurchaseamt <= amt) {
            amt = discount_amount;
            setOrderAmount(amt);
        }else {
            amt = 0.0;
            setOrderAmount(0.0);
        }

    }

    /**
     * Any-item BOGO: the cheapest line is the free one. A promotional-data line in the cart
     * cancels the BOGO and sets that flag instead. Offer-of-the-day lines are left out. If one
     * line remains, it needs a count above 1 to be free, so Fries at ₹ 80 × 2 gives 80. With
     * several lines, the cheapest is flagged, so Burger 150 and Fries 80 give 80.
     */
    private void calculateAmountForAnyItem(List<CategoryItem> categoryItemList){
        amt = 0;
        if (!isPromotionalDataOfferItemExists(categoryItemList)){
            setPromotionalDataOfferApplied(false);
            List<CategoryItem> tempCategoryItemList = new ArrayList<>();
            for (int j = 0 ; j < categoryItemList.size();j++){
                if (!isOfferOfTheDay(categoryItemList.get(j))){
                   tempCategoryItemList.add(categoryItemList.get(j));
                }
            }
            if (tempCategoryItemList.size() > 0){
                for (int i = 0; i< tempCategoryItemList.size(); i++){
                    // The cheapest line is taken over the whole cart, and the remaining lines are
                    // matched to it by item name.
                    CategoryItem minPriceCategoryItem = getMinPriceCategoryItem();
                    if (tempCategoryItemList.size() == 1){
                        if (!isOfferOfTheDay(tempCategoryItemList.get(i)) && tempCategoryItemList.get(i).getItemName().equalsIgnoreCase(minPriceCategoryItem.getItemName())){
                            if (minPriceCategoryItem.getCount() > 1){
                                tempCategoryItemList.get(i).setIsOfferItem(true);
                                amt = tempCategoryItemList.get(i).getItemPrice();
                            }else {
                                tempCategoryItemList.get(i).setIsOfferItem(false);
                            }
                        }else {
                            tempCategoryItemList.get(i).setIsOfferItem(false);
                        }
                    }else {
                        if (!isOfferOfTheDay(tempCategoryItemList.get(i)) && tempCategoryItemList.get(i).getItemName().equalsIgnoreCase(minPriceCategoryItem.getItemName())){
                            minPriceCategoryItem.setIsOfferItem(true);
                            amt  = minPriceCategoryItem.getItemPrice();

                        }else {
                            tempCategoryItemList.get(i).setIsOfferItem(false);
                        }
                    }
                }
            }else {
                resetOfferItem();
            }

        }else {
            resetOfferItem();
            setPromotionalDataOfferApplied(true);
        }

        setBogoOfferApplied(amt);
        setOrderAmount(amt);
    }

    /*Both Parent And Offer item has category*/
    private void calculateAmountForParentAndOfferCategory(String parentCategoryName,String offerCategoryItem){
        // BOGO that needs a line from the parent category. When such a line is in the cart, the
        // lines named by the offer (as a category, or else as an item name) go to
        // setMinDiscountAmountForSameOfferCategoryItems. A missing parent category clears all
        // flags, and a promotional-data line cancels the BOGO as in the other calculators.
        amt = 0;
        if (!isPromotionalDataOfferItemExists(categoryItemList)){
            setPromotionalDataOfferApplied(false);
            List<CategoryItem> tempCategoryItemList = new ArrayList<>();
            if (isParentCategoryExists(parentCategoryName)){
                // The name is tried as a category first, so a name that is both a category and an
                // item is treated as a category. A name that is neither leaves amt at zero.
                if (isCategory(offerCategoryItem)){
                    for (int i = 0 ; i< categoryItemList.size();i++){
                        if (categoryItemList.get(i).getCategoryName().equalsIgnoreCase(offerCategoryItem) ){
                            tempCategoryItemList.add(categoryItemList.get(i));
                        }
                    }
                    setMinDiscountAmountForSameOfferCategoryItems(parentCategoryName,offerCategoryItem,tempCategoryItemList);
                }
                else if (isItem(offerCategoryItem)) {
                    for (int i = 0 ; i< categoryItemList.size();i++){
                        if (categoryItemList.get(i).getItemName().equalsIgnoreCase(offerCategoryItem) ){
                            tempCategoryItemList.add(categoryItemList.get(i));
                        }
                    }
                    setMinDiscountAmountForSameOfferCategoryItems(parentCategoryName,offerCategoryItem,tempCategoryItemList);
                }
            }else {
                resetOfferItem();
            }
        }else {
            resetOfferItem();
            setPromotionalDataOfferApplied(true);
        }

        setBogoOfferApplied(amt);
        setOrderAmount(amt);
    }

    /**
     * BOGO on the parent name alone. A one-line cart that matches gets no discount. Otherwise, if
     * the name is a category in the cart, the lines outside that category are the candidates for
     * the free item. If it is not, the lines whose item name equals it are the candidates.
     */
    private void calculateBOGOOfferForParentCategory(String parentCategoryName){
        amt = 0;
        if (!isPromotionalDataOfferItemExists(categoryItemList)){
            setPromotionalDataOfferApplied(false);
            List<CategoryItem> tempCategoryItemList = new ArrayList<>();
            if (categoryItemList.size() == 1 ){
                if (categoryItemList.get(0).getCategoryName().equalsIgnoreCase(parentCategoryName) ||
                        categoryItemList.get(0).getItemName().equalsIgnoreCase(parentCategoryName)){
                    categoryItemList.get(0).setIsOfferItem(false);
                    amt = 0;
                }
            }else {
                if (isParentCategoryExists(parentCategoryName)){
                    for (int i = 0 ; i< categoryItemList.size();i++){
                        if (!categoryItemList.get(i).getCategoryName().equalsIgnoreCase(parentCategoryName) ){
                            tempCategoryItemList.add(categoryItemList.get(i));
                        }
                    }
                }else {
                    for (int i = 0 ; i< categoryItemList.size();i++){
                        if (categoryItemList.get(i).getItemName().equalsIgnoreCase(parentCategoryName) ){
                            tempCategoryItemList.add(categoryItemList.get(i));
                        }
                    }
                }
                setMinDiscountAmountForSameParentCategoryItems(parentCategoryName,tempCategoryItemList);
            }
        }else {
            resetOfferItem();
            setPromotionalDataOfferApplied(true);
        }

        setBogoOfferApplied(amt);
        setOrderAmount(amt);
    }

    /**
     * BOGO on an offer name, which may be a category or an item name. Offer-of-the-day lines are
     * never candidates. A single remaining line must match and have a count above 1 to be free.
     * Otherwise the matching lines go to setMinDiscountAmountForOtherCategoryItems, and the
     * category test takes precedence over the item test. The list parameter shadows the field, and
     * the callers pass the field itself.
     */
    private void calculateBOGOOfferForOfferCategory(List<CategoryItem> categoryItemList,String offerCatItem){
        amt = 0;
        if (!isPromotionalDataOfferItemExists(categoryItemList)){
            setPromotionalDataOfferApplied(false);
            List<CategoryItem> tempCategoryItemList = new ArrayList<>();
            for (int j = 0 ; j < categoryItemList.size();j++){
                if (!isOfferOfTheDay(categoryItemList.get(j))){
                    tempCategoryItemList.add(categoryItemList.get(j));
                }
            }
            List<CategoryItem> finalCategoryItemList = new ArrayList<>();

            if (tempCategoryItemList.size() == 1){
                if (tempCategoryItemList.get(0).getCategoryName().equalsIgnoreCase(offerCatItem) ||
                        tempCategoryItemList.get(0).getItemName().equalsIgnoreCase(offerCatItem)){
                    if (tempCategoryItemList.get(0).getCount() > 1){
                        tempCategoryItemList.get(0).setIsOfferItem(true);
                        amt = tempCategoryItemList.get(0).getItemPrice();
                    }else {
                        tempCategoryItemList.get(0).setIsOfferItem(false);
                        amt = 0;
                    }
                }
            }else {
                if (isCategory(offerCatItem)){
                    for (int i = 0 ; i< tempCategoryItemList.size();i++){
                        if (!isOfferOfTheDay(tempCategoryItemList.get(i)) && tempCategoryItemList.get(i).getCategoryName().equalsIgnoreCase(offerCatItem) ){
                            finalCategoryItemList.add(tempCategoryItemList.get(i));
                        }
                    }
                    setMinDiscountAmountForOtherCategoryItems(true,offerCatItem,finalCategoryItemList);
                }else if (isItem(offerCatItem)){
                    for (int i = 0 ; i< tempCategoryItemList.size();i++){
                        if (!isOfferOfTheDay(tempCategoryItemList.get(i)) && tempCategoryItemList.get(i).getItemName().equalsIgnoreCase(offerCatItem) ){
                            finalCategoryItemList.add(tempCategoryItemList.get(i));
                        }
                    }
                    setMinDiscountAmountForOtherCategoryItems(false,offerCatItem,finalCategoryItemList);
                }
            }
        }else {
            resetOfferItem();
            setPromotionalDataOfferApplied(true);
        }
        setBogoOfferApplied(amt);
        setOrderAmount(amt);
    }

    /**
     * Cheapest line of the whole cart by item price. Collections.min throws on an empty list, and
     * its only caller runs with at least one line.
     */
    private CategoryItem getMinPriceCategoryItem(){
        return Collections
                .min(categoryItemList, new Comparator<CategoryItem>() {
                    @Override
                    public int compare(CategoryItem lhs, CategoryItem rhs) {
                        return Double.compare(lhs.getItemPrice(), rhs.getItemPrice());
                    }
                });
    }



    /**
     * Case-insensitive test of whether any cart line has this item name.
     */
    private boolean isItem(String itemName) {
        for (int i = 0 ; i < categoryItemList.size() ; i++){
            if (categoryItemList.get(i).getItemName().equalsIgnoreCase(itemName)){
                return true;
            }
        }
        return false;
    }

    /**
     * Case-insensitive test of whether any cart line is in this category.
     */
    private boolean isCategory(String categoryName) {
        for (int i = 0 ; i < categoryItemList.size() ; i++){
            if (categoryItemList.get(i).getCategoryName().equalsIgnoreCase(categoryName)){
                return true;
            }
        }
        return false;
    }

    private boolean isPromotionalDataOfferItemExists(List<CategoryItem> categoryItemList){
        for (int i = 0 ; i< this.categoryItemList.size();i++){
            if (isPromotionalDataExists(categoryItemList.get(i))){
                return true;
            }
        }
        return false;
    }



    /**
     * Same test as isCategory, guarded for a null or empty cart.
     */
    private boolean isParentCategoryExists(String parentCatName) {
        if (categoryItemList!= null && categoryItemList.size() >0){
            for (CategoryItem categoryItem : categoryItemList){
                if (categoryItem.getCategoryName().equalsIgnoreCase(parentCatName)){
                    return true;
                }
            }
        }
        return false;
    }





    /**
     * Takes the discount, not the total. The value rounded with "#.##" is shown only when it is
     * positive, and it is then subtracted from the application's amount: 450 with 45 off shows
     * Total ₹ 405.0. total_discount and discount_Amount go into the request and the receipt; no
     * discount clears them.
     */
    private void setOrderAmount(double amt){

        double totalDiscount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amt));
        if (totalDiscount > 0){
            rv_discount.setVisibility(View.VISIBLE);
            tv_discount_amount.setVisibility(View.VISIBLE);
            tv_discount_amount.setText(" ₹ "+ totalDiscount);
            total_discount = totalDiscount;
            discount_Amount= String.valueOf(totalDiscount);
        }else {
            rv_discount.setVisibility(View.GONE);
            tv_discount_amount.setVisibility(View.GONE);
            total_discount = 0;
            discount_Amount = null;
        }

        // The base is the application's amount, not AMOUNT, so calls made one after another
        // replace the shown discount rather than stacking it.
        totalDiscount = ttApplication.getAmount() - totalDiscount;

        totalDiscount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalDiscount));

        String amount = "" + totalDiscount;
        AMOUNT = amount;
        tv_total_amount.setText("Total ₹ "+amount);
    }

    /**
     * True only for a non-null, non-empty item name in the offer's item details. The two checks
     * below do the same for the offer and parent category names.
     */
    private boolean isItemDetailsCategoryDataExists(PromotionalOffer promotionalOffer) {
        if (promotionalOffer.getItemDetails() != null && promotionalOffer.getItemDetails().getItemName()!= null){
            return !TextUtils.isEmpty(promotionalOffer.getItemDetails().getItemName());
        }
        return false;
    }

    private boolean isOfferCategoryDataExists(PromotionalOffer promotionalOffer) {
        if (promotionalOffer.getOfferCat() != null && promotionalOffer.getOfferCat().getName()!= null){
            return !TextUtils.isEmpty(promotionalOffer.getOfferCat().getName());
        }
        return false;
    }

    private boolean isParentCategoryDataExists(PromotionalOffer promotionalOffer) {
        if (promotionalOffer.getParentCat() != null && promotionalOffer.getParentCat().getName()!= null){
            return !TextUtils.isEmpty(promotionalOffer.getParentCat().getName());
        }
        return false;
    }

    public boolean isBOGOOfferApplied() {
        return isBOGOOfferApplied;
    }

    public boolean isPromotionalDataOfferApplied() {
        return isPromotionalDataOfferApplied;
    }

    public void setPromotionalDataOfferApplied(boolean promotionalDataOfferApplied) {
        isPromotionalDataOfferApplied = promotionalDataOfferApplied;
    }

    /**
     * Clears the offer flag on every line. amt is zeroed only when the cart has lines.
     */
    private void resetOfferItem(){
        if (categoryItemList != null && categoryItemList.size() > 0){
            for (CategoryItem categoryItem : categoryItemList){
                categoryItem.setIsOfferItem(false);
                amt = 0;
            }
        }
    }

    /**
     * A positive discount marks BOGO as applied, and zero clears the mark. getCheckoutOffers,
     * calculateTotalAmount and the per-line request pricing read the result.
     */
    private void setBogoOfferApplied(double amt) {
        if (amt>0){
            isBOGOOfferApplied = true;
        } else {
            isBOGOOfferApplied = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the address screen returns without a result and the dialog had recorded a previous
        // label, home delivery is undone and the total is recomputed for the restored label.
        if (requestCode == PICK_ADDRESS && (resultCode != RESULT_OK || data == null) && previous_deliver_type != null) {
            deliver_type = previous_deliver_type;
            calculateTotalAmount();
        }
        // Cleared after any address result, so that an older label is not restored later.
        if (requestCode == PICK_ADDRESS) {
            previous_deliver_type = null;
        }
        // The saved address, if any, is shown first, and a returned address then overrides it.
        if (TTSharedPreferenceHelper.getInstance().isContain("selected_address")) {
            tv_address_detail.setText(TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_detail"));
            tv_address.setText(TTSharedPreferenceHelper.getInstance().getDataValue("selected_address"));
            address_id = TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_id");
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_ADDRESS:
                    // A returned address also settles the order as delivery: the type label is
                    // shown and the table field is hidden.
                    if (data != null) {
                        tv_address_detail.setText(data.getStringExtra("address"));
                        tv_address.setText(data.getStringExtra("name"));
                        address_id = data.getStringExtra("id");
                        tv_type_order.setText(deliver_type);
                        ll_address.setVisibility(View.VISIBLE);
                        ll_enter_table.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }


    /**
     * With one candidate, when the parent and offer names are the same, buying two of that item
     * makes one free. With different names, a single unit of the offer item is free. With several
     * candidates, the cheapest one is free. Every other line is unflagged, and offer-of-the-day
     * lines are never flagged.
     */
    private void setMinDiscountAmountForSameOfferCategoryItems(String parentCategoryName, String offerCatItem, List<CategoryItem> tempCategoryItemList) {
        if (tempCategoryItemList.size() > 0) {
            CategoryItem categoryItem = getMinPriceForSameCategoryItem(tempCategoryItemList);
            for (int i = 0; i < categoryItemList.size(); i++) {
                if (tempCategoryItemList.size() == 1) {
                    if (parentCategoryName.equalsIgnoreCase(offerCatItem)) {
                        if (!isOfferOfTheDay(categoryItemList.get(i)) && categoryItemList.get(i).getItemName().equalsIgnoreCase(tempCategoryItemList.get(0).getItemName())) {
                            if (tempCategoryItemList.get(0).getCount() > 1) {
                                categoryItemList.get(i).setIsOfferItem(true);
                                amt = tempCategoryItemList.get(0).getItemPrice();
                            } else {
                                categoryItemList.get(i).setIsOfferItem(false);
                            }
                        }else {
                            categoryItemList.get(i).setIsOfferItem(false);
                        }
                    } else {
                        if (!isOfferOfTheDay(categoryItemList.get(i)) && categoryItemList.get(i).getItemName().equalsIgnoreCase(tempCategoryItemList.get(0).getItemName())) {
                            categoryItemList.get(i).setIsOfferItem(true);
                            amt = tempCategoryItemList.get(0).getItemPrice();
                        } else {
                            categoryItemList.get(i).setIsOfferItem(false);
                        }
                    }
                } else {
                    if (!isOfferOfTheDay(categoryItemList.get(i)) && categoryItemList.get(i).getItemName().equalsIgnoreCase(categoryItem.getItemName())) {

                        categoryItemList.get(i).setIsOfferItem(true);
                        amt = categoryItem.getItemPrice();
                    } else {
                        categoryItemList.get(i).setIsOfferItem(false);
                    }
                }
            }
        } else {
            resetOfferItem();
        }
    }

    /**
     * Marks the free line among the candidates from calculateBOGOOfferForParentCategory. A single
     * candidate is free with a count above 1, or when its own name or category equals the parent
     * name. With several candidates, the cheapest one is free. Lines are matched by item name.
     */
    private void setMinDiscountAmountForSameParentCategoryItems(String parentCategoryName, List<CategoryItem> tempCategoryItemList) {
        if (tempCategoryItemList.size() > 0) {
            CategoryItem categoryItem = getMinPriceForSameCategoryItem(tempCategoryItemList);
            for (int i = 0; i < categoryItemList.size(); i++) {
                if (tempCategoryItemList.size() == 1) {
                    if (categoryItemList.get(i).getItemName().equalsIgnoreCase(tempCategoryItemList.get(0).getItemName())) {
                        if (tempCategoryItemList.get(0).getCount() > 1) {
                            categoryItemList.get(i).setIsOfferItem(true);
                            amt = tempCategoryItemList.get(0).getItemPrice();
                        }else if (categoryItemList.get(i).getItemName().equalsIgnoreCase(parentCategoryName) || categoryItemList.get(i).getCategoryName().equalsIgnoreCase(parentCategoryName)
                                ){
                            categoryItemList.get(i).setIsOfferItem(true);
                            amt = tempCategoryItemList.get(0).getItemPrice();
                        }
                        else {
                            categoryItemList.get(i).setIsOfferItem(false);
                            amt = 0;
                        }
                    }else {
                        categoryItemList.get(i).setIsOfferItem(false);
                        amt = 0;
                    }
                } else {
                    if ( categoryItemList.get(i).getItemName().equalsIgnoreCase(categoryItem.getItemName())) {
                        categoryItemList.get(i).setIsOfferItem(true);
                        amt = categoryItem.getItemPrice();
                    } else {
                        categoryItemList.get(i).setIsOfferItem(false);
                        amt = 0;
                    }
                }
            }
        } else {
            resetOfferItem();
        }
    }



    /**
     * Marks the free line among the offer candidates. One candidate with a count above 1 is free
     * outright, and otherwise only if its category (when isCategory is true) or its item name
     * equals the offer name. With several candidates, the cheapest one is free under the same name
     * test.
     */
    private void setMinDiscountAmountForOtherCategoryItems(boolean isCategory, String categoryItemName, List<CategoryItem> tempCategoryItemList) {
        if (tempCategoryItemList.size() > 0) {
            CategoryItem categoryItem = getMinPriceForSameCategoryItem(tempCategoryItemList);
            for (int i = 0; i < categoryItemList.size(); i++) {
                if (tempCategoryItemList.size() == 1) {
                    if (!isOfferOfTheDay(categoryItemList.get(i)) && categoryItemList.get(i).getItemName().equalsIgnoreCase(tempCategoryItemList.get(0).getItemName())) {
                        if (tempCategoryItemList.get(0).getCount() > 1) {
                            categoryItemList.get(i).setIsOfferItem(true);
                            amt = tempCategoryItemList.get(0).getItemPrice();
                        } else {
                            if (isCategory) {
                                if (categoryItemList.get(i).getCategoryName().equalsIgnoreCase(categoryItemName)) {
                                    categoryItemList.get(i).setIsOfferItem(true);
                                    amt = tempCategoryItemList.get(0).getItemPrice();
                                } else {
                                    categoryItemList.get(i).setIsOfferItem(false);
                                }

                            } else {
                                if (categoryItemList.get(i).getItemName().equalsIgnoreCase(categoryItemName)) {
                                    categoryItemList.get(i).setIsOfferItem(true);
                                    amt = tempCategoryItemList.get(0).getItemPrice();
                                } else {
                                    categoryItemList.get(i).setIsOfferItem(false);
                                }
                            }

                        }
                    } else {
                        categoryItemList.get(i).setIsOfferItem(false);
                    }
                } else {
                    if (!isOfferOfTheDay(categoryItemList.get(i)) && categoryItemList.get(i).getItemName().equalsIgnoreCase(categoryItem.getItemName())) {
                        if (isCategory) {
                            if (categoryItemList.get(i).getCategoryName().equalsIgnoreCase(categoryItemName)) {
                                categoryItemList.get(i).setIsOfferItem(true);
                                amt = categoryItem.getItemPrice();
                            } else {
                                categoryItemList.get(i).setIsOfferItem(false);
                            }

                        } else {
                            if (categoryItemList.get(i).getItemName().equalsIgnoreCase(categoryItemName)) {
                                categoryItemList.get(i).setIsOfferItem(true);
                                amt = categoryItem.getItemPrice();
                            } else {
                                categoryItemList.get(i).setIsOfferItem(false);
                            }
                        }
                    } else {
                        categoryItemList.get(i).setIsOfferItem(false);
                    }
                }
            }
        } else {
            resetOfferItem();
        }
    }

    /**
     * Returns the lowest priced item of the given list
     */
    private CategoryItem getMinPriceForSameCategoryItem(List<CategoryItem> tempCategoryItemList) {
        // Collections.min throws on an empty list, and every caller checks that the list has at
        // least one line first.
        return Collections
                .min(tempCategoryItemList, new Comparator<CategoryItem>() {
                    @Override
                    public int compare(CategoryItem lhs, CategoryItem rhs) {
                        return Double.compare(lhs.getItemPrice(), rhs.getItemPrice());
                    }
                });
    }

    /**
     * Function to update the order details
     */

    private void updateOrderDetails() {

        // A progress dialog that cannot be cancelled covers the screen while the request is in
        // flight, and each network outcome hides it.
        TTProgressDialog.getInstance().showProgress_withtextNoCancel(context, "Please wait while we update your order");

        String requestJson;
        // The request is built before the cart check, and building it also stores the typed
        // comment and table number.
        requestJson = getUpdateOrderItemDetailsRequestParams();
        if (categoryItemList.size() > 0) {

            NetworkModelHelper.updateOrderDetails(requestJson, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    // The saved address and final_txn_type are cleared on every parsed response,
                    // whether successful or not.
                    TTSharedPreferenceHelper.getInstance().clearStringdata("selected_address");
                    TTSharedPreferenceHelper.getInstance().clearStringdata("selected_address_id");
                    TTSharedPreferenceHelper.getInstance().clearStringdata("selected_address_detail");
                    TTSharedPreferenceHelper.getInstance().clearStringdata("final_txn_type");
                    TTProgressDialog.getInstance().hideProgress();
                    final OrderUpdateResponse orderUpdateResponse = new Gson().fromJson(response, OrderUpdateResponse.class);
                    // On success, the server's reference code and amount replace the local ones,
                    // and the raw body becomes promo. The same values go both into the receipt
                    // intent and into TTApplication's second set of fields before this screen
                    // closes.
                    if (orderUpdateResponse.getSuccess()) {
                        setRefCode(OrderConfirmActivity.this, orderUpdateResponse.getData().getRefcode());
                        getTtApplication(OrderConfirmActivity.this).setRefcode2(getRefCode(OrderConfirmActivity.this));
                        setAmountValue(OrderConfirmActivity.this, orderUpdateResponse.getData().getAmount());
                        setPromo(OrderConfirmActivity.this,response);


                        Intent intent = new Intent(OrderConfirmActivity.this, PaymentReceipt.class);
                        intent.putExtra("amount", getAmount(OrderConfirmActivity.this));
                        intent.putExtra("mid", getMid(OrderConfirmActivity.this));
                        intent.putExtra("flow_type", 3);
                        intent.putExtra("refcode", getRefCode(OrderConfirmActivity.this));
                        intent.putExtra("promo", getPromo(OrderConfirmActivity.this));
                        intent.putExtra("restaurantName", getRestaurantName(OrderConfirmActivity.this));
                        intent.putExtra("image_url", getImageUrl(OrderConfirmActivity.this));
                        intent.putExtra("discount_Amount",discount_Amount);
                        // Tax and packaging are passed as the text shown on screen, e.g. "₹ 36.0",
                        // not as numbers.
                        intent.putExtra("tax",getTaxAmountView(OrderConfirmActivity.this).getText().toString());
                        intent.putExtra("packaging", getPackagingChargeView(OrderConfirmActivity.this).getText().toString());
                        getTtApplication(OrderConfirmActivity.this).setAmount2(getAmount(OrderConfirmActivity.this));
                        getTtApplication(OrderConfirmActivity.this).setMid2(getMid(OrderConfirmActivity.this));
                        getTtApplication(OrderConfirmActivity.this).setRefcode2(getRefCode(OrderConfirmActivity.this));
                        getTtApplication(OrderConfirmActivity.this).setPromo2(getPromo(OrderConfirmActivity.this));
                        getTtApplication(OrderConfirmActivity.this).setRestaurantName2(getRestaurantName(OrderConfirmActivity.this));
                        getTtApplication(OrderConfirmActivity.this).setImage_url2(getImageUrl(OrderConfirmActivity.this));
                        getTtApplication(OrderConfirmActivity.this).setDiscount2(discount_Amount);
                        getTtApplication(OrderConfirmActivity.this).setTax(getTaxAmountView(OrderConfirmActivity.this).getText().toString());
                        getTtApplication(OrderConfirmActivity.this).setPackaging(getPackagingChargeView(OrderConfirmActivity.this).getText().toString());
                        startActivity(intent);
                        finish();

                    } else {
                        // A failed update keeps the user on this screen and shows the server's
                        // message when there is one.
                        if (orderUpdateResponse.getMessage() != null) {
                            Toast.makeText(OrderConfirmActivity.this,"" + orderUpdateResponse.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(int responseCode) {
                    // A transport failure only hides the progress dialog, leaving the screen as it
                    // was.
                    TTProgressDialog.getInstance().hideProgress();

                }

                @Override
                public void onFailureSecondary(int serverCheck, String error) {
                    TTProgressDialog.getInstance().hideProgress();
                }
            });
        } else {
            // With an empty cart, the user is sent to OrderAheadActivity with type "onlinegrocery"
            // when transaction_type is "3" and "oyeti" when it is "1". Other types only see the
            // toast.
            Toast.makeText(this, "There are no items in cart, please try again", Toast.LENGTH_LONG).show();
            if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")) {
                Intent intent = new Intent(OrderConfirmActivity.this, OrderAheadActivity.class);
                intent.putExtra("type", "onlinegrocery");
                startActivity(intent);
                finish();

            } else if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("1")) {
                Intent intent = new Intent(OrderConfirmActivity.this, OrderAheadActivity.class);
                intent.putExtra("type", "oyeti");
                startActivity(intent);
                finish();
            }

        }

    }


    /**
     * Builds the update body: the order header fields, then one item object per cart line with its
     * price, total, offer label, discount and a summary of tax, delivery and packing. Line prices
     * follow the same offer rules as calculateTotalAmount, checked in this order: promotional
     * data, flagged BOGO line, offer of the day under another offer, offer of the day alone,
     * plain. A JSONException gives an empty string.
     */
    private String getUpdateOrderItemDetailsRequestParams() {

        JSONObject jsonObject = new JSONObject();

        comments = edit_reg_restaurant.getText().toString();
        table_number = edit_table.getText().toString();

        boolean isGSTEnabled = false;

        StoreDetails storeDetails = ((TTApplication) getApplicationContext()).getStoreDetails();
        if (storeDetails != null) {
            isGSTEnabled = storeDetails.getIsGst();
        }

        try {
            jsonObject.put("api_mode", 9);
            jsonObject.put("app_id", TTSharedPreferenceHelper.getInstance().getDataValue("appid"));
            // amount is the total after the discount, so AMOUNT must already be numeric here.
            jsonObject.put("amount", Double.parseDouble(AMOUNT));
            jsonObject.put("id", order_ID);
            jsonObject.put("order_type", getDeliveryType(deliver_type));
            // A null address_id, as for dine-in without a saved address, leaves the key out, since
            // JSONObject.put with a null value removes the name.
            jsonObject.put("address_id", address_id);
            jsonObject.put("timeslot", "");
            jsonObject.put("comment", comments);
            jsonObject.put("table_number", table_number);
            jsonObject.put("offer_type",offerType);
            jsonObject.put("discount",total_discount);

            /* The category array */
            JSONArray jsonArray = new JSONArray();
            // Stays 0 unless a promotional-data line is present, in which case promotion_id
            // carries the id of the last such line.
            int promotionIID = 0;

            for (CategoryItem categoryItem : categoryItemList) {

                JSONObject jsonObject1 = new JSONObject();

                JSONObject jsonSummaryObject = new JSONObject();

                jsonObject1.put("item_id", categoryItem.getItemId());
                jsonObject1.put("item_name", categoryItem.getItemName());
                jsonObject1.put("item_type", categoryItem.getItemType());
                jsonObject1.put("add_item_quantity", categoryItem.getCount());
                // Sent as offer "PDO" with the line's discount of price minus 1. For example,
                // count 3 at ₹ 120 gives item_total 241 and discount 119.
                if (isPromotionalDataExists(categoryItem)) {
                    promotionIID = categoryItem.getItemId();
                    jsonObject1.put("offer", "PDO");
                    jsonObject1.put("discount", categoryItem.getItemPrice() - 1);
                    jsonObject1.put("item_price", categoryItem.getItemPrice());
                    if (categoryItem.getCount() == 1) {
                        jsonObject1.put("item_total", 1);
                        jsonSummaryObject.put("tot_tax",  ((categoryItem.getGstPercentage() * 1)/(100+categoryItem.getGstPercentage())));
                    } else if (categoryItem.getCount() > 1) {
                        jsonObject1.put("item_total", ((categoryItem.getCount() - 1) * (categoryItem.getItemPrice()))+1);
                        jsonSummaryObject.put("tot_tax", (categoryItem.getGstPercentage() * ((categoryItem.getCount() - 1) * categoryItem.getItemPrice()+1)/(100+categoryItem.getGstPercentage())));
                    }

                    jsonSummaryObject.put("discount", categoryItem.getItemPrice() - 1);
                }else
                if (categoryItem.getIsOfferItem() && isBOGOOfferApplied()){
                    jsonObject1.put("offer", "BOGO");
                    jsonObject1.put("discount", total_discount);
                    jsonObject1.put("item_price", categoryItem.getItemPrice());
                    jsonObject1.put("item_total", categoryItem.getItemPrice() * categoryItem.getCount());
                    jsonSummaryObject.put("discount",total_discount);
                    double tax = categoryItem.getGstPercentage() * categoryItem.getCount() * categoryItem.getItemPrice()/(100+categoryItem.getGstPercentage());
                    jsonSummaryObject.put("tot_tax",tax);

                }
                else if ((isPromotionalDataOfferApplied() || isBOGOOfferApplied()) && isOfferOfTheDay(categoryItem)){
                    jsonObject1.put("offer", "");
                    jsonObject1.put("discount", 0);
                    jsonObject1.put("item_price", Double.parseDouble(categoryItem.getOrg_price()));
                    jsonObject1.put("item_total", Double.parseDouble(categoryItem.getOrg_price()) * categoryItem.getCount());
                    jsonSummaryObject.put("discount",0);
                    double tax = categoryItem.getGstPercentage() * categoryItem.getCount() * Double.parseDouble(categoryItem.getOrg_price())/(100+categoryItem.getGstPercentage());
                    jsonSummaryObject.put("tot_tax",tax);
                }

                else if (!isPromotionalDataOfferApplied() && !isBOGOOfferApplied() &&  isOfferOfTheDay(categoryItem)){
                    jsonObject1.put("offer", "OOD");
                    jsonObject1.put("discount", Double.parseDouble(categoryItem.getOrg_price())-categoryItem.getItemPrice());
                    jsonObject1.put("item_price", categoryItem.getOrg_price());
                    jsonObject1.put("item_total", categoryItem.getItemPrice() * categoryItem.getCount());
                    jsonSummaryObject.put("discount", Double.parseDouble(categoryItem.getOrg_price())-categoryItem.getItemPrice());
                    double tax = categoryItem.getGstPercentage() * categoryItem.getCount() * categoryItem.getItemPrice()/(100+categoryItem.getGstPercentage());
                    jsonSummaryObject.put("tot_tax",tax);

                }
                else {
                    jsonObject1.put("offer", "");
                    jsonObject1.put("discount", 0);
                    jsonObject1.put("item_price", categoryItem.getItemPrice());
                    jsonSummaryObject.put("discount", 0);
                    jsonObject1.put("item_total", categoryItem.getItemPrice() * categoryItem.getCount());
                    double tax = categoryItem.getGstPercentage() * categoryItem.getCount() * categoryItem.getItemPrice()
                            / (100 + categoryItem.getGstPercentage());
                    jsonSummaryObject.put("tot_tax", tax);
                }


                jsonSummaryObject.put("delivery_charges", 0);

                // Packing is charged per unit, as in calculateTotalAmount.
                jsonSummaryObject.put("package_charge", categoryItem.getCount() * categoryItem.getPackingCharge());
                jsonObject1.put("summary", jsonSummaryObject);
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("promotion_id", promotionIID);
            /* Items array */
            jsonObject.put("items", jsonArray);


        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        String request = jsonObject.toString();
        // Every ₹ sign in the serialized text is removed, including any the user typed in the
        // comment.
        return request.replaceAll("₹", "");

    }


}
