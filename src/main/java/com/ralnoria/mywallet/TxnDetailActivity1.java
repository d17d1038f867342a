/*
 * Shows one order, identified by the refcode intent extra, as a detail screen. It fetches the
 * order from the server and renders the status text, a five-step progress tracker, the amount
 * breakdown and the item count. It also offers paying, retrying a failed payment, coupons,
 * cancelling, rating, calling and directions. onCreate binds the views, reads the extras and
 * starts the fetch; doTxnHistoryDetailApi then routes the JSON by the flow_type extra, 3 to the
 * QSR model and renderers and 7 to the grocery ones. Those renderers fill fields such as refcode,
 * ref_code, payment_amount and merchantPhone, which the click handlers and payment calls read
 * later. The UPI and custom-tab activity results, a RESULT_OK charge result and EventBus push
 * events each start a fresh order fetch when the network allows, so the server's status drives
 * what is shown.
 */
package com.ralnoria.mywallet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ralnoria.mywallet.oyeti.OrderAheadActivity;
import com.ralnoria.mywallet.oyeti.PaymentOptionsDialog;
import com.ralnoria.mywallet.oyeti.ProductDetailsDialogFragment;
import com.ralnoria.mywallet.oyeti.SodexoCustomTabActivity;
import com.ralnoria.mywallet.oyeti.adapter.CouponsRecyclerAdapter;
import com.ralnoria.mywallet.oyeti.adapter.RecyclerAdapterGroceryItem;
import com.ralnoria.mywallet.oyeti.adapter.RecyclerAdapterQSRItem;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryConfirmData;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryConfirmedOrderDetailsResponse;
import com.ralnoria.mywallet.oyeti.grocery.model.GroceryConfirmedProduct;
import com.ralnoria.mywallet.oyeti.grocery.model.Item;
import com.ralnoria.mywallet.oyeti.grocery.model.QsrItem;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.orders.CouponData;
import com.ralnoria.mywallet.oyeti.orders.CouponsResponse;
import com.ralnoria.mywallet.oyeti.orders.SodexoInitPaymentResponse;
import com.ralnoria.mywallet.oyeti.orders.histotry.txn.QsrConfirmedData;
import com.ralnoria.mywallet.oyeti.orders.histotry.txn.QsrOrderDetailsResponse;
import com.ralnoria.mywallet.oyeti.qsr.model.DeliveryPackingCharges;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrAddOnItem;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.tonetagsdk.EventType;
import com.ralnoria.mywallet.tonetagsdk.FCMOrderStatusNotificationFiredEvent;
import com.skyfishjy.library.RippleBackground;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in instance fields shared by many anonymous listeners and network callbacks, so
 * what a tap uses depends on which responses have already arrived. For example, refcode may have
 * been replaced by regenerateTxn, and payment_amount may come from a coupon result. The public
 * static get/set/invoke helpers declared below take the activity as their first argument and only
 * read, write or forward to its members. Inner classes use them with TxnDetailActivity1.this.
 */
public class TxnDetailActivity1 extends AppCompatActivity {

    private static final String TAG = "TxnDetailActivity1";
    private static final int AUTH_REQUEST_CODE = 1;
    /**
     * Matched in onActivityResult. RESULT_OK reloads the order and RESULT_CANCELED shows a
     * Snackbar. Any other result code only closes the payment dialog.
     */
    private static final int CHARGE_REQUEST_CODE = 2;
    /**
     * Request code for the custom-tab activity started by doLaunchSodexoCustomTab.
     * onActivityResult answers it by asking the server for the transaction status, whatever
     * resultCode came back, and that call then reloads the order.
     */
    private static final int SODEXO_REQUEST_CODE = 666;
    /**
     * Used by sendUpiIntentToOpenSelectedUpiApp. onActivityResult ignores the resultCode for it
     * and simply closes the payment dialog and reloads the order, so the server decides whether
     * the payment went through.
     */
    private static final int UPI_REQUEST_CODE = 333;
    public static final int ZERO_VALUE = 0;

    /**
     * Assigned during construction, before onCreate, so it is the activity itself and is usable
     * from every callback. Progress dialogs, toasts and the no-internet popup are given this
     * context.
     */
    private final Context mContext = this;

    /**
     * Bound in initViews. The item list itself is shown through ProductDetailsDialogFragment, so
     * this screen only fills the count labels.
     */
    private RecyclerView rv_order_details;

    private RecyclerAdapterGroceryItem recyclerAdapterGroceryItem;

    private RecyclerAdapterQSRItem recyclerAdapterQSRItem;

    /**
     * The payment refcode of the loaded order, written by setTxnStatusAndRefcode and
     * setGroceryTxnDetailData. Click handlers send it as transaction_id to fetchMerchantNumber. It
     * is separate from refcode, which comes from the intent and can be replaced after a
     * regeneration.
     */
    String ref_code = "";
    /**
     * Amount as a string, used by startPayment for the payment dialog and sent with coupon
     * requests. Each order fetch overwrites it with the server value; a successful coupon or
     * setAltTotalAmount replaces it until the next fetch.
     */
    String payment_amount = "";
    /**
     * State of the countdown run by startTimerMine. minute counts down and second runs from 60 to
     * 1 within each minute; both are written on the UI thread through runOnUiThread.
     */
    int minute = 0, second = 60;
    /**
     * Grocery order code taken from the last grocery fetch. applyCoupon sends it as "code", and it
     * stays empty for QSR orders, whose coupon link is hidden.
     */
    String order_code = "";
    /**
     * Grocery order id from the last fetch; -1 until a grocery response has been rendered.
     */
    int orderId = -1;

    ImageView iv_star_one, iv_star_two, iv_star_three, iv_star_four, iv_star_five;
    private ImageView iv_order_notification_placed, iv_order_notification_accepted, iv_order_notification_ready, iv_order_notification_out_for_delivery, iv_order_notification_delivered;
    private ImageView iv_tooltip_1, iv_tooltip_2, iv_tooltip_3, iv_tooltip_4, iv_tooltip_5;
    TextView tv_timer;

    CoordinatorLayout cl_root;
    LinearLayout ll_warning;

    /**
     * True while a retry popup is open. showRetryPopup sets it and both popup buttons clear it.
     * The renderers check it so that repeated refreshes of a failed payment do not stack several
     * retry dialogs.
     */
    boolean retrypopup = false;
    /**
     * Set true only when a coupon response carries a non-zero discount. After that, the click
     * handler answers further taps on the coupon link with a Snackbar instead of fetching coupons
     * again.
     */
    boolean couponapplied = false;
    boolean isAlternativeOrderUpdated = false;

    private TTApplication ttApplication;
    /**
     * Created anew by each openUPIPopup call and kept so that later code can reach the dialog that
     * is currently open.
     */
    private PaymentOptionsDialog paymentOptionsDialog;
    private BottomSheetBehavior bottomSheetBehavior;

    private CountDownTimer waitTimer;
    /**
     * Started by startTimerMine. It must be cancelled in onDestroy because its TimerTask keeps
     * posting text updates to the views every second.
     */
    private Timer confirmationTimer;
    /**
     * Order reference read from the intent. It keys the order fetch, rating, regeneration and
     * payment calls. regenerateTxn and the app-charge response replace it, so later reloads follow
     * the newest reference.
     */
    private String refcode;
    /**
     * Initialised from the dmoVpa extra, then overwritten by every successful merchant lookup. It
     * is passed unchanged into the payment dialog.
     */
    private String bundleDmoVpa;
    /**
     * app_id from the merchant lookup. doSodexoInitiatePaymentApi sends it as app_id, so that call
     * relies on fetchMerchantNumber having succeeded first.
     */
    private String bundleMid;
    /**
     * Taken from the flow_type extra. doTxnHistoryDetailApi handles only 3 and 7; -1, the default
     * when the extra is absent, makes it drop every response.
     */
    private int mFlowType = -1;
    private TextView tv_store_name;
    private ImageView iv_arrow;
    private TextView tv_call_store;
    private TextView tv_call_oyeti;
    private TextView tv_address;
    private TextView tv_directions;
    private TextView tv_need_help;

    /**
     * Store coordinates for the directions link. Grocery orders fill them from the merchant data.
     * QSR orders set them to "", which makes a tap on the link ask the server for coordinates
     * instead.
     */
    private String latitudeDirection = null;
    private String longitudeDirection = null;
    private String merchantPhone = null;
    /**
     * Number waiting for the CALL_PHONE permission result. onRequestPermissionsResult dials it
     * once the permission is granted.
     */
    private String pendingCallNumber = null;

    /**
     * Balance string passed into the payment dialog. It stays "0" unless getBalanceApiStatus
     * succeeds, which it only runs for users whose is_apl_registered preference is "true".
     */
    private String aplBalance = "0";
    /**
     * Updated from the is_sodexo flag of each successful merchant lookup and read when the payment
     * dialog is built.
     */
    private boolean isSodexoEnabledForStore = false;

    /**
     * Latest grocery order, set by doTxnHistoryDetailApi for flow 7. The pay, cancel and coupon
     * handlers read it, and coupon success updates its total discount in place.
     */
    private GroceryConfirmData mGroceryConfirmData;
    /**
     * Latest QSR response, stored for flow 3 even when success is false. The pay handler reads its
     * payment status to choose between paying and regenerating.
     */
    private QsrOrderDetailsResponse qsrOrderDetailsResponse;

    private TextView tv_order_id;
    private LinearLayout layoutBottomSheet;
    private ImageView iv_back;
    private TextView tv_paid_using;
    private TextView tv_txn_id;
    private TextView tv_track_your_order;
    private TextView tv_date_time;
    private TextView tv_delivery_type;
    private TextView tv_table_number;
    private TextView tv_warning;
    private TextView tv_apply_coupon;
    private View view_divider_apply_coupon;
    private TextView tv_view_details;
    private RelativeLayout rl_pay_now;
    private RelativeLayout rl_rate_order;

    private LinearLayout rl_delivery_type;
    private ImageView tv_view_details_arrow;
    private RelativeLayout rl_call_store;
    private ImageView iv_order_status;
    private TextView tv_order_status;
    private TextView tv_order_completed;
    private TextView tv_order_total_count;
    private TextView tv_order_total_order_count;
    private TextView tv_products_total_addon_Label;
    private TextView tv_products_total_addon_amount;
    private TextView tv_products_total_order_amount;
    private TextView tv_products_total_tax_amount;
    private TextView tv_products_total_discounted_amount;
    private TextView tv_products_total_packaging_charge_amount;
    private TextView tv_products_total_delivery_charge_amount;
    private ImageView iv_delivery_type;
    private TextView tv_order_total_amount;
    private Button btn_pay_now;
    private Button btn_cancel;

    /**
     * One listener for every clickable view, registered in initViews and dispatching on the view
     * id. Views with an id not listed here do nothing.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_back) {
                onBackPressed();
            } else if (view.getId() == R.id.tv_directions) {
                // Grocery orders carry store coordinates and open the map directly. QSR orders
                // have "" here, so the tap falls through to a merchant lookup with flag 1, which
                // navigates with the coordinates the server returns.
                if (!Utility.isNullOrEmpty(getLatitudeDirection(TxnDetailActivity1.this)) && !Utility.isNullOrEmpty(getLongitudeDirection(TxnDetailActivity1.this))) {
                    invokeOpenGoogleMap(TxnDetailActivity1.this, getLatitudeDirection(TxnDetailActivity1.this),
                            getLongitudeDirection(TxnDetailActivity1.this));
                } else {
                    // Flag 1 tells fetchMerchantNumber to open navigation with the returned lat
                    // and long.
                    invokeFetchMerchantNumber(TxnDetailActivity1.this, ref_code, 1);
                }
            } else if (view.getId() == R.id.tv_need_help) {
                showCallOptionsPopup(TxnDetailActivity1.this);
            } else if (view.getId() == R.id.tv_call_store) {
                // An empty or null phone makes callToStore do nothing, so the tap is silently
                // ignored until order data has supplied a number.
                invokeCallToStore(TxnDetailActivity1.this, getMerchantPhone(TxnDetailActivity1.this));
            } else if (view.getId() == R.id.tv_call_oyeti) {
                // Flag 2 makes fetchMerchantNumber dial the support_number from the response
                // rather than the store phone.
                invokeFetchMerchantNumber(TxnDetailActivity1.this, ref_code, 2);
            } else if (view.getId() == R.id.btn_pay_now) {
                // Pays with the current refcode when a grocery order exists whose payment status
                // is not "failed", or when a QSR response exists whose payment status id is not 4.
                // Otherwise it first regenerates the reference. For example, a grocery payment
                // status of "FAILED" (case ignored) leads to regenerateTxn, which stores
                // new_refcode and only then opens the payment dialog. With neither model loaded,
                // the tap also goes to regeneration. The grocery test runs first, so a grocery
                // order whose payment failed still falls back to the QSR test.
                if ((getGroceryConfirmData(TxnDetailActivity1.this) != null && !getGroceryConfirmData(TxnDetailActivity1.this).getPayment().getStatus().equalsIgnoreCase("failed")) || (getQsrOrderDetailsResponse(TxnDetailActivity1.this) != null && getQsrOrderDetailsResponse(TxnDetailActivity1.this).getQsrConfirmedData().getPaymentStatusId() != 4)) {
                    invokeStartPayment(TxnDetailActivity1.this, getRefcode(TxnDetailActivity1.this));
                } else {
                    invokeRegenerateTxn(TxnDetailActivity1.this);
                }
            } else if (view.getId() == R.id.btn_cancel) {

                showCancelOrderPopup(TxnDetailActivity1.this);

            } else if (view.getId() == R.id.tv_view_details) {
                // The fragment receives the flow type so it can show the list that matches it. It
                // is added without a container, the usual way to show a dialog fragment through a
                // transaction.
                ProductDetailsDialogFragment productDetailsDialogFragment = new ProductDetailsDialogFragment(TxnDetailActivity1.this, getFlowType(TxnDetailActivity1.this));
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(productDetailsDialogFragment, "fragment_dialog");
                transaction.commit();
            } else if (view.getId() == R.id.iv_star_one) {
                // Each star branch fills every star up to the tapped one, empties the rest and
                // then sends that rating. Tapping the third star, for example, shows stars one to
                // three full and sends 3. The stars change before the request, so they stay
                // changed even if the request fails.
                iv_star_one.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_two.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
                iv_star_three.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
                iv_star_four.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
                iv_star_five.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
                invokeUpdateRating(TxnDetailActivity1.this, 1);
            } else if (view.getId() == R.id.iv_star_two) {
                iv_star_one.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_two.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_three.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
                iv_star_four.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
                iv_star_five.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
                invokeUpdateRating(TxnDetailActivity1.this, 2);
            } else if (view.getId() == R.id.iv_star_three) {
                iv_star_one.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_two.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_three.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_four.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
                iv_star_five.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
                invokeUpdateRating(TxnDetailActivity1.this, 3);
            } else if (view.getId() == R.id.iv_star_four) {
                iv_star_one.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_two.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_three.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_four.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_five.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));
                invokeUpdateRating(TxnDetailActivity1.this, 4);
            } else if (view.getId() == R.id.iv_star_five) {
                iv_star_one.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_two.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_three.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_four.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                iv_star_five.setImageDrawable(getResources().getDrawable(R.drawable.star_full));
                invokeUpdateRating(TxnDetailActivity1.this, 5);
            } else if (view.getId() == R.id.tv_apply_coupon) {
                // The first tap, and every tap until a coupon succeeds, loads the coupon list,
                // which then opens the coupon dialog.
                if(!couponapplied){
                    invokeCallPromoCodeApi(TxnDetailActivity1.this);
                }else{
                    Snackbar.make(cl_root, "Coupon already applied", Snackbar.LENGTH_LONG).show();
                }
            }
        }

    };
    /**
     * Set from pay_url in initiateFromAppChargeApi. An empty value there means the response is
     * handled from status_id alone.
     */
    private String PAY_URL;

    public static void setSodexoEnabledForStore(TxnDetailActivity1 txnDetailActivity1, boolean sodexoEnabledForStore) {

        txnDetailActivity1.isSodexoEnabledForStore = sodexoEnabledForStore;
    }

    public static void setGroceryConfirmData(TxnDetailActivity1 txnDetailActivity1, GroceryConfirmData mGroceryConfirmData) {
        txnDetailActivity1.mGroceryConfirmData = mGroceryConfirmData;
    }

    public static void setQsrOrderDetailsResponse(TxnDetailActivity1 txnDetailActivity1, QsrOrderDetailsResponse qsrOrderDetailsResponse) {
        txnDetailActivity1.qsrOrderDetailsResponse = qsrOrderDetailsResponse;
    }

    public static void setRefcode(TxnDetailActivity1 txnDetailActivity1, String refcode) {
        txnDetailActivity1.refcode = refcode;
    }

    /**
     * The raw List is passed on to applyCoupon, which expects CouponData elements;
     * doCallPromoCodeApi is the caller and always passes CouponData lists.
     */
    public static void invokeApplyCoupon(TxnDetailActivity1 txnDetailActivity1, Activity activity1, List couponsResponse) {
        txnDetailActivity1.applyCoupon(activity1, couponsResponse);
    }

    public static void invokeAmazonPayChargeApi(TxnDetailActivity1 txnDetailActivity1, String refcode) {
        txnDetailActivity1.callAmazonPayChargeApi(refcode);
    }

    public static void invokeCallToStore(TxnDetailActivity1 txnDetailActivity1, String merchantPhone) {
        txnDetailActivity1.callToStore(merchantPhone);
    }

    public static void invokeCallPromoCodeApi(TxnDetailActivity1 txnDetailActivity1)
    {
        txnDetailActivity1.doCallPromoCodeApi();
    }

    public static void invokeGroceryCancelTxn(TxnDetailActivity1 txnDetailActivity1, String refcode) {

        txnDetailActivity1.doGroceryCancelTxn(refcode);
    }

    /**
     * Always shows the loader. Push-event refreshes call doTxnHistoryDetailApi directly with false
     * so the screen updates without a spinner.
     */
    public static void invokeTxnHistoryDetailApi(TxnDetailActivity1 txnDetailActivity1, String refcode) {

        txnDetailActivity1.doTxnHistoryDetailApi(true, refcode);
    }

    /**
     * The int flag selects what happens after the lookup: 0 only caches store details without
     * showing a loader, 1 opens navigation and 2 dials support.
     */
    public static void invokeFetchMerchantNumber(TxnDetailActivity1 txnDetailActivity1, String ref_code, int i) {

        txnDetailActivity1.fetchMerchantNumber(ref_code, i);
    }

    public static void invokeLoadGroceryProductsList(TxnDetailActivity1 txnDetailActivity1, GroceryConfirmData mGroceryConfirmData)
    {
        txnDetailActivity1.loadGroceryConfirmedProductsList(mGroceryConfirmData);
    }

    public static void invokeNavigateToGpsMap(TxnDetailActivity1 txnDetailActivity1, String lat, String longi) {

        txnDetailActivity1.navigatetoGpsMap(lat, longi);
    }

    public static void invokeOpenGoogleMap(TxnDetailActivity1 txnDetailActivity1, String latitudeDirection, String longitudeDirection) {

        txnDetailActivity1.openGoogleMap(latitudeDirection, longitudeDirection);

    }

    public static void invokeRegenerateTxn(TxnDetailActivity1 txnDetailActivity1) {

        txnDetailActivity1.regenerateTxn();
    }

    public static void invokeSetGroceryTxnDetailData(TxnDetailActivity1 txnDetailActivity1, GroceryConfirmData mGroceryConfirmData) {

        txnDetailActivity1.setGroceryTxnDetailData(mGroceryConfirmData);
    }

    public static void invokeSetQsrTxnDetailData(TxnDetailActivity1 txnDetailActivity1, QsrConfirmedData qsrConfirmedData) {
        txnDetailActivity1.setQsrTxnDetailData(qsrConfirmedData);
    }

    /**
     * Updates the total label and the "Amount to be paid" line; it is used after a coupon changes
     * the payable amount.
     */
    public static void invokeSetTotalAmount(TxnDetailActivity1 txnDetailActivity1, double paymentAmount) {
        txnDetailActivity1.setTotalAmount(paymentAmount);
    }

    public static void invokeStartPayment(TxnDetailActivity1 txnDetailActivity1, String refcode2) {
        txnDetailActivity1.startPayment(refcode2);
    }

    public static void invokeUpdateRating(TxnDetailActivity1 txnDetailActivity1, int i) {

        txnDetailActivity1.update_rating(i);
    }

    /**
     * Builds the coupon dialog. Listed coupons, when there are any, go to CouponsRecyclerAdapter
     * together with the code field and the done button, and the user can always type a code. Done
     * posts the order code, current amount and coupon code. A successful non-zero discount closes
     * the dialog and updates payment_amount, the total, the discount label and the grocery model.
     */
    private void applyCoupon(Activity activity, List<CouponData> responseData)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_coupon_layout, null);
        RecyclerView rl_coupons = (RecyclerView) dialogView.findViewById(R.id.rl_coupons);
        TextView tv_done = (TextView) dialogView.findViewById(R.id.tv_done);
        EditText et_coupon_code = (EditText) dialogView.findViewById(R.id.et_coupon_code);
        TextView tv_error = (TextView) dialogView.findViewById(R.id.tv_error);
        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
        builder.setView(dialogView);

        // An empty or null list hides the list, leaving only manual entry; doCallPromoCodeApi
        // passes an empty list whenever the coupon fetch fails.
        if(responseData != null && responseData.size() > 0)
        {
            rl_coupons.setVisibility(View.VISIBLE);
            CouponsRecyclerAdapter couponsRecyclerAdapter = new CouponsRecyclerAdapter(responseData, et_coupon_code, tv_done);
            rl_coupons.setLayoutManager(new LinearLayoutManager(activity));
            rl_coupons.setAdapter(couponsRecyclerAdapter);
        }
        else
        {
            rl_coupons.setVisibility(View.GONE);
        }

        AlertDialog dialog = builder.create();
        // The window feature and background are set before show(), which Android requires for
        // requestWindowFeature.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be dismissed by back or by an outside touch; only the close icon or a
        // successful apply closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked at tap time, so a dialog opened online shows the
                // no-internet popup if the network drops before Done.
                if (Utility.hasConnectivity(getActivityContext(TxnDetailActivity1.this))) {
                    // The emptiness test uses the trimmed text, so a code of only spaces is
                    // rejected, while the value sent at coupon_code is the text as typed.
                    if(!Utility.isNullOrEmpty(et_coupon_code.getText().toString().trim()))
                    {
                        JSONObject data = new JSONObject();

                        try {
                            // order_code and payment_amount come from the last grocery fetch or an
                            // earlier coupon, so the server prices the coupon against the amount
                            // currently shown.
                            data.put("code", order_code);
                            data.put("amount", payment_amount);
                            data.put("coupon_code", et_coupon_code.getText().toString());

                            String url = data.toString();

                            TTProgressDialog.getInstance().showProgress_withtext(getActivityContext(TxnDetailActivity1.this), "Applying Coupon \nPlease wait");

                            NetworkModelHelper.setApplyCoupon(url, new ResponseListener() {
                                @Override
                                public void onFailure(int errorresponsecode) {
                                    TTProgressDialog.getInstance().hideProgress();
                                    tv_error.setVisibility(View.VISIBLE);
                                    tv_error.setText("Unable to apply coupon, please try again");
                                }

                                @Override
                                public void onFailureSecondary(int responseCode, String errorResponse) {
                                    TTProgressDialog.getInstance().hideProgress();
                                    tv_error.setVisibility(View.VISIBLE);
                                    tv_error.setText("Unable to apply coupon, please try again");
                                }

                                @Override
                                public void onResponse(String response) {
                                    TTProgressDialog.getInstance().hideProgress();
                                    try {
                                        JSONObject jobj = new JSONObject(response);
                                        // A response without "success" throws a JSONException that
                                        // is caught below, and the dialog stays open with an error
                                        // message, as with onFailure and onFailureSecondary.
                                        if (jobj.getBoolean("success")) {
                                            // The dialog is dismissed before the data object is
                                            // parsed, so the messages set further down also go to
                                            // a Snackbar on the activity.
                                            tv_error.setVisibility(View.GONE);
                                            dialog.dismiss();
                                            jobj.getString("data");
                                            String datas = jobj.getString("data");
                                            try {
                                                JSONObject objectdata = new JSONObject(datas);
                                                // amount is the new payable total and discount is
                                                // the coupon's share. For example, with a previous
                                                // total discount of 20 and a response of amount 450
                                                // and discount 50, payment_amount becomes
                                                // Utility.getDoubleFormat(450.0), the total is
                                                // re-rendered from it and the discount label shows
                                                // Utility.getDoubleFormat(70.0).
                                                double discounted_amount = objectdata.getDouble("amount");
                                                double coupon_discount = objectdata.getDouble("discount");
                                                String errorMessage = "Invalid coupon code or no discount applied";
                                                // A zero discount is treated as a rejected coupon:
                                                // the server message, if any, replaces the default
                                                // text and couponapplied stays unchanged.
                                                if (coupon_discount != 0.0) {

                                                    payment_amount = Utility.getDoubleFormat((discounted_amount));
                                                    invokeSetTotalAmount(TxnDetailActivity1.this, Double.parseDouble(payment_amount));
                                                    // This reads the grocery model, so it assumes a
                                                    // flow-7 order is loaded. QSR orders never reach
                                                    // this path because their coupon link is hidden.
                                                    double totalDiscount = getGroceryConfirmData(TxnDetailActivity1.this).getTotalDiscountedPrice() + coupon_discount;
                                                    getTvProductsTotalDiscountedAmount(TxnDetailActivity1.this).setText("₹" + " " + Utility.getDoubleFormat(totalDiscount));
                                                    getGroceryConfirmData(TxnDetailActivity1.this).setTotalDiscountedPrice(totalDiscount);

                                                    if (coupon_discount == 0) {

                                                        couponapplied = false;
                                                        if (jobj.has("message")) {
                                                            errorMessage = jobj.getString("message");
                                                        }
                                                        tv_error.setVisibility(View.VISIBLE);
                                                        tv_error.setText(errorMessage);
                                                        Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG).show();


                                                    } else {
                                                        // Marks the coupon as used, so further taps on the
                                                        // link only show "Coupon already applied", and
                                                        // relabels the link.
                                                        couponapplied = true;
                                                        getTvApplyCoupon(TxnDetailActivity1.this).setText("Coupon Applied");

                                                    }

                                                } else {

                                                    // When the server sends a message it replaces the
                                                    // default "Invalid coupon code" text.
                                                    if (jobj.has("message")) {
                                                        errorMessage = jobj.getString("message");
                                                    }
                                                    tv_error.setVisibility(View.VISIBLE);
                                                    tv_error.setText(errorMessage);
                                                    Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG).show();

                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else if (jobj.has("message")) {
                                            tv_error.setVisibility(View.VISIBLE);
                                            tv_error.setText(jobj.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        tv_error.setVisibility(View.VISIBLE);
                                        tv_error.setText("Unable to apply coupon, please try again");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        tv_error.setVisibility(View.VISIBLE);
                        tv_error.setText("Promo code cannot be empty");
                    }
                } else {
                    TTProgressDialog.getInstance().showPopupNoInternet(getActivityContext(TxnDetailActivity1.this));
                }
            }
        });

        // Showing a dialog on an activity that is finishing would fail because its window is going
        // away, so the dialog is skipped in that case.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Places a direct call with ACTION_CALL, which needs the CALL_PHONE permission. "+91" is
     * prefixed, so the number is expected without a country code. Without the permission the
     * number is stored and the permission is requested, and onRequestPermissionsResult calls back
     * here once it is granted. A null or empty number does nothing.
     */
    private void callToStore(String merchantPhone) {
        if (!Utility.isNullOrEmpty(merchantPhone)) {

            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:+91" + merchantPhone));

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                checkLocationPermission(merchantPhone);
            } else {
                startActivity(intent);
            }

        }
    }


    /**
     * Despite the name, it requests CALL_PHONE. Both branches make the same request with code 1,
     * the code that onRequestPermissionsResult matches, and no rationale text is shown in either.
     */
    private void checkLocationPermission(String merchantNumber) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // pendingCallNumber holds the number to dial once the permission callback arrives.
            pendingCallNumber = merchantNumber;
            if (ActivityCompat.shouldShowRequestPermissionRationale (this, Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);

            }
        } else {

            // Reached only when the permission has been granted since callToStore checked it, so
            // the call goes ahead at once.
            callToStore(merchantNumber);

        }
    }

    /**
     * Posts the user's phone to the coupons endpoint and then opens the coupon dialog in every
     * outcome that returns a callback: with the server's list on success, with an empty list on a
     * null body, success false or an error. A failed fetch therefore still lets the user type a
     * code.
     */
    private void doCallPromoCodeApi() {
        if (Utility.hasConnectivity( mContext)) {
            // The progress popup is hidden in both listener callbacks, before the coupon dialog
            // opens.
            TTProgressDialog.getInstance().showProgress_withtext(mContext, "Fetching Coupons \nPlease wait");

            JSONObject data = new JSONObject();

            try {

                data.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
                String jsonStr = data.toString();

                com.ralnoria.mywallet.NetworkAsyncTask networkAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask("https://api.orders.example/api/v1/profiles/check_coupons?",  jsonStr, "POST");
                networkAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
                    @Override
                    public void onProcessComplete(int Response_Code, String result) {
                        TTProgressDialog.getInstance().hideProgress();

                        if (result != null) {
                            // Gson maps the body onto CouponsResponse. A null mapping or success
                            // false is treated like an empty list.
                            CouponsResponse couponsResponse = new Gson().fromJson(result, CouponsResponse.class);
                            if(couponsResponse != null && couponsResponse.getSuccess())
                            {
                                invokeApplyCoupon(TxnDetailActivity1.this, TxnDetailActivity1.this, couponsResponse.getCouponDataList());
                            }
                            else
                            {
                                invokeApplyCoupon(TxnDetailActivity1.this, TxnDetailActivity1.this, new ArrayList<CouponData>());
                            }
                        }
                        else
                        {
                            invokeApplyCoupon(TxnDetailActivity1.this, TxnDetailActivity1.this, new ArrayList<CouponData>());
                        }
                    }

                    @Override
                    public void onErrorResponse(int responseCode, String errorResponse) {
                        TTProgressDialog.getInstance().hideProgress();
                        invokeApplyCoupon(TxnDetailActivity1.this, TxnDetailActivity1.this, new ArrayList<CouponData>());
                    }
                });
                // THREAD_POOL_EXECUTOR lets this request run in parallel with other requests
                // instead of queueing behind them on AsyncTask's default serial executor.
                networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            TTProgressDialog.getInstance().showPopupNoInternet(mContext);
        }
    }

    /**
     * Posts the refcode to the grocery cancel endpoint. On success it shows the server message,
     * opens HomeActivity and finishes this screen. success false, a null body or an error only
     * hides the progress popup. There is no connectivity check before the request.
     */
    private void doGroceryCancelTxn(String ref_code) {
        TTProgressDialog.getInstance().showProgress_withtext( mContext, "");

        JSONObject data = new JSONObject();

        try {

            data.put("refcode", ref_code);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = data.toString();

        com.ralnoria.mywallet.NetworkAsyncTask networkAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask("https://api.orders.example/api/v1/payments/cancel_grocery_order",  jsonStr, "POST");
        networkAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int Response_Code, String result) {
                TTProgressDialog.getInstance().hideProgress();

                if (result != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A body without "success" or "message" throws JSONException here; it is
                        // printed and the screen stays as it was.
                        if(jsonObject.getBoolean("success"))
                        {
                            Snackbar.make(cl_root, jsonObject.getString("message"), Snackbar.LENGTH_LONG).show();

                            startActivity(new Intent(TxnDetailActivity1.this, HomeActivity.class));
                            finish();
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onErrorResponse(int responseCode, String errorResponse) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    private void doGroceryProcessPaymentApi(String txnID, String amount) {
        TTProgressDialog.getInstance().showProgress_withtext( mContext, "");

        JSONObject data = new JSONObject();

        try {

            data.put("transaction_id", txnID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = data.toString();

        com.ralnoria.mywallet.NetworkAsyncTask networkAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask("https://web.orders.example/callbacks/partner_convoke?",  jsonStr, "POST");
        networkAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int Response_Code, String result) {
                TTProgressDialog.getInstance().hideProgress();

                if (result != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.getBoolean("success"))
                        {
                            String refcode = jsonObject.getString("refcode");
                            rl_pay_now.setVisibility(View.GONE);
                            btn_pay_now.setVisibility(View.GONE);
                            btn_cancel.setVisibility(View.GONE);
                            tv_timer.setVisibility(View.GONE);
                            showConfirmationPopup(TxnDetailActivity1.this, amount, "2");
                        }
                        else
                        {
                            showRetryPopup(TxnDetailActivity1.this, Double.parseDouble(amount));
                            String message = jsonObject.getString("message");
                            Toast.makeText(getActivityContext(TxnDetailActivity1.this), message, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onErrorResponse(int responseCode, String errorResponse) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Asks the server to refresh the transaction status and, whatever the body says, reloads the
     * order with the loader. onActivityResult passes refcode here, so the reload uses the same
     * reference. Errors and missing connectivity leave the screen unchanged.
     */
    private void doSodexoUpdateTransactionStatusApi(String txnId) {
        if (Utility.hasConnectivity(TxnDetailActivity1.this)) {

            NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask("https://web.orders.example".concat("/api/v1/sodexo_payments/status_api/"), getSodexoUpdateTxnStatusRequestParams(txnId));
            networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int Response_Code, String result) {
                    invokeTxnHistoryDetailApi(TxnDetailActivity1.this, txnId);
                }

                @Override
                public void onErrorResponse(int responseCode, String errorResponse) {

                }
            });
            networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * The single entry point for loading order details. It posts the refcode, decodes the body
     * with Gson into the model for the flow type and renders it. showLoader is false for
     * push-event refreshes so they update silently. The progress popup is hidden on every
     * completion, so a loader shown by another call is hidden too.
     */
    private void doTxnHistoryDetailApi(boolean showLoader, String refcode) {
        if(showLoader) {
            TTProgressDialog.getInstance().showProgress_withtext( mContext, "");
        }
        JSONObject data = new JSONObject();

        try {

            data.put("refcode", refcode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = data.toString();

        com.ralnoria.mywallet.NetworkAsyncTask networkAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask("https://api.orders.example/api/v1/profiles/order?",  jsonStr, "POST");
        networkAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int Response_Code, String result) {
                TTProgressDialog.getInstance().hideProgress();

                if (result != null) {

                    // Without a flow type the body cannot be mapped to a model, so it is dropped.
                    if(getFlowType(TxnDetailActivity1.this) == -1)
                    {
                        return;
                    }

                    if(getFlowType(TxnDetailActivity1.this) == 3)
                    {

                        // The response is stored even when success is false, so the pay handler
                        // sees its payment status. Only a successful response is rendered and
                        // copied to the application object.
                        QsrOrderDetailsResponse qsrOrderDetailsResponse = new Gson().fromJson(result, QsrOrderDetailsResponse.class);
                        setQsrOrderDetailsResponse(TxnDetailActivity1.this, qsrOrderDetailsResponse);

                        if(getQsrOrderDetailsResponse(TxnDetailActivity1.this) != null  && getQsrOrderDetailsResponse(TxnDetailActivity1.this).getSuccess())
                        {
                            getTtApplication(TxnDetailActivity1.this).setQsrConfirmedData(getQsrOrderDetailsResponse(TxnDetailActivity1.this).getQsrConfirmedData());
                            invokeSetQsrTxnDetailData(TxnDetailActivity1.this, getQsrOrderDetailsResponse(TxnDetailActivity1.this).getQsrConfirmedData());
                            initQsrAdapter();
                            // Singular "Product" is used only for exactly one item: one item gives
                            // "Number of Product - 1" and three give "Number of Products - 3".
                            if(getQsrOrderDetailsResponse(TxnDetailActivity1.this).getQsrConfirmedData()!= null &&          getQsrOrderDetailsResponse(TxnDetailActivity1.this).getQsrConfirmedData().getQsrItems() != null &&
                                    getQsrOrderDetailsResponse(TxnDetailActivity1.this).getQsrConfirmedData().getQsrItems().size() > 0)
                            {
                                String productsCountTextView = "Product";
                                if(getQsrOrderDetailsResponse(TxnDetailActivity1.this).getQsrConfirmedData().getQsrItems().size() == 1)
                                {
                                    productsCountTextView = "Product";
                                }
                                else
                                {
                                    productsCountTextView = "Products";
                                }
                                getTvOrderTotalCount(TxnDetailActivity1.this).setText("Number of "+productsCountTextView+" - "+ getQsrOrderDetailsResponse(TxnDetailActivity1.this).getQsrConfirmedData().getQsrItems().size());
                                // payment_amount is overwritten from the server amount on every
                                // refresh, so a locally changed amount lasts only until the next
                                // fetch.
                                payment_amount = getQsrOrderDetailsResponse(TxnDetailActivity1.this).getQsrConfirmedData().getAmount();
                                // QSR orders get no coupon entry point; only the grocery renderer
                                // shows the coupon link.
                                getTvApplyCoupon(TxnDetailActivity1.this).setVisibility(View.GONE);

                            }

                        }
                        else
                        {
                            // A failed lookup leaves whatever was rendered before and shows the
                            // server message, if any, as a toast.
                            if(getQsrOrderDetailsResponse(TxnDetailActivity1.this) != null && getQsrOrderDetailsResponse(TxnDetailActivity1.this).getMessage() != null)
                            {
                                Toast.makeText(getActivityContext(TxnDetailActivity1.this), getQsrOrderDetailsResponse(TxnDetailActivity1.this).getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                    else if(getFlowType(TxnDetailActivity1.this) == 7)
                    {
                        GroceryConfirmedOrderDetailsResponse groceryConfirmedOrderDetailsResponse = new Gson().fromJson(result, GroceryConfirmedOrderDetailsResponse.class);

                        if(groceryConfirmedOrderDetailsResponse != null && groceryConfirmedOrderDetailsResponse.getSuccess())
                        {
                            // Splits the order's charges by chargeType, compared
                            // case-insensitively; entries of any other type are dropped. For
                            // example, two "Packaging charge" entries and one "Delivery charge"
                            // give lists of two and one. The loop needs a non-null list, and both
                            // lists replace the ones held by the application.
                            List<DeliveryPackingCharges> deliveryPackingChargesList = groceryConfirmedOrderDetailsResponse.getDeliveryPackingChargesList();

                            ArrayList<DeliveryPackingCharges> packChargesList = new ArrayList<>();
                            ArrayList<DeliveryPackingCharges> deliveryChargesList = new ArrayList<>();

                            for (DeliveryPackingCharges deliveryPackingCharges : deliveryPackingChargesList) {
                                if(deliveryPackingCharges.getChargeType().equalsIgnoreCase("Packaging charge"))
                                {
                                    packChargesList.add(deliveryPackingCharges);
                                }

                                if(deliveryPackingCharges.getChargeType().equalsIgnoreCase("Delivery charge"))
                                {
                                    deliveryChargesList.add(deliveryPackingCharges);
                                }

                            }
                            getTtApplication(TxnDetailActivity1.this).setPackingChargesList(packChargesList);
                            getTtApplication(TxnDetailActivity1.this).setDeliveryChargesList(deliveryChargesList);

                            // The model is stored before rendering because the render steps and
                            // the click handlers read it through getGroceryConfirmData.
                            setGroceryConfirmData(TxnDetailActivity1.this, groceryConfirmedOrderDetailsResponse.getGroceryConfirmData());
                            getTtApplication(TxnDetailActivity1.this).setGroceryConfirmedData(getGroceryConfirmData(TxnDetailActivity1.this));
                            invokeSetGroceryTxnDetailData(TxnDetailActivity1.this, getGroceryConfirmData(TxnDetailActivity1.this));

                            // These are read after rendering from the server's payment data; the
                            // coupon request sends order_code and payment_amount.
                            payment_amount = getGroceryConfirmData(TxnDetailActivity1.this).getPayment().getAmount();
                            order_code = getGroceryConfirmData(TxnDetailActivity1.this).getCode();
                            orderId = getGroceryConfirmData(TxnDetailActivity1.this).getId();
                            initGroceryAdapter();
                            if(getGroceryConfirmData(TxnDetailActivity1.this) != null)
                            {
                                // Runs after setGroceryTxnDetailData has set the store name, which
                                // the edit warning built in loadGroceryConfirmedProductsList
                                // includes.
                                invokeLoadGroceryProductsList(TxnDetailActivity1.this, getGroceryConfirmData(TxnDetailActivity1.this));
                            }

                        }
                        else
                        {

                            if(groceryConfirmedOrderDetailsResponse != null && groceryConfirmedOrderDetailsResponse.getMessage() != null)
                            {
                                Toast.makeText(getActivityContext(TxnDetailActivity1.this), groceryConfirmedOrderDetailsResponse.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }


                    }

                }
            }
            @Override
            public void onErrorResponse(int responseCode, String errorResponse) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void enableOrDisableCallToStoreOption(String m_phone) {
        if (!Utility.isNullOrEmpty(m_phone)) {
            tv_call_store.setTextColor(Color.parseColor("#000000"));
            tv_call_store.getCompoundDrawables()[0].setTint(Color.parseColor("#fe346e"));
        } else {
            iv_arrow.setVisibility(View.GONE);
            tv_call_store.setTextColor(Color.parseColor("#50000000"));
            tv_call_store.getCompoundDrawables()[0].setTint(Color.parseColor("#50000000"));
        }
    }

    public static String getPayUrl(TxnDetailActivity1 txnDetailActivity1) {
        return txnDetailActivity1.PAY_URL;
    }
    /**
     * Looks up the store for the given reference. Every successful response first stores dmo_vpa,
     * is_sodexo and app_id, then acts on the flag. Those reads use getString and getBoolean, which
     * throw when a key is missing, so a response lacking any of m_phone, is_dmo_registered,
     * dmo_vpa, is_sodexo or app_id stops at that key: earlier values are kept and no flag action
     * runs.
     */
    private void fetchMerchantNumber(String transactionId, int flag) {
        // Flag 0 is the silent prefetch from onCreate; the response callbacks still call
        // hideProgress, which also closes a loader shown by another request.
        if(flag != 0) {
            TTProgressDialog.getInstance().showProgress_withtext(mContext, "");
        }
        JSONObject data = new JSONObject();
        try {
            // The key is transaction_id, but callers pass a refcode: ref_code from the click
            // handlers, and the intent refcode from onCreate.
            data.put("transaction_id", transactionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = data.toString();
        NetworkModelHelper.getMerchantNumber(jsonStr, new ResponseListener() {
            @Override
            public void onFailure(int errorresponsecode) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onFailureSecondary(int responseCode, String errorResponse) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onResponse(String response) {
                TTProgressDialog.getInstance().hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        String res = jsonObject.getString("data");
                        JSONObject jsonData = new JSONObject(res);
                        String merchant_phone = jsonData.getString("m_phone");
                        boolean is_DMO_registered = jsonData.getBoolean("is_dmo_registered");
                        String dmoVpa= jsonData.getString("dmo_vpa");
                        setBundleDmoVpa(TxnDetailActivity1.this, dmoVpa);
                        setSodexoEnabledForStore(TxnDetailActivity1.this, jsonData.getBoolean("is_sodexo"));
                        String app_id = jsonData.getString("app_id");
                        setBundleMid(TxnDetailActivity1.this, app_id);
                        if (flag == 1) {
                            // Navigation happens only when both lat and long are present;
                            // otherwise the tap has no visible effect.
                            if (jsonData.has("lat") && jsonData.has("long")) {

                                String lat = jsonData.getString("lat");
                                String longi = jsonData.getString("long");

                                invokeNavigateToGpsMap(TxnDetailActivity1.this, lat, longi);
                            }
                        } else if (flag == 2) {
                            // An empty or missing support_number ends the flag-2 path without
                            // dialing.
                            if (jsonData.has("support_number")) {
                                String phone = jsonData.getString("support_number");
                                if (!Utility.isNullOrEmpty(phone)) {
                                    invokeCallToStore(TxnDetailActivity1.this, phone);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static String getLatitudeDirection(TxnDetailActivity1 txnDetailActivity1) {
        return txnDetailActivity1.latitudeDirection;
    }

    public static String getLongitudeDirection(TxnDetailActivity1 txnDetailActivity1) {
        return txnDetailActivity1.longitudeDirection;
    }

    /**
     * Returns the activity itself, captured at construction, for callbacks that need a Context.
     */
    public static Context getActivityContext(TxnDetailActivity1 txnDetailActivity1) {
        return txnDetailActivity1.mContext;
    }

    public static int getFlowType(TxnDetailActivity1 txnDetailActivity1) {
        return txnDetailActivity1.mFlowType;
    }

    public static GroceryConfirmData getGroceryConfirmData(TxnDetailActivity1 txnDetailActivity1) {
        return txnDetailActivity1.mGroceryConfirmData;
    }

    public static String getMerchantPhone(TxnDetailActivity1 txnDetailActivity1) {
        return txnDetailActivity1.merchantPhone;
    }

    public static String getRefcode(TxnDetailActivity1 txnDetailActivity1) {
        return txnDetailActivity1.refcode;
    }

    public static QsrOrderDetailsResponse getQsrOrderDetailsResponse(TxnDetailActivity1 txnDetailActivity1) {
        return txnDetailActivity1.qsrOrderDetailsResponse;
    }

    /**
     * Reads the order reference, flow type and dmoVpa from the launching intent, then starts the
     * load. A missing or empty refcode makes doLoadOrderDetailsData finish the activity. It has to
     * run after initViews because the response is written straight into the bound views.
     */
    private void getBundleData() {
        refcode = getIntent().getStringExtra("refcode");
        mFlowType = getIntent().getIntExtra("flow_type", -1);
        bundleDmoVpa = getIntent().getStringExtra("dmoVpa");

        doLoadOrderDetailsData(refcode);
    }

    public static TTApplication getTtApplication(TxnDetailActivity1 txnDetailActivity1) {
        return txnDetailActivity1.ttApplication;
    }

    public static PaymentOptionsDialog getPaymentOptionsDialog(TxnDetailActivity1 txnDetailActivity1) {
        return txnDetailActivity1.paymentOptionsDialog;
    }

    public static Button getBtnCancel(TxnDetailActivity1 txnDetailActivity1)
    {
        return txnDetailActivity1.btn_cancel;
    }
    public static Button getBtnPayNow(TxnDetailActivity1 txnDetailActivity1)
    {
        return txnDetailActivity1.btn_pay_now;
    }
    public static RelativeLayout getRlPayNow(TxnDetailActivity1 txnDetailActivity1)
    {
        return txnDetailActivity1.rl_pay_now;
    }

    public static TextView getTvOrderTotalCount(TxnDetailActivity1 txnDetailActivity1)
    {
        return txnDetailActivity1.tv_order_total_count;
    }

    public static TextView getTvApplyCoupon(TxnDetailActivity1 txnDetailActivity1)
    {
        return txnDetailActivity1.tv_apply_coupon;
    }

    public static TextView getTvProductsTotalDiscountedAmount(TxnDetailActivity1 txnDetailActivity1)
    {
        return txnDetailActivity1.tv_products_total_discounted_amount;
    }

    /**
     * Fetches the apl balance for the stored phone, sending the code_verifier that Utility holds
     * after getCodeChallenge() and empty apl_code, redirect_uri and client_id. The balance string
     * is saved to preferences and to aplBalance, even when it is the text "null". Missing balance
     * and success false each show their own Snackbar.
     */
    private void getBalanceApiStatus() {

        Utility.getCodeChallenge();

        JSONObject data = new JSONObject();
        try {
            data.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            data.put("apl_code", "");
            data.put("code_verifier", Utility.code_verifier);
            data.put("redirect_uri", "");
            data.put("client_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = data.toString();
        String apl_url = "https://api.orders.example/api/v1/profiles/app_fetch_apl_balance?";

        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(apl_url, jsonStr + "");
        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int Response_Code, String result) {

                try {
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getBoolean("success")) {
                        if (jobj.has("apl_balance")) {
                            jobj.getString("apl_balance");
                            // A balance of the text "null" shows an error Snackbar. Event 2 is
                            // Snackbar's DISMISS_EVENT_TIMEOUT, so only a Snackbar that times out,
                            // not one swiped away or replaced, clears the cache and all
                            // preferences and restarts at SplashActivity.
                            if (jobj.getString("apl_balance").equalsIgnoreCase("null")) {
                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.amazon_issue, Snackbar.LENGTH_SHORT);
                                snackbar.addCallback(new Snackbar.Callback() {

                                    @Override
                                    public void onDismissed(Snackbar transientBottomBar, int event) {

                                        if (event == 2) {
                                            Utility.deleteCache(TxnDetailActivity1.this);
                                            TTSharedPreferenceHelper.getInstance().clear_All();
                                            startActivity(new Intent(TxnDetailActivity1.this, SplashActivity.class));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onShown(Snackbar transientBottomBar) {


                                    }

                                });
                                snackbar.show();

                            }
                            TTSharedPreferenceHelper.getInstance().setDataValue("balance", jobj.getString("apl_balance"));
                            setAplBalance(TxnDetailActivity1.this, jobj.getString("apl_balance"));


                        } else {

                            Snackbar.make(findViewById(android.R.id.content), R.string.insufficient_balance, Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), R.string.unable_get_balance, Snackbar.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onErrorResponse(int responseCode, String errorResponse) {

            }
        });
        // The request runs on the thread pool so it does not wait behind the order fetch that
        // onCreate starts just after it.
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Counts the rows that are not headers. For example, header Fruits, apple, banana, header
     * Dairy, milk gives 3; an empty list gives 0.
     */
    private int getProductsCount(List<GroceryConfirmedProduct> groceryProductList) {

        int productsCount = 0;

        for (int i = 0; i < groceryProductList.size(); i++) {

            if(groceryProductList.get(i).isHeader())
            {
                continue;
            }
            else
            {
                productsCount++;
            }
        }

        return productsCount;
    }

    /**
     * Builds the initiate-payment body: the stored phone, app_id from the merchant lookup, the
     * transaction id and a fixed app_type of 1.
     */
    public static String getSodexoInitiatePaymentRequestParams(String appId, String transactionId) {
        JSONObject data = new JSONObject();
        try {
            data.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            data.put("app_id", appId);
            data.put("transaction_id", transactionId);
            data.put("app_type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Body for the status call, holding only the transaction id.
     */
    public static String getSodexoUpdateTxnStatusRequestParams(String transactionId) {
        JSONObject data = new JSONObject();
        try {
            data.put("transaction_id", transactionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Binds every view and attaches the shared click listener. It must run after setContentView
     * and before any rendering, because all renderers write to these fields. The application
     * object is cast to TTApplication, so the app must use that class.
     */
    private void initViews() {
        ttApplication = (TTApplication) getApplication();

        cl_root = (CoordinatorLayout) findViewById(R.id.cl_root);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(mOnClickListener);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_table_number = (TextView) findViewById(R.id.tv_table_number);
        tv_date_time = (TextView) findViewById(R.id.tv_date_time);
        tv_need_help = (TextView) findViewById(R.id.tv_need_help);
        tv_need_help.setOnClickListener(mOnClickListener);
        tv_directions = (TextView) findViewById(R.id.tv_directions);
        tv_directions.setOnClickListener(mOnClickListener);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        tv_apply_coupon = (TextView) findViewById(R.id.tv_apply_coupon);
        view_divider_apply_coupon = findViewById(R.id.view_divider_apply_coupon);
        tv_apply_coupon.setOnClickListener(mOnClickListener);
        tv_order_completed = (TextView) findViewById(R.id.tv_order_completed);
        tv_view_details_arrow = (ImageView) findViewById(R.id.tv_view_details_arrow);
        tv_call_store = (TextView) findViewById(R.id.tv_call_store);
        tv_call_oyeti = (TextView) findViewById(R.id.tv_call_oyeti);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_call_store.setOnClickListener(mOnClickListener);
        tv_call_oyeti.setOnClickListener(mOnClickListener);
        iv_order_status = (ImageView) findViewById(R.id.iv_order_status);
        tv_paid_using = (TextView) findViewById(R.id.tv_paid_using);
        // A placeholder: the renderers replace this text once the order arrives.
        tv_paid_using.setText("Paid");
        tv_txn_id = (TextView) findViewById(R.id.tv_txn_id);
        tv_track_your_order = (TextView) findViewById(R.id.tv_track_your_order);
        rl_delivery_type = (LinearLayout) findViewById(R.id.rl_delivery_type);
        tv_delivery_type = (TextView) findViewById(R.id.tv_delivery_type);
        iv_delivery_type = (ImageView) findViewById(R.id.iv_delivery_type);
        rl_rate_order = (RelativeLayout) findViewById(R.id.rl_rate_order);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_view_details = (TextView) findViewById(R.id.tv_view_details);
        tv_view_details.setOnClickListener(mOnClickListener);
        ll_warning = (LinearLayout) findViewById(R.id.ll_warning);
        tv_warning = (TextView) findViewById(R.id.tv_warning);
        iv_star_one = (ImageView) findViewById(R.id.iv_star_one);
        iv_star_two = (ImageView) findViewById(R.id.iv_star_two);
        iv_star_three = (ImageView) findViewById(R.id.iv_star_three);
        iv_star_four = (ImageView) findViewById(R.id.iv_star_four);
        iv_star_five = (ImageView) findViewById(R.id.iv_star_five);
        iv_star_one.setOnClickListener(mOnClickListener);
        iv_star_two.setOnClickListener(mOnClickListener);
        iv_star_three.setOnClickListener(mOnClickListener);
        iv_star_four.setOnClickListener(mOnClickListener);
        iv_star_five.setOnClickListener(mOnClickListener);
        iv_order_notification_placed=findViewById(R.id.iv_order_notification_placed);
        iv_order_notification_accepted=findViewById(R.id.iv_order_notification_accepted);
        iv_order_notification_ready=findViewById(R.id.iv_order_notification_ready);
        iv_order_notification_out_for_delivery=findViewById(R.id.iv_order_notification_out_for_delivery);
        iv_order_notification_delivered=findViewById(R.id.iv_order_notification_delivered);
        iv_tooltip_1=findViewById(R.id.iv_tooltip_1);
        iv_tooltip_2=findViewById(R.id.iv_tooltip_2);
        iv_tooltip_3=findViewById(R.id.iv_tooltip_3);
        iv_tooltip_4=findViewById(R.id.iv_tooltip_4);
        iv_tooltip_5=findViewById(R.id.iv_tooltip_5);

        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_order_total_count = (TextView) findViewById(R.id.tv_order_total_count);
        rv_order_details = (RecyclerView) findViewById(R.id.rv_order_details);
        tv_order_total_order_count = (TextView) findViewById(R.id.tv_order_total_order_count);
        tv_products_total_addon_Label = (TextView) findViewById(R.id.tv_products_total_addon);
        tv_products_total_addon_amount = (TextView) findViewById(R.id.tv_products_total_addon_amount);
        tv_products_total_order_amount = (TextView) findViewById(R.id.tv_products_total_order_amount);
        tv_products_total_tax_amount = (TextView) findViewById(R.id.tv_products_total_tax_amount);
        tv_products_total_discounted_amount = (TextView) findViewById(R.id.tv_products_total_discounted_amount);
        tv_products_total_packaging_charge_amount = (TextView) findViewById(R.id.tv_products_total_packaging_charge_amount);
        tv_products_total_delivery_charge_amount = (TextView) findViewById(R.id.tv_products_total_delivery_charge_amount);


        tv_order_total_amount = (TextView) findViewById(R.id.tv_order_total_amount);
        rl_pay_now = (RelativeLayout) findViewById(R.id.rl_pay_now);
        btn_pay_now = (Button) findViewById(R.id.btn_pay_now);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(mOnClickListener);
        btn_pay_now.setOnClickListener(mOnClickListener);
        if(mGroceryConfirmData != null)
        {
            if (mGroceryConfirmData.getBillingPrice() > 0) {
                rl_pay_now.setVisibility(View.VISIBLE);
                btn_pay_now.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);

            } else {
                rl_pay_now.setVisibility(View.GONE);
                btn_pay_now.setVisibility(View.GONE);
                tv_timer.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Linear scan for a header row with the given category id. It keeps the flattened list at one
     * header per category even when the category has several subcategories.
     */
    private boolean isProductHeaderExits(List<GroceryConfirmedProduct> groceryProductList, int categoryId) {

        for (int i = 0; i < groceryProductList.size(); i++) {

            if(groceryProductList.get(i).isHeader())
            {
                if(groceryProductList.get(i).getCategoryId() == categoryId)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Flattens categories and subcategories into one list of header and product rows, then uses it
     * for the edit warning and the count labels. For example, Fruits with subcategories A (two
     * products) and B (one product), then Dairy with one product, gives header Fruits, p, p, p,
     * header Dairy, p. Only the first subcategory adds the header, so the header carries that
     * subcategory's id. Items and their subcategory lists must be non-null.
     */
    private void loadGroceryConfirmedProductsList(GroceryConfirmData groceryConfirmData) {

        List<GroceryConfirmedProduct> productList = new ArrayList<>();

        List<Item> items = groceryConfirmData.getItems();

        for (int i = 0; i < items.size(); i++) {//category loop

            for (int k = 0; k < items.get(i).getGroceryConfirmedSubCategory().size(); k++) { //subcategory loop

                // header row for the category
                GroceryConfirmedProduct model = new GroceryConfirmedProduct();

                // Header rows use zeroed values; price and processed price are both 0.0, so
                // headers always pass the equality test below.
                model.setHeader(true);
                model.setProductId(0);
                model.setAltName("");
                model.setAltItemAccepted(false);
                model.setItemId(0);
                model.setName(items.get(i).getCategoryName());
                model.setPrice(0.0);
                model.setProcessedPrice(0.0);
                model.setCategoryId(items.get(i).getCategoryId());
                model.setSubCategoryId(items.get(i).getGroceryConfirmedSubCategory().get(k).getSubCategoryId());
                model.setIsAvailable(false);
                model.setItemType(0);
                model.setAvailableQuantity(0.0);
                model.setUnlimited(false);
                model.setUnit("");
                model.setUomId(0);
                model.setUnitQuantity(0.0);
                model.setGst(0.0);
                model.setImageUrl("");
                model.setDiscount(0.0);
                model.setMinQuantity(0.0);
                model.setMaxQuantity(0.0);
                model.setOrderedQty(0.0);
                model.setProcessedQty(0.0);
                model.setPackingCharge(0.0);
                model.setTotalPrice(0.0);
                model.setTotalDiscountedPrice(0.0);
                model.setTotalGst(0.0);
                model.setTotalPackingCharge(0.0);

                if(!isProductHeaderExits(productList, model.getCategoryId()))
                {
                    productList.add(model);
                }

                productList.addAll(items.get(i).getGroceryConfirmedSubCategory().get(k).getGroceryConfirmedProducts()); //add subcategory wise products

            }
        }

        if (productList.size() > 0) {

            for (int i = 0; i < productList.size(); i++) {
                // getPrice and getProcessedPrice return objects compared with equals. The first
                // product whose processed price differs from its price shows the warning once,
                // with the store name, and the loop stops.
                if (productList.get(i).getPrice().equals(productList.get(i).getProcessedPrice())) {
                    continue;
                } else {
                    double oldCartTotalAmount = productList.get(i).getPrice();
                    double newOrderTotalAmount = productList.get(i).getProcessedPrice();
                    ll_warning.setVisibility(View.VISIBLE);
                    tv_warning.setText(tv_store_name.getText().toString() + " has edited your booking due to availability. Please review the changes.");
                    break;
                }
            }

            // Only exactly one product uses the singular, so zero products show "Number of
            // Products - 0" and "0 Products".
            int productsCount = getProductsCount(productList);
            String productsCountTextView = "Product";

            if(productsCount == 1)
            {
                productsCountTextView = "Product";
            }
            else
            {
                productsCountTextView = "Products";
            }
                tv_order_total_count.setText("Number of "+productsCountTextView+" - "+ productsCount);
                tv_order_total_order_count.setText(productsCount+" "+productsCountTextView);

        }
    }

    /**
     * Opens navigation from the user's saved location, read from preferences, to the given point,
     * using a maps.google.com URL with saddr and daddr. Android picks the handler for ACTION_VIEW.
     * It is used for coordinates returned by the merchant lookup.
     */
    private void navigatetoGpsMap(String lat, String longi) {
        String mDLatitude = lat;
        String mDLongitude = longi;
        String mULatitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat);
        String mULongitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon);
        String uri = "http://maps.google.com/maps?" + "saddr=" + mULatitude + "," + mULongitude + "&daddr=" + mDLatitude + "," + mDLongitude;
        Intent ii = new Intent(Intent.ACTION_VIEW, Uri
                .parse(uri));
        mContext.startActivity(ii);
    }

    /**
     * Builds the same navigation URL as navigatetoGpsMap, but for the store coordinates already
     * held from grocery merchant data.
     */
    private void openGoogleMap(String latitude, String longitude) {

        String mDLatitude = latitude;
        String mDLongitude = longitude;

        String mULatitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat);
        String mULongitude = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lon);

        String uri = "http://maps.google.com/maps?" + "saddr=" + mULatitude + "," + mULongitude + "&daddr=" + mDLatitude + "," + mDLongitude;

        Intent ii = new Intent(Intent.ACTION_VIEW, Uri
                .parse(uri));
        startActivity(ii);
    }

    /**
     * Asks the server for a new reference for the current refcode, replaces refcode with it and
     * opens the payment dialog for it. Flow 7 reads data.payment.new_refcode and other flows read
     * payment.new_refcode. Each nested object is read with getString and parsed again, which works
     * because JSONObject returns a nested object's JSON text. Without connectivity nothing
     * happens, and success false only hides the progress popup.
     */
    private void regenerateTxn() {
        if (Utility.hasConnectivity(mContext)) {

            JSONObject data = new JSONObject();

            try {
                data.put("refcode", refcode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsonStr = data.toString();
            TTProgressDialog.getInstance().showProgress_withtext(mContext, "Please wait");

            NetworkModelHelper.getRegenerateRefcode(mFlowType, jsonStr, new ResponseListener() {
                @Override
                public void onFailure(int errorresponsecode) {
                    TTProgressDialog.getInstance().hideProgress();
                }

                @Override
                public void onFailureSecondary(int responseCode, String errorResponse) {
                    TTProgressDialog.getInstance().hideProgress();
                }

                @Override
                public void onResponse(String response) {
                    TTProgressDialog.getInstance().hideProgress();
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getBoolean("success")) {
                            if(getFlowType(TxnDetailActivity1.this) == 7)
                            {
                                String data = object.getString("data"); //grocery response nests payment under data
                                JSONObject groceryData = new JSONObject(data);
                                String payment = groceryData.getString("payment");
                                JSONObject paymentData = new JSONObject(payment);
                                String newRefcode = paymentData.getString("new_refcode");

                                // Only refcode changes here; ref_code keeps the old payment
                                // reference until the next order fetch refreshes it.
                                setRefcode(TxnDetailActivity1.this, newRefcode);
                                invokeStartPayment(TxnDetailActivity1.this, newRefcode);
                            }
                            else
                                {
                                String payment = object.getString("payment");
                                JSONObject paymentData = new JSONObject(payment);
                                String newRefcode = paymentData.getString("new_refcode");

                                setRefcode(TxnDetailActivity1.this, newRefcode);
                                invokeStartPayment(TxnDetailActivity1.this, newRefcode);
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void setDeliveryType(QsrConfirmedData qsrConfirmedData) {

        if (qsrConfirmedData.getDeliveryType() != null) {

            if (qsrConfirmedData.getDeliveryType() == 0) {
                tv_delivery_type.setText("Home Delivery");
                rl_delivery_type.setVisibility(View.VISIBLE);
                iv_delivery_type.setImageDrawable(getResources().getDrawable(R.drawable.ic_order_home_delivery));
                tv_directions.setVisibility(View.VISIBLE);
                tv_address.setVisibility(View.VISIBLE);

                String addressLine1 = "";
                String addressLine2 = "";
                String addressLine3 = "";

                if (!Utility.isNullOrEmpty(qsrConfirmedData.getDeliveryAddress().getAddressLine1())) {
                    addressLine1 = qsrConfirmedData.getDeliveryAddress().getAddressLine1()+"\n";
                }

                if (!Utility.isNullOrEmpty(qsrConfirmedData.getDeliveryAddress().getAddressLine2())) {
                    addressLine2 = qsrConfirmedData.getDeliveryAddress().getAddressLine2()+"\n";
                }

                if (!Utility.isNullOrEmpty(qsrConfirmedData.getDeliveryAddress().getLandmark())) {
                    addressLine3 =  qsrConfirmedData.getDeliveryAddress().getLandmark();
                }

                String addressLine = addressLine1+addressLine2+addressLine3;

                tv_address.setText(addressLine);


            } else if (qsrConfirmedData.getDeliveryType() == 2) {
                tv_delivery_type.setText("Dine-In");
                rl_delivery_type.setVisibility(View.VISIBLE);
                tv_address.setVisibility(View.GONE);
                iv_delivery_type.setImageDrawable(getResources().getDrawable(R.drawable.ic_shopping_bag));
                tv_directions.setVisibility(View.VISIBLE);
                // The themed getDrawable call runs after the plain one and replaces its image.
                iv_delivery_type.setImageDrawable(getResources().getDrawable(R.drawable.ic_shopping_bag, getApplicationContext().getTheme()));
            } else if (qsrConfirmedData.getDeliveryType() == 3) {
                tv_delivery_type.setText("Self Pickup");
                rl_delivery_type.setVisibility(View.VISIBLE);
                tv_address.setVisibility(View.GONE);
                tv_directions.setVisibility(View.VISIBLE);

                iv_delivery_type.setImageDrawable(getResources().getDrawable(R.drawable.ic_shopping_bag, getApplicationContext().getTheme()));

            }
        }
        else
        {
            rl_delivery_type.setVisibility(View.GONE);
        }

    }

    /**
     * Grocery variant with only home delivery (0) and store pickup (3); other non-null types leave
     * the views unchanged. A null type hides both the delivery row and the rating row.
     */
    private void setDeliveryType(GroceryConfirmData groceryConfirmData) {

        if (groceryConfirmData.getDeliveryType() != null) {


            if (groceryConfirmData.getDeliveryType() == 0) {
                tv_delivery_type.setText("Home Delivery");
                rl_delivery_type.setVisibility(View.VISIBLE);
                iv_delivery_type.setImageDrawable(getResources().getDrawable(R.drawable.ic_order_home_delivery));
                tv_address.setVisibility(View.VISIBLE);

                String addressLine1 = "";
                String addressLine2 = "";
                String addressLine3 = "";

                if (!Utility.isNullOrEmpty(groceryConfirmData.getDeliveryAddress().getAddressLine1())) {
                    addressLine1 = groceryConfirmData.getDeliveryAddress().getAddressLine1()+"\n";
                }

                if (!Utility.isNullOrEmpty(groceryConfirmData.getDeliveryAddress().getAddressLine2())) {
                    addressLine2 = groceryConfirmData.getDeliveryAddress().getAddressLine2()+"\n";
                }

                if (!Utility.isNullOrEmpty(groceryConfirmData.getDeliveryAddress().getLandmark())) {
                    addressLine3 =  groceryConfirmData.getDeliveryAddress().getLandmark();
                }

                String addressLine = addressLine1+addressLine2+addressLine3;

                tv_address.setText(addressLine);


            }  else if (groceryConfirmData.getDeliveryType() == 3) {
                tv_delivery_type.setText("Store Pickup");
                rl_delivery_type.setVisibility(View.VISIBLE);
                tv_address.setVisibility(View.GONE);
                iv_delivery_type.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_pickup, getApplicationContext().getTheme()));

            }
        } else {
            rl_delivery_type.setVisibility(View.GONE);
            rl_rate_order.setVisibility(View.GONE);

        }

    }

    /**
     * Chooses the amount line from the order status, then lets the payment status override it.
     * Status 5 shows a tentative amount and characters 10 to 19 of the refcode, so that refcode
     * needs at least 20 characters. Status 6 shows the amount to be paid. A "failed" payment shows
     * "Payment failed", or "Order Cancelled" when the order status is 4, and "success" shows
     * "Paid". paymentAmount must parse as a double. For example, status 6 with a failed payment of
     * "249.5" ends with "₹ " + getDoubleFormat(249.5) + " Payment failed".
     */
    public void setEditedProductTotalAmount(GroceryConfirmData mGroceryConfirmData, String paymentAmount) {
        if(mGroceryConfirmData.getOrderStatusId() == 5)
        {
            tv_paid_using.setText("Tentative amount - ₹ "+Utility.getDoubleFormat(Double.parseDouble(paymentAmount)));
            tv_txn_id.setText("Reference ID - "+mGroceryConfirmData.getPayment().getRefcode().substring(10,20));
        }
        else if (mGroceryConfirmData.getOrderStatusId() == 6)
        {
            tv_paid_using.setText("Amount to be paid"+" ₹ "+Utility.getDoubleFormat(Double.parseDouble(paymentAmount)));
            tv_txn_id.setText("Txn ID - "+mGroceryConfirmData.getPayment().getRefcode());
        }
        else
        {
            tv_txn_id.setText("Txn ID - "+mGroceryConfirmData.getPayment().getRefcode());
        }
        if (mGroceryConfirmData.getPayment().getStatus().equalsIgnoreCase("failed")) {

            if(mGroceryConfirmData.getOrderStatusId() != 4)
            {
                tv_paid_using.setText("₹"+" "+Utility.getDoubleFormat(Double.parseDouble(paymentAmount)).concat(" ").concat("Payment failed"));

            }
            else
            {
            tv_paid_using.setText("₹"+" "+Utility.getDoubleFormat(Double.parseDouble(paymentAmount)).concat(" ").concat("Order Cancelled"));
            }


        }
        else
        if (mGroceryConfirmData.getPayment().getStatus().equalsIgnoreCase("success")) {


            tv_paid_using.setText("₹"+" "+Utility.getDoubleFormat(Double.parseDouble(paymentAmount)).concat(" ").concat("Paid"));

        }

    }

    /**
     * Writes the status sentence, the tracker step and the pay buttons from the outer status id,
     * with order status ids distinguished inside cases 1 to 3. Status 4 reads "could not be
     * confirmed", status 5 reads "cancelled with refund", and other values leave the text
     * unchanged. The payment-status block at the end runs afterwards and can override the amount
     * text and the buttons.
     */
    private void setGroceryOrderStatus(GroceryConfirmData mGroceryConfirmData) {

        // Only delivery type 0 is called "Home Delivery"; every other value, including null, is
        // labelled "Store Pickup".
        String deliveryType = "Store Pickup";

        if (mGroceryConfirmData.getDeliveryType() != null) {

            if (mGroceryConfirmData.getDeliveryType() == 0) {
                deliveryType = "Home Delivery";
            }
        }

        // A null delivery type goes to the notifications as -1, like any type other than 0.
        int deliveryTypeId = mGroceryConfirmData.getDeliveryType() != null ? mGroceryConfirmData.getDeliveryType() : -1;

        // A null order status id is treated as cancelled (see the else branch). Everything inside
        // assumes the id is non-null.
        if (mGroceryConfirmData.getOrderStatusId() != null) {
            // getStatusId is unboxed for the switch, so it must be non-null.
            switch (mGroceryConfirmData.getStatusId()) {
                case 1:
                case 2:
                case 3:

                    if (mGroceryConfirmData.getOrderStatusId() == 5) {
                        // The billing price is added as a raw double, so 249.5 appears as "249.5"
                        // and 250 as "250.0".
                        tv_paid_using.setText("Tentative amount - ₹ " +mGroceryConfirmData.getBillingPrice());
                        setPlacedOrderNotification(5, deliveryTypeId);
                        tv_directions.setVisibility(View.VISIBLE);
                        tv_order_status.setText("Your".concat(" ").concat(deliveryType).concat(" ").concat("Order id ").concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" at ").concat(mGroceryConfirmData.getMerchant().getName()).concat(" is BOOKED."));

                    } else if (mGroceryConfirmData.getOrderStatusId() == 6) {

                        // Status 1 or 3 asks the user to pay; status 2 thanks them for the payment
                        // received.
                        if (mGroceryConfirmData.getStatusId() == 1 || mGroceryConfirmData.getStatusId() == 3) {
                            tv_order_status.setText("Your".concat(" ").concat(deliveryType).concat(" ").concat("Order id ").concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" at ").concat(mGroceryConfirmData.getMerchant().getName()).concat(" is CONFIRMED. Please pay to avoid Order Cancellation."));

                        } else if (mGroceryConfirmData.getStatusId() == 2) {

                            String paymentDone = "Payment of".concat(" ").concat("₹ ").concat(String.valueOf(mGroceryConfirmData.getBillingPrice())).concat(" ").concat("received for").concat(" ");
                            String orderDetails = "Order id".concat(" ");

                            String orderStatus = paymentDone.concat(deliveryType).concat(" ").concat(orderDetails).concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" ").concat("at").concat(" ").concat(mGroceryConfirmData.getMerchant().getName()).concat(". Thank you.");

                            tv_order_status.setText(orderStatus);

                        } else if (mGroceryConfirmData.getStatusId() == 4) {

                            String paymentFailed = "Payment failed for";
                            String orderDetails = "Order id";

                            String orderStatus = paymentFailed.concat(" ").concat(deliveryType).concat(" ").concat(orderDetails).concat(" ").concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" ").concat("at").concat(" ").concat(mGroceryConfirmData.getMerchant().getName()).concat(". Please try again.");

                            tv_order_status.setText(orderStatus);

                        }

                        // Replaces the amount line set earlier with the order-status and
                        // payment-status wording of setEditedProductTotalAmount.
                        setEditedProductTotalAmount(mGroceryConfirmData, mGroceryConfirmData.getPayment().getAmount());

                        // A non-zero discount already on the payment relabels and disables the
                        // coupon link, so the click listener no longer fires.
                        if (mGroceryConfirmData.getPayment().getDisc_amount() != 0.0) {

                            tv_apply_coupon.setText("Coupon Applied");
                            tv_apply_coupon.setEnabled(false);
                        }

                        // Order status 6 shows the coupon link and the pay and cancel buttons; the
                        // success branch at the end hides them again if the payment has already
                        // gone through.
                        tv_apply_coupon.setVisibility(View.VISIBLE);
                        view_divider_apply_coupon.setVisibility(View.VISIBLE);
                        tv_directions.setVisibility(View.VISIBLE);
                        tv_txn_id.setVisibility(View.GONE);
                        iv_order_status.setVisibility(View.GONE);
                        rl_pay_now.setVisibility(View.VISIBLE);
                        btn_pay_now.setVisibility(View.VISIBLE);
                        btn_cancel.setVisibility(View.VISIBLE);
                        tv_timer.setVisibility(View.GONE);
                        setPlacedOrderNotification(6, deliveryTypeId);
                    } else if (mGroceryConfirmData.getOrderStatusId() == 7) {
                        setPlacedOrderNotification(7, deliveryTypeId);
                        tv_directions.setVisibility(View.VISIBLE);
                        tv_order_status.setText("Your".concat(" ").concat(deliveryType).concat(" ").concat("Order id ").concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" at ").concat(mGroceryConfirmData.getMerchant().getName()).concat(" is PACKING in progress."));

                    } else if (mGroceryConfirmData.getOrderStatusId() == 8) {

                        // Pickup wording is the default. Home delivery uses the
                        // grocery_status_delivery string, and the tracker highlights
                        // out-for-delivery with its tooltip.
                        String deliveryStatus = " is READY for Pickup. Please mention your Order id during pickup.";

                        if (deliveryTypeId == 0) {
                            deliveryStatus = getString(R.string.grocery_status_delivery);
                        }

                        setPlacedOrderNotification(8, deliveryTypeId);

                        tv_directions.setVisibility(View.VISIBLE);
                        tv_order_status.setText("Your".concat(" ").concat(deliveryType).concat(" ").concat("Order id ").concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" at ").concat(mGroceryConfirmData.getMerchant().getName()).concat(deliveryStatus));
                    } else if (mGroceryConfirmData.getOrderStatusId() == 9) {
                        // A delivered order shows the rating row and the completed label and hides
                        // directions.
                        tv_track_your_order.setText(getString(R.string.order_delivered));
                        rl_rate_order.setVisibility(View.VISIBLE);
                        setPlacedOrderNotification(9, deliveryTypeId);
                        tv_order_completed.setVisibility(View.VISIBLE);
                        tv_directions.setVisibility(View.GONE);
                        tv_order_status.setText("Your".concat(" ").concat(deliveryType).concat(" ").concat("Order id ").concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" at ").concat(mGroceryConfirmData.getMerchant().getName()).concat(" is DELIVERED."));
                    } else if (mGroceryConfirmData.getOrderStatusId() == 10) {
                        // Cancelled orders hide the whole tracker by passing step 4.
                        tv_track_your_order.setText(getString(R.string.order_cancel));
                        setPlacedOrderNotification(4, deliveryTypeId);
                        tv_directions.setVisibility(View.VISIBLE);
                        tv_order_status.setText("Your".concat(" ").concat(deliveryType).concat(" ").concat("Order id ").concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" at ").concat(mGroceryConfirmData.getMerchant().getName()).concat(" is CANCELLED."));
                    } else if(mGroceryConfirmData.getOrderStatusId() == 11){
                        tv_track_your_order.setText(getString(R.string.order_out_for_delivery));
                        setPlacedOrderNotification(11, deliveryTypeId);
                        tv_directions.setVisibility(View.VISIBLE);
                        tv_order_status.setText("Your".concat(" ").concat(deliveryType).concat(" ").concat("Order id ").concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" at ").concat(mGroceryConfirmData.getMerchant().getName()).concat(" is Ready for pickup."));
                    } else if(mGroceryConfirmData.getOrderStatusId() == 12){
                        tv_track_your_order.setText(getString(R.string.order_out_for_delivery));
                        setPlacedOrderNotification(12, deliveryTypeId);
                        tv_directions.setVisibility(View.VISIBLE);
                        tv_order_status.setText("Your".concat(" ").concat(deliveryType).concat(" ").concat("Order id ").concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" at ").concat(mGroceryConfirmData.getMerchant().getName()).concat(" is OUT FOR DELIVERY."));
                    } else if (mGroceryConfirmData.getOrderStatusId() == 4 && mGroceryConfirmData.getStatusId() == 2) {
                        setPlacedOrderNotification(4, deliveryTypeId);
                        tv_order_status.setText("Your".concat(" ").concat(deliveryType).concat(" ").concat("Order id ").concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" at ").concat(mGroceryConfirmData.getMerchant().getName()).concat(" has been cancelled. Your refund will be processed in 5-7 days. We are sorry for the inconvenience caused."));
                    }

                    break;
                case 4:
                    setPlacedOrderNotification(4, deliveryTypeId);
                    tv_order_status.setText("Your".concat(" ").concat(deliveryType).concat(" ").concat("Order id ").concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" at ").concat(mGroceryConfirmData.getMerchant().getName()).concat(" could not be confirmed. We are sorry for the inconvenience caused."));
                    break;
                case 5:
                    setPlacedOrderNotification(4, deliveryTypeId);
                    tv_order_status.setText("Your".concat(" ").concat(deliveryType).concat(" ").concat("Order id ").concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" at ").concat(mGroceryConfirmData.getMerchant().getName()).concat(" has been cancelled. Your refund will be processed in 5-7 days. We are sorry for the inconvenience caused."));
                    break;
                default:
                    break;
            }
        } else {
            tv_order_status.setText("Your".concat(" ").concat(deliveryType).concat(" ").concat("Order id ").concat(mGroceryConfirmData.getPayment().getOrderId()).concat(" at ").concat(mGroceryConfirmData.getMerchant().getName()).concat(" is CANCELLED."));
            setPlacedOrderNotification(4, deliveryTypeId);
        }

        // Runs after the status switch and overrides the amount line. A failed payment on an order
        // whose status is set and is not 4 shows "Payment failed", opens the retry popup unless
        // one is already open and shows pay and cancel. Otherwise it shows "Order Auto Cancelled"
        // and hides them. A "success" payment hides the buttons, the edit warning and the coupon
        // link.
        if (mGroceryConfirmData.getPayment().getStatus().equalsIgnoreCase("failed")) {
            tv_paid_using.setText("₹ " + mGroceryConfirmData.getBillingPrice() + " Order Cancelled");

            if(mGroceryConfirmData.getOrderStatusId() != null &&  mGroceryConfirmData.getOrderStatusId() != 4){
                tv_paid_using.setText("₹ " + mGroceryConfirmData.getBillingPrice() + " Payment failed");


                if (!retrypopup) {
                    showRetryPopup(this, mGroceryConfirmData.getBillingPrice());
                    rl_pay_now.setVisibility(View.VISIBLE);
                    btn_pay_now.setVisibility(View.VISIBLE);
                    btn_cancel.setVisibility(View.VISIBLE);
                }
            } else {
                tv_paid_using.setText("₹ " + mGroceryConfirmData.getBillingPrice() + " Order Auto Cancelled");
                rl_pay_now.setVisibility(View.GONE);
                btn_pay_now.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
            }

        } else if (mGroceryConfirmData.getPayment().getStatus().equalsIgnoreCase("success")) {
            rl_pay_now.setVisibility(View.GONE);
            btn_pay_now.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
            tv_paid_using.setText("₹ " + mGroceryConfirmData.getBillingPrice() + " Paid");
            ll_warning.setVisibility(View.GONE);
            tv_apply_coupon.setVisibility(View.GONE);
            view_divider_apply_coupon.setVisibility(View.GONE);
        }

        mGroceryConfirmData.getPayment().getStatus();

    }
    /**
     * Renders a grocery order in a fixed order: header and merchant details, the amount rows, the
     * total, the date and timer, the payment icon and reference, the delivery type, and the status
     * last. The status step comes last because it overrides the amount line and the button
     * visibility set by the earlier steps. A null model leaves the screen unchanged.
     */
    private void setGroceryTxnDetailData(GroceryConfirmData mGroceryConfirmData) {

        if (mGroceryConfirmData != null) {

            setStoreName(mGroceryConfirmData.getMerchant().getName());
            merchantPhone = mGroceryConfirmData.getMerchant().getPhone();
            latitudeDirection = String.valueOf(mGroceryConfirmData.getMerchant().getLatitude());
            longitudeDirection = String.valueOf(mGroceryConfirmData.getMerchant().getLongitude());
            tv_directions.setVisibility(View.VISIBLE);
            // Each amount is rounded with pattern "#.##" using US symbols, so the decimal
            // separator is '.' whatever the device locale and Double.parseDouble can read it back.
            // Trailing zeros therefore fall away: 120.456 gives "120.46", shown as "₹ 120.46", and
            // 120.0 gives "120", shown as "₹ 120.0".
            tv_products_total_order_amount.setText("₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(mGroceryConfirmData.getTotalPrice())));
            tv_products_total_discounted_amount.setText("₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(mGroceryConfirmData.getTotalDiscountedPrice())));
            tv_products_total_tax_amount.setText("₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(mGroceryConfirmData.getTotalGst())));
            mGroceryConfirmData.getTotalGst();
            Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(mGroceryConfirmData.getTotalGst()));

            tv_products_total_packaging_charge_amount.setText("₹ " + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(mGroceryConfirmData.getTotalPackingCharge())));
            // The grocery delivery-charge row always shows "₹ 0.0", whatever charges the response
            // listed.
            tv_products_total_delivery_charge_amount.setText("₹ 0.0");
            tv_order_id.setText("Order ID - " + mGroceryConfirmData.getPayment().getOrderId());
            setTotalAmount(mGroceryConfirmData.getBillingPrice());
            setTxnDate(mGroceryConfirmData.getCreatedAt());
            setTxnStatusAndRefcode(mGroceryConfirmData.getStatusId(), mGroceryConfirmData.getOrderStatusId(), mGroceryConfirmData.getPayment().getRefcode(), mGroceryConfirmData.getPayment().getAmount());
            // Kept for the merchant lookups started by the directions and support links.
            ref_code = mGroceryConfirmData.getPayment().getRefcode();
            setDeliveryType(mGroceryConfirmData);
            setGroceryOrderStatus(mGroceryConfirmData);
        }
    }

    /**
     * Drives the five-step tracker: 0 and 5 highlight placed, 1 and 6 accepted, 2, 7 and 11 ready,
     * 8 and 12 out for delivery, and 3 and 9 delivered. 4 hides every icon and tooltip; any other
     * value, such as 10, changes nothing. Delivery type 0 keeps the out-for-delivery step; any
     * other type removes it with View.GONE. Apart from case 4, each case makes the other icons
     * visible again, so a later refresh can bring back a tracker that case 4 hid.
     */
    private void setPlacedOrderNotification(int statusId, int deliveryType) {
        switch (statusId) {
            case 0:
                iv_order_notification_placed.setImageResource(R.drawable.ic_order_notification_placed_active);
                iv_order_notification_accepted.setImageResource(R.drawable.ic_order_notification_accepted_inactive);
                iv_order_notification_ready.setImageResource(R.drawable.ic_order_notification_ready_inactive);
                iv_order_notification_out_for_delivery.setImageResource(R.drawable.ic_order_notification_out_for_delivery_inactive);
                iv_order_notification_delivered.setImageResource(R.drawable.ic_order_notification_delivered_inactive);

                iv_order_notification_placed.setVisibility(View.VISIBLE);
                iv_order_notification_accepted.setVisibility(View.VISIBLE);
                iv_order_notification_ready.setVisibility(View.VISIBLE);
                iv_order_notification_delivered.setVisibility(View.VISIBLE);

                iv_tooltip_1.setVisibility(View.VISIBLE);
                iv_tooltip_2.setVisibility(View.INVISIBLE);
                iv_tooltip_3.setVisibility(View.INVISIBLE);
                iv_tooltip_5.setVisibility(View.INVISIBLE);

                if (deliveryType == 0) {
                    iv_order_notification_out_for_delivery.setVisibility(View.VISIBLE);
                    iv_tooltip_4.setVisibility(View.INVISIBLE);
                } else {
                    iv_order_notification_out_for_delivery.setVisibility(View.GONE);
                    iv_tooltip_4.setVisibility(View.GONE);
                }
                break;
            case 1:
                iv_order_notification_placed.setImageResource(R.drawable.ic_order_notification_placed_inactive);
                iv_order_notification_accepted.setImageResource(R.drawable.ic_order_notification_accepted_active);
                iv_order_notification_ready.setImageResource(R.drawable.ic_order_notification_ready_inactive);
                iv_order_notification_out_for_delivery.setImageResource(R.drawable.ic_order_notification_out_for_delivery_inactive);
                iv_order_notification_delivered.setImageResource(R.drawable.ic_order_notification_delivered_inactive);

                iv_order_notification_placed.setVisibility(View.VISIBLE);
                iv_order_notification_accepted.setVisibility(View.VISIBLE);
                iv_order_notification_ready.setVisibility(View.VISIBLE);
                iv_order_notification_delivered.setVisibility(View.VISIBLE);

                iv_tooltip_1.setVisibility(View.INVISIBLE);
                iv_tooltip_2.setVisibility(View.VISIBLE);
                iv_tooltip_3.setVisibility(View.INVISIBLE);
                iv_tooltip_5.setVisibility(View.INVISIBLE);

                if (deliveryType == 0) {
                    iv_order_notification_out_for_delivery.setVisibility(View.VISIBLE);
                    iv_tooltip_4.setVisibility(View.INVISIBLE);
                } else {
                    iv_order_notification_out_for_delivery.setVisibility(View.GONE);
                    iv_tooltip_4.setVisibility(View.GONE);
                }
                break;
            case 2:
                iv_order_notification_placed.setImageResource(R.drawable.ic_order_notification_placed_inactive);
                iv_order_notification_accepted.setImageResource(R.drawable.ic_order_notification_accepted_inactive);
                iv_order_notification_ready.setImageResource(R.drawable.ic_order_notification_ready_active);
                iv_order_notification_out_for_delivery.setImageResource(R.drawable.ic_order_notification_out_for_delivery_inactive);
                iv_order_notification_delivered.setImageResource(R.drawable.ic_order_notification_delivered_inactive);

                iv_order_notification_placed.setVisibility(View.VISIBLE);
                iv_order_notification_accepted.setVisibility(View.VISIBLE);
                iv_order_notification_ready.setVisibility(View.VISIBLE);
                iv_order_notification_delivered.setVisibility(View.VISIBLE);

                iv_tooltip_1.setVisibility(View.INVISIBLE);
                iv_tooltip_2.setVisibility(View.INVISIBLE);
                iv_tooltip_3.setVisibility(View.VISIBLE);
                iv_tooltip_5.setVisibility(View.INVISIBLE);

                if (deliveryType == 0) {
                    iv_order_notification_out_for_delivery.setVisibility(View.VISIBLE);
                    iv_tooltip_4.setVisibility(View.INVISIBLE);
                } else {
                    iv_order_notification_out_for_delivery.setVisibility(View.GONE);
                    iv_tooltip_4.setVisibility(View.GONE);
                }
                break;
            case 3:
                iv_order_notification_placed.setImageResource(R.drawable.ic_order_notification_placed_inactive);
                iv_order_notification_accepted.setImageResource(R.drawable.ic_order_notification_accepted_inactive);
                iv_order_notification_ready.setImageResource(R.drawable.ic_order_notification_ready_inactive);
                iv_order_notification_out_for_delivery.setImageResource(R.drawable.ic_order_notification_out_for_delivery_inactive);
                iv_order_notification_delivered.setImageResource(R.drawable.ic_order_notification_delivered_active);

                iv_order_notification_placed.setVisibility(View.VISIBLE);
                iv_order_notification_accepted.setVisibility(View.VISIBLE);
                iv_order_notification_ready.setVisibility(View.VISIBLE);
                iv_order_notification_delivered.setVisibility(View.VISIBLE);

                iv_tooltip_1.setVisibility(View.INVISIBLE);
                iv_tooltip_2.setVisibility(View.INVISIBLE);
                iv_tooltip_3.setVisibility(View.INVISIBLE);
                iv_tooltip_5.setVisibility(View.VISIBLE);

                if (deliveryType == 0) {
                    iv_order_notification_out_for_delivery.setVisibility(View.VISIBLE);
                    iv_tooltip_4.setVisibility(View.INVISIBLE);
                } else {
                    iv_order_notification_out_for_delivery.setVisibility(View.GONE);
                    iv_tooltip_4.setVisibility(View.GONE);
                }
                break;
            // Used for failed, cancelled and pending-payment states. GONE also removes the space
            // the tracker took.
            case 4:
                iv_order_notification_placed.setVisibility(View.GONE);
                iv_order_notification_accepted.setVisibility(View.GONE);
                iv_order_notification_ready.setVisibility(View.GONE);
                iv_order_notification_out_for_delivery.setVisibility(View.GONE);
                iv_order_notification_delivered.setVisibility(View.GONE);

                iv_tooltip_1.setVisibility(View.GONE);
                iv_tooltip_2.setVisibility(View.GONE);
                iv_tooltip_3.setVisibility(View.GONE);
                iv_tooltip_4.setVisibility(View.GONE);
                iv_tooltip_5.setVisibility(View.GONE);
                break;
            case 5:
                iv_order_notification_placed.setImageResource(R.drawable.ic_order_notification_placed_active);
                iv_order_notification_accepted.setImageResource(R.drawable.ic_order_notification_accepted_inactive);
                iv_order_notification_ready.setImageResource(R.drawable.ic_order_notification_ready_inactive);
                iv_order_notification_out_for_delivery.setImageResource(R.drawable.ic_order_notification_out_for_delivery_inactive);
                iv_order_notification_delivered.setImageResource(R.drawable.ic_order_notification_delivered_inactive);

                iv_order_notification_placed.setVisibility(View.VISIBLE);
                iv_order_notification_accepted.setVisibility(View.VISIBLE);
                iv_order_notification_ready.setVisibility(View.VISIBLE);
                iv_order_notification_delivered.setVisibility(View.VISIBLE);

                iv_tooltip_1.setVisibility(View.VISIBLE);
                iv_tooltip_2.setVisibility(View.INVISIBLE);
                iv_tooltip_3.setVisibility(View.INVISIBLE);
                iv_tooltip_5.setVisibility(View.INVISIBLE);

                if (deliveryType == 0) {
                    iv_order_notification_out_for_delivery.setVisibility(View.VISIBLE);
                    iv_tooltip_4.setVisibility(View.INVISIBLE);
                } else {
                    iv_order_notification_out_for_delivery.setVisibility(View.GONE);
                    iv_tooltip_4.setVisibility(View.GONE);
                }
                break;
            case 6:
                iv_order_notification_placed.setImageResource(R.drawable.ic_order_notification_placed_inactive);
                iv_order_notification_accepted.setImageResource(R.drawable.ic_order_notification_accepted_active);
                iv_order_notification_ready.setImageResource(R.drawable.ic_order_notification_ready_inactive);
                iv_order_notification_out_for_delivery.setImageResource(R.drawable.ic_order_notification_out_for_delivery_inactive);
                iv_order_notification_delivered.setImageResource(R.drawable.ic_order_notification_delivered_inactive);

                iv_order_notification_placed.setVisibility(View.VISIBLE);
                iv_order_notification_accepted.setVisibility(View.VISIBLE);
                iv_order_notification_ready.setVisibility(View.VISIBLE);
                iv_order_notification_delivered.setVisibility(View.VISIBLE);

                iv_tooltip_1.setVisibility(View.INVISIBLE);
                iv_tooltip_2.setVisibility(View.VISIBLE);
                iv_tooltip_3.setVisibility(View.INVISIBLE);
                iv_tooltip_5.setVisibility(View.INVISIBLE);

                if (deliveryType == 0) {
                    iv_order_notification_out_for_delivery.setVisibility(View.VISIBLE);
                    iv_tooltip_4.setVisibility(View.INVISIBLE);
                } else {
                    iv_order_notification_out_for_delivery.setVisibility(View.GONE);
                    iv_tooltip_4.setVisibility(View.GONE);
                }
                break;
            case 7:
                iv_order_notification_placed.setImageResource(R.drawable.ic_order_notification_placed_inactive);
                iv_order_notification_accepted.setImageResource(R.drawable.ic_order_notification_accepted_inactive);
                iv_order_notification_ready.setImageResource(R.drawable.ic_order_notification_ready_active);
                iv_order_notification_out_for_delivery.setImageResource(R.drawable.ic_order_notification_out_for_delivery_inactive);
                iv_order_notification_delivered.setImageResource(R.drawable.ic_order_notification_delivered_inactive);

                iv_order_notification_placed.setVisibility(View.VISIBLE);
                iv_order_notification_accepted.setVisibility(View.VISIBLE);
                iv_order_notification_ready.setVisibility(View.VISIBLE);
                iv_order_notification_delivered.setVisibility(View.VISIBLE);

                iv_tooltip_1.setVisibility(View.INVISIBLE);
                iv_tooltip_2.setVisibility(View.INVISIBLE);
                iv_tooltip_3.setVisibility(View.VISIBLE);
                iv_tooltip_5.setVisibility(View.INVISIBLE);

                if (deliveryType == 0) {
                    iv_order_notification_out_for_delivery.setVisibility(View.VISIBLE);
                    iv_tooltip_4.setVisibility(View.INVISIBLE);
                } else {
                    iv_order_notification_out_for_delivery.setVisibility(View.GONE);
                    iv_tooltip_4.setVisibility(View.GONE);
                }
                break;
            case 8:
                iv_order_notification_placed.setImageResource(R.drawable.ic_order_notification_placed_inactive);
                iv_order_notification_accepted.setImageResource(R.drawable.ic_order_notification_accepted_inactive);
                iv_order_notification_ready.setImageResource(R.drawable.ic_order_notification_ready_inactive);
                iv_order_notification_out_for_delivery.setImageResource(R.drawable.ic_order_notification_out_for_delivery_active);
                iv_order_notification_delivered.setImageResource(R.drawable.ic_order_notification_delivered_inactive);

                iv_order_notification_placed.setVisibility(View.VISIBLE);
                iv_order_notification_accepted.setVisibility(View.VISIBLE);
                iv_order_notification_ready.setVisibility(View.VISIBLE);
                iv_order_notification_delivered.setVisibility(View.VISIBLE);

                iv_tooltip_1.setVisibility(View.INVISIBLE);
                iv_tooltip_2.setVisibility(View.INVISIBLE);
                iv_tooltip_3.setVisibility(View.INVISIBLE);
                iv_tooltip_5.setVisibility(View.INVISIBLE);

                if (deliveryType == 0) {
                    iv_order_notification_out_for_delivery.setVisibility(View.VISIBLE);
                    // Tooltip 4 is shown only for home delivery; other delivery types in this step
                    // show no tooltip at all.
                    iv_tooltip_4.setVisibility(View.VISIBLE);
                } else {
                    iv_order_notification_out_for_delivery.setVisibility(View.GONE);
                    iv_tooltip_4.setVisibility(View.GONE);
                }
                break;
            case 9:
                iv_order_notification_placed.setImageResource(R.drawable.ic_order_notification_placed_inactive);
                iv_order_notification_accepted.setImageResource(R.drawable.ic_order_notification_accepted_inactive);
                iv_order_notification_ready.setImageResource(R.drawable.ic_order_notification_ready_inactive);
                iv_order_notification_out_for_delivery.setImageResource(R.drawable.ic_order_notification_out_for_delivery_inactive);
                iv_order_notification_delivered.setImageResource(R.drawable.ic_order_notification_delivered_active);

                iv_order_notification_placed.setVisibility(View.VISIBLE);
                iv_order_notification_accepted.setVisibility(View.VISIBLE);
                iv_order_notification_ready.setVisibility(View.VISIBLE);
                iv_order_notification_delivered.setVisibility(View.VISIBLE);

                iv_tooltip_1.setVisibility(View.INVISIBLE);
                iv_tooltip_2.setVisibility(View.INVISIBLE);
                iv_tooltip_3.setVisibility(View.INVISIBLE);
                iv_tooltip_5.setVisibility(View.VISIBLE);

                if (deliveryType == 0) {
                    iv_order_notification_out_for_delivery.setVisibility(View.VISIBLE);
                    iv_tooltip_4.setVisibility(View.INVISIBLE);
                } else {
                    iv_order_notification_out_for_delivery.setVisibility(View.GONE);
                    iv_tooltip_4.setVisibility(View.GONE);
                }
                break;
            // Unlike the other cases, 11 does not set the out-for-delivery icon's visibility or
            // tooltip 4, so both keep whatever state an earlier call left.
            case 11:
                iv_order_notification_placed.setImageResource(R.drawable.ic_order_notification_placed_inactive);
                iv_order_notification_accepted.setImageResource(R.drawable.ic_order_notification_accepted_inactive);
                iv_order_notification_ready.setImageResource(R.drawable.ic_order_notification_ready_active);
                iv_order_notification_out_for_delivery.setImageResource(R.drawable.ic_order_notification_out_for_delivery_inactive);
                iv_order_notification_delivered.setImageResource(R.drawable.ic_order_notification_delivered_inactive);

                iv_order_notification_placed.setVisibility(View.VISIBLE);
                iv_order_notification_accepted.setVisibility(View.VISIBLE);
                iv_order_notification_ready.setVisibility(View.VISIBLE);
                iv_order_notification_delivered.setVisibility(View.VISIBLE);
                iv_tooltip_1.setVisibility(View.INVISIBLE);
                iv_tooltip_2.setVisibility(View.INVISIBLE);
                iv_tooltip_3.setVisibility(View.VISIBLE);
                iv_tooltip_5.setVisibility(View.INVISIBLE);

                break;
            case 12:
                iv_order_notification_placed.setImageResource(R.drawable.ic_order_notification_placed_inactive);
                iv_order_notification_accepted.setImageResource(R.drawable.ic_order_notification_accepted_inactive);
                iv_order_notification_ready.setImageResource(R.drawable.ic_order_notification_ready_inactive);
                iv_order_notification_out_for_delivery.setImageResource(R.drawable.ic_order_notification_out_for_delivery_active);
                iv_order_notification_delivered.setImageResource(R.drawable.ic_order_notification_delivered_inactive);

                iv_order_notification_placed.setVisibility(View.VISIBLE);
                iv_order_notification_accepted.setVisibility(View.VISIBLE);
                iv_order_notification_ready.setVisibility(View.VISIBLE);
                iv_order_notification_delivered.setVisibility(View.VISIBLE);

                iv_tooltip_1.setVisibility(View.INVISIBLE);
                iv_tooltip_2.setVisibility(View.INVISIBLE);
                iv_tooltip_3.setVisibility(View.INVISIBLE);
                iv_tooltip_5.setVisibility(View.INVISIBLE);

                if (deliveryType == 0) {
                    iv_order_notification_out_for_delivery.setVisibility(View.VISIBLE);
                    iv_tooltip_4.setVisibility(View.VISIBLE);
                } else {
                    iv_order_notification_out_for_delivery.setVisibility(View.GONE);
                    iv_tooltip_4.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the QSR status sentence and tracker from the payment status, then the order status.
     * Payment statuses 1 to 3 branch on the order status. Order 0 with payment 3 is pending: the
     * tracker is hidden and the pay button shown. 1 is accepted, 2 ready, 3 served with rating, 12
     * out for delivery, and anything else booked at step 0. Payment 4 reads "could not be
     * confirmed" and 5 "cancelled with refund"; any other value leaves the suffix empty.
     */
    private void setQsrOrderStatus(QsrConfirmedData qsrConfirmedData) {

        String orderStatus = "";
        String deliveryType = "";
        int deliveryTypeId = qsrConfirmedData.getDeliveryType() != null ? qsrConfirmedData.getDeliveryType() : -1;

        // Types other than 0, 2 and 3 give an empty label, and the sentence then has two spaces
        // after "Your".
        if (deliveryTypeId == 0) {
            deliveryType = "Home Delivery";
        } else if (deliveryTypeId == 2) {
            deliveryType = "Dine-In";
        } else if (deliveryTypeId == 3) {
            deliveryType = "Self Pickup";
        }

        // For example, payment 2 with order 0 takes the final else and shows "is Booked." with the
        // placed step; payment 3 with order 0 is caught by the first test instead.
        if (qsrConfirmedData.getPaymentStatusId() >= 1 && qsrConfirmedData.getPaymentStatusId() <= 3) {

            if (qsrConfirmedData.getOrderStatusId() == 0 && qsrConfirmedData.getPaymentStatusId() == 3) {
                setPlacedOrderNotification(4, deliveryTypeId);

                rl_pay_now.setVisibility(View.VISIBLE);
                btn_pay_now.setVisibility(View.VISIBLE);
                String amount = qsrConfirmedData.getAmount();
                tv_paid_using.setText("₹ " + amount + " Payment is pending");
                orderStatus = " is PENDING.";

            } else if (qsrConfirmedData.getOrderStatusId() == 1) {
                setPlacedOrderNotification(1, deliveryTypeId);
                tv_directions.setVisibility(View.VISIBLE);
                orderStatus = " is ACCEPTED.";
            } else if (qsrConfirmedData.getOrderStatusId() == 2) {
                setPlacedOrderNotification(2, deliveryTypeId);
                tv_directions.setVisibility(View.VISIBLE);
                orderStatus = " is READY.";
            } else if (qsrConfirmedData.getOrderStatusId() == 3) {
                tv_track_your_order.setText(getString(R.string.order_served));
                setPlacedOrderNotification(3, deliveryTypeId);
                rl_rate_order.setVisibility(View.VISIBLE);
                tv_order_completed.setVisibility(View.VISIBLE);
                tv_directions.setVisibility(View.GONE);
                orderStatus = " is SERVED.";
            }else if (qsrConfirmedData.getOrderStatusId() == 12) {
                tv_track_your_order.setText(getString(R.string.order_out_for_delivery));
                setPlacedOrderNotification(12, deliveryTypeId);
                tv_directions.setVisibility(View.VISIBLE);
                orderStatus = " is OUT FOR DELIVERY.";
            } else {
                setPlacedOrderNotification(0, deliveryTypeId);
                tv_directions.setVisibility(View.VISIBLE);
                orderStatus = " is Booked.";
            }
        } else if (qsrConfirmedData.getPaymentStatusId() == 4) {
            setPlacedOrderNotification(4, deliveryTypeId);
            orderStatus = " could not be confirmed. " +
                    "We are sorry for the inconvenience caused.";
        } else if (qsrConfirmedData.getPaymentStatusId() == 5) {
            setPlacedOrderNotification(4, deliveryTypeId);
            orderStatus = " has been cancelled. Your refund will be processed in 5-7 days. " +
                    "We are sorry for the inconvenience caused.";
        }

        // The sentence is always rewritten, even when no suffix was chosen.
        tv_order_status.setText("Your".concat(" ").concat(deliveryType).concat(" ").concat("Order id ").concat(qsrConfirmedData.getOrderId()).concat(" at ").concat(qsrConfirmedData.getMerchantName()).concat(orderStatus));

        // A failed payment additionally shows the pay button and the failed amount; the click
        // handler will then regenerate the reference before paying.
        if (qsrConfirmedData.getPaymentStatusId() == 4) {

            rl_pay_now.setVisibility(View.VISIBLE);
            btn_pay_now.setVisibility(View.VISIBLE);
            String amount = qsrConfirmedData.getAmount();
            tv_paid_using.setText("₹ " + amount + " Payment failed");
            setPlacedOrderNotification(4, deliveryTypeId);

        }
    }

    /**
     * Totals the QSR amount rows from the items. The products total is the sum of price ×
     * quantity. Add-ons add price × their own quantity, or 1 when that quantity is null, and are
     * not multiplied by the item quantity. Tax and packing are summed from each item's summary
     * when it has one. For example, an item of 100 × 2 with one add-on of 20 and no add-on
     * quantity gives products 200.0 and add-ons 20.0.
     */
    private void setQsrTaxDiscountAndPackingCharges(QsrConfirmedData qsrConfirmedData) {

        List<QsrItem> qsrItems = qsrConfirmedData.getQsrItems();

        double productsTotalAmount = 0.0;
        double discount = 0.0;
        double tax_value = 0.0;
        double packingCharge = 0.0;
        double addOnCharges = 0.0;

        for (int i = 0; i < qsrItems.size(); i++) {

            productsTotalAmount = productsTotalAmount + (qsrItems.get(i).getItemPrice()*qsrItems.get(i).getAddItemQuantity());

            if(qsrItems.get(i).getAddonsList() != null && qsrItems.get(i).getAddonsList().size() > 0)
            {
                for (QsrAddOnItem qsrAddOnItem:qsrItems.get(i).getAddonsList()) {

                    int addOnQuantity = 1;

                    if(qsrAddOnItem.getAddItemQuantity() != null)
                    {
                        addOnQuantity = qsrAddOnItem.getAddItemQuantity();
                    }
                    addOnCharges = addOnCharges + (qsrAddOnItem.getItemPrice()*addOnQuantity);
                }
            }

            if(qsrItems.get(i).getSummary() != null)
            {
                    tax_value = tax_value + qsrItems.get(i).getSummary().getTot_tax();
                    discount = discount + qsrItems.get(i).getSummary().getDiscount();
                    packingCharge = packingCharge + qsrItems.get(i).getSummary().getPackage_charge();
            }
        }

            // The add-on row appears only when some add-on cost more than zero.
            if(addOnCharges > 0) {
                tv_products_total_addon_Label.setVisibility(View.VISIBLE);
                tv_products_total_addon_amount.setVisibility(View.VISIBLE);
                tv_products_total_addon_amount.setText("₹" + " " + addOnCharges);
            }
            else {
                tv_products_total_addon_Label.setVisibility(View.GONE);
                tv_products_total_addon_amount.setVisibility(View.GONE);
            }

            // Products and tax totals are shown as raw doubles, such as "₹ 200.0", while the
            // discount comes from the order-level value through Utility.getDoubleFormat.
            tv_products_total_order_amount.setText("₹" + " " + productsTotalAmount);
            tv_products_total_discounted_amount.setText("₹" + " " + Utility.getDoubleFormat(qsrConfirmedData.getDiscount()));
            tv_products_total_tax_amount.setText("₹" + " " + tax_value);
            // The order-level packing charge wins unless it is null or -1; then the per-item sum
            // is shown. For example, -1 with item summaries of 10 and 5 shows "₹ 15.0".
            if(qsrConfirmedData.getOrderPackageCharge() != null && qsrConfirmedData.getOrderPackageCharge() != -1) {

                tv_products_total_packaging_charge_amount.setText("₹" + " " + Utility.getDoubleFormat(qsrConfirmedData.getOrderPackageCharge()));
            }
            else{
                tv_products_total_packaging_charge_amount.setText("₹" + " " + packingCharge);

            }
            // A null order delivery charge is shown as "₹ 0.0".
            if(qsrConfirmedData.getOrderDeliveryCharge() != null) {
                tv_products_total_delivery_charge_amount.setText("₹ " + Utility.getDoubleFormat(qsrConfirmedData.getOrderDeliveryCharge()));
            }
            else{
                tv_products_total_delivery_charge_amount.setText("₹ 0.0");
            }

        }
    /**
     * Renders a QSR order in the same order as the grocery path, with the status sentence last.
     * Coordinates are set to "" so the directions link asks the server. The amount string must
     * parse as a double. A null model leaves the screen unchanged.
     */
    private void setQsrTxnDetailData(QsrConfirmedData qsrConfirmedData) {

        if (qsrConfirmedData != null) {
            merchantPhone = qsrConfirmedData.getMerchantPhone();
            latitudeDirection = "";
            longitudeDirection = "";
            tv_directions.setVisibility(View.VISIBLE);
            setStoreName(qsrConfirmedData.getMerchantName());
            setQsrTaxDiscountAndPackingCharges(qsrConfirmedData);
            setTotalAmount(Double.parseDouble(qsrConfirmedData.getAmount()));
            setTxnDate(qsrConfirmedData.getTime());
            tv_order_id.setText("Order ID - " + qsrConfirmedData.getOrderId());
            setTableNumberForDineInOrder(qsrConfirmedData);
            setTxnStatusAndRefcode(qsrConfirmedData.getPaymentStatusId(), qsrConfirmedData.getOrderStatusId(), qsrConfirmedData.getRefcode(), qsrConfirmedData.getAmount());
            setDeliveryType(qsrConfirmedData);
            setQsrOrderStatus(qsrConfirmedData);
        }
    }

    private void setStoreName(String name) {
        tv_store_name.setText(name);

    }

    /**
     * Acts only for dine-in (type 2); for other types the table number view keeps its previous
     * text and visibility.
     */
    private void setTableNumberForDineInOrder(QsrConfirmedData qsrConfirmedData) {
        if ( qsrConfirmedData.getDeliveryType() != null && qsrConfirmedData.getDeliveryType() == 2) {
            if (qsrConfirmedData.getTableNumber() != null && !Utility.isNullOrEmpty(qsrConfirmedData.getTableNumber())) {
                tv_table_number.setVisibility(View.VISIBLE);
                tv_table_number.setText("Table number "+qsrConfirmedData.getTableNumber());
            } else {
                tv_table_number.setVisibility(View.GONE);
                tv_table_number.setText("");
            }
        }
    }

    /**
     * The total is shown as a raw double, so 249.5 appears as "₹ 249.5". The "Amount to be paid"
     * line uses Utility.getDoubleFormat, and later status renderers often overwrite it.
     */
    private void setTotalAmount(double amount) {
        tv_order_total_amount.setText("₹" + " " + amount);
        tv_paid_using.setText("Amount to be paid"+" ₹ "+Utility.getDoubleFormat(amount));


    }

    /**
     * Parses createdAt as "yyyy-MM-dd HH:mm:ss" in the device's default time zone, adds 5 h 30 min
     * and shows the result as "dd-MMM-yyyy | hh:mm:ss aa"; for example, 18:45:00 becomes 12:15:00
     * AM of the next day. For grocery orders (flow 7) it also works out the minutes left in the
     * 15-minute confirmation window and starts startTimerMine. A ParseException skips both the
     * date text and the timer.
     */
    private void setTxnDate(String createdAt) {
        DateFormat txnDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = txnDate.parse(createdAt);
            txnDate.parse(createdAt);

            String txnDateString = txnDate.format(date);

            Date demo_date = txnDate.parse(txnDateString);
            String mydate = new SimpleDateFormat("dd-MMM-yyyy").format(txnDate.parse(txnDateString));
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa");
            sdf.format(demo_date);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(demo_date);
            // shift by +05:30; the date shown moves with it
            calendar.add(Calendar.HOUR, 5);
            calendar.add(Calendar.MINUTE, 30);
            mydate = new SimpleDateFormat("dd-MMM-yyyy").format(calendar.getTime());

            String utcTimeInLocal = sdf.format(calendar.getTime());
            Date currentDate = Calendar.getInstance().getTime();

            sdf.format(currentDate);
            Objects.toString(currentDate);

            // Both times are parsed back from time-of-day strings, so the dates drop out and only
            // clock times are compared.
            SimpleDateFormat ip = new SimpleDateFormat("hh:mm:ss aa");
            Date time1 = ip.parse(utcTimeInLocal);

            Date time2 = ip.parse(sdf.format(currentDate));
            time1.getSeconds();
            time2.getSeconds();

            // For example, a shifted time of 10:05:00 AM and a clock of 10:12:30 AM give 450000
            // ms, so min is 7, allowed is 8 and the timer starts at 8. Across midnight, 11:58 PM
            // against 12:03 AM gives a negative difference: min is -1435 and allowed is 1450, so
            // no timer starts. min 0 gives exactly 15, which also starts none.
            long difference = time2.getTime() - time1.getTime();

            long days = (int) (difference / (1000 * 60 * 60 * 24));
            long hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
            long min = (int) (difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60);
            // minutes left of the 15-minute confirmation window
            int allowedtime = 15;
            int allowed = allowedtime - (int) min;
            if (allowed < 15 && mFlowType == 7) {
                startTimerMine(allowed);
            }
            tv_date_time.setText(mydate + " | " + utcTimeInLocal);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the status icon, the reference text and the pay buttons from the payment status, then
     * the order status. Payment 4 on an order not in status 4 is failed: pay buttons are hidden
     * and the retry popup opens unless one is open. Payment 2 is success. Otherwise order 0 or 5
     * shows characters 10 to 19 of the refcode and the timer, 3 is success, 4 failed, and 1, 2, 6,
     * 7, 8 and 9 pending. Other ids change nothing.
     */
    private void setTxnStatusAndRefcode(int paymentStatusId, int orderStatusId, String refcode, String amount) {

        ref_code = refcode;

        if(paymentStatusId == 4 && orderStatusId != 4)
        {
            iv_order_status.setImageDrawable(getResources().getDrawable(R.drawable.failed_png));
            tv_txn_id.setText("Txn ID - " + refcode);
            tv_timer.setVisibility(View.GONE);
            rl_pay_now.setVisibility(View.GONE);
            btn_pay_now.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
            tv_timer.setVisibility(View.GONE);

            if (!retrypopup) {
                showRetryPopup(this, Double.parseDouble(amount));
            }
        } else if (paymentStatusId == 2) {
            iv_order_status.setImageDrawable(getResources().getDrawable(R.drawable.success_png));
            tv_txn_id.setText("Txn ID - " + refcode);

            rl_pay_now.setVisibility(View.GONE);
            btn_pay_now.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
            tv_timer.setVisibility(View.GONE);

        } else {
            switch (orderStatusId) {
                // Cases 0 and 5 show a short reference from characters 10 to 19, so the refcode
                // needs at least 20 characters; the icon is hidden while the timer is shown
                // instead.
                case 0:
                    iv_order_status.setVisibility(View.GONE);
                    tv_timer.setVisibility(View.VISIBLE);
                    iv_order_status.setImageDrawable(getResources().getDrawable(R.drawable.pending_png));
                    tv_txn_id.setText("Reference ID - " + refcode.substring(10,20));

                    break;
                case 1:
                    tv_timer.setVisibility(View.GONE);
                    iv_order_status.setImageDrawable(getResources().getDrawable(R.drawable.pending_png));
                    tv_txn_id.setText("Txn ID - " + refcode);

                    break;
                case 2:
                    tv_timer.setVisibility(View.GONE);
                    iv_order_status.setImageDrawable(getResources().getDrawable(R.drawable.pending_png));
                    tv_txn_id.setText("Txn ID - " + refcode);

                    break;
                case 3:
                    tv_timer.setVisibility(View.GONE);
                    iv_order_status.setImageDrawable(getResources().getDrawable(R.drawable.success_png));
                    tv_txn_id.setText("Txn ID - " + refcode);
                    rl_pay_now.setVisibility(View.GONE);
                    btn_pay_now.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    break;
                case 4:
                    tv_timer.setVisibility(View.GONE);
                    iv_order_status.setImageDrawable(getResources().getDrawable(R.drawable.failed_png));
                    tv_txn_id.setText("Txn ID - " + refcode);
                    break;
                case 5:
                    iv_order_status.setVisibility(View.GONE);
                    tv_timer.setVisibility(View.VISIBLE);
                    iv_order_status.setImageDrawable(getResources().getDrawable(R.drawable.pending_png));
                    tv_txn_id.setText("Reference ID - " + refcode.substring(10,20));
                    break;
                case 6:
                    tv_timer.setVisibility(View.GONE);
                    iv_order_status.setImageDrawable(getResources().getDrawable(R.drawable.pending_png));
                    tv_txn_id.setText("Txn ID - " + refcode);
                    break;
                case 7:
                    tv_timer.setVisibility(View.GONE);
                    iv_order_status.setImageDrawable(getResources().getDrawable(R.drawable.pending_png));
                    tv_txn_id.setText("Txn ID - " + refcode);
                    break;
                case 8:
                    tv_timer.setVisibility(View.GONE);
                    iv_order_status.setImageDrawable(getResources().getDrawable(R.drawable.pending_png));
                    tv_txn_id.setText("Txn ID - " + refcode);
                    break;
                case 9:
                    tv_timer.setVisibility(View.GONE);
                    iv_order_status.setImageDrawable(getResources().getDrawable(R.drawable.pending_png));
                    tv_txn_id.setText("Txn ID - " + refcode);
                    break;
            }
        }
    }

    /**
     * The argument is the reference to pay; callers pass refcode or a freshly regenerated one. The
     * amount comes from payment_amount, so an order fetch or coupon must have set it first.
     */
    private void startPayment(String dataJsonObject) {
        if (Utility.hasConnectivity(this)) {

            openUPIPopup(payment_amount, dataJsonObject);

        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(mContext);
        }
    }

    private void startTimer(int totalBookingTime) {

        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        tv_timer.setVisibility(View.VISIBLE);
        waitTimer = new CountDownTimer(totalBookingTime, 1000) {
            @Override
            public void onTick(long l) {

                tv_timer.setText("Waiting for payment\n" + Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format((double) l / (1000 * 60))));

            }

            @Override
            public void onFinish() {
                tv_timer.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * A java.util.Timer fires every second on a background thread, so each update is posted with
     * runOnUiThread. The display reads "minute:second". second counts down, and when it reaches 0
     * the text shows ":0", second returns to 60 and minute drops by one. Starting at 8 with second
     * at 60, the ticks show 8:60, 8:59 … 8:1, then 8:0 and 7:60. Once minute is negative the view
     * is hidden, but the timer runs until onDestroy cancels it.
     */
    private void startTimerMine(int min) {

        // minute and second are fields shared with the countdown this call replaces, and second is
        // not reset here. A second call therefore continues from whatever second the last one reached.
        minute = min;

        // Cancelling the previous timer keeps two tasks from decrementing the same minute and
        // second fields.
        if (confirmationTimer != null) {
            confirmationTimer.cancel();
        }
        confirmationTimer = new Timer();
        confirmationTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {

                        if (minute < 0) {
                            tv_timer.setVisibility(View.GONE);
                        }

                        tv_timer.setText("Waiting for confirmation\n"+minute + ":" + second);

                        second--;
                        if (second == 0) {

                            if (minute < 0) {
                                tv_timer.setVisibility(View.GONE);
                            }

                            tv_timer.setText("Waiting for confirmation\n"+minute + ":" + second);
                            second = 60;
                            minute--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    private void transitionBottomSheetBackgroundColor(float slideOffset) {
        int colorFrom = getResources().getColor(R.color.trans);
        int colorTo = getResources().getColor(R.color.transparent_black_percent_60);
    }

    // blends each ARGB channel linearly between the two colours
    private int interpolateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return (int) ((startA + (int) (fraction * (endA - startA))) << 24) |
                (int) ((startR + (int) (fraction * (endR - startR))) << 16) |
                (int) ((startG + (int) (fraction * (endG - startG))) << 8) |
                (int) ((startB + (int) (fraction * (endB - startB))));
    }

    private void updateAuth(String aplCode, String codeVerifier, String redirectUri, String clientId) {
        TTProgressDialog.getInstance().showProgress_withtext(this, "");

        JSONObject data = new JSONObject();

        try {
            data.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            data.put("name", TTSharedPreferenceHelper.getInstance().getDataValue("name"));
            data.put("fcm_id", TTSharedPreferenceHelper.getInstance().getDataValue("fcm"));
            data.put("apl_code", aplCode);
            data.put("code_verifier", codeVerifier);
            data.put("redirect_uri", redirectUri);
            data.put("client_id", clientId);

            String jsonStr = data.toString();

            NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask("https://api.orders.example/api/v1/profiles/app_fetch_apl_balance", jsonStr);
            networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int Response_Code, String result) {
                    TTProgressDialog.getInstance().hideProgress();
                    try {
                        if (new JSONObject(result).getBoolean("success")) {
                            TTSharedPreferenceHelper.getInstance().setDataValue("logged", "yes");
                            TTSharedPreferenceHelper.getInstance().setDataValue("is_apl_registered", "true");
                            if (getPaymentOptionsDialog(TxnDetailActivity1.this) != null) {
                                getPaymentOptionsDialog(TxnDetailActivity1.this).setAmazonPayWalletData();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(int responseCode, String errorResponse) {
                    TTProgressDialog.getInstance().hideProgress();
                }
            });
            networkAsyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a one-to-five star rating for this screen's order.
     */
    private void update_rating(int rating) {
        // Posts the stored name, refcode and rating. On success, the server message is shown in a
        // Snackbar anchored on a star view, from which Snackbar finds a suitable parent. Failures
        // only hide the progress popup.
        if (Utility.hasConnectivity( mContext)) {

            JSONObject data = new JSONObject();

            try {

                data.put("name", TTSharedPreferenceHelper.getInstance().getDataValue("name"));
                data.put("refcode", refcode);
                data.put("rating", rating);

                String url = data.toString();

                TTProgressDialog.getInstance().showProgress_withtext(mContext, "Updating your feedback\nPlease wait");

                NetworkModelHelper.setUpdateRating(url, new ResponseListener() {
                    @Override
                    public void onFailure(int errorresponsecode) {
                        TTProgressDialog.getInstance().hideProgress();
                    }

                    @Override
                    public void onFailureSecondary(int responseCode, String errorResponse) {
                        TTProgressDialog.getInstance().hideProgress();
                    }

                    @Override
                    public void onResponse(String response) {
                        TTProgressDialog.getInstance().hideProgress();
                        try {
                            JSONObject jobj = new JSONObject(response);
                            if (jobj.getBoolean("success")) {
                                String message = jobj.getString("message");

                                Snackbar.make(iv_star_two, jobj.getString("message"), Snackbar.LENGTH_LONG).show();

                                if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")) {

                                    Intent intents = new Intent(TxnDetailActivity1.this, OrderAheadActivity.class);
                                    intents.putExtra("type", "onlinegrocery");
                                } else if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("1")) {

                                    Intent intent = new Intent(TxnDetailActivity1.this, OrderAheadActivity.class);
                                    intent.putExtra("type", "oyeti");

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
            TTProgressDialog.getInstance().showPopupNoInternet(mContext);
        }
    }

    public static void setPayUrl(TxnDetailActivity1 txnDetailActivity1, String payUrl) {
        txnDetailActivity1.PAY_URL = payUrl;
    }

    public static void setAplBalance(TxnDetailActivity1 txnDetailActivity1, String balance) {
        txnDetailActivity1.aplBalance = balance;
    }

    public static void setBundleDmoVpa(TxnDetailActivity1 txnDetailActivity1, String dmoVpa) {
        txnDetailActivity1.bundleDmoVpa = dmoVpa;
    }

    public static void setBundleMid(TxnDetailActivity1 txnDetailActivity1, String appId) {
        txnDetailActivity1.bundleMid = appId;
    }

    /**
     * Finds whatever fragment is tagged "fragment_dialog" and dismisses it as a
     * PaymentOptionsDialog. Paths that leave the payment dialog call it: the custom tab launch,
     * activity results, a failed initiation and the back button.
     */
    public void closePaymentOptionDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        if (fragment != null) {
            ((PaymentOptionsDialog) fragment).dismiss();
        }
    }

    /**
     * Closes the payment dialog before leaving the screen. The redirect URL and transaction id
     * travel in the extras under the bundle_sodexo_* keys, and the result returns with
     * SODEXO_REQUEST_CODE.
     */
    public void doLaunchSodexoCustomTab(String redirect_url, String transactionId) {
        closePaymentOptionDialog();
        Intent intent = new Intent(this, SodexoCustomTabActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("bundle_sodexo_redirect_url", redirect_url);
        bundle.putString("bundle_sodexo_txn_id", transactionId);

        intent.putExtras(bundle);

        startActivityForResult(intent, SODEXO_REQUEST_CODE);
    }

    public void doLinkAmazonPay() {
        Utility.getCodeChallenge();
    }

    /**
     * The entry point for every full reload with the loader. A null or empty refcode closes the
     * screen instead, since there is nothing to show.
     */
    public void doLoadOrderDetailsData(String refcode) {
        if (refcode != null && !Utility.isNullOrEmpty(refcode)) {
            doTxnHistoryDetailApi(true, refcode);
        } else
        {
            finish();
        }
    }

    /**
     * Starts a payment through the custom-tab flow with bundleMid from the merchant lookup. A
     * success with a redirect URL opens the tab; a success without one does nothing. A failure
     * closes the payment dialog and cancels the order through the grocery cancel endpoint. A null
     * body maps to null through Gson and is ignored.
     */
    public void doSodexoInitiatePaymentApi(String refcode) {
        if (Utility.hasConnectivity(this)) {
            NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask("https://web.orders.example".concat("/api/v1/sodexo_payments/initiate_pay/"), getSodexoInitiatePaymentRequestParams(bundleMid, refcode));
            networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int Response_Code, String result) {


                    SodexoInitPaymentResponse sodexoInitPaymentResponse = new Gson().fromJson(result, SodexoInitPaymentResponse.class);
                    if (sodexoInitPaymentResponse != null) {
                        if (sodexoInitPaymentResponse.getSuccess()) {

                            if (!Utility.isNullOrEmpty(sodexoInitPaymentResponse.getSodexoData().getRedirectUserTo())) {

                                doLaunchSodexoCustomTab(sodexoInitPaymentResponse.getSodexoData().getRedirectUserTo(), sodexoInitPaymentResponse.getSodexoData().getRequestId());

                            }
                        } else {
                            closePaymentOptionDialog();
                            sodexoInitPaymentResponse.getMessage();
                            // cancel the order when the payment cannot be initiated
                            invokeGroceryCancelTxn(TxnDetailActivity1.this, refcode);
                        }
                    }

                }

                @Override
                public void onErrorResponse(int responseCode, String errorResponse) {
                    // Shows the raw error body as the toast text.
                    Toast.makeText(TxnDetailActivity1.this, errorResponse, Toast.LENGTH_SHORT).show();
                }


            });

            networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(this, "No Network Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers an in-app charge. Its body holds the stored appid, a tid cut from characters 3 to
     * 9 of the transaction id (which needs at least 10 characters), the phone, the id, the amount
     * and the app-generated id as payment_metadata. A success stores pay_url, refcode and txn_amt.
     * Without a pay_url, status_id 2 opens the confirmation popup, 4 the retry popup, and any
     * other status shows a toast and reloads the order.
     */
    public void initiateFromAppChargeApi(String appGeneratedTransactionId, String transactionAmount, String transactionId) {
        TTProgressDialog.getInstance().showProgress_withtext(mContext, "");

        JSONObject data = new JSONObject();

        try {
            data.put("app_id", TTSharedPreferenceHelper.getInstance().getDataValue("appid"));
            data.put("tid", transactionId.substring(3, 10));

            data.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            data.put("transaction_id", transactionId);

            data.put("amount", transactionAmount);
            data.put("payment_metadata", appGeneratedTransactionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://web.orders.example/api/v1/transactions/app_amazon_pay?";
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, "" + data);

        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int Response_Code, String result) {
                TTProgressDialog.getInstance().hideProgress();
                try {
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getBoolean("success")) {

                        String payUrl = jobj.getString("pay_url");
                        setPayUrl(TxnDetailActivity1.this, payUrl);
                        String refcode = jobj.getString("refcode");

                        setRefcode(TxnDetailActivity1.this, refcode);
                        String status = jobj.getString("status_id").trim();
                        String txn_amt = getPayUrl(TxnDetailActivity1.this);

                        Utility.isNullOrEmpty(getPayUrl(TxnDetailActivity1.this));
                        TTSharedPreferenceHelper.getInstance().setDataValue("txn_amt", transactionAmount);
                        if (Utility.isNullOrEmpty(getPayUrl(TxnDetailActivity1.this))) {
                            if (status.equals("2") || status.equals("4")) {
                                if (status.equals("2")) {

                                    showConfirmationPopup(TxnDetailActivity1.this, transactionAmount, status);
                                } else if (status.equals("4")) {

                                    showRetryPopup(TxnDetailActivity1.this, Double.parseDouble(transactionAmount));
                                }
                                // txn_amt is only a marker for an unresolved charge, so it is
                                // removed once status 2 or 4 has been handled.
                                if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt")) {
                                    TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                                }

                            } else {
                                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");

                                Toast.makeText(TxnDetailActivity1.this, "Trouble connecting with Amazon Pay server, Please try after sometime", Toast.LENGTH_LONG).show();
                                // Reloads with the refcode just stored from the response, not the
                                // one the screen opened with.
                                invokeTxnHistoryDetailApi(TxnDetailActivity1.this, getRefcode(TxnDetailActivity1.this));
                            }
                        } else {

                            invokeAmazonPayChargeApi(TxnDetailActivity1.this, getPayUrl(TxnDetailActivity1.this));
                        }

                    } else {
                        String message = jobj.getString("message");
                        Toast.makeText(getActivityContext(TxnDetailActivity1.this), message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(int responseCode, String errorResponse) {
                TTProgressDialog.getInstance() .hideProgress();
                Toast.makeText(getActivityContext(TxnDetailActivity1.this), "Unable to contact Amazon pay server, please try again later", Toast.LENGTH_LONG).show();
            }
        });

        // execute() queues the request on AsyncTask's serial executor behind any other serially
        // executed tasks.
        networkAsyncTask.execute();
    }

    private void callAmazonPayChargeApi(String payUrl) {
    }

    /**
     * Builds the payment dialog from the values held at call time: the apl balance, bundleDmoVpa,
     * the reference, the amount and the store flag. Values that the merchant lookup has not yet
     * returned go in as they stand. commitAllowingStateLoss lets this run even after the
     * activity's state was saved, at the cost of the dialog not being restored.
     */
    public void openUPIPopup(String amount, String refcode) {
        paymentOptionsDialog = new PaymentOptionsDialog(this, aplBalance, bundleDmoVpa, refcode, amount, isSodexoEnabledForStore);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(paymentOptionsDialog, "fragment_dialog");
        transaction.commitAllowingStateLoss();
    }
    /**
     * data is the payment URI string and the intent targets one explicit app by package and class.
     * The result comes back with UPI_REQUEST_CODE, and whatever it is, the order is reloaded.
     */
    public void sendUpiIntentToOpenSelectedUpiApp(String data, String packageName, String className) {
        if (Utility.hasConnectivity(this)) {

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
            i.setClassName(packageName, className);

            startActivityForResult(i, UPI_REQUEST_CODE);

        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(this);
        }
    }

    /**
     * Updates the total label and payment_amount, which the next startPayment uses, but not the
     * "Amount to be paid" line.
     */
    public void setAltTotalAmount(double paymentAmount) {
        tv_order_total_amount.setText("₹" + " " + paymentAmount);
        payment_amount = Utility.getDoubleFormat((paymentAmount));
    }

    /**
     * Shows the payment result dialog. The amount goes through Double and
     * BigDecimal.valueOf(...).toPlainString(), so "250" is shown as "250.0" and no exponent form
     * appears. Type "2" shows success, and closing it clears the grocery push preferences and
     * leaves through onBackPressed. Type "4" shows failure, and closing it reloads the order.
     */
    public void showConfirmationPopup(Activity activity, String payment_amount, String showPopType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dialog_layout, null);
        RippleBackground rv_ripple = dialogView.findViewById(R.id.ripple_bg);
        rv_ripple.startRippleAnimation();
        TextView tv_payment_status = (TextView) dialogView.findViewById(R.id.tv_payment_status);
        TextView tv_msg = (TextView) dialogView.findViewById(R.id.tv_msg);
        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        String msg = "Payment of  ₹ " + BigDecimal.valueOf(Double.parseDouble(payment_amount)).toPlainString();
        if (showPopType.equals("2")) {
            tv_payment_status.setText("Payment Successful");
            msg = msg + "\nis successful.";
        } else if (showPopType.equals("4")) {

            tv_payment_status.setText("Payment Failed");
            msg = msg + "\nis failed.";
        }

        tv_msg.setText(msg);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (showPopType.equals("2")) {

                    dialog.dismiss();
                    TTSharedPreferenceHelper.getInstance().setDataValue("grocery_order_fcm", "");
                    TTSharedPreferenceHelper.getInstance().setDataValue("grocery_order_code", "");
                    onBackPressed();
                } else if (showPopType.equals("4")) {

                    dialog.dismiss();
                    invokeTxnHistoryDetailApi(TxnDetailActivity1.this, getRefcode(TxnDetailActivity1.this));


                }
            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
    /**
     * Lets the user choose between the support number, looked up with flag 2, and the store phone
     * already held in merchantPhone. Both buttons dismiss the dialog first.
     */
    public void showCallOptionsPopup(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_call_store, null);
        Button btn_call_oyeti = (Button) dialogView.findViewById(R.id.btn_call_oyeti);
        Button btn_call_store = (Button) dialogView.findViewById(R.id.btn_call_store);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);



        btn_call_oyeti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                invokeFetchMerchantNumber(TxnDetailActivity1.this, ref_code, 2);

            }
        });

        btn_call_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                invokeCallToStore(TxnDetailActivity1.this, getMerchantPhone(TxnDetailActivity1.this));

            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
    /**
     * Cancels only grocery orders that have a payment refcode; for other orders the cancel button
     * just closes the popup. The local btn_cancel is the popup's button and hides the screen's
     * field of the same name.
     */
    public void showCancelOrderPopup(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_cancel_order_oyeti, null);
        Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btn_call_oyeti = (Button) dialogView.findViewById(R.id.btn_call_oyeti);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);



        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
               // Uses the payment refcode of the loaded grocery model rather than the intent
               // refcode.
               if ( getGroceryConfirmData(TxnDetailActivity1.this) != null && getGroceryConfirmData(TxnDetailActivity1.this).getPayment() != null && getGroceryConfirmData(TxnDetailActivity1.this).getPayment().getRefcode() != null) {
                   invokeGroceryCancelTxn(TxnDetailActivity1.this, getGroceryConfirmData(TxnDetailActivity1.this).getPayment().getRefcode());
               }

            }
        });

        btn_call_oyeti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                invokeFetchMerchantNumber(TxnDetailActivity1.this, ref_code, 2);


            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
    /**
     * retrypopup is set before the dialog is built, so renderers calling in again see it at once.
     * The amount is shown as a raw double, so 249.5 appears as "₹ 249.5". Retry clears the flag
     * and regenerates the reference before paying; skip only clears the flag, so the next refresh
     * may show the popup again.
     */
    public void showRetryPopup(Activity activity, double payment_amount) {
        retrypopup = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_failed_layout, null);
        TextView tv_msg = (TextView) dialogView.findViewById(R.id.tv_message);
        TextView tv_done = (TextView) dialogView.findViewById(R.id.tv_done);
        TextView tv_skip = (TextView) dialogView.findViewById(R.id.tv_skip);

        tv_msg.setText("Your transaction for ₹ " + payment_amount + " couldn’t be made. Please try again.");
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                retrypopup = false;
                dialog.dismiss();
                // regenerateTxn replaces refcode and then opens the payment dialog for it.
                invokeRegenerateTxn(TxnDetailActivity1.this);


            }
        });
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                retrypopup = false;
                dialog.dismiss();


            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Setup order matters. The layout and insets come first, then EventBus registration, guarded
     * because registering twice throws. Next, initViews binds the views, then the balance is
     * fetched for registered users and getBundleData starts the order load. Last comes a silent
     * merchant lookup (flag 0) that fills bundleDmoVpa, bundleMid and the store flag ahead of any
     * payment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_new);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(R.id.cl_root));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initViews();

        // The preference is compared with "true" ignoring case; a missing or empty value skips the
        // balance fetch.
        String isALlowedFrom = TTSharedPreferenceHelper.getInstance().getDataValue("is_apl_registered");

        if (!Utility.isNullOrEmpty(isALlowedFrom)) {
            if (isALlowedFrom.equalsIgnoreCase("true")) {
                getBalanceApiStatus();
            }
        }
        getBundleData();
        fetchMerchantNumber(refcode,0);
    }

    /**
     * Unregisters from EventBus so no push refresh reaches a destroyed screen, and stops the
     * confirmation timer, whose thread would otherwise keep posting updates.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (confirmationTimer != null) {
            confirmationTimer.cancel();
        }

        super.onDestroy();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Delivered on the main thread, so it may touch views directly. Both push types store the FCM
     * message, under login_fcm or grocery_order_fcm, and reload the order without the loader when
     * a refcode is known. Events of these two types must be FCMOrderStatusNotificationFiredEvent
     * instances because of the casts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent baseRequestEvent) {
        if (baseRequestEvent.getEventType() == EventType.EVENT_TYPE_FCM_ORDER_STATUS_FIRED) {

            FCMOrderStatusNotificationFiredEvent fcmOrderStatusNotificationFiredEvent = (FCMOrderStatusNotificationFiredEvent) baseRequestEvent;
            String fcm = fcmOrderStatusNotificationFiredEvent.getFCMMessage();
            TTSharedPreferenceHelper.getInstance().setDataValue("login_fcm", fcm);

            if (!Utility.isNullOrEmpty(refcode)) {
                doTxnHistoryDetailApi(false, refcode);
            }
        } else if (baseRequestEvent.getEventType() == EventType.EVENT_TYPE_FCM_GROCERY_ORDER_STATUS_FIRED) {
            FCMOrderStatusNotificationFiredEvent fcmOrderStatusNotificationFiredEvent = (FCMOrderStatusNotificationFiredEvent) baseRequestEvent;
            String fcm = fcmOrderStatusNotificationFiredEvent.getFCMMessage();
            TTSharedPreferenceHelper.getInstance().setDataValue("grocery_order_fcm", fcm);

            if(!Utility.isNullOrEmpty(refcode))
            {
                doTxnHistoryDetailApi(false, refcode);
            }

        }
    }

    /**
     * UPI results always close the dialog and reload, whatever the result code. Charge results
     * reload only on RESULT_OK and show a Snackbar on RESULT_CANCELED. Custom-tab results go
     * through the status call, which reloads afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == UPI_REQUEST_CODE) {
            closePaymentOptionDialog();
            doLoadOrderDetailsData(refcode);
        } else if (requestCode == CHARGE_REQUEST_CODE) {

            closePaymentOptionDialog();

            if (resultCode == Activity.RESULT_CANCELED) {
                Snackbar.make(findViewById(android.R.id.content), R.string.user_cancelled, Snackbar.LENGTH_SHORT).show();
            } else if (resultCode == Activity.RESULT_OK) {
                doLoadOrderDetailsData(refcode);
            }
        } else if (requestCode == SODEXO_REQUEST_CODE) {
            doSodexoUpdateTransactionStatusApi(refcode);
        }
    }

    /**
     * Code 1 is the CALL_PHONE request from checkLocationPermission. A grant dials the stored
     * pendingCallNumber; a denial does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callToStore(pendingCallNumber);
                }
                return;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Closes the payment dialog and clears the order data held on the application object, so other
     * screens do not see a stale order. Unless the intent says the screen was opened from history,
     * it opens HomeActivity. It finishes without calling super.
     */
    @Override
    public void onBackPressed() {

        closePaymentOptionDialog();

        ttApplication.setQsrConfirmedData(null);
        ttApplication.setGroceryConfirmedData(null);

        if(getIntent() != null && !getIntent().getBooleanExtra("navigate_from_History", false))
        {
            startActivity(new Intent(TxnDetailActivity1.this, HomeActivity.class));
        }
        finish();

    }

    public boolean isAlternativeOrderUpdated() {
        return isAlternativeOrderUpdated;
    }

    public void setAlternativeOrderUpdated(boolean alternativeOrderUpdated) {
        isAlternativeOrderUpdated = alternativeOrderUpdated;
    }

    public void initGroceryAdapter() {
    }

    public void initQsrAdapter() {
    }

}
