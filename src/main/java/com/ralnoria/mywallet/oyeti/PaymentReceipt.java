/*
 * Runs the payment step of an order, then turns the screen into a receipt with loyalty stamps and
 * a star rating. onCreate reads the launch extras and the application object, may fetch the wallet
 * balance, then asks the server for merchant details. That reply opens the payment options dialog,
 * and the chosen payment app reports back through onActivityResult. Success paths show the receipt
 * layout and fill it from the application object via setPaymentReceiptData. Failure paths set
 * transaction_success to false in shared preferences and open the transaction detail screen. The
 * transaction_type preference decides where back, rating and callback navigation lead.
 */
package com.ralnoria.mywallet.oyeti;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.PaymentActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.SplashActivity;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.TxnDetailActivity1;
import com.ralnoria.mywallet.oyeti.adapter.RecyclerViewOderrecieptadapter;
import com.ralnoria.mywallet.oyeti.fetchmenu.CategoryItem;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.orders.updateorder.OrderUpdateResponse;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.skyfishjy.library.RippleBackground;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

/**
 * Holds view references, launch extras and promotional counters as fields. Payment result handlers
 * and setPaymentReceiptData all write to the same receipt views, so initView must have run before
 * any result arrives; the merchant reply in onCreate touches no views, only the dialog.
 */
public class PaymentReceipt extends AppCompatActivity {

    private TextView tv_view_logo, tv_view_logo_2, tv_tax_amount, tv_packaging_charge_amount, tv_delivery_charge_amount, tv_6th_item;
    private ImageView iv_star_one, iv_star_two, iv_star_three, iv_star_four, iv_star_five, iv_back;
    private TextView tv_payment_success, tv_user_name, tv_discount_amount;
    private RelativeLayout rv_payment_receipt, rv_done;
    private LinearLayout ll_discount, ll_shop_detail, rv_stamp_top, ll_stamp_view;
    private RelativeLayout rv_top_content;
    private TextView tv_today_date, tv_order_no, tv_order_total;
    private RecyclerView recycler_view_order_items;
    /**
     * Launch extras copied by getBundleData. refcode is also replaced by the refcode from a
     * successful charge response, and it is the value sent to the detail screen on every failure
     * path.
     */
    private String category_name, tid, refcode, promo, mid, amount, discount;
    /**
     * Promotional counters read from the stored promo response. When no promotional data arrives
     * they keep their default of 0, so ordinal(required_count) yields "0th" for the offer texts.
     */
    private int item_id, item_price, visit_count, claim_count, required_count;
    /**
     * restaurantName is overwritten from the application object whenever the receipt has no shop
     * image URL.
     */
    private String item_type, item_name, status, restaurantName, image_url, packaging, tax, status_id, bundleDmoVpa;
    private ImageView iv_stamp1, iv_stamp2, iv_stamp3, iv_stamp4, iv_stamp5, iv_stamp6, iv_shop_image, image_view_logo;
    private TextView tv_offer_detail, tv_store_name_second, tv_store_name;
    /**
     * Holds -1 when the launch intent carries no flow_type, and is forwarded unchanged to the
     * transaction detail screen on failure.
     */
    private int flow_type;
    private TTApplication ttApplication;
    private static final String TAG = PaymentReceipt.class.getSimpleName();
    private List<CategoryItem> categoryItemList;
    /**
     * Refers to the activity itself and is the Context handed to connectivity checks, progress
     * dialogs and the no-internet popup.
     */
    private Context context = PaymentReceipt.this;
    /**
     * Starts true and is only ever set to false, when the promo response carries an empty
     * promotional_data object. False hides the stamp card and shows the shop details block
     * instead; nothing sets it back to true.
     */
    private boolean stamp = true;
    /**
     * Request code for the external payment app started by sendUpiIntentToOpenSelectedUpiApp;
     * onActivityResult matches it to read that app's Status extra.
     */
    private static final int UPI_REQUEST_CODE = 333;
    public static final int DEFAULT_ZERO = 0;
    private boolean onresume = false;
    /**
     * Balance text handed to the payment options dialog. It holds "0" until getBalanceApiStatus
     * stores the server value.
     */
    private String aplBalance = "0";
    /**
     * The dialog added by openUPIPopup. closePaymentOptionDialog finds the dialog again by its
     * fragment tag rather than through this field.
     */
    private PaymentOptionsDialog paymentOptionsDialog;
    private static final int AUTH_REQUEST_CODE = 1;
    /**
     * onActivityResult reads a result under this code in one of two ways: as a data URI carrying
     * reasonCode, or as a status extra.
     */
    private static final int CHARGE_REQUEST_CODE = 2;
    /**
     * Payment link from the charge API reply. When it is non-empty the flow continues through
     * callAmazonPayChargeApi, and status_id is not consulted.
     */
    private String PAY_URL;

    /**
     * Sets transaction_type to "2" before opening the failure screen, so later reads of that
     * preference see this value. Finishing keeps back navigation from returning to this receipt.
     */
    private void doNavigateToP2MPaymentFailedScreen() {
        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
        Intent failScreenIntent = new Intent(PaymentReceipt.this, PaymentFailedActivity.class);
        startActivity(failScreenIntent);
        finish();
    }

    /**
     * Opens the transaction detail screen for the application's current refcode with the given
     * flow type, then finishes. onResume passes 3 or 7 depending on transaction_type.
     */
    private void doNavigateToTxnDetailScreen(int flow_type) {
        String refCode = ttApplication.getRefcode2();
        Intent intent = new Intent(PaymentReceipt.this, TxnDetailActivity1.class);
        intent.putExtra("refcode", ttApplication.getRefcode2());
        intent.putExtra("flow_type", flow_type);
        startActivity(intent);
        finish();
    }

    /**
     * Posts the merchant id; a successful reply stores the returned dmo_vpa and starts payment. A
     * success-false reply only toasts the server message, and transport failures only hide the
     * progress dialog, so the payment dialog never opens in those cases.
     */
    private void fetchMerchantDetails(String mid) {

        TTProgressDialog.getInstance().showProgress_withtext(PaymentReceipt.this, "");
        JSONObject jsonObject = new JSONObject();

        try {
            // org.json drops a key whose value is null, so a null mid still produces a request
            // body, just without the mid entry.
            jsonObject.put("mid", mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        NetworkModelHelper.getMerchantNumber(data, new ResponseListener() {
            @Override
            public void onFailure(int error_code) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onFailureSecondary(int errorCode, String message) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onResponse(String responseBody) {
                TTProgressDialog.getInstance().hideProgress();
                int statusCode = DEFAULT_ZERO;

                try {
                    JSONObject responseData = new JSONObject(responseBody);
                    boolean success = responseData.getBoolean("success");

                    if (success) {
                        // The data field arrives as a JSON string rather than a nested object, so
                        // it is parsed a second time.
                        JSONObject jsonObject = new JSONObject(responseData.getString("data"));
                        // getBoolean and getString throw when their key is missing. That lands in
                        // the catch below and leaves the payment dialog unopened even though the
                        // server reported success.
                        boolean is_dmo_registered = jsonObject.getBoolean("is_dmo_registered");
                        String dmoVpa = jsonObject.getString("dmo_vpa");
                        bundleDmoVpa = dmoVpa;
                        // Payment starts only after the merchant reply. The dialog receives
                        // aplBalance as it stands at this moment, which is still "0" if the
                        // balance request started just before has not answered.
                        startPayment();
                    } else {
                        String message = responseData.getString("message");
                        Toast.makeText(PaymentReceipt.this, message, Toast.LENGTH_LONG).show();
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void doQsrProcessPaymentApi(String transaction_id, final String amount) {
        String REQUEST_URL = "https://web.wallet.example/callbacks/partner_convoke?";
        TTProgressDialog.getInstance().showProgress_withtext(PaymentReceipt.this, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("transaction_id", transaction_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        NetworkAsyncTask push_detail = new NetworkAsyncTask(REQUEST_URL, data, "POST");
        push_detail.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int responseCode, String result) {
                TTProgressDialog.getInstance().hideProgress();
                if (result != null) {
                    int statusCode = DEFAULT_ZERO;
                    try {
                        JSONObject json_response = new JSONObject(result);
                        boolean success = json_response.getBoolean("success");
                        if (success) {
                            String refcode = json_response.getString("refcode");
                            onresume = true;
                            ttApplication.setRefcode2(refcode);
                            rv_payment_receipt.setVisibility(View.VISIBLE);
                            setPaymentReceiptData();
                            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "true");
                            showConfirmationPopup(PaymentReceipt.this, amount);
                            return;
                        } else {
                            String message = json_response.getString("message");
                            Toast.makeText(PaymentReceipt.this, message, Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(int resond_code, String err_msg) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });

        push_detail.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Asks the server for the wallet balance and caches it both in the balance preference and in
     * aplBalance. onCreate calls it only when is_apl_registered is "true".
     */
    private void getBalanceApiStatus() {
        String code_challenge = Utility.getCodeChallenge();
        String verifier = Utility.code_verifier;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            jsonObject.put("apl_code", "");
            jsonObject.put("code_verifier", verifier);
            jsonObject.put("redirect_uri", "");
            jsonObject.put("client_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String POST_PARAMS = jsonObject.toString();

        String REQUEST_URL = "https://api.wallet.example/api/v1/profiles/app_fetch_apl_balance?";
        // Runs on AsyncTask's thread pool, so it proceeds alongside the merchant request that
        // onCreate starts right after it; neither request waits for the other.
        com.ralnoria.mywallet.NetworkAsyncTask register_detail = new com.ralnoria.mywallet.NetworkAsyncTask(REQUEST_URL, "" + POST_PARAMS);
        register_detail.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int responseCode, String result) {


                int statusCode = DEFAULT_ZERO;

                try {

                    final JSONObject json_response = new JSONObject(result);
                    boolean success = json_response.getBoolean("success");

                    if (success) {
                        if (json_response.has("apl_balance")) {

                            String apl_balance = json_response.getString("apl_balance");
                            // The server can send the text "null" as the balance. That case shows
                            // an error snackbar, and when the snackbar times out the cache and
                            // every preference are wiped and the app restarts at the splash
                            // screen.
                            if (json_response.getString("apl_balance").equalsIgnoreCase("null")) {

                                Snackbar loadingpop = Snackbar.make(findViewById(android.R.id.content), R.string.amazon_issue, Snackbar.LENGTH_SHORT);
                                loadingpop.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                                    @Override
                                    public void onShown(Snackbar sb) {
                                    }

                                    @Override
                                    public void onDismissed(Snackbar transientBottomBar, int event) {
                                        // 2 is the snackbar library's timeout dismissal code, so a
                                        // swipe or any other dismissal reason leaves the session
                                        // intact.
                                        if (event == 2) {
                                            Utility.deleteCache(PaymentReceipt.this);
                                            TTSharedPreferenceHelper.getInstance().clear_All();
                                            PaymentReceipt.this.startActivity(new Intent(PaymentReceipt.this, SplashActivity.class));
                                            PaymentReceipt.this.finish();
                                        }
                                    }
                                });
                                loadingpop.show();
                            }

                            // This store also runs after the "null" branch, so the preference and
                            // aplBalance then hold that text.
                            TTSharedPreferenceHelper.getInstance().setDataValue("balance", json_response.getString("apl_balance"));
                            aplBalance = json_response.getString("apl_balance");


                        } else {
                            // A success reply without an apl_balance key is reported as
                            // insufficient balance; the preference and aplBalance keep their
                            // previous values.
                            Snackbar loadingpop = Snackbar.make(findViewById(android.R.id.content), R.string.insufficient_balance, Snackbar.LENGTH_SHORT);
                            loadingpop.show();
                        }
                    } else {
                        // A success-false reply only shows a snackbar; aplBalance stays at
                        // whatever it held, "0" on first load.
                        Snackbar loadingpop = Snackbar.make(findViewById(android.R.id.content), R.string.unable_get_balance, Snackbar.LENGTH_SHORT);
                        loadingpop.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(int resond_code, String err_msg) {

            }
        });
        register_detail.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Copies the launch extras into fields; absent string extras become null and a missing
     * flow_type becomes -1. Later code reads mid, flow_type, refcode and bundleDmoVpa from here,
     * while the receipt itself is filled from the application object.
     */
    private void getBundleData() {
        amount = getIntent().getStringExtra("amount");
        flow_type = getIntent().getIntExtra("flow_type", -1);
        refcode = getIntent().getStringExtra("refcode");
        mid = getIntent().getStringExtra("mid");
        promo = getIntent().getStringExtra("promo");
        restaurantName = getIntent().getStringExtra("restaurantName");
        image_url = getIntent().getStringExtra("image_url");
        discount = getIntent().getStringExtra("discount_Amount");
        status = getIntent().getStringExtra("status");
        bundleDmoVpa = getIntent().getStringExtra("dmoVpa");
    }


    /**
     * These static entry points take the activity explicitly, which lets code outside the class
     * reach the private rating and back handlers.
     */
    public static void onStarThreeClick(PaymentReceipt receipt, View view) {
        receipt.rateThree(view);
    }

    public static void onStarFourClick(PaymentReceipt receipt, View view) {
        receipt.rateFour(view);
    }

    public static void onBackClick(PaymentReceipt receipt, View view) {
        receipt.navigateBackFromReceipt(view);
    }

    public static void onStarFiveClick(PaymentReceipt receipt, View view) {
        receipt.rateFive(view);
    }

    /**
     * Binds the order items taken from the application object in onCreate. setPaymentReceiptData
     * counts the same list for the order total, so it has to be non-null before either runs.
     */
    private void initRecyclerViewOrderReceiptAdapter() {
        RecyclerViewOderrecieptadapter recycler_view_adapter = new RecyclerViewOderrecieptadapter(categoryItemList);
        LinearLayoutManager verticalLayoutmanager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler_view_order_items.setLayoutManager(verticalLayoutmanager);
        recycler_view_order_items.setAdapter(recycler_view_adapter);
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        tv_view_logo_2 = findViewById(R.id.tv_view_logo_2);
        tv_view_logo = findViewById(R.id.tv_view_logo);
        tv_tax_amount = findViewById(R.id.tv_tax_amount);
        tv_packaging_charge_amount = findViewById(R.id.tv_packaging_charge_amount);
        tv_delivery_charge_amount = findViewById(R.id.tv_delivery_charge_amount);
        tv_6th_item = findViewById(R.id.tv_6th_item);

        iv_star_one = findViewById(R.id.iv_star_one);
        iv_star_two = findViewById(R.id.iv_star_two);
        iv_star_three = findViewById(R.id.iv_star_three);
        iv_star_four = findViewById(R.id.iv_star_four);
        iv_star_five = findViewById(R.id.iv_star_five);
        ll_stamp_view = findViewById(R.id.ll_stamp_view);

        // The integers given to the listeners do not follow star order: star five gets 0, star
        // four 1, star one 2, star three 3, star two 4, and the back arrow gets 5.
        iv_star_five.setOnClickListener(new PaymentReceiptClickListener(PaymentReceipt.this, 0));
        iv_star_four.setOnClickListener(new PaymentReceiptClickListener(PaymentReceipt.this, 1));
        iv_star_one.setOnClickListener(new PaymentReceiptClickListener(PaymentReceipt.this, 2));
        iv_star_three.setOnClickListener(new PaymentReceiptClickListener(PaymentReceipt.this, 3));
        iv_star_two.setOnClickListener(new PaymentReceiptClickListener(PaymentReceipt.this, 4));

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new PaymentReceiptClickListener(PaymentReceipt.this, 5));


        tv_payment_success = findViewById(R.id.tv_payment_success);
        rv_done = findViewById(R.id.rv_done);
        tv_user_name = findViewById(R.id.tv_user_name);
        rv_payment_receipt = findViewById(R.id.rl_payment_receipt);
        tv_discount_amount = findViewById(R.id.tv_discount_amount);
        ll_discount = findViewById(R.id.ll_discount);
        ll_shop_detail = findViewById(R.id.ll_shop_details);
        rv_top_content = findViewById(R.id.rv_top_content);
        rv_stamp_top = findViewById(R.id.rv_stamp_top);
        tv_order_total = findViewById(R.id.tv_order_total);
        recycler_view_order_items = findViewById(R.id.recycler_view_order_items);

        iv_stamp1 = findViewById(R.id.iv_stamp1);
        iv_stamp2 = findViewById(R.id.iv_stamp2);
        iv_stamp3 = findViewById(R.id.iv_stamp3);
        iv_stamp4 = findViewById(R.id.iv_stamp4);
        iv_stamp5 = findViewById(R.id.iv_stamp5);
        iv_stamp6 = findViewById(R.id.iv_stamp6);
        tv_offer_detail = findViewById(R.id.tv_offer_detail);
        tv_store_name_second = findViewById(R.id.tv_store_name_second);
        tv_store_name = findViewById(R.id.tv_store_name);


        tv_today_date = findViewById(R.id.tv_today_date);
        tv_order_no = findViewById(R.id.tv_order_no);
        iv_shop_image = findViewById(R.id.iv_shop_image);
        image_view_logo = findViewById(R.id.image_view_logo);
    }

    public static void onStarOneClick(PaymentReceipt receipt, View view) {
        receipt.rateOne(view);
    }

    public static void onStarTwoClick(PaymentReceipt receipt, View view) {
        receipt.rateTwo(view);
    }

    /**
     * Goes to the order screen matching transaction_type "3" or "1". For any other value the tap
     * does nothing, unlike onBackPressed, which falls back to home.
     */
    private void navigateBackFromReceipt(View view) {
        if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")) {
            Intent intent = new Intent(PaymentReceipt.this, OrderAheadActivity.class);
            intent.putExtra("type", "onlinegrocery");
            startActivity(intent);
            finish();

        } else if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("1")) {
            Intent intent = new Intent(PaymentReceipt.this, OrderAheadActivity.class);
            intent.putExtra("type", "oyeti");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Each rating handler ignores the tapped view and only fixes the score that update_rating
     * sends.
     */
    private void rateFive(View view) {
        int rate = 5;
        update_rating(rate);
    }

    private void rateFour(View view) {
        int rate = 4;
        update_rating(rate);
    }

    private void rateThree(View view) {
        int rate = 3;
        update_rating(rate);
    }

    private void rateTwo(View view) {
        int rate = 2;
        update_rating(rate);
    }

    private void rateOne(View view) {
        int rate = 1;
        update_rating(rate);
    }

    /**
     * Chooses the English suffix by the last digit, and the remainder by 100 forces 11, 12 and 13
     * to "th". For example, 21 gives "21st", 103 gives "103rd", 112 gives "112th" and 0 gives
     * "0th".
     */
    public static String ordinal(int i) {
        String[] sufixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        switch (i % 100) {
            case 11:
            case 12:
            case 13:
                return i + "th";
            default:
                return i + sufixes[i % 10];

        }
    }

    /**
     * Fills stamps from the first up to visit_count, capped at six; zero or a negative count fills
     * none. visit_count already includes the current visit, so a stored server count of 2 arrives
     * here as 3 and fills three stamps.
     */
    private void setupFilledStamp() {
        if (visit_count == 1) {
            iv_stamp1.setImageResource(R.drawable.ic_stamp_filler);
        } else if (visit_count == 2) {
            iv_stamp1.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp2.setImageResource(R.drawable.ic_stamp_filler);
        } else if (visit_count == 3) {
            iv_stamp1.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp2.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp3.setImageResource(R.drawable.ic_stamp_filler);
        } else if (visit_count == 4) {
            iv_stamp1.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp2.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp3.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp4.setImageResource(R.drawable.ic_stamp_filler);
        } else if (visit_count == 5) {
            iv_stamp1.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp2.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp3.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp4.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp5.setImageResource(R.drawable.ic_stamp_filler);
        } else if (visit_count >= 6) {
            iv_stamp1.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp2.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp3.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp4.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp5.setImageResource(R.drawable.ic_stamp_filler);
            iv_stamp6.setImageResource(R.drawable.ic_stamp_filler);
        }
    }

    /**
     * Shows exactly required_count stamp slots for values 1 to 6 and hides the rest; any other
     * value leaves the layout's own visibility as it is. It runs before setupFilledStamp, so when
     * visit_count exceeds required_count the extra fills land in hidden slots.
     */
    private void setupStamp() {
        if (required_count == 1) {
            iv_stamp1.setVisibility(View.VISIBLE);
            iv_stamp2.setVisibility(View.GONE);
            iv_stamp3.setVisibility(View.GONE);
            iv_stamp4.setVisibility(View.GONE);
            iv_stamp5.setVisibility(View.GONE);
            iv_stamp6.setVisibility(View.GONE);
        } else if (required_count == 2) {
            iv_stamp1.setVisibility(View.VISIBLE);
            iv_stamp2.setVisibility(View.VISIBLE);
            iv_stamp3.setVisibility(View.GONE);
            iv_stamp4.setVisibility(View.GONE);
            iv_stamp5.setVisibility(View.GONE);
            iv_stamp6.setVisibility(View.GONE);
        } else if (required_count == 3) {
            iv_stamp1.setVisibility(View.VISIBLE);
            iv_stamp2.setVisibility(View.VISIBLE);
            iv_stamp3.setVisibility(View.VISIBLE);
            iv_stamp4.setVisibility(View.GONE);
            iv_stamp5.setVisibility(View.GONE);
            iv_stamp6.setVisibility(View.GONE);
        } else if (required_count == 4) {
            iv_stamp1.setVisibility(View.VISIBLE);
            iv_stamp2.setVisibility(View.VISIBLE);
            iv_stamp3.setVisibility(View.VISIBLE);
            iv_stamp4.setVisibility(View.VISIBLE);
            iv_stamp5.setVisibility(View.GONE);
            iv_stamp6.setVisibility(View.GONE);
        } else if (required_count == 5) {
            iv_stamp1.setVisibility(View.VISIBLE);
            iv_stamp2.setVisibility(View.VISIBLE);
            iv_stamp3.setVisibility(View.VISIBLE);
            iv_stamp4.setVisibility(View.VISIBLE);
            iv_stamp5.setVisibility(View.VISIBLE);
            iv_stamp6.setVisibility(View.GONE);
        } else if (required_count == 6) {
            iv_stamp1.setVisibility(View.VISIBLE);
            iv_stamp2.setVisibility(View.VISIBLE);
            iv_stamp3.setVisibility(View.VISIBLE);
            iv_stamp4.setVisibility(View.VISIBLE);
            iv_stamp5.setVisibility(View.VISIBLE);
            iv_stamp6.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without connectivity this shows the no-internet popup instead of the payment dialog, and
     * nothing retries later.
     */
    private void startPayment() {
        if (Utility.hasConnectivity(context)) {
            openUPIPopup();
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(context);
        }

    }

    public void openUPIPopup() {
        // The dialog is built from the application object's refcode and amount rather than the
        // launch extras, plus the balance and payee address gathered earlier.
        paymentOptionsDialog = new PaymentOptionsDialog(this, aplBalance, bundleDmoVpa, ttApplication.getRefcode2(), ttApplication.getAmount2(), false);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.add(paymentOptionsDialog, "fragment_dialog");
        // commitAllowingStateLoss lets the dialog be added even when the network reply arrives
        // after the activity has saved its state. In exchange, the dialog is not restored if the
        // state is later recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * Starts the chosen payment app explicitly by package and class with the given URI, so no
     * chooser appears, and the result returns under UPI_REQUEST_CODE. If that component is not
     * installed, startActivityForResult throws ActivityNotFoundException.
     */
    public void sendUpiIntentToOpenSelectedUpiApp(String tezUpi, String packageName, String PackageClassName) {

        if (Utility.hasConnectivity(this)) {

            Intent upiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tezUpi));
            upiIntent.setClassName(packageName, PackageClassName);
            startActivityForResult(upiIntent, UPI_REQUEST_CODE);

        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(this);
        }

    }

    public void closePaymentOptionDialog() {

        // Looks the dialog up by the tag used in openUPIPopup. The cast assumes only a
        // PaymentOptionsDialog is ever added under that tag, and a missing dialog is ignored.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        if (prev != null) {
            PaymentOptionsDialog df = (PaymentOptionsDialog) prev;
            df.dismiss();
        }

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both handled request codes first dismiss the payment dialog. Success then shows and
        // fills the receipt and sets transaction_success to "true". Failure sets it to "false",
        // clears txn_amt and opens the detail screen with flow_type and refcode.
        switch (requestCode) {

            case UPI_REQUEST_CODE:

                closePaymentOptionDialog();
                // A null result intent leaves the screen unchanged, with neither success nor
                // failure recorded.
                if (data != null) {

                    if (data.getStringExtra("Status") != null) {
                        String status_code = data.getStringExtra("Status");

                        // Only a Status equal to SUCCESS, in any letter case, counts as paid;
                        // every other value goes to the failure screen.
                        if (!data.getStringExtra("Status").equalsIgnoreCase("SUCCESS")) {

                            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                            // This failure path keeps the activity on the back stack, unlike the
                            // cancelled charge path below, which also finishes it.
                            startActivity(new Intent(PaymentReceipt.this, TxnDetailActivity1.class)
                                    .putExtra("flow_type", flow_type)
                                    .putExtra("refcode", refcode)
                            );
                        } else {

                            onresume = true;
                            // setPaymentReceiptData reads the application object's refcode, so the
                            // activity's copy is stored there first.
                            ttApplication.setRefcode2(refcode);
                            rv_payment_receipt.setVisibility(View.VISIBLE);
                            setPaymentReceiptData();
                            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "true");

                        }
                    } else {
                        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                        TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                        startActivity(new Intent(PaymentReceipt.this, TxnDetailActivity1.class)
                                .putExtra("flow_type", flow_type)
                                .putExtra("refcode", refcode)
                        );
                    }

                }
                break;
            case CHARGE_REQUEST_CODE:
                closePaymentOptionDialog();
                // Cancellation is checked before the data, so a cancelled result counts as failure
                // even when data is present. This is the only failure path here that also finishes
                // the activity.
                if (resultCode == RESULT_CANCELED) {
                    Snackbar loadingpop = Snackbar.make(findViewById(android.R.id.content), R.string.user_cancelled, Snackbar.LENGTH_SHORT);
                    loadingpop.show();
                    TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                    TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                    startActivity(new Intent(PaymentReceipt.this, TxnDetailActivity1.class)
                            .putExtra("flow_type", flow_type)
                            .putExtra("refcode", refcode)
                    );

                    finish();
                } else if (data != null) {
                    Uri chargeResponseUri = data.getData();
                    if (resultCode == RESULT_OK && chargeResponseUri != null) {
                        chargeResponseUri.getQuery();
                        // With a result URI, reasonCode decides the outcome: missing or empty is
                        // failure. Any other code is shown through Utility's message lookup, and
                        // only "001" counts as success.
                        String errorCode = chargeResponseUri.getQueryParameter("reasonCode");
                        if (errorCode == null || errorCode.isEmpty()) {
                            //Fail

                            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                            startActivity(new Intent(PaymentReceipt.this, TxnDetailActivity1.class)
                                    .putExtra("flow_type", flow_type)
                                    .putExtra("refcode", refcode)
                            );
                        } else {
                            String message = Utility.getAmazonSdkErrorMessage(errorCode);
                            Snackbar loadingpop = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
                            loadingpop.show();
                            if (errorCode.equalsIgnoreCase("001")) {
                                onresume = true;
                                ttApplication.setRefcode2(refcode);
                                rv_payment_receipt.setVisibility(View.VISIBLE);
                                setPaymentReceiptData();
                                TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "true");
                            } else {
                                TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                                startActivity(new Intent(PaymentReceipt.this, TxnDetailActivity1.class)
                                        .putExtra("flow_type", flow_type)
                                        .putExtra("refcode", refcode)
                                );
                            }
                        }


                    } else if (resultCode == RESULT_OK && chargeResponseUri == null) {
                        // Without a URI, an OK result is judged by its status extra. If the extras
                        // are empty or lack status, nothing is recorded and the screen stays as it
                        // is.
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            if (data.hasExtra("status")) {
                                String status = data.getStringExtra("status");
                                if (status != null && status.equalsIgnoreCase("SUCCESS")) {
                                    onresume = true;
                                    ttApplication.setRefcode2(refcode);
                                    rv_payment_receipt.setVisibility(View.VISIBLE);
                                    setPaymentReceiptData();
                                    TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "true");
                                } else {
                                    TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                                    TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                                    startActivity(new Intent(PaymentReceipt.this, TxnDetailActivity1.class)
                                            .putExtra("flow_type", flow_type)
                                            .putExtra("refcode", refcode)
                                    );
                                }
                            }
                        }
                    }

                }
                break;

            default:
                break;
        }

    }

    /**
     * Asks the server to charge the transaction held in the application object, and returns at
     * once when there is no refcode. The reply either hands a pay_url on, or decides success or
     * failure from status_id.
     */
    public void initiateFromAppChargeApi(final String baseUrl) {

        if (Utility.isNullOrEmpty(ttApplication.getRefcode2())) {
            return;
        }

        final String REQUEST_URL = "https://web.wallet.example/api/v1/transactions/app_amazon_pay?";
        // The no-cancel progress dialog keeps the user on this screen until the reply or error
        // callback hides it.
        TTProgressDialog.getInstance().showProgress_withtextNoCancel(context, "Please wait while we process your transaction");
        JSONObject jsonObject = new JSONObject();
        try {

            // amount, transaction_id and mid come from the application object, and baseUrl is
            // forwarded unchanged as payment_metadata.
            jsonObject.put("app_id", TTSharedPreferenceHelper.getInstance().getDataValue("appid"));
            jsonObject.put("tid", tid);
            jsonObject.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            jsonObject.put("amount", ttApplication.getAmount2());
            jsonObject.put("transaction_id", ttApplication.getRefcode2());
            jsonObject.put("mid", ttApplication.getMid2());
            jsonObject.put("payment_metadata", baseUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String POST_PARAMS = jsonObject.toString();

        com.ralnoria.mywallet.NetworkAsyncTask register_detail = new com.ralnoria.mywallet.NetworkAsyncTask(REQUEST_URL, "" + POST_PARAMS);
        register_detail.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int responseCode, String result) {

                int statusCode = DEFAULT_ZERO;
                TTProgressDialog.getInstance().hideProgress();

                try {

                    final JSONObject json_response = new JSONObject(result);
                    boolean success = json_response.getBoolean("success");

                    if (success) {
                        String pay_url = json_response.getString("pay_url");
                        PAY_URL = pay_url;
                        String refcode = json_response.getString("refcode");
                        // The server's refcode replaces the activity's copy, so the success and
                        // failure paths that follow, including later activity results, use it.
                        PaymentReceipt.this.refcode = refcode;
                        // Trimmed so surrounding spaces do not spoil the string comparison; when
                        // no pay_url is returned, only "2" counts as success.
                        String status_id = json_response.getString("status_id").trim();
                        if (!Utility.isNullOrEmpty(PAY_URL)) {
                            callAmazonPayChargeApi(PAY_URL);
                        } else {
                            if (status_id.equals("2")) {
                                onresume = true;
                                ttApplication.setRefcode2(PaymentReceipt.this.refcode);
                                rv_payment_receipt.setVisibility(View.VISIBLE);
                                setPaymentReceiptData();
                                TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "true");
                            } else {

                                TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                                startActivity(new Intent(PaymentReceipt.this, TxnDetailActivity1.class)
                                        .putExtra("flow_type", flow_type)
                                        .putExtra("refcode", PaymentReceipt.this.refcode)
                                );
                                finish();
                            }
                        }
                    } else {
                        // A success-false reply only hides progress; no failure is recorded and
                        // the screen stays as it was.
                        TTProgressDialog.getInstance().hideProgress();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(int resond_code, String err_msg) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });

        // execute runs on AsyncTask's serial executor, so this request queues behind any other
        // task started the same way. The balance request uses the thread pool instead.
        register_detail.execute();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_receipt);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(R.id.rl_main_top));

        // The guard avoids EventBus's exception on a second registration of the same subscriber.
        // Registration also needs at least one @Subscribe method, which onRequestEvent supplies.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);


        ttApplication = (TTApplication) getApplicationContext();
        // The adapter and the order total's item count both read this same list reference.
        categoryItemList = ttApplication.getCategoryItemOrderList();

        getBundleData();


        // Get apl balance
        String is_apl_registered = TTSharedPreferenceHelper.getInstance().getDataValue("is_apl_registered");
        // The balance is fetched only for a registered wallet, and it runs in parallel with the
        // merchant request below.
        if (!Utility.isNullOrEmpty(is_apl_registered) && is_apl_registered.equalsIgnoreCase("true")) {
            getBalanceApiStatus();
        }
        // This runs before initView, which is possible only because its reply opens the payment
        // dialog and touches no receipt views.
        fetchMerchantDetails(mid);
        initView();
        initRecyclerViewOrderReceiptAdapter();
    }


    @Override
    public void onDestroy() {

        // Pairs with the guarded register in onCreate, so events stop reaching a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onDestroy();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Dismisses any open payment dialog first, then leaves by transaction_type: "3" and "1" go
        // to the matching order screen and any other value goes home. The success popup's close
        // icon also comes through here.
        closePaymentOptionDialog();

        if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")) {
            Intent intent = new Intent(PaymentReceipt.this, OrderAheadActivity.class);
            intent.putExtra("type", "onlinegrocery");
            startActivity(intent);
            finish();

        } else if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("1")) {
            Intent intent = new Intent(PaymentReceipt.this, OrderAheadActivity.class);
            intent.putExtra("type", "oyeti");
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(PaymentReceipt.this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        String amount = ttApplication.getAmount2();
        // The launch extras are read on every resume, so the branch chosen here repeats each time
        // the activity returns to the foreground with the same intent.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String callback = b.getString("callback");
            int callback_flow_type = b.getInt("flow_type", -1);
            String txn_amt = TTSharedPreferenceHelper.getInstance().getDataValue("txn_amt");
            String refcode = ttApplication.getRefcode2();

            // callback "2" counts as paid. Type "1" shows the receipt in place, type "3" leaves
            // for the detail screen with flow 7, and any other type opens PaymentActivity with the
            // stored txn_amt without finishing this screen.
            if (callback != null && callback.equalsIgnoreCase("2")) {
                if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("1")) {
                    TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "true");
                    rv_payment_receipt.setVisibility(View.VISIBLE);
                    setPaymentReceiptData();
                } else if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")) {
                    doNavigateToTxnDetailScreen(7);
                } else {
                    TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "true");
                    Intent intent = new Intent(this, PaymentActivity.class);
                    intent.putExtra("amount", TTSharedPreferenceHelper.getInstance().getDataValue("txn_amt"));
                    startActivity(intent);
                }
            } else if (callback != null && callback.equalsIgnoreCase("4")) {
                // callback "4" counts as failed. A transaction_type other than "1", "2" or "3"
                // records the failure but stays on this screen.
                TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                String transactionType = TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type");
                switch (transactionType) {
                    case "1":
                        doNavigateToTxnDetailScreen(3);
                        break;
                    case "2":
                        doNavigateToP2MPaymentFailedScreen();
                        break;
                    case "3":
                        doNavigateToTxnDetailScreen(7);
                        break;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Copies transaction_type into final_txn_type, reads the stamp data from the stored promo
     * response, then fills every receipt view from the application object. It can run more than
     * once, and fields such as stamp and the counters carry over between calls.
     */
    public void setPaymentReceiptData() {
        TTSharedPreferenceHelper.getInstance()
                .setDataValue(
                        "final_txn_type",
                        TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type"));
        try {

            if (ttApplication.getPromo2() != null) {
                // The response is parsed twice: as raw JSON so promotional_data can be compared as
                // text, and through Gson for typed access. getString returns an object value as
                // its JSON text, so an empty object reads as "{}". A missing promotional_data key
                // throws and skips the whole stamp setup.
                JSONObject data = new JSONObject(ttApplication.getPromo2());
                String promotional_data = data.getString("promotional_data");
                OrderUpdateResponse orderUpdateResponse = new Gson().fromJson(ttApplication.getPromo2(), OrderUpdateResponse.class);
                if (orderUpdateResponse.getSuccess()) {
                    if (!promotional_data.equalsIgnoreCase("{}")) {
                        // The + 1 counts the visit being paid for now; a stored visit count of 4
                        // becomes 5 and fills five stamps.
                        visit_count = orderUpdateResponse.getPromotionalData().getVisitCount() + 1;
                        claim_count = orderUpdateResponse.getPromotionalData().getClaimCount();
                        required_count = orderUpdateResponse.getPromotionalData().getRequiredCount();
                        item_id = orderUpdateResponse.getPromotionalData().getItemId();
                        item_price = orderUpdateResponse.getPromotionalData().getItemPrice();
                        item_type = orderUpdateResponse.getPromotionalData().getItemType();
                        item_name = orderUpdateResponse.getPromotionalData().getItemName();
                        category_name = orderUpdateResponse.getPromotionalData().getCategoryName();
                        setupStamp();
                        setupFilledStamp();
                    } else {
                        // A success reply with an empty promotional_data object hides the stamp
                        // card further down. A null promo or a success-false reply leaves stamp at
                        // its current value.
                        stamp = false;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        tv_user_name.setText(TTSharedPreferenceHelper.getInstance().getDataValue("name"));
        if (TextUtils.isEmpty(ttApplication.getDiscount2())) {
            ll_discount.setVisibility(View.GONE);
        } else {
            ll_discount.setVisibility(View.VISIBLE);
            // The value is rounded to two decimals with US symbols, so parseDouble always sees a
            // dot. For example, "7.456" becomes 7.46, shown as "₹ 7.46", and "10" becomes 10.0,
            // shown as "₹ 10.0".
            double discountD = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(ttApplication.getDiscount2())));
            tv_discount_amount.setText("\u20B9" + " " + discountD);
        }

        // Exactly one of the stamp card and the shop details block stays visible; the shop block
        // only appears when the promo carried no stamp data.
        if (!stamp) {
            ll_stamp_view.setVisibility(View.GONE);
            ll_shop_detail.setVisibility(View.VISIBLE);
        } else {
            ll_shop_detail.setVisibility(View.GONE);
        }

        tv_store_name_second.setText(!Utility.isNullOrEmpty(ttApplication.getRestaurantName2()) ? ttApplication.getRestaurantName2() : "");
        tv_store_name.setText(!Utility.isNullOrEmpty(ttApplication.getRestaurantName2()) ? ttApplication.getRestaurantName2() : "");
        // With an image URL, both logos load it and are centre-cropped. Without one, both image
        // views are hidden and coloured text placeholders built from the restaurant name may
        // appear instead.
        if (!Utility.isNullOrEmpty(ttApplication.getImage_url2())) {
            Picasso.get().load(ttApplication.getImage_url2()).into(iv_shop_image, null);
            Picasso.get().load(ttApplication.getImage_url2()).into(image_view_logo, null);
            iv_shop_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image_view_logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            iv_shop_image.setVisibility(View.GONE);
            image_view_logo.setVisibility(View.GONE);
            // The placeholder text comes from Utility; if it is empty, or there is no restaurant
            // name, both text logos are hidden too.
            restaurantName = ttApplication.getRestaurantName2();
            if (!Utility.isNullOrEmpty(restaurantName)) {
                String place_holder_image_url = Utility.getTextPlaceHolderWhenNoImageUrl(restaurantName);
                if (!Utility.isNullOrEmpty(place_holder_image_url)) {
                    tv_view_logo.setVisibility(View.VISIBLE);
                    tv_view_logo_2.setVisibility(View.VISIBLE);
                    tv_view_logo.setText(place_holder_image_url);
                    int[] android_color = getResources().getIntArray(R.array.androidcolors);
                    // One random colour from the androidcolors array is used for both
                    // placeholders, so the two logos match each other but can differ between
                    // calls.
                    int random_color = android_color[new Random().nextInt(android_color.length)];
                    tv_view_logo.setBackgroundColor(random_color);
                    tv_view_logo.setText(place_holder_image_url);
                    tv_view_logo_2.setBackgroundColor(random_color);
                    tv_view_logo_2.setText(place_holder_image_url);
                } else {
                    tv_view_logo.setVisibility(View.GONE);
                    tv_view_logo_2.setVisibility(View.GONE);
                }
            } else {
                tv_view_logo.setVisibility(View.GONE);
                tv_view_logo_2.setVisibility(View.GONE);
            }
        }

        if (!Utility.isNullOrEmpty(ttApplication.getRefcode2())) {
            // Shows only the last five characters of the refcode, so "TXN0012345678" displays as
            // "45678". A refcode shorter than five characters makes substring throw.
            String last_five_digit_of_order_no = ""
                    + ttApplication.getRefcode2().substring(
                    ttApplication.getRefcode2().length() - 5);
            // The date shown is the device's current date at fill time, formatted in its default
            // locale, not a time taken from the transaction.
            SimpleDateFormat dt = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
            String todayDate = dt.format(new Date());
            tv_today_date.setText(todayDate + "");
            tv_order_no.setText(last_five_digit_of_order_no + "");
        }

        if (!Utility.isNullOrEmpty(ttApplication.getAmount2())) {
            // The amount gets the same two-decimal rounding as the discount. The item count is the
            // size of the order list, not a sum of quantities.
            double amount = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(ttApplication.getAmount2())));
            String item_count;
            item_count = String.valueOf(categoryItemList.size());
            // Only a count of exactly 1 uses the singular; 0 and 2 both read as "items".
            if (!item_count.equalsIgnoreCase("1")) {
                tv_order_total.setText("₹" + " " + amount + " (" + item_count + " items)");
            } else {
                tv_order_total.setText("₹" + " " + amount + " (" + item_count + " item)");
            }
        }
        // The ordinal comes from required_count, so a value of 6 gives "6th" in both offer texts,
        // and the price in both is fixed at ₹ 1.
        String ordinal_text = ordinal(required_count);
        String offer_detail;


        offer_detail = "Get a " + item_name + " on your " + "\n" + ordinal_text + " bill @ " + "₹ " + 1;

        tv_offer_detail.setText(offer_detail);
        tv_6th_item.setText(ordinal_text + " item" + "\n@ " + "₹ " + 1);
        // The charges are shown as the raw strings stored in the application object, without the
        // rounding applied to amount and discount.
        tv_packaging_charge_amount.setText(ttApplication.getPackaging());
        tv_tax_amount.setText(ttApplication.getTax());
        tv_delivery_charge_amount.setText(ttApplication.getDeliveryCharges());
    }

    /**
     * Sends the user's name, the application refcode and the chosen score. On success it leaves
     * for the order screen of transaction_type "3" or "1", and other types stay on the receipt.
     * Without connectivity nothing is sent and nothing is queued for later.
     */
    private void update_rating(final int rate) {

        if (Utility.hasConnectivity(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", TTSharedPreferenceHelper.getInstance().getDataValue("name"));
                jsonObject.put("refcode", ttApplication.getRefcode2());
                jsonObject.put("rating", rate);
                String data = jsonObject.toString();
                TTProgressDialog.getInstance().showProgress_withtext(context, "Updating your feedback" + "\n" + "Please wait");
                // The failure callbacks only hide progress, so a failed rating leaves the user on
                // the receipt free to tap again.
                NetworkModelHelper.setUpdateRating(data, new ResponseListener() {
                    @Override
                    public void onFailure(int error_code) {
                        TTProgressDialog.getInstance().hideProgress();
                    }

                    @Override
                    public void onFailureSecondary(int error_code, String message) {
                        TTProgressDialog.getInstance().hideProgress();
                    }

                    @Override
                    public void onResponse(String responsebody) {
                        TTProgressDialog.getInstance().hideProgress();
                        int statusCode = DEFAULT_ZERO;
                        JSONObject responseData = null;
                        try {
                            responseData = new JSONObject(responsebody);
                            boolean success = responseData.getBoolean("success");

                            if (success) {
                                String message = responseData.getString("message");

                                // A success reply without a message key throws in the line above,
                                // so no navigation happens even though the rating was accepted.
                                if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")) {
                                    Intent intent = new Intent(PaymentReceipt.this, OrderAheadActivity.class);
                                    intent.putExtra("type", "onlinegrocery");
                                    startActivity(intent);
                                    finish();

                                } else if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("1")) {
                                    Intent intent = new Intent(PaymentReceipt.this, OrderAheadActivity.class);
                                    intent.putExtra("type", "oyeti");
                                    startActivity(intent);
                                    finish();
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
            TTProgressDialog.getInstance().showPopupNoInternet(context);
        }


    }

    /**
     * Builds a non-cancellable success dialog with a running ripple animation, so the close icon
     * is the only way out. That icon clears the grocery order preferences and then routes through
     * onBackPressed.
     */
    public void showConfirmationPopup(final Activity activity, String amount) {

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dialog_layout, null);
        RippleBackground ripple_bg = (RippleBackground) dialogView.findViewById(R.id.ripple_bg);
        ripple_bg.startRippleAnimation();
        TextView textview_msg = (TextView) dialogView.findViewById(R.id.tv_msg);
        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // BigDecimal.valueOf takes the double's text and toPlainString removes exponent notation:
        // "150" shows as "150.0", while "10000000" shows as "10000000" rather than "1.0E7".
        textview_msg.setText("Payment of " + " " + "\u20B9" + " " + BigDecimal.valueOf(Double.parseDouble(amount)).toPlainString() + "\nis successful");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TTSharedPreferenceHelper.getInstance().setDataValue("grocery_order_fcm", "");
                TTSharedPreferenceHelper.getInstance().setDataValue("grocery_order_code", "");

                onBackPressed();

            }
        });
        // Skipping the dialog on a finishing activity avoids attaching a window to an activity
        // that is already going away.
        if (!activity.isFinishing())
            dialog.show();
    }

    public void doLinkAmazonPay() {
        String code_challenge = Utility.getCodeChallenge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent baseRequestEvent) {
    }

    private void callAmazonPayChargeApi(String pay_url) {
    }

    private void updateAuth(String apl_authcode, String code_verifier, String redirect_uri, String client_id) {
        final String REQUEST_URL = "https://api.wallet.example/api/v1/profiles/app_fetch_apl_balance";
        TTProgressDialog.getInstance().showProgress_withtext(PaymentReceipt.this, "");
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            jsonObject.put("name", TTSharedPreferenceHelper.getInstance().getDataValue("name"));
            jsonObject.put("fcm_id", TTSharedPreferenceHelper.getInstance().getDataValue("fcm"));

            jsonObject.put("apl_code", apl_authcode);
            jsonObject.put("code_verifier", code_verifier);
            jsonObject.put("redirect_uri", redirect_uri);
            jsonObject.put("client_id", client_id);

            String data = jsonObject.toString();
            final String POST_PARAMS = data;

            com.ralnoria.mywallet.NetworkAsyncTask push_detail = new com.ralnoria.mywallet.NetworkAsyncTask(REQUEST_URL, "" + POST_PARAMS);
            push_detail.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int responseCode, String result) {
                    TTProgressDialog.getInstance().hideProgress();

                    try {

                        JSONObject json_response = new JSONObject(result);
                        boolean success = json_response.getBoolean("success");

                        if (success) {
                            TTSharedPreferenceHelper.getInstance().setDataValue("logged", "yes");
                            TTSharedPreferenceHelper.getInstance().setDataValue("is_apl_registered", "true");
                            if (paymentOptionsDialog != null) {
                                paymentOptionsDialog.setAmazonPayWalletData();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(int resond_code, String err_msg) {
                    TTProgressDialog.getInstance().hideProgress();
                }
            });
            push_detail.execute();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
