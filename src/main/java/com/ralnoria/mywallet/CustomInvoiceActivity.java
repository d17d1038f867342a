/*
 * Shows a payable invoice built from intent extras (amount, store details, an invoice image given
 * as base64 or a URL, or a JSON array of line items) and lets the user pay it through a
 * PaymentOptionsDialog. onCreate starts two asynchronous requests, the wallet balance and the
 * merchant lookup, whose results land in aplBalance and bundleDmoVpa; openUPIPopup reads those
 * fields when Pay is tapped, so a tap before they return passes the initial values. The public
 * methods launch a UPI app, an authorization page or a charge request, each started for a result.
 * onActivityResult turns those results into showConfirmationPopup with status "2" or "4" and
 * removes the "txn_amt" preference, and closing the popup returns to HomeActivity.
 */
package com.ralnoria.mywallet;

import com.squareup.picasso.Picasso;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jsibbold.zoomage.ZoomageView;
import com.ralnoria.mywallet.oyeti.PaymentFailedActivity;
import com.ralnoria.mywallet.oyeti.PaymentOptionsDialog;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.utility.Invoice;
import com.ralnoria.mywallet.utility.RecyclerAdapter_invoice;
import com.skyfishjy.library.RippleBackground;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback;
import com.google.android.material.snackbar.Snackbar;

public class CustomInvoiceActivity extends AppCompatActivity {
    private static final String TAG = "CustomInvoiceActivity";
    public static final int NO_FLAG = 0;
    /**
     * Request code for the authorization page opened by doLinkAmazonPay; onActivityResult routes
     * its result to updateAuth.
     */
    private static final int AUTH_REQUEST_CODE = 1;
    /**
     * Request code for the charge page opened by callAmazonPayChargeApi; its result is mapped to a
     * success or failure popup.
     */
    private static final int CHARGE_REQUEST_CODE = 2;
    TextView tv_amount;
    ImageView iv_invoice, img_logo;
    private TextView tv_store_address;
    private TextView tv_bill_no;
    private TextView tv_store_name;
    private TextView tv_total_amount;
    private TextView tv_product_count;
    RecyclerView recyclerView;
    private Button btn_proceed;
    private RecyclerAdapter_invoice adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the "amount" of the last line item parsed in onCreate, so after the loop it equals the
     * final row's value rather than a sum.
     */
    private String totalamount;
    /**
     * Payable amount from the intent; it is shown on screen, sent in the charge request, handed to
     * the payment dialog and parsed as a number by showConfirmationPopup, so it has to be a
     * numeric string.
     */
    private String amount;
    private String status_id;
    private String refcode;
    private String transaction_id;
    /**
     * Terminal id from the intent; it keys the merchant lookup and the charge request and is
     * appended to the merchant id given to the payment dialog.
     */
    private String tid;
    /**
     * Line items shown in the recycler; onCreate replaces this list with a fresh one before
     * parsing.
     */
    private ArrayList<Invoice> Invoice = new ArrayList<>();
    private Context context = this;
    /**
     * Redirect URL from the charge response; an empty value means no charge page is opened and the
     * status field decides the outcome.
     */
    private String PAY_URL = "";
    /**
     * Request code for the external UPI app started by sendUpiIntentToOpenSelectedUpiApp.
     */
    private static final int UPI_REQUEST_CODE = 333;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Accumulated pinch factor applied to iv_invoice; ScaleListener keeps it between 0.1 and 10.
     */
    private float mScaleFactor = 1.0f;
    /**
     * Balance string handed to the payment dialog; it stays "0" until getBalanceApiStatus
     * succeeds, so a dialog opened earlier receives "0".
     */
    private String aplBalance = "0";
    /**
     * Most recent dialog created by openUPIPopup; updateAuth asks it to reload wallet data after a
     * successful link.
     */
    private PaymentOptionsDialog paymentOptionsDialog;
    /**
     * Starts as the intent's "dmoVpa" extra and is overwritten when fetchMerchantDetails succeeds;
     * openUPIPopup passes whichever value is current at tap time.
     */
    private String bundleDmoVpa;
    ZoomageView zoomageView;
    private ImageView image_view_back;
    private Dialog mDialog;
    TextView tv_paying_at;

    /**
     * Posts the terminal id to the merchant lookup and, on success, replaces bundleDmoVpa with the
     * "dmo_vpa" field of the nested "data" object. The progress overlay shown first is hidden in
     * all three callbacks. A false "success" shows the server's message as a toast; a parse error
     * is only logged and leaves bundleDmoVpa as it was.
     */
    private void fetchMerchantDetails(String tid) {
        TTProgressDialog.getInstance().showProgress_withtext(this, "");
        final JSONObject map = new JSONObject();
        try {
            // A JSONException here is only logged, and the request is still sent with whatever the
            // map holds.
            map.put("tid", tid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkModelHelper.getMerchantNumber(map.toString(), new ResponseListener() {
            @Override
            public void onResponse(String response) {
                TTProgressDialog.getInstance().hideProgress();
                try {
                    final JSONObject jObj = new JSONObject(response);
                    final boolean success = jObj.getBoolean("success");
                    if (success) {
                        // "data" is read as a string and parsed again, which works whether the
                        // server sends an object or a string holding one; getBoolean and getString
                        // throw on a missing key, and the catch below swallows it.
                        final JSONObject json_data = new JSONObject(jObj.getString("data"));
                        final boolean is_dmo_registered = json_data.getBoolean("is_dmo_registered");
                        bundleDmoVpa = json_data.getString("dmo_vpa");
                    } else {
                        Toast.makeText(CustomInvoiceActivity.this, jObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int responseCode) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onFailureSecondary(int responseCode, String message) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
    }


    /**
     * Fetches the wallet balance for the stored phone number. Utility.getCodeChallenge runs before
     * Utility.code_verifier is read into the body. On success with an "apl_balance" key the value
     * goes into the "balance" preference and aplBalance; every other outcome only shows a
     * snackbar, and network errors are ignored.
     */
    private void getBalanceApiStatus() {

        Utility.getCodeChallenge();
        final String url = "https://api.payments.example/api/v1/profiles/app_fetch_apl_balance?";
        final JSONObject map = new JSONObject();
        try {
            map.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            map.put("apl_code", "");
            map.put("code_verifier", Utility.code_verifier);
            map.put("redirect_uri", "");
            map.put("client_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String data = map.toString();
        // The body is passed as a string; the task is run with executeOnExecutor at the end so it
        // can overlap other tasks instead of waiting on the default serial executor.
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, "" + data);
        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int asyncType, String outPut) {

                try {
                    JSONObject jsonObject = new JSONObject(outPut);
                    boolean status = jsonObject.getBoolean("success");
                    if (status) {
                        if (jsonObject.has("apl_balance")) {
                            String apl_balance = jsonObject.getString("apl_balance");

                            // A literal "null" balance (any case) shows a snackbar whose timeout
                            // dismissal wipes cache and preferences and restarts at
                            // SplashActivity; the string is still stored as the balance just
                            // below.
                            if (jsonObject.getString("apl_balance").equalsIgnoreCase("null")) {
                                final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.amazon_issue, Snackbar.LENGTH_SHORT);
                                snackbar.addCallback(new BaseCallback() {

                                    @Override
                                    public void onDismissed(Object transientBottomBar, int event) {
                                        // Once the message times out, the session is cleared and the app restarts
                                        if (event == BaseCallback.DISMISS_EVENT_TIMEOUT) {
                                            Utility.deleteCache(CustomInvoiceActivity.this);
                                            TTSharedPreferenceHelper.getInstance().clear_All();
                                            startActivity(new Intent(CustomInvoiceActivity.this, SplashActivity.class));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onShown(Object transientBottomBar) {

                                    }
                                });
                                snackbar.show();
                            }
                            // Stored even when it is "null", so later readers of the "balance"
                            // preference can see that string.
                            TTSharedPreferenceHelper.getInstance().setDataValue("balance", jsonObject.getString("apl_balance"));
                            aplBalance = jsonObject.getString("apl_balance");

                        } else {
                            // A successful response without "apl_balance" is reported as
                            // insufficient balance and leaves aplBalance unchanged.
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
            public void onErrorResponse(int asyncType, String outPut) {
            }
        });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Sends the returned authorization code and code verifier together with the stored phone, name
     * and FCM id. On "success" it marks the user as logged in and registered in preferences and
     * asks the open payment dialog, if any, to reload its wallet data. An error response only
     * hides the progress overlay. onActivityResult calls it with the "code" query parameter and
     * Utility.code_verifier.
     */
    private void updateAuth(String apl_code, String code_verifier, String redirect_uri, String client_id) {
        TTProgressDialog.getInstance().showProgress_withtext(this, "");
        final JSONObject map = new JSONObject();
        try {
            map.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            map.put("name", TTSharedPreferenceHelper.getInstance().getDataValue("name"));
            map.put("fcm_id", TTSharedPreferenceHelper.getInstance().getDataValue("fcm"));
            map.put("apl_code", apl_code);
            map.put("code_verifier", code_verifier);
            map.put("redirect_uri", redirect_uri);
            map.put("client_id", client_id);
            final String data = map.toString();
            NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask("https://api.payments.example/api/v1/profiles/app_fetch_apl_balance", data);
            networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onErrorResponse(int asyncType, String outPut) {
                    TTProgressDialog.getInstance().hideProgress();
                }

                @Override
                public void onProcessComplete(int asyncType, String outPut) {
                    TTProgressDialog.getInstance().hideProgress();
                    try {
                        if (new JSONObject(outPut).getBoolean("success")) {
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
            });
            // Unlike getBalanceApiStatus, this uses execute(), so it runs on AsyncTask's default
            // serial executor.
            networkAsyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, starts the balance fetch for registered users and the merchant lookup, then
     * fills the screen from intent extras: invoice image, store logo, name, address, amount and an
     * optional JSON array of line items. Pay opens the payment dialog only when connectivity is
     * present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_invoice);

        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(R.id.rl_main_top));
        final String is_apl_registered = TTSharedPreferenceHelper.getInstance().getDataValue("is_apl_registered");
        // Only a stored value of "true" in any case triggers the balance request; null, empty or
        // other values skip it.
        if (!Utility.isNullOrEmpty(is_apl_registered)) {
            if (is_apl_registered.equalsIgnoreCase("true")) {
                getBalanceApiStatus();
            }
        }

        // The detector is fed from onTouchEvent and drives ScaleListener, which scales iv_invoice.
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        iv_invoice = findViewById(R.id.iv_invoice);
        tv_product_count = findViewById(R.id.tv_product_count);
        tv_product_count.setVisibility(View.GONE);
        image_view_back = findViewById(R.id.image_view_back);
        zoomageView = findViewById(R.id.myZoomageView);


        image_view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_store_address = (TextView) findViewById(R.id.tv_store_address);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_bill_no = (TextView) findViewById(R.id.tv_bill_no);
        img_logo = findViewById(R.id.img_logo);
        String genrateInvoiceTime = String.valueOf(System.currentTimeMillis());
        // The shown invoice number is the last five digits of the current time in milliseconds, so
        // a count ending in 98765 gives "Invoice Number 98765" and it changes on every creation.
        String res = genrateInvoiceTime.substring(genrateInvoiceTime.length() - 5);
        tv_bill_no.setText("Invoice Number " + res);

        btn_proceed = (Button) findViewById(R.id.btn_proceed);
        btn_proceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabling first blocks a second tap; the button comes back here when offline, or
                // through the fragment callback below once the dialog is destroyed.
                btn_proceed.setEnabled(false);
                if (Utility.hasConnectivity(context)) {
                    openUPIPopup();
                } else {
                    btn_proceed.setEnabled(true);
                    TTProgressDialog.getInstance().showPopupNoInternet(context);
                }
            }
        });
        // Re-enables Pay whenever a PaymentOptionsDialog is destroyed; the false flag means
        // fragments in child managers are not watched.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                if (f instanceof PaymentOptionsDialog) {
                    btn_proceed.setEnabled(true);
                }
            }
        }, false);
        tv_total_amount = (TextView) findViewById(R.id.tv_total_amount);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_order_items);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        Invoice = new ArrayList<>();
        String json = getIntent().getStringExtra("json");
        // This local shadows the amount field until this.amount is assigned further down.
        String amount = getIntent().getStringExtra("amount");
        tid = getIntent().getStringExtra("tid");
        String store_address = getIntent().getStringExtra("store_address");
        String store_name = getIntent().getStringExtra("store_name");
        String store_image = getIntent().getStringExtra("store_image");
        String image = getIntent().getStringExtra("base64");
        String image_url = getIntent().getStringExtra("image_url");
        bundleDmoVpa = getIntent().getStringExtra("dmoVpa");
        // Runs asynchronously, so bundleDmoVpa set from the intent just above may be replaced
        // later.
        fetchMerchantDetails(tid);
        // With a base64 image the line item list is hidden and the decoded bytes are loaded into
        // the zoomable view through Glide.
        if (!Utility.isNullOrEmpty(image)) {

            recyclerView.setVisibility(View.GONE);

            byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
            BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // Load the decoded bytes without disk caching and with memory caching skipped
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context).as(Drawable.class).load(decodedString);
            requestBuilder.into(zoomageView);
        }
        // When both a base64 image and a URL are present, this second Glide load into the same
        // view replaces the first.
        if (!Utility.isNullOrEmpty(image_url)) {
            com.bumptech.glide.Glide.with(context).as(Drawable.class).load(image_url).into(zoomageView);
        }
        transaction_id = getIntent().getStringExtra("transaction_id");
        // The logo is loaded with Picasso and the view is hidden when no URL is given.
        if (!Utility.isNullOrEmpty(store_image)) {
            img_logo.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(store_image)
                    .into(img_logo, null);
        } else {
            img_logo.setVisibility(View.GONE);
        }
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_paying_at = (TextView) findViewById(R.id.tv_paying_at);
        tv_paying_at.setText("Paying at " + store_name);
        tv_store_name.setText(store_name);
        tv_store_address.setText(store_address);
        this.amount = amount;
        // All three texts use the amount string exactly as received, e.g. "250.5" shows as the
        // rupee sign, a space and "250.5".
        final String rupeeSymbol = getString(R.string.rupee);
        tv_total_amount.setText("Total  " + rupeeSymbol + " " + amount);
        // The total is filled in but kept hidden.
        tv_total_amount.setVisibility(View.GONE);
        btn_proceed.setText("Pay " + rupeeSymbol + " " + amount);
        tv_amount.setText(rupeeSymbol + " " + amount);
        // Parses the "json" extra; a malformed value throws JSONException, which is logged and
        // leaves the list empty and the count hidden.
        try {
            JSONArray jsonArray = new JSONArray(json);
            // The count becomes visible only for a non-empty array, though its text is set even
            // for zero.
            if (jsonArray.length() > 0) {
                tv_product_count.setVisibility(View.VISIBLE);
            }
            tv_product_count.setText("Product : " + jsonArray.length());
            // Each item needs amount, quantity, rate, name and gst; a missing key throws and stops
            // parsing at that item, keeping the items already added on screen.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                totalamount = jsonObject.getString("amount");
                String quantity = jsonObject.getString("quantity");
                String rate = jsonObject.getString("rate");
                String name = jsonObject.getString("name");
                String gst = jsonObject.getString("gst");
                Invoice invoice = new Invoice();
                invoice.setName(name);
                invoice.setAmount(totalamount);
                invoice.setQuantity(quantity);
                invoice.setGst(gst);
                invoice.setRate(rate);
                Invoice.add(invoice);
                // The adapter and layout manager are rebuilt on every iteration, so after the loop
                // the recycler shows the whole list.
                adapter = new RecyclerAdapter_invoice(inflater, Invoice);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(adapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Copies amount, the prefixed merchant id, bundleDmoVpa and aplBalance into a new
     * PaymentOptionsDialog and adds it under the tag "fragment_dialog", which
     * closePaymentOptionDialog looks up later. commitAllowingStateLoss lets the commit go through
     * even after the activity's state was saved.
     */
    public void openUPIPopup() {
        final String totalAmount = amount;
        // The merchant id is tid appended to a fixed prefix.
        final String mid = "TTGQRC".concat(tid);
        final String upiCategory = bundleDmoVpa;
        final String aplBal = aplBalance;
        paymentOptionsDialog = new PaymentOptionsDialog(this, aplBal, upiCategory, mid, totalAmount, false);
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        ft.add(paymentOptionsDialog, "fragment_dialog");
        ft.commitAllowingStateLoss();

    }

    /**
     * Looks up the dialog by the tag used in openUPIPopup and dismisses it; nothing happens when
     * no fragment has that tag. The cast relies on that tag only holding a PaymentOptionsDialog.
     */
    public void closePaymentOptionDialog() {
        Fragment fragmentTest = getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        if (fragmentTest != null) {
            PaymentOptionsDialog paymentDialog = (PaymentOptionsDialog) fragmentTest;
            paymentDialog.dismiss();
        }
    }

    /**
     * Opens the authorization page with the code challenge for AUTH_REQUEST_CODE; onActivityResult
     * later sends the returned "code" with Utility.code_verifier to updateAuth.
     */
    public void doLinkAmazonPay() {
        final String codeChallenge = Utility.getCodeChallenge();
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.payments.example/amazon_pay/authorize?code_challenge=" + codeChallenge)), AUTH_REQUEST_CODE);

    }

    /**
     * Opens the server-provided charge URL; the outcome comes back under CHARGE_REQUEST_CODE.
     */
    private void callAmazonPayChargeApi(String redirect_url) {
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect_url)), CHARGE_REQUEST_CODE);
    }

    /**
     * Sends app id, phone, terminal id, transaction id, amount and the caller's redirect URL as
     * payment metadata. A non-empty "pay_url" opens the charge page; otherwise status "2" or "4"
     * shows the result popup at once, and any other status stores transaction type "2" and opens
     * PaymentFailedActivity. The non-cancelable progress holds the user until a callback hides it.
     */
    public void initiateFromAppChargeApi(String redirect_url) {

        TTProgressDialog.getInstance().showProgress_withtextNoCancel(context, getString(R.string.txn_status_msg));
        final String url = "https://web.payments.example/api/v1/transactions/app_amazon_pay?";
        final JSONObject map = new JSONObject();
        try {
            map.put("app_id", TTSharedPreferenceHelper.getInstance().getDataValue("appid"));
            map.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            map.put("tid", tid);
            map.put("transaction_id", transaction_id);
            map.put("amount", amount);
            map.put("payment_metadata", redirect_url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String data = map.toString();
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, "" + data);
        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int asyncType, String outPut) {
                TTProgressDialog.getInstance().hideProgress();
                try {
                    final JSONObject jObj = new JSONObject(outPut);
                    final boolean success = jObj.getBoolean("success");
                    if (success) {
                        PAY_URL = jObj.getString("pay_url");
                        refcode = jObj.getString("refcode");
                        // getString throws when "pay_url", "refcode" or "status_id" is missing;
                        // the catch only logs it, so the user sees no message.
                        String status_id = jObj.getString("status_id").trim();
                        // "txn_amt" is stored before branching and removed on each path that ends
                        // here; when a charge page opens it stays until onActivityResult handles
                        // the result.
                        TTSharedPreferenceHelper.getInstance().setDataValue("txn_amt", amount);
                        if (!Utility.isNullOrEmpty(PAY_URL)) {
                            callAmazonPayChargeApi(PAY_URL);
                        } else {
                            // E.g. "2" shows "is successful" and "4" shows "is failed"; a value
                            // such as "3" takes the failure-screen branch below.
                            if (status_id.equals("2") || status_id.equals("4")) {
                                showConfirmationPopup(CustomInvoiceActivity.this, amount, status_id);
                                if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                                    TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                            } else {
                                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                                Toast.makeText(CustomInvoiceActivity.this, "Trouble connecting with Amazon Pay server, Please try after sometime", Toast.LENGTH_LONG).show();
                                TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
                                startActivity(new Intent(CustomInvoiceActivity.this, PaymentFailedActivity.class));
                            }
                        }

                    } else {
                        // A false "success" only shows the server message; no popup or failure
                        // screen follows.
                        Toast.makeText(context, jObj.getString("message"), Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(int asyncType, String outPut) {
                TTProgressDialog.getInstance().hideProgress();
                Toast.makeText(context, "Trouble connecting with Amazon Pay server, Please try after sometime", Toast.LENGTH_LONG).show();
            }
        });
        networkAsyncTask.execute();
    }

    /**
     * Routes results from the three external flows by request code. UPI and charge results first
     * dismiss the payment dialog, then show the popup with "2" for success or "4" otherwise and
     * remove "txn_amt". An authorization result only passes the returned code to updateAuth.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == UPI_REQUEST_CODE) {
            closePaymentOptionDialog();
            if (data != null) {
                // A "Status" extra equal to "SUCCESS" in any case counts as success, any other
                // value or a missing extra as failure; a null data intent does nothing beyond
                // closing the dialog.
                if (data.getStringExtra("Status") != null) {
                    String status = data.getStringExtra("Status");
                    if (!data.getStringExtra("Status").equalsIgnoreCase("SUCCESS")) {
                        showConfirmationPopup(CustomInvoiceActivity.this, amount, "4");
                        if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");

                    } else {
                        showConfirmationPopup(CustomInvoiceActivity.this, amount, "2");
                        if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");

                    }
                } else {
                    showConfirmationPopup(CustomInvoiceActivity.this, amount, "4");
                    if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                        TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");

                }
            }

        } else if (requestCode == CHARGE_REQUEST_CODE) {
            closePaymentOptionDialog();
            // Cancel is checked before data, so a cancelled charge always shows failure plus a
            // snackbar, whether or not data came back.
            if (resultCode == RESULT_CANCELED) {
                Snackbar.make(findViewById(android.R.id.content), R.string.user_cancelled, Snackbar.LENGTH_SHORT).show();
                showConfirmationPopup(CustomInvoiceActivity.this, amount, "4");
                if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                    TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
            } else if (data != null) {
                Uri responseUri = data.getData();
                // here we check whether error is available or not
                if (resultCode == RESULT_OK && responseUri != null) {
                    String queryString = responseUri.getQuery();
                    String reasonCode = responseUri.getQueryParameter("reasonCode");
                    if (reasonCode != null && !reasonCode.isEmpty()) {
                        String customMsg = Utility.getAmazonSdkErrorMessage(reasonCode);
                        Snackbar.make(findViewById(android.R.id.content), customMsg, Snackbar.LENGTH_SHORT).show();
                        if (reasonCode.equalsIgnoreCase("001")) {
                            showConfirmationPopup(CustomInvoiceActivity.this, amount, "2");
                            if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");

                        } else {
                            showConfirmationPopup(CustomInvoiceActivity.this, amount, "4");
                            if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");

                        }
                    } else {
                        showConfirmationPopup(CustomInvoiceActivity.this, amount, "4");
                        if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                    }
                } else if (resultCode == RESULT_OK && responseUri == null && data.getExtras() != null && data.hasExtra("status")) {
                    final String status = data.getStringExtra("status");
                    if (status != null && status.equalsIgnoreCase("SUCCESS")) {
                        showConfirmationPopup(CustomInvoiceActivity.this, amount, "2");
                        if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");

                    } else {
                        showConfirmationPopup(CustomInvoiceActivity.this, amount, "4");
                        if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                    }
                }
            }
        } else if (requestCode == AUTH_REQUEST_CODE) {
            // Only an OK result carrying a URI is used; its "code" query parameter is null when
            // absent.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                updateAuth(data.getData().getQueryParameter("code"), Utility.code_verifier, "", "");
            }
        }
    }

    /**
     * Back, including the toolbar arrow, dismisses any open payment dialog and goes to
     * HomeActivity instead of the previous screen.
     */
    @Override
    public void onBackPressed() {
        closePaymentOptionDialog();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Touches not consumed by child views reach the scale detector; returning true claims the
     * whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        scaleGestureDetector.onTouchEvent(motionEvent);
        return true;
    }

    /**
     * Opens the UPI URL in the explicitly named app component, so no chooser appears; the outcome
     * comes back under UPI_REQUEST_CODE. Without connectivity only the no-internet popup is shown.
     */
    public void sendUpiIntentToOpenSelectedUpiApp(final String url, final String packagename, final String classname) {

        if (Utility.hasConnectivity(this)) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.setClassName(packagename, classname);
            startActivityForResult(i, UPI_REQUEST_CODE);
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(this);
        }

    }

    /**
     * Builds a non-cancelable dialog with a ripple animation and the amount message; closing it
     * goes to HomeActivity and finishes this activity. Callers pass "2" or "4"; any other status
     * leaves the message without an outcome line.
     */
    public void showConfirmationPopup(final Activity context, final String total_amount, final String status_id) {
        final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
        final View view = context.getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);

        final RippleBackground rippleBackground = (RippleBackground) view.findViewById(R.id.ripple_bg);
        rippleBackground.startRippleAnimation();
        final TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        final ImageView closeButton = view.findViewById(R.id.iv_close);
        alertDialogBuilder.setView(view);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        // The string passes through double into BigDecimal so toPlainString avoids exponent form,
        // e.g. "250.50" prints as "250.5"; a non-numeric string throws NumberFormatException.
        BigDecimal txn_amount = BigDecimal.valueOf(Double.parseDouble(total_amount));
        String message = "Payment of  \u20B9 " + txn_amount.toPlainString();
        if (status_id.equals("2")) {
            message = message + "\nis successful.";
        } else if (status_id.equals("4")) {
            message = message + "\nis failed.";
        }

        tv_msg.setText(message);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                dialog.dismiss();
                startActivity(new Intent(CustomInvoiceActivity.this, HomeActivity.class));
                finish();
            }
        });
        // The dialog is shown only while the given activity is not finishing.
        if (!context.isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Multiplies the running factor by each gesture step and clamps it to 0.1–10, e.g. 8.0 × 1.5 =
     * 12 becomes 10; both axes get the same factor.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            mScaleFactor *= scaleGestureDetector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            iv_invoice.setScaleX(mScaleFactor);
            iv_invoice.setScaleY(mScaleFactor);
            return true;
        }
    }



}
