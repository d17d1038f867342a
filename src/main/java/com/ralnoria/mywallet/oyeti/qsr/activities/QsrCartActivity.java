/*
 * Runs the cart and checkout screen for a restaurant order. It reads a cached menu response and
 * the cart lines from shared preferences, then picks which store promotion applies: a loyalty
 * item, buy-one-get-one, offer of the day, or a direct discount. It then works out tax, packing
 * and delivery charges for the chosen order type and posts the finished order. onCreate runs a
 * fixed chain: cache read, delivery types, store fields, views, listeners, charge tables, then
 * offers and totals, then the list adapter. Totals pass through shared state: amt holds the
 * current offer discount, the application object holds the computed total, and the AMOUNT string
 * holds the figure that is shown and sent. setOrderAmount derives AMOUNT from the other two, and
 * coupons adjust it later through a separate request.
 */
package com.ralnoria.mywallet.oyeti.qsr.activities;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.AddAddressActivity;
import com.ralnoria.mywallet.oyeti.OrderAheadActivity;
import com.ralnoria.mywallet.oyeti.PaymentReceiptActivity;
import com.ralnoria.mywallet.oyeti.adapter.CouponsRecyclerAdapter;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalData;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalOffer;
import com.ralnoria.mywallet.oyeti.fetchmenu.StoreDetails;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.orders.CouponData;
import com.ralnoria.mywallet.oyeti.orders.CouponsResponse;
import com.ralnoria.mywallet.oyeti.orders.updateorder.OrderUpdateResponse;
import com.ralnoria.mywallet.oyeti.qsr.adapters.QsrCartAdapter;
import com.ralnoria.mywallet.oyeti.qsr.model.Addon;
import com.ralnoria.mywallet.oyeti.qsr.model.DeliveryPackingCharges;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrAddOnItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrMenuResponse;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrOfferItems;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.material.snackbar.Snackbar;

public class QsrCartActivity extends AppCompatActivity{
    private static final String TAG = QsrCartActivity.class.getSimpleName();

    /**
     * Clicking this label starts the coupon flow: the coupon list is fetched, then shown in a
     * dialog.
     */
    TextView tv_apply_coupon;
    LinearLayout ll_enter_table;
    private ImageView mImgBack;
    private RecyclerView mRvCart;
    private QsrCartAdapter mQsrCartAdapter;
    /**
     * Delivery type codes offered by the store, taken from store details. "0" is home delivery,
     * "2" is dine-in and "3" is self pickup, as the mapping in checkDeliveryTypeAndLaunchOptions
     * and getDeliveryType shows. It stays null when the cache has no store details.
     */
    private List<String> deliveryType;
    private TextView mTvDeliveryType,mTvDeliveryTypeChange,mTvRestaurantName,mTvRestaurantLocality,mTvStoreDistance,mTvDeliveryTo,mTvDeliveryAddress,mTvDeliveryLocationChange;
    private RelativeLayout mRlDeliveryType;
    private EditText edit_reg_restaurant, edit_table;
    /**
     * Id of the menu data from the cache. It is sent as "id" when the order is posted.
     */
    private String order_ID;
    RelativeLayout rl_root;
    private RelativeLayout rl_right_top;
    private RelativeLayout rv_discount, rl_tax, rl_packaging, rl_delivery;
    private TextView tv_total_amount, tv_tax_amount, tv_packaging_charge_amount, tv_delivery_charge_amount, tv_discount_amount;
    private Button btn_proceed;
    /**
     * Starts empty and is replaced by the store image URL when store details exist. It is passed
     * on to the receipt screen.
     */
    private String image_url = "";
    private String restaurantName;
    /**
     * Cart lines that every offer calculator reads. The calculators also set isOfferItem on these
     * same objects. setOrderConfirmData replaces the list with the cached cart, and
     * updateCategoryList compacts it in place.
     */
    List<QsrCategoryItem> categoryItemList = new ArrayList<>();
    /**
     * Discount worked out by the latest offer calculation, such as the price of a free BOGO unit
     * or a capped direct discount. calculateTotalAmount subtracts it from the item total whenever
     * it is zero or more.
     */
    private double amt = 0;
    /**
     * max_discount, discount_percent, min_purchase_amount and discount_amount hold the figures of
     * the direct offer processed last in getCheckoutOffers. They stay 0 when no direct offer
     * exists.
     */
    private double max_discount = 0;
    private double discount_percent = 0;
    private double min_purchase_amount = 0;
    private double discount_amount = 0;
    private boolean isPromotionalDataOfferApplied = false;
    private boolean isBOGOOfferApplied = false;
    private boolean isOfferOfTheDayApplied = false;
    /**
     * Code sent as offer_type: "1" loyalty item, "2" BOGO, "3" offer of the day, "4" direct
     * discount. An empty value is sent as "0".
     */
    private String offerType = "";
    /**
     * Id sent as promotion_id. Depending on the winning offer it holds a promotion id or a matched
     * cart item id.
     */
    private int promotionalId = 0;
    /**
     * Discount last shown in the discount row, also sent as "discount". When a coupon is stacked
     * on an offer, it becomes the coupon plus the previous offer discount.
     */
    private double total_discount = 0;
    public static final int ZERO = 0;
    private int total_count;
    /**
     * Request code for the address screen. onActivityResult checks it before reading the returned
     * address extras.
     */
    private int PICK_ADDRESS = 100;
    private double total_packing, total_tax;
    /**
     * AMOUNT is the order total as text. It is parsed by the proceed checks, the coupon request
     * and the order request, so it must always hold a number. MID comes from preferences,
     * address_id from the chosen address, and REF_CODE from the order response.
     */
    private String AMOUNT, MID, deliver_type, address_id, REF_CODE;
    /**
     * Becomes true only after the coupon service returns a discount above zero. It is cleared on
     * every cart edit and every order type change.
     */
    boolean couponapplied = false;
     Context mContext = this;
     /**
      * Coupon discount as text. setOrderAmount treats the exact text "0.0" as "no coupon", so any
      * reset must write that exact text.
      */
     String discount = "0.0";
    /**
     * Receives the whole JSON text of the successful order response, which is forwarded to the
     * receipt screen.
     */
    private String promo;
    private double mStoreLat, mStoreLong;
    private String restaurantAddress;
    private TTApplication mTTApplication;
    /**
     * Maximum delivery distance from store details. It is compared with the user's distance in km
     * from getDeliveryRange.
     */
    private double mDeliveryRange;
    /**
     * Minimum bill for home delivery, from store details. It gates the home delivery option and
     * the proceed button.
     */
    private double min_amount;
    /**
     * Text form of the last positive discount, handed to the receipt screen and to the application
     * object.
     */
    private String discount_Amount;
    /**
     * Parsed menu response, or null when the cache is empty. Most readers check it and its nested
     * parts for null before use.
     */
    private QsrMenuResponse cacheQsrMenuResponse=null;

    /**
     * One listener serves six views and dispatches on the clicked view id.
     */
    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.tv_apply_coupon){
                if (!couponapplied) {
                    // The coupon flow is refused when the discount row shows a positive value. The
                    // row text is built as " ₹ " plus the number, so substring(2) leaves " 12.5"
                    // for " ₹ 12.5", and Double.parseDouble ignores the leading space.
                    if (getDiscountLayout(QsrCartActivity.this).getVisibility() == View.VISIBLE &&
                            !Utility.isNullOrEmpty(getDiscountAmountView(QsrCartActivity.this).getText().toString()) &&
                            Double.parseDouble(getDiscountAmountView(QsrCartActivity.this).getText().toString().substring(2)) > 0) {
                        Snackbar.make((findViewById(android.R.id.content)), "You have already availed the maximum discount", Snackbar.LENGTH_SHORT).show();
                    } else {
                        // Fetches the user's coupon list first. The dialog opens after the fetch
                        // whatever its outcome.
                        triggerPromoCodeApi(QsrCartActivity.this);
                    }
                } else {
                    Snackbar.make(QsrCartActivity.this.rl_root, "Coupon already applied", Snackbar.LENGTH_LONG).show();
                }
            }
            else if(v.getId()==R.id.iv_back){
                QsrCartActivity.this.onBackPressed();
            }
            else if(v.getId()==R.id.tv_delivery_type_change){
            triggerOpenAddAddress(QsrCartActivity.this);
            }
            else if(v.getId()==R.id.rl_right_top||v.getId()==R.id.tv_delivery_type){
                triggerDeliveryTypeCheck(QsrCartActivity.this);
            }
            else if(v.getId()==R.id.btn_proceed){
                // AMOUNT must parse as a number of at least 1 before any other rule is checked.
                if (Double.parseDouble(getAmount(QsrCartActivity.this)) >= 1) {
                    // Without connectivity the popup is shown and no rule is evaluated.
                    if (!Utility.hasConnectivity(QsrCartActivity.this)) {
                        TTProgressDialog.getInstance().showPopupNoInternet(QsrCartActivity.this);
                        return;
                    }

                    // Home delivery must pass, in order: the minimum bill, the distance range, a
                    // chosen address that matches the saved one, and store hours. Each failure
                    // gets its own snackbar.
                    if (getDeliverType(QsrCartActivity.this).toLowerCase().contains("delivery")) {
                        if (getMinAmount(QsrCartActivity.this) <= Double.parseDouble(getAmount(QsrCartActivity.this))) {
                            // readDeliveryRange gives the user's distance from the store in km. An
                            // order goes through only while that distance is at or under the
                            // store's delivery range.
                            if (readDeliveryRange(QsrCartActivity.this) <= getDeliveryRangeValue(QsrCartActivity.this)) {
                                // The saved address id defaults to empty when the key is absent. A
                                // non-empty address_id must equal it, ignoring case, so an address
                                // chosen earlier whose key was later cleared fails this check.
                                String selected_address_id = TTSharedPreferenceHelper.getInstance().isContain("selected_address_id") ?
                                        TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_id") :
                                        "";
                                if (!Utility.isNullOrEmpty(getAddressId(QsrCartActivity.this)) && getAddressId(QsrCartActivity.this).equalsIgnoreCase(selected_address_id)) {
                                    // Opening and closing times come from preferences.
                                    // Utility.isStoreOpen decides whether the current time falls
                                    // within them.
                                    String hrs = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.QSR_GROCERY_START_TIME);
                                    String end = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.QSR_GROCERY_END_TIME);
                                    if (Utility.isStoreOpen(hrs, end)) {
                                        triggerUpdateOrderDetails(QsrCartActivity.this);
                                    } else {
                                        Snackbar.make((findViewById(android.R.id.content)), "Store is closed now.", Snackbar.LENGTH_LONG).show();
                                    }
                                } else {
                                    Snackbar.make((findViewById(android.R.id.content)), "Please add address to serve you better.", Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                Snackbar.make((findViewById(android.R.id.content)), "Order location is too far from outlet.", Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            Snackbar.make((findViewById(android.R.id.content)), "Home delivery is available for the minimum purchase of ₹ " + getMinAmount(QsrCartActivity.this) + " and above.", Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        // Dine-in and self pickup skip the bill, distance and address checks and
                        // only need the store to be open.
                        String hrs = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.QSR_GROCERY_START_TIME);
                        String end = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.QSR_GROCERY_END_TIME);
                        if (Utility.isStoreOpen(hrs, end)) {
                            triggerUpdateOrderDetails(QsrCartActivity.this);
                        } else {
                            Snackbar.make((findViewById(android.R.id.content)), "Store is closed now.", Snackbar.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Reached when AMOUNT parses below 1, for example when discounts bring the
                    // total to 0.
                    Snackbar.make((findViewById(android.R.id.content)), "Order can be placed for the minimum purchase of ₹ 1 and above.", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * These static helpers take the activity as an argument and read or call its private members.
     * Anonymous listeners use them to reach fields and methods of the enclosing instance.
     */
    public static void setPromo(QsrCartActivity qsrCartActivity, String promo) {
        qsrCartActivity.promo=promo;
    }

    public static void applyCouponWithList(QsrCartActivity qsrCartActivity, Activity activity, List couponDataList) {
        qsrCartActivity.applyCoupon(activity,couponDataList);
    }

    public static void triggerDeliveryTypeCheck(QsrCartActivity qsrCartActivity) {
        qsrCartActivity.checkDeliveryTypeAndLaunchOptions();
    }

    public static void triggerPromoCodeApi(QsrCartActivity qsrCartActivity) {
        qsrCartActivity.doCallPromoCodeApi();
    }
    public static void triggerOpenAddAddress(QsrCartActivity qsrCartActivity){
        qsrCartActivity.doOpenAddAddressActivity();
    }

    public static double readDeliveryRange(QsrCartActivity qsrCartActivity){
        return qsrCartActivity.getDeliveryRange();
    }

    /**
     * Goes through setDeliveryTypeData, so totals are recalculated, any coupon is cleared, and
     * choosing delivery opens the address screen.
     */
    public static void applyDeliveryType(QsrCartActivity qsrCartActivity, String deliverType) {
        qsrCartActivity.setDeliveryTypeData(deliverType);
    }

    /**
     * Runs setOrderAmount with the given value as the discount, which rewrites AMOUNT and the
     * discount row.
     */
    public static void applyOrderAmount(QsrCartActivity qsrCartActivity, double amount) {
        qsrCartActivity.setOrderAmount(amount);
    }

    public static void triggerUpdateOrderDetails(QsrCartActivity qsrCartActivity) {
        qsrCartActivity.updateOrderDetails();
    }

    /**
     * Builds the coupon dialog. When a coupon list is given, its adapter receives the code field
     * and the done button, so picking a coupon can fill or trigger them. The done button validates
     * the code and sends it with the current AMOUNT. A successful response applies the discount
     * through setOrderAmount.
     */
    private void applyCoupon(Activity mActivity, List<CouponData> couponDataList) {
        MaterialAlertDialogBuilder mApplyCouponDialogBuilder = new MaterialAlertDialogBuilder(mActivity);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_coupon_layout, null);
        RecyclerView rl_coupons = (RecyclerView) view.findViewById(R.id.rl_coupons);
        TextView tv_done = (TextView) view.findViewById(R.id.tv_done);
        EditText et_coupon_code = (EditText) view.findViewById(R.id.et_coupon_code);
        TextView tv_error = (TextView) view.findViewById(R.id.tv_error);
        ImageView iv_close=(ImageView)view.findViewById(R.id.iv_close);
        mApplyCouponDialogBuilder.setView(view);

        // A null or empty list hides the list view, so only manual code entry remains.
        if (couponDataList != null && couponDataList != null && couponDataList.size() > 0) {
            rl_coupons.setVisibility(View.VISIBLE);

            CouponsRecyclerAdapter mCouponRecyclerAdapter = new CouponsRecyclerAdapter(couponDataList, et_coupon_code,tv_done);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);

            rl_coupons.setLayoutManager(mLayoutManager);
            rl_coupons.setAdapter(mCouponRecyclerAdapter);
        } else {
            rl_coupons.setVisibility(View.GONE);
        }

        // The dialog is created here so the listeners below can capture it and dismiss it.
        final AlertDialog mApplyCouponDialog = mApplyCouponDialogBuilder.create();

        // Asks for no title bar. Together with the transparent background, only the inflated
        // layout shows.
        mApplyCouponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mApplyCouponDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps do nothing. Only the close icon or a successful response closes
        // the dialog.
        mApplyCouponDialog.setCancelable(false);
        mApplyCouponDialog.setCanceledOnTouchOutside(false);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApplyCouponDialog.dismiss();
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.hasConnectivity(mContext)) {
                    // A blank code, after trimming, shows the inline error instead of sending a
                    // request.
                    if (!Utility.isNullOrEmpty(et_coupon_code.getText().toString().trim())) {
                        JSONObject requestJsonobj = new JSONObject();
                        try {
                            // "id" is sent only when cached menu data exists. "amount" is the
                            // AMOUNT string at tap time, so it already includes any offer
                            // discount.
                            if (getCacheQsrMenuResponse(QsrCartActivity.this) != null && getCacheQsrMenuResponse(QsrCartActivity.this).getData() != null) {
                                requestJsonobj.put("id", getCacheQsrMenuResponse(QsrCartActivity.this).getData().getId());
                            }
                            requestJsonobj.put("amount", getAmount(QsrCartActivity.this));
                            requestJsonobj.put("coupon_code", et_coupon_code.getText().toString());

                            final String requestParams = requestJsonobj.toString();

                            TTProgressDialog.getInstance().showProgress_withtext(mContext, "Applying Coupon \nPlease wait");
                            NetworkModelHelper.setApplyCouponQSR(requestParams, new ResponseListener() {
                                @Override
                                public void onFailure(int errorCode) {
                                    TTProgressDialog.getInstance().hideProgress();
                                }

                                @Override
                                public void onFailureSecondary(int errorCode, String errorMessage) {
                                    TTProgressDialog.getInstance().hideProgress();
                                }

                                @Override
                                public void onResponse(String jsonString) {
                                    TTProgressDialog.getInstance().hideProgress();
                                    // This local int shadows the field of the same name. That is
                                    // why the field is written through
                                    // QsrCartActivity.this.discount below.
                                    int discount = ZERO;
                                    try {
                                        JSONObject jObj = new JSONObject(jsonString);
                                        // Only "success" decides the branch. The "amount" field is
                                        // read, but AMOUNT is changed only through
                                        // applyOrderAmount.
                                        if (jObj.getBoolean("success")) {
                                            tv_error.setVisibility(View.GONE);
                                            String amount = jObj.getString("amount");
                                            QsrCartActivity.this.discount = jObj.getString("discount");
                                            if (!Utility.isNullOrEmpty(QsrCartActivity.this.discount)) {
                                                // applyOrderAmount runs while couponapplied is still
                                                // false and discount already holds the new value, so
                                                // setOrderAmount takes its stacking branch.
                                                // couponapplied is set only afterwards, and only
                                                // when the discount is above zero.
                                                applyOrderAmount(QsrCartActivity.this,Double.parseDouble(QsrCartActivity.this.discount));
                                                QsrCartActivity.this.couponapplied = Double.parseDouble(QsrCartActivity.this.discount) > 0;
                                            } else {
                                                // An empty discount string gives a toast, and the
                                                // dialog is still dismissed below.
                                                Toast.makeText(mActivity, "Invalid coupon code or no discount applied", Toast.LENGTH_LONG).show();
                                            }
                                            mApplyCouponDialog.dismiss();
                                        } else {
                                            // An error "message" from the service appears inline
                                            // and the dialog stays open. A failed response without
                                            // a message changes nothing visible.
                                            if (!jObj.getBoolean("success") && jObj.has("message")) {
                                                tv_error.setVisibility(View.VISIBLE);
                                                String message = jObj.getString("message");
                                                tv_error.setText(message);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        tv_error.setVisibility(View.VISIBLE);
                        tv_error.setText("Promo code cannot be empty");
                    }
                } else {
                    TTProgressDialog.getInstance().showPopupNoInternet(mContext);
                }
            }
        });

        // The dialog is shown only while the activity is not finishing, so no window is attached
        // to an activity that is closing.
        if (!mActivity.isFinishing()) {
            mApplyCouponDialog.show();
        }
    }

    /**
     * BOGO where any item qualifies: the cheapest item in the whole cart is free. Lines in the
     * offer-of-the-day category are excluded from the candidates but not from the cheapest-price
     * search. For example, with lines at 200 and 120 the 120 line is flagged and amt becomes 120.
     * A single candidate line needs a count above 1, so count 2 at 150 gives amt 150 and count 1
     * gives nothing.
     */
    private void calculateAmountForAnyItem(List<QsrCategoryItem> qsrCategoryItems) {
        amt = 0;
        // A loyalty item in the cart blocks BOGO: flags are cleared and the loyalty offer is
        // marked applied instead.
        if (!isPromotionalDataOfferItemExists(qsrCategoryItems)) {
            setPromotionalDataOfferApplied(false);
            List<QsrCategoryItem> qsrCategoryItemList = new ArrayList<>();
            for (int i = 0; i < qsrCategoryItems.size(); i++) {
                if (!isOfferOfTheDay((qsrCategoryItems.get(i)))) {
                    qsrCategoryItemList.add(qsrCategoryItems.get(i));
                }
            }
            if (qsrCategoryItemList.size() > 0) {
                for (int i = 0; i < qsrCategoryItemList.size(); i++) {
                    // getMinPriceCategoryItem searches categoryItemList, not the filtered
                    // candidates, and returns the same item on every pass of the loop.
                    QsrCategoryItem qsrCategoryItem = getMinPriceCategoryItem();
                    if (qsrCategoryItemList.size() == 1) {
                        if (!isOfferOfTheDay((qsrCategoryItemList.get(i)))) {
                            if (qsrCategoryItemList.get(i).getItemName().equalsIgnoreCase(qsrCategoryItem.getItemName())) {
                                if (qsrCategoryItem.getCount() > 1) {
                                    qsrCategoryItemList.get(i).setIsOfferItem(true);
                                    amt = qsrCategoryItemList.get(i).getItemPrice();
                                } else
                                    qsrCategoryItemList.get(i).setIsOfferItem(false);
                            } else
                                qsrCategoryItemList.get(i).setIsOfferItem(false);
                        } else {
                            qsrCategoryItemList.get(i).setIsOfferItem(false);
                        }
                    } else {
                        if (!isOfferOfTheDay((qsrCategoryItemList.get(i)))) {
                            if (qsrCategoryItemList.get(i).getItemName().equalsIgnoreCase(qsrCategoryItem.getItemName())) {
                                // With several candidates, every line whose name equals the
                                // cheapest item's name causes the cheapest item to be flagged, and
                                // its price becomes the discount.
                                qsrCategoryItem.setIsOfferItem(true);
                                amt = qsrCategoryItem.getItemPrice();
                            } else
                                qsrCategoryItemList.get(i).setIsOfferItem(false);
                        } else {
                            qsrCategoryItemList.get(i).setIsOfferItem(false);
                        }
                    }
                }
            } else {
                resetOfferItem();
            }
        } else {
            resetOfferItem();
            setPromotionalDataOfferApplied(true);
        }

        // The cart, including the isOfferItem flags just set, is written back to preferences so
        // later reads see the same flags.
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, new Gson().toJson(categoryItemList));
        // The BOGO flag follows amt: true only when a positive free-unit price was found.
        setBogoOfferApplied(amt);
        setOrderAmount(amt);

    }

    /**
     * Direct discount on the item subtotal, which is price plus add-ons times quantity with no tax
     * or packing. When the minimum purchase is met, a non-zero percentage gives percent of the
     * subtotal capped at max_discount. Otherwise the flat discount_amount applies. For example,
     * subtotal 500 at 10% with cap 40 gives 50, capped to 40. With no direct offer parsed, all
     * figures are 0, so the flat branch runs with a discount of 0 and still sets offerType to "4".
     */
    private void calculateAmountForDirectDiscount() {
        double item_total_amount_without_tax_and_packing_charges = 0;
        amt = 0;
        boolean isTaxIncluded=false;
        StoreDetails storeDetails;
        if(cacheQsrMenuResponse!=null&&cacheQsrMenuResponse.getData()!=null&&cacheQsrMenuResponse.getData().getStoreDetails()!=null){
        storeDetails=cacheQsrMenuResponse.getData().getStoreDetails();
        if(storeDetails!=null){
            isTaxIncluded=storeDetails.getIsGst();
        }
        }
        for (QsrCategoryItem mItem : categoryItemList) {
            double quantity = mItem.getCount();
            item_total_amount_without_tax_and_packing_charges = item_total_amount_without_tax_and_packing_charges  + (mItem.getItemPrice() + getAllAddonPriceWithoutGst(mItem)) * quantity;
            double taxPercent = getAllAddonGSTPrice(isTaxIncluded,mItem);
        }

        // The subtotal is stored on the application object and read straight back.
        // calculateTotalAmount later overwrites it with the discounted subtotal.
        mTTApplication.setItemTotalAmountExcludingTaxAndPackagingCharges(item_total_amount_without_tax_and_packing_charges);

        amt = mTTApplication.getItemTotalAmountExcludingTaxAndPackagingCharges();
        double total_amount_after_discount = amt;
        double min_purchase_amount = this.min_purchase_amount;
        double discount_percent = this.discount_percent;

        if (discount_percent != 0.0d && min_purchase_amount <= total_amount_after_discount) {
            amt = (discount_percent / 100.0d) * total_amount_after_discount;
            offerType = "4";
            promotionalId = getPromotionalIdForDirectOffer();
            double dd = max_discount;
            // The cap applies only to the percentage branch. The flat discount_amount is used as
            // given.
            if (amt > dd) {
                amt = dd;
            }
            setOrderAmount(amt);
        } else if (min_purchase_amount <= total_amount_after_discount) {
            offerType = "4";
            promotionalId = getPromotionalIdForDirectOffer();
            amt = discount_amount;
            setOrderAmount(amt);
        } else {
            amt = 0;
            setOrderAmount(0);
        }
    }

    /**
     * BOGO across two groups: buy from the parent category, get one from the offer group. The
     * offer name may be a category or an item name. A lone cart line qualifies only when it
     * matches either name and has a count above 1, which makes its price the discount. With
     * several lines, a parent category line must exist. The offer name is then tried as a category
     * before it is tried as an item name, and the matching lines go to the cheapest-item helper.
     */
    private void calculateAmountForParentAndOfferCategory(
            String parentCategorName, String offerCategorName) {
        amt = 0;
        if (!isPromotionalDataOfferItemExists(categoryItemList)) {
            setPromotionalDataOfferApplied(false);

            List<QsrCategoryItem> qsrCategoryItemList = new ArrayList<>();
            // For a single line that matches neither name, the flags stay untouched and amt stays
            // 0.
            if (categoryItemList.size() == 1) {
                if (categoryItemList.get(0).getCategoryName().equalsIgnoreCase(parentCategorName)
                        || categoryItemList.get(0).getItemName().equalsIgnoreCase(offerCategorName)) {
                    if (categoryItemList.get(0).getCount() > 1) {
                        categoryItemList.get(0).setIsOfferItem(true);
                        amt = categoryItemList.get(0).getItemPrice();
                    } else {
                        categoryItemList.get(0).setIsOfferItem(false);
                        amt = 0;
                    }
                }
            } else {
                if (isParentCategoryExists(parentCategorName)) {
                    // Category matching wins: if the offer name is both a category and an item
                    // name, only lines in that category become candidates.
                    if (isCategory(offerCategorName)) {
                        for (int i = 0; i < categoryItemList.size(); i++) {
                            if (categoryItemList.get(i).getCategoryName().equalsIgnoreCase(offerCategorName))
                                qsrCategoryItemList.add(categoryItemList.get(i));
                        }
                        setMinDiscountAmountForSameOfferCategoryItems(parentCategorName, offerCategorName, qsrCategoryItemList);
                    } else if (isItem(offerCategorName)) {
                        for (int i = 0; i < categoryItemList.size(); i++) {
                            if (categoryItemList.get(i).getItemName().equalsIgnoreCase(offerCategorName))
                                qsrCategoryItemList.add(categoryItemList.get(i));
                        }
                        setMinDiscountAmountForSameOfferCategoryItems(parentCategorName, offerCategorName, qsrCategoryItemList);
                    }
                } else {
                    resetOfferItem();
                }
            }
        } else {
            resetOfferItem();
            setPromotionalDataOfferApplied(true);
        }

        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, new Gson().toJson(categoryItemList));
        setBogoOfferApplied(amt);
        setOrderAmount(amt);
    }

    /**
     * Clears any offer discount. setOrderAmount(0) hides the discount row and sets AMOUNT to the
     * application total.
     */
    private void calculateAmountWithoutAnyOffers() {
        amt = 0;
        setOrderAmount(0);
    }

    /**
     * BOGO limited to one category or one item named offerName. Offer-of-the-day lines are removed
     * first. If one line remains, it needs a matching category or item name and a count above 1.
     * For example, one line of count 2 at 90 gives amt 90. With more lines, category matching is
     * tried before item matching, and the candidates go to
     * setMinDiscountAmountForOtherCategoryItems with a flag telling which kind of name matched.
     */
    private void calculateBOGOOfferForOfferCategory(List<QsrCategoryItem> mCategoryItem, String offerName) {
        amt = 0;
        if (!isPromotionalDataOfferItemExists(mCategoryItem)) {
            setPromotionalDataOfferApplied(false);
            List<QsrCategoryItem> bogoQsrCategoryItemList = new ArrayList<>();
            for (int i = 0; i < mCategoryItem.size(); i++) {
                if (!isOfferOfTheDay((mCategoryItem.get(i)))) {
                    bogoQsrCategoryItemList.add(mCategoryItem.get(i));
                }
            }
            List<QsrCategoryItem> qsrCategoryItemLis = new ArrayList<>();
            // The size test uses the filtered list, so a cart of one offer-of-the-day line plus
            // one other line takes this single-line path.
            if (bogoQsrCategoryItemList.size() == 1) {
                if (bogoQsrCategoryItemList.get(0).getCategoryName().equalsIgnoreCase(offerName)
                        || bogoQsrCategoryItemList.get(0).getItemName().equalsIgnoreCase(offerName)) {
                    if (bogoQsrCategoryItemList.get(0).getCount() > 1) {
                        bogoQsrCategoryItemList.get(0).setIsOfferItem(true);
                        amt = bogoQsrCategoryItemList.get(0).getItemPrice();
                    } else {
                        bogoQsrCategoryItemList.get(0).setIsOfferItem(false);
                        amt = 0;
                    }
                } else {
                    bogoQsrCategoryItemList.get(0).setIsOfferItem(false);
                    amt = 0;
                }
            } else {
                // isCategory and isItem search the whole cart, offer-of-the-day lines included,
                // but the candidates come only from the filtered list.
                if (isCategory(offerName)) {
                    for (int i = 0; i < bogoQsrCategoryItemList.size(); i++) {
                        if (!isOfferOfTheDay((bogoQsrCategoryItemList.get(i)))) {
                            if (bogoQsrCategoryItemList.get(i).getCategoryName().equalsIgnoreCase(offerName))
                                qsrCategoryItemLis.add(bogoQsrCategoryItemList.get(i));
                        }
                    }
                    setMinDiscountAmountForOtherCategoryItems(true, offerName, qsrCategoryItemLis);
                } else if (isItem(offerName)) {
                    for (int i = 0; i < bogoQsrCategoryItemList.size(); i++) {
                        if (!isOfferOfTheDay((bogoQsrCategoryItemList.get(i)))) {
                            if (bogoQsrCategoryItemList.get(i).getItemName().equalsIgnoreCase(offerName))
                                qsrCategoryItemLis.add(bogoQsrCategoryItemList.get(i));
                        }
                    }
                    setMinDiscountAmountForOtherCategoryItems(false, offerName, qsrCategoryItemLis);
                }
            }
        } else {
            resetOfferItem();
            setPromotionalDataOfferApplied(true);
        }

        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, new Gson().toJson(categoryItemList));
        setBogoOfferApplied(amt);
        setOrderAmount(amt);
    }

    /**
     * BOGO keyed on a parent category. If a cart line belongs to that category, candidates are the
     * lines outside it. For example, Burger in Mains at 150 and Fries in Sides at 80, with parent
     * "Mains", leave Fries as the only candidate. If no line is in that category, the name is
     * matched as an item name instead. When every line is in the parent category, the candidate
     * list is empty and the helper resets all flags.
     */
    private void calculateBOGOOfferForParentCategory(String parentCategorName) {
        amt = 0;
        if (!isPromotionalDataOfferItemExists(categoryItemList)) {
            setPromotionalDataOfferApplied(false);
            List<QsrCategoryItem> qsrCategoryItemList = new ArrayList<>();
            // A lone line matching by category or item name needs a count above 1 to be
            // discounted. Otherwise its flag is cleared.
            if (categoryItemList.size() == 1) {
                if (categoryItemList.get(0).getCategoryName().equalsIgnoreCase(parentCategorName)
                        || categoryItemList.get(0).getItemName().equalsIgnoreCase(parentCategorName)) {
                    if (categoryItemList.get(0).getCount() > 1) {
                        categoryItemList.get(0).setIsOfferItem(true);
                        amt = categoryItemList.get(0).getItemPrice();
                    } else {
                        categoryItemList.get(0).setIsOfferItem(false);
                    }
                } else {
                    categoryItemList.get(0).setIsOfferItem(false);
                }
            } else {
                if (isParentCategoryExists(parentCategorName)) {
                    for (int i = 0; i < categoryItemList.size(); i++) {
                        if (!categoryItemList.get(i).getCategoryName().equalsIgnoreCase(parentCategorName))
                            qsrCategoryItemList.add(categoryItemList.get(i));
                    }
                } else {
                    for (int i = 0; i < categoryItemList.size(); i++) {
                        if (categoryItemList.get(i).getItemName().equalsIgnoreCase(parentCategorName))
                            qsrCategoryItemList.add(categoryItemList.get(i));
                    }
                }
                setMinDiscountAmountForSameParentCategoryItems(parentCategorName, qsrCategoryItemList);
            }
        } else {
            resetOfferItem();
            setPromotionalDataOfferApplied(true);
        }

        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, new Gson().toJson(categoryItemList));
        setBogoOfferApplied(amt);
        setOrderAmount(amt);
    }

    /**
     * Recomputes the bill from the cart. For each line it adds a price and a tax, chosen by case:
     * loyalty line, line under another active offer, or plain line. Packing is summed too. Then
     * amt is subtracted, and packing and delivery charges are added according to the order type.
     * It stores the total, tax, packing and delivery on the application object, sets AMOUNT, and
     * updates the labels. It must run after the offer calculation, because it reads amt and the
     * offer flags.
     */
    @SuppressLint("SetTextI18n")
    private void calculateTotalAmount() {
        double item_total_amount_without_tax_and_packing_charges = 0;
        double total_tax = 0;
        double total_packing = 0;
        double packingChargeRangeValue = 0;
        double deliveryChargeRangeValue = 0;
        boolean isTaxIncluded=false;
        StoreDetails storeDetails;
        // getIsGst true means prices already include GST, so tax is extracted as gst/(100+gst) of
        // the price. False means tax is added on top at gst/100.
        if(cacheQsrMenuResponse!=null&&cacheQsrMenuResponse.getData()!=null&&cacheQsrMenuResponse.getData().getStoreDetails()!=null){
        storeDetails=cacheQsrMenuResponse.getData().getStoreDetails();
        if(storeDetails!=null){
            isTaxIncluded=storeDetails.getIsGst();
        }
        }
        for (QsrCategoryItem mItem : categoryItemList) {
            // Loyalty line: the first unit is billed at 1. Count 3 at 120 with no add-ons gives 1
            // + 120×2 = 241. With exclusive 5% tax that is (240 + 1)×5/100 = 12.05, and with
            // inclusive tax 241×5/105 ≈ 11.48.
            if (isPromotionalDataExists(mItem)) {
                if (mItem.getCount() == 1) {
                    // For a count of 1, add-ons are added once on top of the price of 1.
                    item_total_amount_without_tax_and_packing_charges = item_total_amount_without_tax_and_packing_charges  + 1 + getAllAddonPriceWithoutGst(mItem);
                    double taxPercent = 0d;
                    if(isTaxIncluded){
                        double extractedGstRate=mItem.getGst()*mItem.getCount()/(100+mItem.getGst());
                         taxPercent=extractedGstRate*mItem.getItemPrice();
                    }
                    else{
                        taxPercent=1 * mItem.getGst()/100;
                    }

                    total_tax = total_tax + taxPercent;
                    double gstPrice=getAllAddonGSTPrice(isTaxIncluded,mItem);
                    // Formatting with "#.##" rounds to two places. Locale.US keeps the decimal
                    // separator a period, so Double.parseDouble can read the text back on any
                    // device locale.
                    total_tax = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax + gstPrice));
                } else if (mItem.getCount() > 1) {
                    item_total_amount_without_tax_and_packing_charges = item_total_amount_without_tax_and_packing_charges + 1 + getAllAddonPriceWithoutGst(mItem);
                    item_total_amount_without_tax_and_packing_charges = item_total_amount_without_tax_and_packing_charges + (mItem.getItemPrice() + getAllAddonPriceWithoutGst(mItem)) * (mItem.getCount() - 1);
                    double taxPercent = 0d;
                    if(isTaxIncluded){
                        taxPercent=(mItem.getItemPrice()*(mItem.getCount()-1)+1)*mItem.getGst()/(100+mItem.getGst());
                    }
                    else{
                        taxPercent=(mItem.getItemPrice()*(mItem.getCount()-1)+1) * mItem.getGst() / 100;
                    }
                    total_tax = total_tax + taxPercent;
                    double gstPrice=getAllAddonGSTPrice(isTaxIncluded,mItem);
                    total_tax = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax + gstPrice));
                }
            } else if (isPromotionalDataOfferApplied() || isBOGOOfferApplied()) {
                if (isOfferOfTheDay(mItem)) {
                    item_total_amount_without_tax_and_packing_charges = item_total_amount_without_tax_and_packing_charges + (Double.parseDouble(mItem.getOrg_price()) + getAllAddonPriceWithoutGst(mItem)) * 1;
                    double taxPercent=0;
                    if(isTaxIncluded){
                        double extractedGstRate=mItem.getGst()*1/(100+mItem.getGst());
                        taxPercent=extractedGstRate*Double.parseDouble(mItem.getOrg_price());
                    }else
                        taxPercent=mItem.getGst()*1* Double.parseDouble(mItem.getOrg_price())/100;
                    total_tax=total_tax+taxPercent;
                    double gstPrice=getAllAddonGSTPrice(isTaxIncluded,mItem);
                    total_tax = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax + gstPrice));
                } else {
                    // The BOGO free unit is not removed here. The line is billed in full and the
                    // free price leaves through amt further down.
                    double quantity = mItem.getCount();
                    item_total_amount_without_tax_and_packing_charges = item_total_amount_without_tax_and_packing_charges + (mItem.getItemPrice() + getAllAddonPriceWithoutGst(mItem)) * quantity;
                    double taxPercent = 0d;
                    if(isTaxIncluded){
                        double extractedGstRate=mItem.getGst()*mItem.getCount()/(100+mItem.getGst());
                        taxPercent=extractedGstRate*mItem.getItemPrice();
                    }else
                        taxPercent=(mItem.getGst() * mItem.getCount()* mItem.getItemPrice())/100;
                    total_tax=total_tax+taxPercent;
                    double gstPrice=getAllAddonGSTPrice(isTaxIncluded,mItem);
                    total_tax = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax + gstPrice));
                }
            } else {
                double quantity = mItem.getCount();
                item_total_amount_without_tax_and_packing_charges = item_total_amount_without_tax_and_packing_charges + (mItem.getItemPrice() + getAllAddonPriceWithoutGst(mItem)) * quantity;
                double taxPercent=0d;
                if(isTaxIncluded){
                    double extractedGstRate=mItem.getGst()*mItem.getCount()/(100+mItem.getGst());
                    taxPercent=mItem.getItemPrice()*extractedGstRate;
                }
                else{
                    taxPercent=(mItem.getItemPrice() * mItem.getGst()* mItem.getCount())/100;
                }
                total_tax=total_tax+taxPercent;
                double gstPrice=getAllAddonGSTPrice(isTaxIncluded,mItem);
                total_tax = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax+gstPrice));
            }
            // Line packing scales with the count, but add-on packing counts once per line, since
            // getAllAddonPackagingPrice does not multiply by the line count.
            total_packing = total_packing + (mItem.getPackingCharge() * mItem.getCount()) + getAllAddonPackagingPrice(mItem);
        }

        // The offer discount leaves the item subtotal. For example, 500 minus a direct discount of
        // 40 gives 460. An amt of 0 changes nothing.
        if (amt >= 0) {
            item_total_amount_without_tax_and_packing_charges = item_total_amount_without_tax_and_packing_charges - amt;
        }
        // This discounted subtotal is the figure the packing and delivery bands are matched
        // against, here and in the order request.
        mTTApplication.setItemTotalAmountExcludingTaxAndPackagingCharges(item_total_amount_without_tax_and_packing_charges);

        // A type containing neither "delivery" nor "pickup" is dine-in. It has no packing or
        // delivery charges. Exclusive tax is added to the subtotal, while inclusive tax is only
        // shown, so 460 with tax 23 totals 483 or 460.
        if(!deliver_type.toLowerCase().contains("delivery")&&!deliver_type.toLowerCase().contains("pickup")){
            double double_after_discount;
            if(isTaxIncluded){
                double_after_discount=Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(item_total_amount_without_tax_and_packing_charges));
                tv_tax_amount.setText("\u20B9 "+Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax)));
                mTTApplication.setTax(String.valueOf(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax))));
                // This method only ever makes the tax row visible. initView starts it hidden, and
                // a zero tax leaves it as it was.
                if(total_tax>0){
                    rl_tax.setVisibility(View.VISIBLE);
                }

            }else{
                double_after_discount=Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(item_total_amount_without_tax_and_packing_charges+ total_tax));
                tv_tax_amount.setText("\u20B9 "+Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax)));
                mTTApplication.setTax(String.valueOf(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax))));
            if(total_tax>0)
                rl_tax.setVisibility(View.VISIBLE);
            }
            rl_packaging.setVisibility(View.GONE);
            rl_delivery.setVisibility(View.GONE);

            mTTApplication.setAmount(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(double_after_discount)));
        }else{
            double double_after_discount;
            if(isTaxIncluded){
               // Packing and delivery bands are looked up on the discounted subtotal. A positive
               // packing band price replaces the summed per-item packing. For example, items 460,
               // no packing band, per-item packing 15, a flat delivery band of 30 and exclusive
               // tax 23 give 460 + 30 + 15 + 23 = 528 for delivery.
               packingChargeRangeValue=getPackingChargesRangeAmount(item_total_amount_without_tax_and_packing_charges);
               deliveryChargeRangeValue=getDeliveryChargesRangeAmount(item_total_amount_without_tax_and_packing_charges);
                double_after_discount = deliver_type.toLowerCase().contains("delivery") ?
                        Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(item_total_amount_without_tax_and_packing_charges + deliveryChargeRangeValue+
                                (packingChargeRangeValue>0?
                                        packingChargeRangeValue:
                                        total_packing))) :
                        Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(item_total_amount_without_tax_and_packing_charges +
                                (packingChargeRangeValue>0?packingChargeRangeValue:
                                        total_packing)));
                tv_tax_amount.setText("\u20B9 "+Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax)));
                mTTApplication.setTax(String.valueOf(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax))));
                if(total_tax>0){
                        rl_tax.setVisibility(View.VISIBLE);
                    }
                // The delivery row appears only for delivery with a positive band price.
                if(deliveryChargeRangeValue>0&&deliver_type.toLowerCase().contains("delivery"))
                {
                    rl_delivery.setVisibility(View.VISIBLE);
                }
            }
            else{
                packingChargeRangeValue=getPackingChargesRangeAmount(item_total_amount_without_tax_and_packing_charges);
                deliveryChargeRangeValue=getDeliveryChargesRangeAmount(item_total_amount_without_tax_and_packing_charges);
                double_after_discount = deliver_type.toLowerCase().contains("delivery") ?
                        Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(item_total_amount_without_tax_and_packing_charges + deliveryChargeRangeValue +
                                (packingChargeRangeValue>0?packingChargeRangeValue:
                                        total_packing) + total_tax)) :
                        Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(item_total_amount_without_tax_and_packing_charges +
                                (packingChargeRangeValue>0?packingChargeRangeValue:
                                        total_packing) + total_tax));
                tv_tax_amount.setText("\u20B9 "+Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax)));
                mTTApplication.setTax(String.valueOf(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total_tax))));
                if(total_tax>0)
                        rl_tax.setVisibility(View.VISIBLE);
                if(deliveryChargeRangeValue>0&&deliver_type.toLowerCase().contains("delivery"))
                {
                    rl_delivery.setVisibility(View.VISIBLE);
                }
                }
            mTTApplication.setAmount(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(double_after_discount)));
            // Packing is always shown for delivery and pickup. The label and the stored value use
            // the same choice between band price and per-item sum.
            rl_packaging.setVisibility(View.VISIBLE);
            tv_packaging_charge_amount.setText("\u20B9 "+Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format((packingChargeRangeValue>0?packingChargeRangeValue:total_packing))));
            mTTApplication.setPackaging(String.valueOf(packingChargeRangeValue>0?packingChargeRangeValue:total_packing));
            if(deliver_type.toLowerCase().contains("delivery")) {
                tv_delivery_charge_amount.setText("\u20B9 "+Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(deliveryChargeRangeValue)));
                mTTApplication.setDeliveryCharges(String.valueOf(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(deliveryChargeRangeValue))));
            }
            else{
                // Pickup always shows and stores a delivery charge of 0.0.
                tv_delivery_charge_amount.setText("\u20B9 0.0");
                mTTApplication.setDeliveryCharges("0.0");
            }
        }

        // AMOUNT is rebuilt from the application total here. Any coupon discount that lived only
        // in AMOUNT is dropped by this call.
        AMOUNT = String.valueOf(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(mTTApplication.getAmount())));
        tv_total_amount.setText("Total ₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(mTTApplication.getAmount())));
    }
    /**
     * Applies or offers the order types the store supports. A single type is set directly, except
     * that home delivery also needs the minimum bill. With two types that include home delivery
     * and a bill below the minimum, a snackbar appears and the other type is chosen. All remaining
     * cases open the choice dialog. Nothing happens while deliveryType is null.
     */
    @SuppressLint("StringFormatInvalid")
    private void checkDeliveryTypeAndLaunchOptions() {
        if (deliveryType != null) {
            if (deliveryType.size() == 1) {
                if (deliveryType.get(0).equalsIgnoreCase("0")) {
                    // AMOUNT must already hold a number here. onCreate guarantees this only after
                    // setOrderConfirmData has run.
                    if (min_amount <= Double.parseDouble(AMOUNT)) {
                        deliver_type = "Home Delivery";
                        setDeliveryTypeData(deliver_type);
                    } else {
                        Snackbar.make((findViewById(android.R.id.content)), "Home delivery is available for the minimum purchase of ₹ " + min_amount + " and above.", Snackbar.LENGTH_LONG).show();
                    }
                } else if (deliveryType.get(0).equalsIgnoreCase("2")) {
                    deliver_type = "Dine-In";
                    setDeliveryTypeData(deliver_type);
                } else if (deliveryType.get(0).equalsIgnoreCase("3")) {
                    deliver_type = "Self Pickup";
                    setDeliveryTypeData(deliver_type);
                }
            } else {
                if (deliveryType.size() == 2) {
                    if (deliveryType.contains("0")) {
                        if (min_amount <= Double.parseDouble(AMOUNT)) {
                            launchDeliveryDialogOptions();
                        } else {
                            Snackbar.make((findViewById(android.R.id.content)), "Home delivery is available for the minimum purchase of ₹ " + min_amount + " and above.", Snackbar.LENGTH_LONG).show();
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
    }

    /**
     * Fetches the user's coupons by phone number with a POST request. A successful parse opens the
     * dialog with the returned list. A failed request, a null body or an unsuccessful response
     * opens it with an empty list, so the code can still be typed by hand.
     */
    private void doCallPromoCodeApi() {
        if (Utility.hasConnectivity(mContext)) {
            TTProgressDialog.getInstance().showProgress_withtext(mContext, "Fetching Coupons \nPlease wait");
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
                final String requestParam = requestJson.toString();
                NetworkAsyncTask mNetworkAsyncTask = new NetworkAsyncTask("https://api.shop.example/api/v1/profiles/check_coupons?", requestParam, "POST");

                mNetworkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                    @Override
                    public void onProcessComplete(int responseCode, String responseBody) {
                        TTProgressDialog.getInstance().hideProgress();
                        if (responseBody != null) {
                            // Gson maps the body onto CouponsResponse. Success also needs
                            // getSuccess to be true.
                            CouponsResponse couponsResponse = new Gson().fromJson(responseBody, CouponsResponse.class);
                            if (couponsResponse != null && couponsResponse.getSuccess()) {
                                applyCouponWithList(QsrCartActivity.this,QsrCartActivity.this,couponsResponse.getCouponDataList());
                            } else {
                                applyCouponWithList(QsrCartActivity.this,QsrCartActivity.this,new ArrayList<>());
                            }
                        } else {
                            applyCouponWithList(QsrCartActivity.this,QsrCartActivity.this,new ArrayList<>());
                        }
                    }

                    @Override
                    public void onErrorResponse(int errorCode, String errormsg) {
                        TTProgressDialog.getInstance().hideProgress();
                        applyCouponWithList(QsrCartActivity.this,QsrCartActivity.this,new ArrayList<>());
                    }
                });

                // Runs on the shared thread pool, so it does not wait behind other AsyncTasks
                // queued on the default serial executor.
                mNetworkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(mContext);
        }
    }

    /**
     * The result comes back to onActivityResult under PICK_ADDRESS. The extra tells the address
     * screen that this class opened it.
     */
    private void doOpenAddAddressActivity() {
        Intent mAddNewAddressIntent = new Intent(QsrCartActivity.this, AddAddressActivity.class)
                .putExtra("NavigatedFrom", TAG);
        startActivityForResult(mAddNewAddressIntent, PICK_ADDRESS);
    }

    /**
     * getAmount returns AMOUNT as last written. Callers that parse it depend on it holding a
     * number.
     */
    public static String getAmount(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.AMOUNT;
    }

    public static String getMid(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.MID;
    }

    /**
     * Tax on checked add-ons with a positive price, for every unit of the item. Exclusive: gst ×
     * count × item count × price / 100, so 18 × 1 × 2 × 30 / 100 = 10.8. Inclusive extracts the
     * share already inside the price: 18 × 2 / 118 × 30 ≈ 9.15. The running sum is rounded to two
     * places after each add-on. A null add-on list gives 0, but each add-on's item list must be
     * non-null.
     */
    private double getAllAddonGSTPrice(boolean isTaxIncluded,QsrCategoryItem itemData){
        List<Addon> addOnList1 = itemData.getAddons();
        double price = 0.0d;
        if (addOnList1 != null) {
            double priceWithGst=0d;
            for (Addon addons : itemData.getAddons()) {
                for (QsrAddOnItem addOn : addons.getItems()) {
                    if (!addOn.isChecked() || addOn.getItemPrice() <= 0.0d) {
                        continue;
                    }
                    if(isTaxIncluded){
                        double extractedGstRate=addOn.getGst()*addOn.getCount()*itemData.getCount()/(100+addOn.getGst());
                        priceWithGst=extractedGstRate*addOn.getItemPrice();
                    }
                    else {
                        priceWithGst = (addOn.getGst() * addOn.getCount() * itemData.getCount()
                                * addOn.getItemPrice()) / 100;
                    }
                    price = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(price + priceWithGst));
                }
            }
        }
        return Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(price));
    }

    /**
     * Packing for checked add-ons with a positive price: packing charge times add-on count, summed
     * and rounded to two places. It is not multiplied by the line count. A null add-on list gives
     * 0.
     */
    private double getAllAddonPackagingPrice(QsrCategoryItem itemData) {
        List<Addon> addOnList1 = itemData.getAddons();
        double price = 0.0d;
        if (addOnList1 != null) {
            for (Addon addons : itemData.getAddons()) {
                for (QsrAddOnItem addOn : addons.getItems()) {
                    if (!addOn.isChecked() || addOn.getItemPrice() <= 0.0d) {
                        continue;
                    }
                    price = price + (addOn.getPackingCharge() * addOn.getCount());
                }
            }
        }
        return Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(price));
    }
    /**
     * Price of one unit's add-ons: checked add-ons with a positive price, each as price times
     * add-on count. For example, 30×1 plus 20×2 gives 70. Callers multiply by the line count
     * themselves. A null add-on list gives 0, but each add-on group must have a non-null item
     * list.
     */
    private double getAllAddonPriceWithoutGst(QsrCategoryItem itemData) {
        List<Addon> addOnList1 = itemData.getAddons();
        double price = 0d;
        if (addOnList1 != null) {
            for (Addon addons : itemData.getAddons()) {
                for (QsrAddOnItem addOn : addons.getItems()) {
                    if (!addOn.isChecked() || addOn.getItemPrice() <= 0.0d) {
                        continue;
                    }
                    price = price + (addOn.getItemPrice() * addOn.getCount());
                }
            }
        }
        return Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(price));
    }

    /**
     * Copies store fields from the cached menu into instance fields and reads the saved order
     * type. An empty type opens the type choice dialog. A delivery type with no saved address id
     * opens the address screen. It runs before initView, and both branches only start a dialog or
     * an activity, so no view fields are touched here.
     */
    private void getBundleData() {
        if (cacheQsrMenuResponse!=null&&cacheQsrMenuResponse.getData()!=null) {
            order_ID = cacheQsrMenuResponse.getData().getId();
            if(cacheQsrMenuResponse.getData().getStoreDetails()!=null){
                image_url = cacheQsrMenuResponse.getData().getStoreDetails().getImageUrl();
                restaurantName = cacheQsrMenuResponse.getData().getStoreDetails().getName();
                restaurantAddress = cacheQsrMenuResponse.getData().getStoreDetails().getAddress();
                mDeliveryRange=cacheQsrMenuResponse.getData().getStoreDetails().getDeliveryRange();
                mStoreLat = cacheQsrMenuResponse.getData().getStoreDetails().getLat();
                mStoreLong = cacheQsrMenuResponse.getData().getStoreDetails().getLong();
                min_amount = cacheQsrMenuResponse.getData().getStoreDetails().getMinBill();
            }
        }
        deliver_type = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE);
        if(Utility.isNullOrEmpty(deliver_type)){
            launchDeliveryDialogOptions();
        }else if(deliver_type.toLowerCase().contains("delivery")&&Utility.isNullOrEmpty(TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_id")))
        {
            doOpenAddAddressActivity();
        }

        // MID comes from preferences, not from the menu response.
        MID = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_MID);
    }

    /**
     * Leaves cacheQsrMenuResponse null when nothing is cached, which the later null checks expect.
     */
    private void getCacheFetchMenuResponse() {
        String fetchMenuResponseJson = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU);
        if (!Utility.isNullOrEmpty(fetchMenuResponseJson))
        cacheQsrMenuResponse = new Gson().fromJson(fetchMenuResponseJson, QsrMenuResponse.class);
    }

    /**
     * Deserialises the cart with a TypeToken so Gson builds QsrCategoryItem objects rather than
     * maps. setOrderConfirmData checks the result for null before offers run.
     */
    private List<QsrCategoryItem> getCachedQsrCartItems() {
        List<QsrCategoryItem> mQsrCartCategoryItemArrayList;
        String jsonObjectString = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
        mQsrCartCategoryItemArrayList = new Gson().fromJson(jsonObjectString, new TypeToken<List<QsrCategoryItem>>() {
        }.getType());
        return mQsrCartCategoryItemArrayList;
    }

    /**
     * Walks the store's BOGO and direct offers in list order. Each BOGO offer runs one calculator
     * chosen by its isParentCat and isOfferCat flags and by which names it carries. Each
     * calculator restarts amt and the flags, so the last BOGO offer processed wins. Direct offers
     * only record their figures. Afterwards one offer kind is picked for the whole cart.
     */
    private void getCheckoutOffers() {
        List<PromotionalOffer> promotionalOffers = getPromotionalOffersList();
        for (PromotionalOffer promotionalOffer : promotionalOffers) {
            String offerType = promotionalOffer.getOfferType();
            if (promotionalOffer.getOfferType() != null && promotionalOffer.getOfferType().toUpperCase().contains("BOGO")) {
                // Both flags must be non-null. Otherwise this BOGO offer is skipped entirely.
                if (promotionalOffer.getIsParentCat() != null && promotionalOffer.getIsOfferCat() != null) {
                    if (promotionalOffer.getIsParentCat() && promotionalOffer.getIsOfferCat()) {
                        // Both flags true means any item may be the free one.
                        calculateAmountForAnyItem(categoryItemList);
                    } else if(!promotionalOffer.getIsParentCat()&&!promotionalOffer.getIsOfferCat()){
                    // Both flags false: a parent name with an offer category or item runs the
                    // two-group calculator, a parent alone runs the parent calculator, and an
                    // offer category or item alone runs the single-group calculator.
                    if( isParentCategoryDataExists(promotionalOffer) && isOfferCategoryDataExists(promotionalOffer))
                        calculateAmountForParentAndOfferCategory(promotionalOffer.getParentCat().getName(), promotionalOffer.getOfferCat().getName());
                    else if (isParentCategoryDataExists(promotionalOffer) && isItemDetailsCategoryDataExists(promotionalOffer))
                        calculateAmountForParentAndOfferCategory(promotionalOffer.getParentCat().getName(), promotionalOffer.getItemDetails().getItemName());
                    else if (isParentCategoryDataExists(promotionalOffer) && !isOfferCategoryDataExists(promotionalOffer) && !isItemDetailsCategoryDataExists(promotionalOffer)) {
                        calculateBOGOOfferForParentCategory(promotionalOffer.getParentCat().getName());
                    } else if (!isParentCategoryDataExists(promotionalOffer) && isOfferCategoryDataExists(promotionalOffer)) {
                        calculateBOGOOfferForOfferCategory(categoryItemList, promotionalOffer.getOfferCat().getName());
                    } else if (!isParentCategoryDataExists(promotionalOffer) && isItemDetailsCategoryDataExists(promotionalOffer)) {
                        calculateBOGOOfferForOfferCategory(categoryItemList, promotionalOffer.getItemDetails().getItemName());
                    }}
                    else if (promotionalOffer.getIsParentCat() && !promotionalOffer.getIsOfferCat()) {
                        if (isParentCategoryDataExists(promotionalOffer) && !isOfferCategoryDataExists(promotionalOffer) && !isItemDetailsCategoryDataExists(promotionalOffer)) {
                            calculateBOGOOfferForParentCategory(promotionalOffer.getParentCat().getName());
                        } else if (!isParentCategoryDataExists(promotionalOffer) && isOfferCategoryDataExists(promotionalOffer)) {
                            calculateBOGOOfferForOfferCategory(categoryItemList, promotionalOffer.getOfferCat().getName());
                        } else if (!isParentCategoryDataExists(promotionalOffer) && isItemDetailsCategoryDataExists(promotionalOffer)) {
                            calculateBOGOOfferForOfferCategory(categoryItemList, promotionalOffer.getItemDetails().getItemName());
                        }
                    } else if (!promotionalOffer.getIsParentCat() && promotionalOffer.getIsOfferCat()) {
                        if (isParentCategoryDataExists(promotionalOffer) && !isOfferCategoryDataExists(promotionalOffer)) {
                            calculateBOGOOfferForParentCategory(promotionalOffer.getParentCat().getName());
                        } else if (!isParentCategoryDataExists(promotionalOffer) && isOfferCategoryDataExists(promotionalOffer)) {
                            calculateBOGOOfferForOfferCategory(categoryItemList, promotionalOffer.getOfferCat().getName());
                        } else if (!isParentCategoryDataExists(promotionalOffer) && isItemDetailsCategoryDataExists(promotionalOffer)) {
                            calculateBOGOOfferForOfferCategory(categoryItemList, promotionalOffer.getItemDetails().getItemName());
                        } else if (isParentCategoryDataExists(promotionalOffer) && !isItemDetailsCategoryDataExists(promotionalOffer)) {
                            calculateBOGOOfferForParentCategory(promotionalOffer.getParentCat().getName());
                        }
                    }
                }
            } else if (promotionalOffer.getOfferType() != null && promotionalOffer.getOfferType().toLowerCase().contains("direct")) {
                // Each direct offer overwrites the four figures, so the last direct offer in the
                // list supplies them. Every figure must be numeric text.
                max_discount = Double.parseDouble(promotionalOffer.getMaxDiscAmount());
                discount_percent = Double.parseDouble(promotionalOffer.getDiscPercentage());
                min_purchase_amount = Double.parseDouble(promotionalOffer.getMinPurchaseAmount());
                discount_amount = Double.parseDouble(promotionalOffer.getDiscAmount());
            }
        }

        if (categoryItemList != null && categoryItemList.size() > 0) {
            // Both checks run before the branch below. Each one, on a match, sets promotionalId
            // and pushes a discount through setOrderAmount. The offer-of-the-day check runs
            // only when no loyalty item or BOGO result applies.
            boolean isAnyPromotionalDataItem = isPromotionalDataExists();
            boolean isAnyOfferOfTheDayItem = !isAnyPromotionalDataItem && !isBOGOOfferApplied && isOfferOfTheDayItemExits();
            // Priority runs loyalty item, then BOGO, then offer of the day, then direct discount.
            // offerType codes "1" to "4" follow that order.
            if (isAnyPromotionalDataItem) {
                setPromotionalDataOfferApplied(true);
                offerType = "1";
                // The other flags are cleared so that calculateTotalAmount and the request builder
                // take only the loyalty branches.
                isBOGOOfferApplied = false;
                isOfferOfTheDayApplied = false;
            } else if (isBOGOOfferApplied) {
                setPromotionalDataOfferApplied(false);
                promotionalId = getPromotionalIdForBogoOffer();
                offerType = "2";
            } else if (isAnyOfferOfTheDayItem) {
                setPromotionalDataOfferApplied(false);
                offerType = "3";
                isBOGOOfferApplied = false;
                isOfferOfTheDayApplied = true;
            } else {
                // No item-level offer applies, so any shown discount is cleared before the direct
                // discount is tried on the subtotal.
                amt = 0;
                setOrderAmount(0);
                isPromotionalDataOfferApplied = false;
                isBOGOOfferApplied = false;
                isOfferOfTheDayApplied = false;
                calculateAmountForDirectDiscount();
            }
        }
    }

    /**
     * Turns the store coordinates into a short place name for the header. The sub-locality is
     * preferred, then the city, then "Unknown". An IOException from the geocoder leaves an empty
     * string.
     */
    private String getCurrentLocationNameByLatLong(double lat, double lon) {
        String locationName = "";
        String subLocality = "";
        String cityName = "";

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addressList = new ArrayList<>();
        try {
            addressList = geocoder.getFromLocation(lat, lon, 1);
            if (addressList != null && addressList.size() > 0 && addressList.get(0) != null) {
                if (!Utility.isNullOrEmpty(addressList.get(0).getSubLocality()))
                    subLocality = addressList.get(0).getSubLocality();
                if (!Utility.isNullOrEmpty(addressList.get(0).getLocality()))
                    cityName = addressList.get(0).getLocality();
            }
            if (!Utility.isNullOrEmpty(subLocality)) {
                locationName = subLocality;
            } else if (!Utility.isNullOrEmpty(cityName)) {
                locationName = cityName;
            } else {
                locationName = "Unknown";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return locationName;
    }

    /**
     * Returns the price of the first matching delivery band. A band with both bounds at 0 is a
     * flat charge for any amount. Otherwise the subtotal must lie between min and max, both
     * inclusive. For example, bands 0–299 at 40 and 300–999 at 20 give 20 for 460 and 0 for 1200.
     */
    private double getDeliveryChargesRangeAmount(double total_amount_without_tax_and_packing_charges) {
        double value = 0d;
        for (DeliveryPackingCharges charges : mTTApplication.getDeliveryChargesList()) {
            if (charges.getMinValue() == 0d && charges.getMaxValue() == 0d) {
                value = charges.getPrice();
                break;
            } else if (total_amount_without_tax_and_packing_charges >= (double) charges.getMinValue() && total_amount_without_tax_and_packing_charges <= (double) charges.getMaxValue()) {
                value = charges.getPrice();
                break;
            }
        }
        return value;
    }

    /**
     * Missing saved user coordinates count as 0. Utility computes the distance between the store
     * and the user in km.
     */
    private double getDeliveryRange() {
        double double_user_lat, double_user_long;
        String user_lat = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat);
        String user_long = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon);
        double_user_lat = Utility.isNullOrEmpty(user_lat) ? 0d : Double.parseDouble(user_lat);
        double_user_long = Utility.isNullOrEmpty(user_long) ? 0d : Double.parseDouble(user_long);

        return Utility.getDistanceOfUserFromStoreInKm(mStoreLat, mStoreLong, double_user_lat, double_user_long);
    }

    /**
     * Maps the order type label to the code sent as order_type. Any label containing neither
     * "delivery" nor "pickup" becomes "2".
     */
    private String getDeliveryType(String deliver_type) {
        if (deliver_type.toLowerCase().contains("delivery"))
            return "0";
        else if (deliver_type.toLowerCase().contains("pickup"))
            return "3";
        else return "2";
    }

    /**
     * Cheapest cart line by item price. Collections.min throws on an empty list, so the cart must
     * hold at least one line.
     */
    private QsrCategoryItem getMinPriceCategoryItem() {
        QsrCategoryItem qsrCategoryItem =
                Collections.min(categoryItemList,
                        new Comparator<QsrCategoryItem>() {
                            @Override
                            public int compare(QsrCategoryItem o1, QsrCategoryItem o2) {
                                return Double.compare(o1.getItemPrice(), o2.getItemPrice());
                            }
                        });
        return qsrCategoryItem;
    }

    /**
     * Cheapest line among the given candidates. Callers pass only non-empty lists.
     */
    private QsrCategoryItem getMinPriceForSameCategoryItem(List<QsrCategoryItem> qsrCategoryItemList) {
        QsrCategoryItem qsrCategoryItem =
                Collections.min(qsrCategoryItemList,
                        new Comparator<QsrCategoryItem>() {
                            @Override
                            public int compare(QsrCategoryItem o1, QsrCategoryItem o2) {
                                return Double.compare(o1.getItemPrice(), o2.getItemPrice());
                            }
                        });
        return qsrCategoryItem;
    }

    /**
     * Keeps lines with a count above 0, so zero-count lines never reach the adapter.
     */
    private List<QsrCategoryItem> getOnlySelectedQsrCategoryItemsList(List<QsrCategoryItem> qsrCategoryItems) {
        ArrayList<QsrCategoryItem> onlySelectedOfferItemsList = new ArrayList<>();
        for (int i = 0; i < qsrCategoryItems.size(); i++) {
            if (qsrCategoryItems.get(i).getCount() > 0) {
                onlySelectedOfferItemsList.add(qsrCategoryItems.get(i));
            }
        }
        return onlySelectedOfferItemsList;
    }

    /**
     * Leaves deliveryType unchanged, null on first run, when the cache lacks data or store
     * details.
     */
    private void getOrderDeliveryType() {
        if (cacheQsrMenuResponse!=null&&cacheQsrMenuResponse.getData()!=null) {
            StoreDetails storeDetails=cacheQsrMenuResponse.getData().getStoreDetails();
            if(storeDetails!=null)
            deliveryType = storeDetails.getDeliveryType();
        }
    }

    /**
     * First packing band whose inclusive range holds the subtotal. Unlike delivery, there is no
     * flat band for 0/0. A result of 0 makes calculateTotalAmount use per-item packing, and makes
     * the order request send -1.
     */
    private double getPackingChargesRangeAmount(double total_amount_without_tax_and_packing_charges) {
        double value = 0d;

        for (DeliveryPackingCharges charges : mTTApplication.getPackingChargesList()) {
            if (total_amount_without_tax_and_packing_charges >= (double) charges.getMinValue() && total_amount_without_tax_and_packing_charges <= (double) charges.getMaxValue()) {
                value = charges.getPrice();
                break;
            }
        }
        return value;
    }

    /**
     * With several BOGO offers, this returns the last one in getPromotionalOffersList, which is
     * the one processed last. getOfferType needs no null check because that list holds only
     * typed offers. Returns 0 when none is found.
     */
    private int getPromotionalIdForBogoOffer() {
        int promotionalId = 0;
        List<PromotionalOffer> promotionalOffers = getPromotionalOffersList();
        // Scans backwards, so the BOGO offer nearest the end of the list is the one found.
        for (int i = promotionalOffers.size() - 1; i >= 0; i--) {
            PromotionalOffer promotionalOffer = promotionalOffers.get(i);
            if (promotionalOffer.getOfferType().toUpperCase().contains("BOGO")) {
                promotionalId = promotionalOffer.getPromotionId();
                break;
            }
        }
        return promotionalId;
    }

    /**
     * Last direct offer in list order, whose figures are the ones kept, or 0 when there is none.
     */
    private int getPromotionalIdForDirectOffer() {
        int promotionalId = 0;
        List<PromotionalOffer> promotionalOffers = getPromotionalOffersList();
        for (int i = promotionalOffers.size() - 1; i >= 0; i--) {
            PromotionalOffer promotionalOffer = promotionalOffers.get(i);
            if (promotionalOffer.getOfferType().toLowerCase().contains("direct")) {
                promotionalId = promotionalOffer.getPromotionId();
                break;
            }
        }
        return promotionalId;
    }

    // BOGO offers go to the front of the list, direct offers to the end
    private List<PromotionalOffer> getPromotionalOffersList() {
        // Offers of other types, or with a null type, are dropped. Inserting at index 0 reverses
        // the BOGO order, so response order B1, D1, B2 becomes B2, B1, D1.
        ArrayList<PromotionalOffer> promotionalOfferArrayList = new ArrayList<>();
        if (cacheQsrMenuResponse!=null&&cacheQsrMenuResponse.getData() != null && cacheQsrMenuResponse.getData().getPromotionalOffers() != null && cacheQsrMenuResponse.getData().getPromotionalOffers().size() > 0) {
            for (int i = 0; i < cacheQsrMenuResponse.getData().getPromotionalOffers().size(); i++) {
                if (cacheQsrMenuResponse.getData().getPromotionalOffers().get(i).getOfferType() != null && cacheQsrMenuResponse.getData().getPromotionalOffers().get(i).getOfferType().toUpperCase().contains("BOGO"))
                    promotionalOfferArrayList.add(0, cacheQsrMenuResponse.getData().getPromotionalOffers().get(i));
                else if (cacheQsrMenuResponse.getData().getPromotionalOffers().get(i).getOfferType() != null && cacheQsrMenuResponse.getData().getPromotionalOffers().get(i).getOfferType().toLowerCase().contains("direct"))
                    promotionalOfferArrayList.add(cacheQsrMenuResponse.getData().getPromotionalOffers().get(i));
            }
        }
        return promotionalOfferArrayList;
    }

    /**
     * Builds the order request. The top level holds the user, store and order fields, with charges
     * chosen by order type. Each cart line then gets price, total, discount and offer tag from the
     * same case split as calculateTotalAmount, plus tax, an add-on list and a size list. The whole
     * text has the rupee sign removed. A JSONException yields an empty string, which is still
     * posted.
     */
    private String getUpdateOrderItemDetailsRequestParams() {
        String reg_comment = edit_reg_restaurant.getText().toString();
        String table_number = edit_table.getText().toString();
        boolean isTaxIncluded=false;
        StoreDetails storeDetails;
        if(cacheQsrMenuResponse!=null&&cacheQsrMenuResponse.getData()!=null&&cacheQsrMenuResponse.getData().getStoreDetails()!=null){
            storeDetails=cacheQsrMenuResponse.getData().getStoreDetails();
            if(storeDetails!=null){
                isTaxIncluded=storeDetails.getIsGst();
            }
        }
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            requestJson.put("app_id", TTSharedPreferenceHelper.getInstance().getDataValue("appid"));
            requestJson.put("mid", TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_MID));
            // AMOUNT goes out as a number, so it must parse at this point.
            requestJson.put("amount", Double.parseDouble(AMOUNT));
            requestJson.put("id", order_ID);
            requestJson.put("order_type", getDeliveryType(deliver_type));
            requestJson.put("address_id", address_id);
            requestJson.put("timeslot", "");
            requestJson.put("comment", reg_comment);
            requestJson.put("table_number", table_number);
            requestJson.put("promotion_id", promotionalId);
            requestJson.put("offer_type", Utility.isNullOrEmpty(offerType) ? "0" : offerType);
            requestJson.put("app_type", "1");
            requestJson.put("app_master_id", "5");
            requestJson.put("discount", total_discount);
            // Charges are recomputed from the discounted subtotal stored by calculateTotalAmount,
            // not taken from the labels.
            double deliveryCharges=getDeliveryChargesRangeAmount(mTTApplication.getItemTotalAmountExcludingTaxAndPackagingCharges());
            double packingCharges=getPackingChargesRangeAmount(mTTApplication.getItemTotalAmountExcludingTaxAndPackagingCharges());
            if(deliver_type.toLowerCase().contains("delivery")){
                requestJson.put("order_delivery_charge",deliveryCharges);
                // For delivery and pickup, no matching packing band is sent as -1 rather than 0.
                // Dine-in sends 0 for both charges.
                requestJson.put("order_package_charge",packingCharges==0?-1:packingCharges);
            }
            else if(deliver_type.toLowerCase().contains("pickup")){
                requestJson.put("order_delivery_charge",0);
                requestJson.put("order_package_charge",packingCharges==0?-1:packingCharges);
            }
            else{
                requestJson.put("order_delivery_charge",0);
                requestJson.put("order_package_charge",0);
            }
            JSONArray itemJsonArray = new JSONArray();

            for (QsrCategoryItem mItem : categoryItemList) {
                JSONObject itemJsonObject = new JSONObject();
                JSONObject summaryJsonObject = new JSONObject();
                JSONArray addonJsonArray = new JSONArray();
                JSONArray sizeJsonArray = new JSONArray();
                itemJsonObject.put("item_id", mItem.getItemId());
                itemJsonObject.put("item_name", mItem.getItemName());
                itemJsonObject.put("item_type", mItem.getItemType());
                itemJsonObject.put("item_quantity", mItem.getItemQuantity());
                itemJsonObject.put("add_item_quantity", mItem.getCount());
                itemJsonObject.put("description", mItem.getDescription());
                itemJsonObject.put("image_url", mItem.getImageUrl());
                itemJsonObject.put("packing_charge", mItem.getPackingCharge());
                itemJsonObject.put("gst", mItem.getGst());
                double taxPercent = 0f;
                // Loyalty line, with the first unit priced at 1. The discount field is price −
                // 1, so price 120 gives 119. For count > 1, item_total is
                // (price + add-ons) × (count − 1) + 1, so 140 × 2 + 1 = 281.
                if (isPromotionalDataExists(mItem)) {
                    itemJsonObject.put("offer", "PDO");
                    itemJsonObject.put("item_price", mItem.getItemPrice());
                    itemJsonObject.put("discount", mItem.getItemPrice() - 1);

                    if (mItem.getCount() == 1) {
                        itemJsonObject.put("item_total", (1 + getAllAddonPriceWithoutGst(mItem)) * mItem.getCount());
                        if(isTaxIncluded){
                            double extractedGstRate=((double)(mItem.getGst()*mItem.getCount()))/(100+mItem.getGst());
                            taxPercent=extractedGstRate*mItem.getItemPrice();
                        }
                        else
                         taxPercent=mItem.getGst()*1/100;
                        double gstPrice=getAllAddonGSTPrice(isTaxIncluded,mItem);
                        summaryJsonObject.put("tot_tax", Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(taxPercent+gstPrice)));
                    } else if (mItem.getCount() > 1) {
                        double total_amount = (mItem.getItemPrice() + getAllAddonPriceWithoutGst(mItem)) * (mItem.getCount() - 1) + 1;
                        itemJsonObject.put("item_total", total_amount);
                        if(isTaxIncluded){
                            taxPercent= (1+(double)(mItem.getItemPrice())*(mItem.getCount()-1))*mItem.getGst()/(100+mItem.getGst());
                        }
                        else
                            taxPercent = (1 + mItem.getItemPrice() * (mItem.getCount() - 1)) * mItem.getGst() / 100f;
                        double gstPrice=getAllAddonGSTPrice(isTaxIncluded,mItem);
                        summaryJsonObject.put("tot_tax", Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(taxPercent+gstPrice)));
                    }
                    summaryJsonObject.put("discount", mItem.getItemPrice() - 1);
                } else if (mItem.getIsOfferItem() && isBOGOOfferApplied()) {
                    String offerCategoryName = mItem.getItemName();
                    double offerCategoryPrice = mItem.getItemPrice();

                    itemJsonObject.put("offer", "BOGO");
                    itemJsonObject.put("discount", 0);
                    itemJsonObject.put("item_price", mItem.getItemPrice());
                    if (mItem.getCount() == 1) {
                        itemJsonObject.put("discount", 0);
                        itemJsonObject.put("item_total", 0);
                        summaryJsonObject.put("discount", mItem.getItemPrice());
                    } else {
                        itemJsonObject.put("discount", mItem.getItemPrice());
                        double total_amount = (mItem.getItemPrice() + getAllAddonPriceWithoutGst(mItem));
                        itemJsonObject.put("item_total", (mItem.getCount()) * total_amount - mItem.getItemPrice());
                        summaryJsonObject.put("discount", mItem.getItemPrice());
                    }
                    if(isTaxIncluded){
                        taxPercent=mItem.getCount()*mItem.getGst()*mItem.getItemPrice()/(100+mItem.getGst());
                    }
                    else {
                        taxPercent = mItem.getCount() * mItem.getGst() * mItem.getItemPrice() / 100f;
                        }
                    double gstPrice=getAllAddonGSTPrice(isTaxIncluded,mItem);
                    summaryJsonObject.put("tot_tax", Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(taxPercent+gstPrice)));
                } else if (isPromotionalDataOfferApplied() || isBOGOOfferApplied()) {
                    if (isOfferOfTheDay(mItem)) {
                        itemJsonObject.put("offer", "");
                        itemJsonObject.put("item_price", Double.parseDouble(mItem.getOrg_price()));
                        itemJsonObject.put("item_total", (Double.parseDouble(mItem.getOrg_price()) + getAllAddonPriceWithoutGst(mItem)) * 1);
                        itemJsonObject.put("discount", 0);
                        if(isTaxIncluded){
                            taxPercent= 1 * mItem.getGst().doubleValue()*Double.parseDouble(mItem.getOrg_price())/(100+mItem.getGst());
                        }else
                            taxPercent=1 * mItem.getGst().doubleValue()*Double.parseDouble(mItem.getOrg_price())/100;
                        double gstPrice=getAllAddonGSTPrice(isTaxIncluded,mItem);
                        summaryJsonObject.put("tot_tax", Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(taxPercent+gstPrice)));
                        summaryJsonObject.put("discount", 0);
                    } else {
                        // Both branches set the same empty tag, so total_discount does not change
                        // what is sent.
                        if (total_discount > 0) {
                            itemJsonObject.put("offer", "");
                        } else {
                            itemJsonObject.put("offer", "");
                        }
                        itemJsonObject.put("discount", 0);
                        itemJsonObject.put("item_price", mItem.getItemPrice());
                        double total_amount = mItem.getItemPrice() + getAllAddonPriceWithoutGst(mItem);
                        itemJsonObject.put("item_total", (mItem.getCount()) * total_amount);
                        if(isTaxIncluded){
                            taxPercent=mItem.getCount()*mItem.getGst()*mItem.getItemPrice()/(100+mItem.getGst());
                        }else
                            taxPercent=mItem.getCount()*mItem.getGst()*mItem.getItemPrice()/100f;
                        double gstPrice=getAllAddonGSTPrice(isTaxIncluded,mItem);
                        summaryJsonObject.put("tot_tax", Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(taxPercent+gstPrice)));
                        summaryJsonObject.put("discount", 0);
                    }
                } else if (!isPromotionalDataOfferApplied() && !isBOGOOfferApplied()) {
                    if (isOfferOfTheDay(mItem)) {
                        itemJsonObject.put("offer", "OOD");
                        itemJsonObject.put("discount", Double.parseDouble(mItem.getOrg_price()) - mItem.getItemPrice());
                        itemJsonObject.put("item_price", mItem.getOrg_price());
                        double total_amount = mItem.getItemPrice() + getAllAddonPriceWithoutGst(mItem);
                        itemJsonObject.put("item_total", (mItem.getCount()) * total_amount);
                        if(isTaxIncluded){
                            taxPercent=mItem.getCount()*mItem.getGst()*mItem.getItemPrice()/(100+mItem.getGst());
                        }else {
                            taxPercent = mItem.getCount()*mItem.getGst()*mItem.getItemPrice()/100f;
                        }
                            double gstPrice=getAllAddonGSTPrice(isTaxIncluded,mItem);
                        summaryJsonObject.put("tot_tax", Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(taxPercent+gstPrice)));
                        summaryJsonObject.put("discount", Double.parseDouble(mItem.getOrg_price()) - mItem.getItemPrice());
                    } else {
                        if (total_discount > 0) {
                            itemJsonObject.put("offer", "");
                        } else {
                            itemJsonObject.put("offer", "");
                        }
                        itemJsonObject.put("discount", 0);
                        itemJsonObject.put("item_price", mItem.getItemPrice());
                        double total_amount = mItem.getItemPrice() + getAllAddonPriceWithoutGst(mItem);
                        itemJsonObject.put("item_total", (mItem.getCount()) * total_amount);
                        if(isTaxIncluded){
                            taxPercent=mItem.getCount()*mItem.getGst()*mItem.getItemPrice()/(100+mItem.getGst());
                        }else
                            taxPercent=mItem.getCount()*mItem.getGst()*mItem.getItemPrice()/100f;
                        double gstPrice=getAllAddonGSTPrice(isTaxIncluded,mItem);
                        summaryJsonObject.put("tot_tax", Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(taxPercent+gstPrice)));
                        summaryJsonObject.put("discount", 0);
                    }
                }
                // The per-line summary never carries a delivery charge, and its packing is line
                // count times item packing.
                summaryJsonObject.put("delivery_charges", 0);
                summaryJsonObject.put("package_charge", mItem.getCount() * mItem.getPackingCharge());
                itemJsonObject.put("summary", summaryJsonObject);

                // Add-ons are listed when their count is above 0, without the checked and price
                // tests the totals use. Their quantity is the line count, or 1 when the count is
                // null. getAddons must be non-null here.
                for (int i = 0; i < mItem.getAddons().size(); i++) {
                    for (int j = 0; j < mItem.getAddons().get(i).getItems().size(); j++) {
                        if (mItem.getAddons().get(i).getItems().get(j).getCount() > 0) {
                            JSONObject addonObject = new JSONObject();
                            addonObject.put("item_id", mItem.getAddons().get(i).getItems().get(j).getItemId());
                            addonObject.put("item_name", mItem.getAddons().get(i).getItems().get(j).getItemName());
                            addonObject.put("item_price", mItem.getAddons().get(i).getItems().get(j).getItemPrice());
                            addonObject.put("item_type", mItem.getAddons().get(i).getItems().get(j).getItemType());
                            addonObject.put("add_item_quantity", mItem.getCount() == null ? 1 : mItem.getCount().intValue());
                            addonObject.put("item_total", (mItem.getCount() == null ? 1 : mItem.getCount().intValue()) * mItem.getAddons().get(i).getItems().get(j).getItemPrice());
                            addonObject.put("offer", "");
                            addonObject.put("image_url", mItem.getAddons().get(i).getItems().get(j).getImageUrl());
                            addonObject.put("packing_charge", mItem.getAddons().get(i).getItems().get(j).getPackingCharge());
                            addonObject.put("gst", mItem.getAddons().get(i).getItems().get(j).getGst());
                            addonJsonArray.put(addonObject);
                        }
                    }
                }
                // A single size is always sent. With several sizes, only the checked ones are
                // sent.
                if (mItem.getSizes().size() == 1) {
                    JSONObject sizeObject=new JSONObject();
                    sizeObject.put("item_size_id", mItem.getSizes().get(0).getItemSizeId());
                    sizeObject.put("item_size_name", mItem.getSizes().get(0).getItemSizeName());
                    sizeObject.put("item_size_price", mItem.getSizes().get(0).getItemSizePrice());
                    sizeJsonArray.put(sizeObject);
                } else {
                    for (int i = 0; i < mItem.getSizes().size(); i++) {
                        if (mItem.getSizes().get(i).isChecked()) {
                            JSONObject sizeObject=new JSONObject();
                            sizeObject.put("item_size_id", mItem.getSizes().get(i).getItemSizeId());
                            sizeObject.put("item_size_name", mItem.getSizes().get(i).getItemSizeName());
                            sizeObject.put("item_size_price", mItem.getSizes().get(i).getItemSizePrice());
                            sizeJsonArray.put(sizeObject);
                        }
                    }
                }
                itemJsonObject.put("addons", addonJsonArray);
                itemJsonObject.put("sizes", sizeJsonArray);
                itemJsonArray.put(itemJsonObject);
            }
            requestJson.put("items", itemJsonArray);
            // replaceAll takes a regular expression, but the rupee sign has no special meaning in
            // one, so every occurrence is removed.
            return requestJson.toString().replaceAll("₹", "");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getRefCode(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.REF_CODE;
    }

    public static String getAddressId(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.address_id;
    }

    /**
     * The adapter gets only lines with a count above 0. The list has a fixed size and a vertical
     * layout.
     */
    private void initAdapter() {
        mQsrCartAdapter = new QsrCartAdapter(this,
                getOnlySelectedQsrCategoryItemsList(categoryItemList));
        mRvCart.setAdapter(mQsrCartAdapter);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(QsrCartActivity.this, RecyclerView.VERTICAL,
                false);
        mRvCart.setLayoutManager(mLayoutManager);
        mRvCart.setHasFixedSize(true);
    }

    /**
     * Six views share mOnClickListener. The change-location label opens the address screen, and
     * the type label and its container open the type choice.
     */
    private void initListeners() {
        tv_apply_coupon.setOnClickListener(mOnClickListener);
        mImgBack.setOnClickListener(mOnClickListener);
        rl_right_top.setOnClickListener(mOnClickListener);
        mTvDeliveryLocationChange.setOnClickListener(mOnClickListener);
        mTvDeliveryType.setOnClickListener(mOnClickListener);
        btn_proceed.setOnClickListener(mOnClickListener);
    }

    /**
     * The summary rows and table entry start hidden, and later steps reveal them. The table number
     * is prefilled from preferences.
     */
    private void initView() {
        rl_root=findViewById(R.id.rl_root);
        mImgBack=findViewById(R.id.iv_back);
        mRvCart=findViewById(R.id.rv_cart);
        mTvDeliveryType=findViewById(R.id.tv_delivery_type);
        mTvDeliveryTypeChange=findViewById(R.id.tv_change);
        mTvRestaurantName=findViewById(R.id.tv_restaurant_name);
        mTvRestaurantLocality=findViewById(R.id.tv_locality);
        mTvStoreDistance=findViewById(R.id.tv_store_distance);
        mRlDeliveryType=findViewById(R.id.rl_delivery_type);
        mTvDeliveryTo=findViewById(R.id.tv_delivery_to);
        mTvDeliveryAddress=findViewById(R.id.tv_delivery_address);
        mTvDeliveryLocationChange=findViewById(R.id.tv_delivery_type_change);
        ll_enter_table=findViewById(R.id.ll_enter_table);
        ll_enter_table.setVisibility(View.GONE);
        edit_reg_restaurant=findViewById(R.id.edit_reg_restaurant);
        edit_table=findViewById(R.id.edit_table);
        String table_number = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.QSR_TABLE_NUMBER);
        edit_table.setText(table_number);
        rl_right_top=findViewById(R.id.rl_right_top);
        rv_discount=findViewById(R.id.rv_discount);
        rv_discount.setVisibility(View.GONE);
        rl_tax=findViewById(R.id.rl_tax);
        rl_tax.setVisibility(View.GONE);
        rl_delivery=findViewById(R.id.rl_delivery);
        rl_delivery.setVisibility(View.GONE);
        rl_packaging=findViewById(R.id.rl_packaging);
        rl_packaging.setVisibility(View.GONE);
        btn_proceed=findViewById(R.id.btn_proceed);
        tv_total_amount=findViewById(R.id.tv_total_amount);
        tv_tax_amount=findViewById(R.id.tv_tax_amount);
        tv_packaging_charge_amount=findViewById(R.id.tv_packaging_charge_amount);
        tv_delivery_charge_amount=findViewById(R.id.tv_delivery_charge_amount);
        tv_discount_amount=findViewById(R.id.tv_discount_amount);
        tv_apply_coupon=findViewById(R.id.tv_apply_coupon);
    }

    /**
     * isCategory and isItem compare names without case over the whole cart. Each line's category
     * or item name must be non-null.
     */
    private boolean isCategory(String categoryName) {
        for (int i = 0; i < categoryItemList.size(); i++) {
            if (categoryItemList.get(i).getCategoryName().equalsIgnoreCase(categoryName))
                return true;
        }
        return false;
    }

    private boolean isItem(String itemName) {
        for (int i = 0; i < categoryItemList.size(); i++) {
            if (categoryItemList.get(i).getItemName().equalsIgnoreCase(itemName))
                return true;
        }
        return false;
    }

    /**
     * These three checks report whether the offer carries a non-null, non-empty item, offer
     * category or parent category name.
     */
    private boolean isItemDetailsCategoryDataExists(PromotionalOffer promotionalOffer) {
        if (promotionalOffer.getItemDetails() != null && promotionalOffer.getItemDetails().getItemName() != null)
            return !TextUtils.isEmpty(promotionalOffer.getItemDetails().getItemName());
        else
            return false;
    }

    private boolean isOfferCategoryDataExists(PromotionalOffer promotionalOffer) {
        if (promotionalOffer.getOfferCat() != null && promotionalOffer.getOfferCat().getName() != null)
            return !TextUtils.isEmpty(promotionalOffer.getOfferCat().getName());
        else
            return false;
    }

    /**
     * Matches cart lines against the offer items by category, name and id. On the first match,
     * promotionalId becomes that item id and its saving (original price − price) is applied
     * through setOrderAmount.
     */
    private boolean isOfferOfTheDayItemExits() {
        if (cacheQsrMenuResponse != null && cacheQsrMenuResponse.getData() != null && cacheQsrMenuResponse.getData().getOfferItems() != null) {
            QsrOfferItems qsrOfferItems=cacheQsrMenuResponse.getData().getOfferItems();
            if (qsrOfferItems.getCategoryItems() != null && qsrOfferItems.getCategoryItems() .size() > 0) {
                for (QsrCategoryItem qsrCategoryItem : categoryItemList) {
                    for (QsrCategoryItem qsrOfferItem : qsrOfferItems.getCategoryItems()) {
                        String itemName = qsrCategoryItem.getCategoryName();
                        String itemName1 = qsrCategoryItem.getItemName();
                        Integer itemId = qsrCategoryItem.getItemId();
                        String offerItemCategoryName = qsrOfferItem.getCategoryName();
                        String offerItemName = qsrOfferItem.getItemName();
                        Integer offerItemId = qsrOfferItem.getItemId();
                        if (qsrCategoryItem.getCategoryName() != null && qsrCategoryItem.getCategoryName().equalsIgnoreCase(qsrOfferItem.getCategoryName()) && qsrCategoryItem.getItemName() != null && qsrCategoryItem.getItemName().equalsIgnoreCase(qsrOfferItem.getItemName()) && qsrCategoryItem.getItemId() != null && qsrCategoryItem.getItemId().equals(qsrOfferItem.getItemId())) {
                            promotionalId = qsrCategoryItem.getItemId();
                            setOrderAmount(Double.parseDouble(qsrCategoryItem.getOrg_price()) - qsrCategoryItem.getItemPrice());
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean isParentCategoryDataExists(PromotionalOffer promotionalOffer) {
        if (promotionalOffer.getParentCat() != null && promotionalOffer.getParentCat().getName() != null)
            return !TextUtils.isEmpty(promotionalOffer.getParentCat().getName());
        else
            return false;
    }

    /**
     * True when any cart line belongs to the named category. An empty or null cart gives false.
     */
    private boolean isParentCategoryExists(String parentCategoryName) {
        if (categoryItemList != null && categoryItemList.size() > 0) {
            for (QsrCategoryItem mItem : categoryItemList) {
                if (mItem.getCategoryName().equalsIgnoreCase(parentCategoryName))
                    return true;
            }
        }
        return false;
    }

    /**
     * The loop bound is the size of categoryItemList while the argument is indexed. Every caller
     * in this class passes categoryItemList itself, so the two agree.
     */
    private boolean isPromotionalDataOfferItemExists(List<QsrCategoryItem> qsrCategoryItems) {
        for (int i = 0; i < categoryItemList.size(); i++) {
            if (isPromotionalDataExists(qsrCategoryItems.get(i)))
                return true;
        }
        return false;
    }

    public static QsrMenuResponse getCacheQsrMenuResponse(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.cacheQsrMenuResponse;
    }

    public static String getDeliverType(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.deliver_type;
    }

    public static String getDiscountAmount(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.discount_Amount;
    }

    /**
     * Order type chooser showing one option per supported code. Home delivery is hidden only when
     * AMOUNT is positive and below the minimum bill. Dine-in and pickup save the type to
     * preferences at once. Home delivery saves it in onActivityResult after an address comes back.
     * Every choice goes through applyDeliveryType, which recalculates totals.
     */
    private void launchDeliveryDialogOptions() {
        Dialog deliveryDialog;
        // From API level 24 a full DialogWhenLarge theme is used, and older levels use the plain
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deliveryDialog = new Dialog(QsrCartActivity.this, android.R.style.Theme_Material_Light_DialogWhenLarge_DarkActionBar);
        } else {
            deliveryDialog = new Dialog(QsrCartActivity.this,android.R.style.Theme_Material_Light_Dialog);
        }

        deliveryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deliveryDialog.setContentView(R.layout.delivery_type_dialog_layout);
        deliveryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deliveryDialog.setCanceledOnTouchOutside(true);

        LinearLayout img_dining = (LinearLayout) deliveryDialog.findViewById(R.id.img_dining);
        LinearLayout img_store_pickup = (LinearLayout) deliveryDialog.findViewById(R.id.img_store_pickup);
        LinearLayout img_home_delivery = (LinearLayout) deliveryDialog.findViewById(R.id.img_home_delivery);
        View view_divider1 = (View) deliveryDialog.findViewById(R.id.view_divider1);
        View view_divider2 = (View) deliveryDialog.findViewById(R.id.view_divider2);
        img_dining.setVisibility(View.GONE);
        img_home_delivery.setVisibility(View.GONE);
        img_store_pickup.setVisibility(View.GONE);

        // Iterates deliveryType directly, so it must be non-null by the time the dialog opens.
        for(String type:deliveryType){
            if(type.equalsIgnoreCase("0")){
                String transaction_type = TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type");

                // An empty or non-positive AMOUNT still shows home delivery, so on first launch
                // the option is not filtered by the bill.
                if (!Utility.isNullOrEmpty(AMOUNT)) {
                    if (Double.parseDouble(AMOUNT) > 0) {
                        if (min_amount <= Double.parseDouble(AMOUNT)) {
                            double range = getDeliveryRange();
                            img_home_delivery.setVisibility(View.VISIBLE);
                            view_divider2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        img_home_delivery.setVisibility(View.VISIBLE);
                        view_divider2.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_home_delivery.setVisibility(View.VISIBLE);
                    view_divider2.setVisibility(View.VISIBLE);
                }
            }
            else if(type.equalsIgnoreCase("2")){
                img_dining.setVisibility(View.VISIBLE);
                view_divider1.setVisibility(View.VISIBLE);
            }
            else if(type.equalsIgnoreCase("3")){
                img_store_pickup.setVisibility(View.VISIBLE);
            }
        }

        img_dining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryDialog.dismiss();
                setDeliverType(QsrCartActivity.this, "Dine-In");
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE, deliver_type);
                applyDeliveryType(QsrCartActivity.this,deliver_type);
            }
        });

        img_store_pickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryDialog.dismiss();
                setDeliverType(QsrCartActivity.this, "Self Pickup");
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE, deliver_type);
                applyDeliveryType(QsrCartActivity.this,deliver_type);
            }
        });

        img_home_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryDialog.dismiss();
                setDeliverType(QsrCartActivity.this, "Home Delivery");
                applyDeliveryType(QsrCartActivity.this,deliver_type);
            }
        });

        // These calls come last and override the earlier setCanceledOnTouchOutside(true), so only
        // tapping an option closes the dialog.
        deliveryDialog.setCancelable(false);
        deliveryDialog.setCanceledOnTouchOutside(false);
        deliveryDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        deliveryDialog.show();
    }

    public static String getImageUrl(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.image_url;
    }
    public static double getDeliveryRangeValue(QsrCartActivity qsrCartActivity){
        return qsrCartActivity.mDeliveryRange;
    }

    public static TTApplication getTTApplication(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.mTTApplication;
    }

    public static double getMinAmount(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.min_amount;
    }

    public static String getPromo(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.promo;
    }

    public static String getRestaurantName(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.restaurantName;
    }

    /**
     * Clears every offer flag. amt is zeroed inside the loop, so an empty cart keeps its amt.
     * Every caller has already set amt to 0 before this runs.
     */
    private void resetOfferItem() {
        if (categoryItemList != null && categoryItemList.size() > 0) {
            for (QsrCategoryItem categoryItem : categoryItemList) {
                categoryItem.setIsOfferItem(false);
                amt = 0;
            }
        }
    }

    public static RelativeLayout getDiscountLayout(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.rv_discount;
    }

    /**
     * The BOGO flag tracks whether a free-unit price above zero was found.
     */
    private void setBogoOfferApplied(double offerItemAmount) {
        if (offerItemAmount > 0)
            isBOGOOfferApplied = true;
        else
            isBOGOOfferApplied = false;
    }

    /**
     * Restores the chosen address labels and address_id from preferences when an address name is
     * saved.
     */
    private void setDeliveryAddress() {
        if (TTSharedPreferenceHelper.getInstance().isContain("selected_address")) {
            mTvDeliveryTo.setText("Delivering to - " + TTSharedPreferenceHelper.getInstance().getDataValue("selected_address"));
            mTvDeliveryAddress.setText(TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_detail"));
            address_id = TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_id");
        }
    }

    /**
     * Splits the store's charge list into packing and delivery bands by exact type text, ignoring
     * case, and drops other types. The bands are stored on the application object. onCreate calls
     * this before the first total is computed, since the band lookups read these lists.
     */
    private void setDeliveryAndPackingCharges() {
        List<DeliveryPackingCharges> deliveryPackingChargesList = new ArrayList<>();
        if(cacheQsrMenuResponse!=null&&cacheQsrMenuResponse.getData()!=null&&cacheQsrMenuResponse.getData().getStoreDetails()!=null)
        deliveryPackingChargesList = cacheQsrMenuResponse.getData().getStoreDetails().getDeliveryPackingChargesList();
        List<DeliveryPackingCharges> packingChargesList = new ArrayList<>();
        List<DeliveryPackingCharges> deliveryChargesList = new ArrayList<>();
        for (DeliveryPackingCharges charges : deliveryPackingChargesList) {
            if (charges.getChargeType().equalsIgnoreCase("Packaging charge"))
                packingChargesList.add(charges);
            if (charges.getChargeType().equalsIgnoreCase("Delivery charge"))
                deliveryChargesList.add(charges);
        }
        mTTApplication.setPackingChargesList(packingChargesList);
        mTTApplication.setDeliveryChargesList(deliveryChargesList);
    }

    /**
     * Two supported types with home delivery unavailable: the other type is applied. ["0","3"]
     * picks Self Pickup and ["2","0"] picks Dine-In. The caller runs this only when "0" is in the
     * list.
     */
    private void setDeliveryOptionBasedOnIndexOfHomeDelivery() {
        int index_of_home_delivery = deliveryType.indexOf("0");
        if(index_of_home_delivery==0) {
            if (deliveryType.get(1).equalsIgnoreCase("2")) {
                deliver_type = "Dine-In";
                setDeliveryTypeData(deliver_type);
            }else if (deliveryType.get(1).equalsIgnoreCase("3")) {
                deliver_type = "Self Pickup";
                setDeliveryTypeData(deliver_type);
            }
        }else if(index_of_home_delivery==1) {
            if (deliveryType.get(0).equalsIgnoreCase("2")) {
                deliver_type = "Dine-In";
                setDeliveryTypeData(deliver_type);
            } else if (deliveryType.get(0).equalsIgnoreCase("3")) {
                deliver_type = "Self Pickup";
                setDeliveryTypeData(deliver_type);
            }
        }
    }

    /**
     * Totals are recalculated first because charges depend on the type. That rebuilds AMOUNT from
     * mTTApplication, so a coupon discount, which lives only in AMOUNT, is not carried over; an
     * applied coupon is cleared and must be applied again.
     * Choosing delivery always opens the address screen.
     */
    private void setDeliveryTypeData(String deliveryType) {
        calculateTotalAmount();
        if (couponapplied) {
            couponapplied = false;
            discount = "0.0";
            total_discount = 0d;
            setOrderAmount(0);
        }
        if (deliveryType.toLowerCase().contains("delivery")) {
            mTvDeliveryType.setText("Delivery");
            mRlDeliveryType.setVisibility(View.VISIBLE);
            ll_enter_table.setVisibility(View.GONE);
            doOpenAddAddressActivity();
        } else if (deliveryType.toLowerCase().contains("pickup")) {
            mTvDeliveryType.setText("Self Pickup");
            mRlDeliveryType.setVisibility(View.GONE);
            ll_enter_table.setVisibility(View.GONE);
        } else {
            mTvDeliveryType.setText("Dine-In");
            ll_enter_table.setVisibility(View.VISIBLE);
            mRlDeliveryType.setVisibility(View.GONE);
        }
    }

    /**
     * The change link appears only when the store supports more than one type. The label and
     * visible rows follow the current deliver_type.
     */
    private void setDeliveryTypeLabel() {
        if(deliveryType!=null) {
            if (deliveryType.size() <= 1) {
                mTvDeliveryTypeChange.setVisibility(View.GONE);
            } else {
                mTvDeliveryTypeChange.setVisibility(View.VISIBLE);
            }
            if (deliver_type.toLowerCase().contains("delivery")) {
                mTvDeliveryType.setText("Delivery");
                mRlDeliveryType.setVisibility(View.VISIBLE);
                ll_enter_table.setVisibility(View.GONE);
            } else if (deliver_type.toLowerCase().contains("pickup")) {
                mTvDeliveryType.setText("Self Pickup");
                mRlDeliveryType.setVisibility(View.GONE);
                ll_enter_table.setVisibility(View.GONE);
            } else {
                mTvDeliveryType.setText("Dine-In");
                ll_enter_table.setVisibility(View.VISIBLE);
                mRlDeliveryType.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flags the free unit among candidates that are already limited to the offer category or item.
     * One candidate with a count above 1 is flagged. With a count of 1 it is flagged when its
     * category, or its item name, equals the offer name. So with Burger at 150 and one Drinks line
     * at 50 under offer "Drinks", that line becomes free and amt is 50. With several candidates,
     * lines named like the cheapest are flagged.
     */
    private void setMinDiscountAmountForOtherCategoryItems(boolean isParentCategory, String parentCategorName, List<QsrCategoryItem> qsrCategoryItems) {
        if (qsrCategoryItems.size() > 0) {
            QsrCategoryItem qsrCategoryItemBogo = getMinPriceForSameCategoryItem(qsrCategoryItems);
            for (int i = 0; i < categoryItemList.size(); i++) {
                if (qsrCategoryItems.size() == 1) {
                    // Offer-of-the-day lines are never flagged, even when their name matches a
                    // candidate.
                    if (!isOfferOfTheDay((categoryItemList.get(i))) && categoryItemList.get(i).getItemName().equalsIgnoreCase(qsrCategoryItems.get(0).getItemName())) {
                        if (qsrCategoryItems.get(0).getCount() > 1) {
                            categoryItemList.get(i).setIsOfferItem(true);
                            amt = qsrCategoryItems.get(0).getItemPrice();
                        } else {
                            if (isParentCategory) {
                                if (categoryItemList.get(i).getCategoryName().equalsIgnoreCase(parentCategorName)) {
                                    categoryItemList.get(i).setIsOfferItem(true);
                                    amt = qsrCategoryItems.get(0).getItemPrice();
                                } else
                                    categoryItemList.get(i).setIsOfferItem(false);
                            } else {
                                if (categoryItemList.get(i).getItemName().equalsIgnoreCase(parentCategorName)) {
                                    categoryItemList.get(i).setIsOfferItem(true);
                                    amt = qsrCategoryItems.get(0).getItemPrice();
                                } else
                                    categoryItemList.get(i).setIsOfferItem(false);
                            }
                        }
                    } else
                        categoryItemList.get(i).setIsOfferItem(false);
                } else {
                    if (!isOfferOfTheDay((categoryItemList.get(i))) && categoryItemList.get(i).getItemName().equalsIgnoreCase(qsrCategoryItemBogo.getItemName())) {
                        if (isParentCategory) {
                            if (categoryItemList.get(i).getCategoryName().equalsIgnoreCase(parentCategorName)) {
                                categoryItemList.get(i).setIsOfferItem(true);
                                amt = qsrCategoryItemBogo.getItemPrice();
                            } else {
                                categoryItemList.get(i).setIsOfferItem(false);
                            }
                        } else {
                            if (categoryItemList.get(i).getItemName().equalsIgnoreCase(parentCategorName)) {
                                categoryItemList.get(i).setIsOfferItem(true);
                                amt = qsrCategoryItemBogo.getItemPrice();
                            } else {
                                categoryItemList.get(i).setIsOfferItem(false);
                            }
                        }
                    } else
                        categoryItemList.get(i).setIsOfferItem(false);
                }
            }
        } else {
            resetOfferItem();
        }
    }

    /**
     * One candidate: when the parent and offer names are the same, its count must be above 1. When
     * they differ, any count qualifies, so parent "Mains" with one Drinks line at 50 gives amt 50.
     * With several candidates, lines sharing the cheapest candidate's name are flagged.
     * Offer-of-the-day lines are always left unflagged.
     */
    private void setMinDiscountAmountForSameOfferCategoryItems(
            String parentCategorName, String offerCategorName, List<QsrCategoryItem> qsrCategoryItems) {
        if (qsrCategoryItems.size() > 0) {
            QsrCategoryItem qsrCategoryItem = getMinPriceForSameCategoryItem(qsrCategoryItems);
            for (int i = 0; i < categoryItemList.size(); i++) {
                if (qsrCategoryItems.size() == 1) {
                    if (parentCategorName.equalsIgnoreCase(offerCategorName)) {
                        if (!isOfferOfTheDay((categoryItemList.get(i)))) {
                            if (categoryItemList.get(i).getItemName().equalsIgnoreCase(qsrCategoryItems.get(0).getItemName())) {
                                if (qsrCategoryItems.get(0).getCount() > 1) {
                                    categoryItemList.get(i).setIsOfferItem(true);
                                    amt = qsrCategoryItems.get(0).getItemPrice();
                                } else
                                    categoryItemList.get(i).setIsOfferItem(false);
                            } else
                                categoryItemList.get(i).setIsOfferItem(false);
                        } else {
                            categoryItemList.get(i).setIsOfferItem(false);
                        }
                    } else {
                        if (!isOfferOfTheDay((categoryItemList.get(i)))) {
                            if (categoryItemList.get(i).getItemName().equalsIgnoreCase(qsrCategoryItems.get(0).getItemName())) {
                                categoryItemList.get(i).setIsOfferItem(true);
                                amt = qsrCategoryItems.get(0).getItemPrice();
                            } else
                                categoryItemList.get(i).setIsOfferItem(false);
                        } else {
                            categoryItemList.get(i).setIsOfferItem(false);
                        }
                    }
                } else {
                    if (!isOfferOfTheDay((categoryItemList.get(i))) && categoryItemList.get(i).getItemName().equalsIgnoreCase(qsrCategoryItem.getItemName())) {
                        categoryItemList.get(i).setIsOfferItem(true);
                        amt = qsrCategoryItem.getItemPrice();
                    } else
                        categoryItemList.get(i).setIsOfferItem(false);
                }
            }
        } else {
            resetOfferItem();
        }
    }

    /**
     * One candidate is flagged when its count is above 1, or when its name or category equals the
     * parent name. With several candidates, lines named like the cheapest are flagged and its
     * price is the discount. Offer-of-the-day status is not checked here.
     */
    private void setMinDiscountAmountForSameParentCategoryItems(String parentCategorName, List<QsrCategoryItem> qsrCategoryItems) {
        if (qsrCategoryItems.size() > 0) {
            QsrCategoryItem qsrCategoryItemBogo = getMinPriceForSameCategoryItem(qsrCategoryItems);
            for (int i = 0; i < categoryItemList.size(); i++) {
                if (qsrCategoryItems.size() == 1) {
                    if (categoryItemList.get(i).getItemName().equalsIgnoreCase(qsrCategoryItems.get(0).getItemName())) {
                        if (qsrCategoryItems.get(0).getCount() > 1) {
                            categoryItemList.get(i).setIsOfferItem(true);
                            amt = qsrCategoryItems.get(0).getItemPrice();
                        } else if (categoryItemList.get(i).getItemName().equalsIgnoreCase(parentCategorName) || categoryItemList.get(i).getCategoryName().equalsIgnoreCase(parentCategorName)) {
                            categoryItemList.get(i).setIsOfferItem(true);
                            amt = qsrCategoryItems.get(0).getItemPrice();
                        } else
                            categoryItemList.get(i).setIsOfferItem(false);
                    } else
                        categoryItemList.get(i).setIsOfferItem(false);
                } else {
                    if (categoryItemList.get(i).getItemName().equalsIgnoreCase(qsrCategoryItemBogo.getItemName())) {
                        categoryItemList.get(i).setIsOfferItem(true);
                        amt = qsrCategoryItemBogo.getItemPrice();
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
     * Applies a discount to AMOUNT and the discount row. Without a coupon, or after one is
     * confirmed, AMOUNT is the application total minus the discount. When a coupon has just
     * arrived, so couponapplied is false and discount is not "0.0", the coupon is taken off the
     * current AMOUNT and the shown discount adds to the previous total_discount. For example,
     * AMOUNT 443 after an offer discount of 40, then a coupon of 20, gives 423 with 60 shown.
     */
    private void setOrderAmount(double amt) {
        // Rounds the discount to two places with a period separator before any comparison.
        double actualAmount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amt));
        double dis;
        if (actualAmount > 0) {
            rv_discount.setVisibility(View.VISIBLE);
            tv_discount_amount.setVisibility(View.VISIBLE);
            if (couponapplied || discount.equalsIgnoreCase("0.0")) {
                AMOUNT = "" + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(mTTApplication.getAmount() - actualAmount));
                dis = actualAmount;
            } else {
                AMOUNT = "" + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(AMOUNT) - actualAmount));
                double totalDisc = Double.parseDouble(discount) + total_discount;
                dis = totalDisc;
            }
            tv_discount_amount.setText(" ₹ " + dis);
            total_discount = dis;
            discount_Amount = String.valueOf(dis);
        } else {
            rv_discount.setVisibility(View.GONE);
            tv_discount_amount.setVisibility(View.GONE);
            AMOUNT = "" + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(mTTApplication.getAmount() - actualAmount));
        }
       double orderAmount = mTTApplication.getAmount();
        tv_total_amount.setText("Total ₹ " + AMOUNT);
    }

    /**
     * Offers must run before calculateTotalAmount, because the totals read amt and the offer
     * flags. AMOUNT is then set from the unformatted application total, which replaces what
     * setOrderAmount wrote while the offers were being picked.
     */
    private void setOrderConfirmData() {
        setStoreData();
        categoryItemList = getCachedQsrCartItems();
        if (categoryItemList != null && categoryItemList.size() >= 1) {
            getCheckoutOffers();
        }
        calculateTotalAmount();
        AMOUNT = "" + mTTApplication.getAmount();
        total_count = mTTApplication.getTotal_count();
    }

    /**
     * Fills the store name, locality and distance. A distance of exactly 0.0 shows "Just Arrived"
     * instead of a distance. The order type label and the saved address are refreshed after that,
     * even when there are no store details.
     */
    private void setStoreData() {
        StoreDetails storeDetails;

        if (cacheQsrMenuResponse!=null&&cacheQsrMenuResponse.getData() != null) {
            storeDetails=cacheQsrMenuResponse.getData().getStoreDetails();
            if(storeDetails!=null) {
            mTvRestaurantName.setText(storeDetails.getName());
            mTvRestaurantLocality.setText(getCurrentLocationNameByLatLong(storeDetails.getLat(), storeDetails.getLong()));
            mStoreLat = storeDetails.getLat();
            mStoreLong = storeDetails.getLong();
            if (getDeliveryRange() != 0.0) {
                mTvStoreDistance.setText(Utility.getDoubleFormat(getDeliveryRange()) + " Kms away");
            } else {
                mTvStoreDistance.setText("Just Arrived");
            }
            }
        }

        setDeliveryTypeLabel();
        setDeliveryAddress();
    }

    public static TextView getDeliveryChargeAmountView(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.tv_delivery_charge_amount;
    }

    public static TextView getDiscountAmountView(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.tv_discount_amount;
    }

    /**
     * Posts the order, then on success clears the saved address, stores the reference code and
     * opens the receipt. It passes the same figures to the receipt both as extras and on the
     * application object, wipes the cached menu keys and finishes. The request text is built
     * before the empty-cart check. An empty cart sends the user back to the ordering screen for
     * transaction type "3" or "1", and any other type stays here.
     */
    private void updateOrderDetails() {
        TTProgressDialog.getInstance().showProgress_withtextNoCancel(this, "Please wait while we update your order");
        final String requestParams = getUpdateOrderItemDetailsRequestParams();
        if (categoryItemList.size() > 0) {
            NetworkModelHelper.updateOrderDetails(requestParams, new ResponseListener() {
                @Override
                public void onFailure(int errorCode) {
                    TTProgressDialog.getInstance().hideProgress();
                }

                @Override
                public void onFailureSecondary(int errorCode, String errorMessage) {
                    TTProgressDialog.getInstance().hideProgress();
                }

                @Override
                public void onResponse(String jsonString) {
                    // The final transaction type key is cleared on any response, successful or
                    // not.
                    TTSharedPreferenceHelper.getInstance().clearStringdata("final_txn_type");
                    TTProgressDialog.getInstance().hideProgress();
                    OrderUpdateResponse updateOrderResponse = new Gson().fromJson(jsonString, OrderUpdateResponse.class);
                    // Gson maps the response. A failed response shows its message, when present,
                    // and leaves the cart as it is.
                    if (updateOrderResponse.getSuccess()) {
                        // The saved address keys are cleared only on a successful response.
                        TTSharedPreferenceHelper.getInstance().clearStringdata("selected_address");
                        TTSharedPreferenceHelper.getInstance().clearStringdata("selected_address_id");
                        TTSharedPreferenceHelper.getInstance().clearStringdata("selected_address_detail");
                        setRefCode(QsrCartActivity.this, updateOrderResponse.getData().getRefcode());
                        getTTApplication(QsrCartActivity.this).setRefcode2(getRefCode(QsrCartActivity.this));
                        // Without a coupon the server amount replaces AMOUNT. With one, the local
                        // coupon-adjusted AMOUNT is kept.
                        if (!couponapplied) {
                            setAmountValue(QsrCartActivity.this, updateOrderResponse.getData().getAmount());
                        }
                        setPromo(QsrCartActivity.this, jsonString);
                        QsrCartActivity mCartActivity = QsrCartActivity.this;

                       Intent receiptActivityIntent = new Intent(QsrCartActivity.this, PaymentReceiptActivity.class);
                        receiptActivityIntent.putExtra("amount", getAmount(QsrCartActivity.this));
                        receiptActivityIntent.putExtra("mid", getMid(QsrCartActivity.this));
                        receiptActivityIntent.putExtra("flow_type", 3);
                        receiptActivityIntent.putExtra("refcode", getRefCode(QsrCartActivity.this));
                        receiptActivityIntent.putExtra("promo", getPromo(QsrCartActivity.this));
                        receiptActivityIntent.putExtra("restaurantName", getRestaurantName(QsrCartActivity.this));
                        receiptActivityIntent.putExtra("image_url", getImageUrl(QsrCartActivity.this));
                        receiptActivityIntent.putExtra("discount_Amount", getDiscountAmount(QsrCartActivity.this));
                        // Tax, packing and delivery are read from the labels, so they carry the "₹
                        // " prefix text.
                        receiptActivityIntent.putExtra("tax", getTaxAmountView(QsrCartActivity.this).getText().toString());
                        receiptActivityIntent.putExtra("packaging_charges", getPackagingChargeAmountView(QsrCartActivity.this).getText().toString());
                        receiptActivityIntent.putExtra("delivery_charges", getDeliveryChargeAmountView(QsrCartActivity.this).getText().toString());
                        getTTApplication(QsrCartActivity.this).setAmount2(getAmount(QsrCartActivity.this));
                        getTTApplication(QsrCartActivity.this).setMid2(getMid(QsrCartActivity.this));
                        getTTApplication(QsrCartActivity.this).setRefcode2(getRefCode(QsrCartActivity.this));
                        getTTApplication(QsrCartActivity.this).setPromo2(getPromo(QsrCartActivity.this));
                        getTTApplication(QsrCartActivity.this).setRestaurantName2(getRestaurantName(QsrCartActivity.this));
                        getTTApplication(QsrCartActivity.this).setImage_url2(getImageUrl(QsrCartActivity.this));
                        getTTApplication(QsrCartActivity.this).setDiscount2(getDiscountAmount(QsrCartActivity.this));
                        getTTApplication(QsrCartActivity.this).setTax(getTaxAmountView(QsrCartActivity.this).getText().toString());
                        getTTApplication(QsrCartActivity.this).setPackaging(getPackagingChargeAmountView(QsrCartActivity.this).getText().toString());
                        getTTApplication(QsrCartActivity.this).setDeliveryCharges(getDeliveryChargeAmountView(QsrCartActivity.this).getText().toString());
                        QsrCartActivity.this.startActivity(receiptActivityIntent);

                        // The cached menu, MID, order type, store hours and table number are
                        // cleared only after the receipt screen has been started.
                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU, "");
                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_MID, "");
                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE, "");
                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU, "");
                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, "");
                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, "");
                        TTSharedPreferenceHelper.getInstance().clearStringdata(AppConstant.QSR_TABLE_NUMBER);
                        QsrCartActivity.this.finish();
                    } else {
                        if (updateOrderResponse.getMessage() != null)
                            Toast.makeText(QsrCartActivity.this,
                                    "" + updateOrderResponse.getMessage(),
                                    Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // No request is posted for an empty cart, although the request text was already built.
            Toast.makeText(this, "There are no items in cart, please try again", Toast.LENGTH_LONG).show();
            TTSharedPreferenceHelper.getInstance().clearStringdata(AppConstant.QSR_TABLE_NUMBER);
            if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")) {
                Intent i = new Intent(this, OrderAheadActivity.class);
                i.putExtra("type", "onlinegrocery");
                this.startActivity(i);
                this.finish();
            } else {
                if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("1")) {
                    Intent i = new Intent(this, OrderAheadActivity.class);
                    i.putExtra("type","oyeti");
                    this.startActivity(i);
                    this.finish();
                }
            }

        }
    }

    public static TextView getPackagingChargeAmountView(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.tv_packaging_charge_amount;
    }

    public static TextView getTaxAmountView(QsrCartActivity qsrCartActivity) {
        return qsrCartActivity.tv_tax_amount;
    }

    public static void setAmountValue(QsrCartActivity qsrCartActivity, String amount) {
        qsrCartActivity.AMOUNT=amount;
    }

    public static void setRefCode(QsrCartActivity qsrCartActivity, String refCode) {
        qsrCartActivity.REF_CODE=refCode;
    }

    public static void setDeliverType(QsrCartActivity qsrCartActivity, String deliverType) {
        qsrCartActivity.deliver_type=deliverType;
    }

    public boolean isBOGOOfferApplied() {
        return isBOGOOfferApplied;
    }

    /**
     * Offer-of-the-day membership is by category only: a line's category must equal the category
     * name of the cached offer items, ignoring case. The line's category must be non-null.
     */
    public boolean isOfferOfTheDay(QsrCategoryItem qsrCategoryItem) {
        if (cacheQsrMenuResponse != null && cacheQsrMenuResponse.getData() != null && cacheQsrMenuResponse.getData().getOfferItems() != null) {
            if (cacheQsrMenuResponse.getData().getOfferItems().getCategoryName() != null && qsrCategoryItem.getCategoryName().equalsIgnoreCase(cacheQsrMenuResponse.getData().getOfferItems().getCategoryName()))
                return true;
        }
        return false;
    }

    /**
     * Loyalty check against the cached promotional data. The threshold is visitCount + 1 ≥
     * requiredCount, so 4 visits with 5 required qualifies this order. A line must match category,
     * item name and item id. On the first match it sets promotionalId and applies a discount of
     * price − 1, so a price of 120 gives 119.
     */
    public boolean isPromotionalDataExists() {
        if (cacheQsrMenuResponse != null && cacheQsrMenuResponse.getData() != null) {
            PromotionalData promotionalData=cacheQsrMenuResponse.getData().getPromotionalData();
            if (promotionalData != null) {
                if (promotionalData.getVisitCount() != null && promotionalData.getRequiredCount() != null && promotionalData.getVisitCount() + 1 >= promotionalData.getRequiredCount()) {
                    if (promotionalData.getCategoryName() != null) {
                        for (QsrCategoryItem qsrCategoryItem : categoryItemList) {
                            if (qsrCategoryItem.getCategoryName().equalsIgnoreCase(promotionalData.getCategoryName()) && qsrCategoryItem.getItemName().equalsIgnoreCase(promotionalData.getItemName()) && qsrCategoryItem.getItemId().equals(promotionalData.getItemId())) {
                                promotionalId = qsrCategoryItem.getItemId();
                                setOrderAmount((qsrCategoryItem.getItemPrice() - 1));
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isPromotionalDataOfferApplied() {
        return isPromotionalDataOfferApplied;
    }

    /**
     * The saved address labels are refreshed first for any result. RESULT_OK (-1) from the address
     * screen with data then shows the returned address and saves Home Delivery as the type.
     * RESULT_CANCELED (0) with no saved address id hides the address row and opens the type choice
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (TTSharedPreferenceHelper.getInstance().isContain("selected_address")) {
            mTvDeliveryAddress.setText(TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_detail"));
            mTvDeliveryTo.setText("Delivering to - ".concat(TTSharedPreferenceHelper.getInstance().getDataValue("selected_address")));
            address_id = TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_id");
        }
        if(resultCode==-1) {
            if(requestCode==PICK_ADDRESS){
                if(data!=null){
                    mTvDeliveryAddress.setText(data.getStringExtra("address"));
                    mTvDeliveryTo.setText("Delivering to - ".concat(data.getStringExtra("name")));
                    String id = data.getStringExtra("id");
                    address_id = data.getStringExtra("id");
                    // deliver_type changes here without setDeliveryTypeData, so totals are not
                    // recalculated at this point.
                    deliver_type = "Home Delivery";
                    TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE, deliver_type);
                }
            }
        }
        else if(resultCode==0) {
            if(Utility.isNullOrEmpty(TTSharedPreferenceHelper.getInstance().getDataValue("selected_address_id")))
            {
                mRlDeliveryType.setVisibility(View.GONE);
                checkDeliveryTypeAndLaunchOptions();
            }
        }
    }

    /**
     * Finishes directly, without going through the default back handling.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * The order matters. The cache and delivery types must load before getBundleData, views must
     * exist before listeners and labels, and the charge bands must be stored before
     * setOrderConfirmData computes totals. setStoreData also runs again inside
     * setOrderConfirmData.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qsr_cart);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(R.id.rl_root));
        mTTApplication = (TTApplication) getApplicationContext();
        getCacheFetchMenuResponse();
        getOrderDeliveryType();
        getBundleData();
        initView();
        initListeners();
        setDeliveryAndPackingCharges();
        setStoreData();
        setOrderConfirmData();
        initAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adjusts the total when one unit is added (+1) or removed (−1). For example, application
     * total 483 with a 120 item removed gives 363. Math.abs keeps the result non-negative. Any
     * other quantity leaves the count unchanged and sets AMOUNT to "0.0". Only AMOUNT and the
     * count change, and the application total stays as it was.
     */
    public void setAmount(int quantity, double itemTotalPrice, QsrCategoryItem mModel) {
        double amt = 0;
        if (quantity == -1) {
            amt = Math.abs(mTTApplication.getAmount() - itemTotalPrice);
            total_count = total_count - 1;
        } else if (quantity == 1) {
            amt = Math.abs(mTTApplication.getAmount() + itemTotalPrice);
            total_count = total_count + 1;
        }

        mTTApplication.setTotal_count(total_count);
        AMOUNT = String.valueOf(amt);
    }

    public void setPromotionalDataOfferApplied(boolean promotionalDataOfferApplied) {
        isPromotionalDataOfferApplied = promotionalDataOfferApplied;
    }

    /**
     * Pushes the non-empty application cart lines to the adapter and stores the filtered list
     * back. An empty result closes the screen.
     */
    public void updateCart(){
        mQsrCartAdapter.updateAdapter(getOnlySelectedQsrCategoryItemsList(mTTApplication.getQsrCartCategoryItemList()));
        mTTApplication.setQsrCartCategoryItemList(getOnlySelectedQsrCategoryItemsList(mTTApplication.getQsrCartCategoryItemList()));
        if(getOnlySelectedQsrCategoryItemsList(mTTApplication.getQsrCartCategoryItemList()).size()==0){
            QsrCartActivity.this.onBackPressed();
        }
    }
    /**
     * Rebuilds the cart after an edit. Zero-count lines are dropped, then the line at position in
     * the compacted list gets count yo, unless yo is 0. The result is stored on the application
     * object and in preferences. Any coupon is cleared, and offers and totals are recomputed from
     * scratch. An empty cart zeroes every total and returns to the ordering screen by transaction
     * type.
     */
    public void updateCategoryList(int yo,int position) {
        List<QsrCategoryItem> mQsrCartCategoryItemArrayList = new ArrayList<>();
        for (QsrCategoryItem mModel : categoryItemList) {
            if (mModel.getCount() > 0) {
                String  item_category_id=mModel.getCategoryName();
                double  item_price=mModel.getItemPrice();
                String  item_id= mModel.getItemName();
                int quantity = mModel.getCount();
                mQsrCartCategoryItemArrayList.add(mModel);
            }
        }

        categoryItemList.clear();
        categoryItemList.addAll(mQsrCartCategoryItemArrayList);

        if(categoryItemList.size()>0){
            // position indexes the compacted list, so it must already refer to the line's place
            // after zero-count lines are removed.
            if(yo!=0)
            categoryItemList.get(position).setCount(yo);
        }

        mTTApplication.setQsrCartCategoryItemList(mQsrCartCategoryItemArrayList);
        mTTApplication.setModified(true);
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, new Gson().toJson(mQsrCartCategoryItemArrayList));

        int size = mQsrCartCategoryItemArrayList.size();
        // A cart edit always drops the coupon and the accumulated discount, so setOrderAmount
        // starts from the application total.
        couponapplied=false;
        total_discount=0d;
        if (size >= 1) {
            discount="0.0";
            categoryItemList.clear();
            categoryItemList.addAll(mQsrCartCategoryItemArrayList); // for generating offers
            getCheckoutOffers();
            calculateTotalAmount();
            mQsrCartAdapter.updateAdapter(mQsrCartCategoryItemArrayList);
        } else {
            discount="0.0";
            amt = 0;
            AMOUNT="0";
            mTTApplication.setAmount(0);
            setOrderAmount(amt);
            mTTApplication.setQsrCartCategoryItemList(new ArrayList<>());
            Toast.makeText(this, "There are no items in cart, please try again", Toast.LENGTH_LONG).show();
            TTSharedPreferenceHelper.getInstance().clearStringdata(AppConstant.QSR_TABLE_NUMBER);
            if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")) {
                Intent i = new Intent(this, OrderAheadActivity.class);
                i.putExtra("type", "onlinegrocery");
                this.startActivity(i);
                this.finish();
            } else {
                if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("1")) {
                    Intent i = new Intent(this, OrderAheadActivity.class);
                    i.putExtra("type","oyeti");
                    this.startActivity(i);
                    this.finish();
                }
            }
        }
    }


    /**
     * The same loyalty test as the no-argument version, but for one line and with no side effects.
     * It matches category and item name only, not item id. requiredCount must be non-null.
     */
    public boolean isPromotionalDataExists(QsrCategoryItem qsrCategoryItem) {
        if (cacheQsrMenuResponse != null && cacheQsrMenuResponse.getData() != null && cacheQsrMenuResponse.getData().getPromotionalData() != null &&
                cacheQsrMenuResponse.getData().getPromotionalData().getVisitCount() != null &&
                cacheQsrMenuResponse.getData().getPromotionalData().getVisitCount() + 1 >= cacheQsrMenuResponse.getData().getPromotionalData().getRequiredCount() && cacheQsrMenuResponse.getData().getPromotionalData().getCategoryName() != null &&
                (qsrCategoryItem.getCategoryName().equalsIgnoreCase(cacheQsrMenuResponse.getData().getPromotionalData().getCategoryName()) && qsrCategoryItem.getItemName().equalsIgnoreCase(cacheQsrMenuResponse.getData().getPromotionalData().getItemName())))
            return true;
        else
            return false;
    }

    /**
     * Looks up one line by category and item name in the application's offer item list. It changes
     * no state.
     */
    private boolean isOfferOfTheDayItemExits(QsrCategoryItem qsrCategoryItem) {
        if (mTTApplication.getOfferItemsList() != null && mTTApplication.getOfferItemsList().size() > 0) {
            for (QsrCategoryItem qsrOfferItems : mTTApplication.getQsrOfferItemsList()) {
                if (qsrCategoryItem.getCategoryName() != null && qsrCategoryItem.getCategoryName().equalsIgnoreCase(qsrOfferItems.getCategoryName()) && qsrCategoryItem.getItemName() != null && qsrCategoryItem.getItemName().equalsIgnoreCase(qsrOfferItems.getItemName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
