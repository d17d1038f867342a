package com.ralnoria.mywallet.paybill;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jsibbold.zoomage.ZoomageView;
import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.SplashActivity;
import com.ralnoria.mywallet.oyeti.PaymentFailedActivity;
import com.ralnoria.mywallet.oyeti.PaymentOptionsDialog;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.orders.paybill.Misc2;
import com.ralnoria.mywallet.oyeti.orders.paybill.PayBillData;
import com.ralnoria.mywallet.oyeti.orders.paybill.PayBillResponse;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.skyfishjy.library.RippleBackground;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.math.BigDecimal;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.material.snackbar.Snackbar;

public class PayBillActivity extends AppCompatActivity {

    private final static String TAG = "PayBillActivity";

    //------------------ Layout variable declaration area ------------------
    private ZoomageView mImgPayBill;
    /**
     * mSvBill and mTvBill together show a bill downloaded as plain text; getBundleData makes them
     * visible only for unparsed bills whose content URL contains ".txt".
     */
    private ScrollView mSvBill;
    private TextView mTvBill;
    private RelativeLayout mRlGstLabel;
    private ImageView mImgShop;
    private TextView mTvShopName;
    private TextView mTvShopAddress;
    private TextView mTvMobileNumber;
    private TextView mTvInvoiceNumber;
    /**
     * Holds the itemized rows, and getBundleData shows it only for parsed bills.
     */
    private RecyclerView mRvItem;
    private TextView mTvThankYou;
    private TextView mTvPayBillAmount;

    //------------------ Variable declaration area ------------------
    private String aplBalance = "0";
    /**
     * Starts as the "dmoVpa" intent extra and is replaced by the "dmo_vpa" value from a successful
     * merchant details response; whichever value is current when the user taps Pay is passed to
     * the dialog.
     */
    private String bundleDmoVpa;
    public static final int DEFAULT_VALUE = 0;
    //-----Amazon Pay-------
    private final static int CHARGE_REQUEST_CODE = 2;
    private final static int AUTH_REQUEST_CODE = 1;
    /**
     * refcode and PAY_URL are only written from a successful response in initiateFromAppChargeApi;
     * both stay null until then.
     */
    private String refcode;
    private String PAY_URL;
    /**
     * Amount string taken from the Misc2 data; it is sent to the charge API and the dialog, and
     * showConfirmationPopup parses it with Double.parseDouble, so it has to be a numeric string by
     * the time a result is shown.
     */
    private String mBundleAmount;
    /**
     * Bill tid from PayBillData; it is posted as "tid" to the merchant and charge calls and,
     * prefixed with "TTGQRC", used as the dialog reference, so "1234" becomes "TTGQRC1234".
     */
    private String mBundleTid;

    //------------- UPI Request Code
    private static final int UPI_REQUEST_CODE = 123;
    /**
     * Last dialog created by openUPIPopup; updateAuth uses it to refresh the wallet section after
     * a successful link, and skips that step while it is still null.
     */
    private PaymentOptionsDialog paymentOptionsDialog;

    //------------ Lifecycle Method ------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill);
        // Pads the root layout so its content clears the system status and navigation bars.
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(R.id.rl_main_top));
        // EventBus fails on a second register of the same subscriber, so the check keeps a
        // repeated onCreate on one instance from breaking; onDestroy mirrors it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        //------------------ Binding views with XML ids ------------------
        initView();
        // The flag is stored as text, so only a case-insensitive "true" starts the balance call;
        // the call is asynchronous, so aplBalance stays "0" until its response arrives.
        String isLoggedIn = TTSharedPreferenceHelper.getInstance().getDataValue("is_apl_registered");
        if(!Utility.isNullOrEmpty(isLoggedIn) && isLoggedIn.equalsIgnoreCase("true")) {
            getBalanceApiStatus();
        }
        //------------------ Getting bundle data and processing ------------------
        getBundleData();
        //------------------ Calling get merchant details Api ------------------
        fetchMerchantDetails();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Adds the bottom sheet with container id 0, meaning it is attached to no layout view, under
     * the same "fragment_dialog" tag used for the options dialog; plain commit throws if the
     * activity state was already saved.
     */
    private void doOpenUpiBottomDialog() {
        PayBillUpiAppBottomDialogFragment upiBottomDialog = new PayBillUpiAppBottomDialogFragment(this, mBundleAmount);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(0, upiBottomDialog, "fragment_dialog");
        transaction.commit();
    }

    /**
     * Delegates entirely to Utility.getCodeChallenge and discards any result, so its only effect
     * is through state held in Utility, such as the code_verifier that getBalanceApiStatus reads
     * right after the same call.
     */
    public void doLinkAmazonPay() {
        Utility.getCodeChallenge();
    }

    //------------ Initialization Method ------------
    private void initView() {
        // Has to run before getBundleData, which writes text, adapters and visibility into these
        // fields and would hit null views otherwise.
        mImgPayBill = findViewById(R.id.iv_pay_bill);
        mSvBill = findViewById(R.id.sv_bill);
        mTvBill = findViewById(R.id.tv_bill);
        mRlGstLabel = findViewById(R.id.rl_gst_label);
        mImgShop = findViewById(R.id.iv_shop_image);
        mTvShopName = findViewById(R.id.tv_shop_name);
        mTvShopAddress = findViewById(R.id.tv_shop_address);
        mTvMobileNumber = findViewById(R.id.tv_mobile_number);
        mTvInvoiceNumber = findViewById(R.id.tv_invoice_number);
        mRvItem = findViewById(R.id.rv_item);
        mTvThankYou = findViewById(R.id.tv_thank_you);
        mTvPayBillAmount = findViewById(R.id.tv_pay_bill_amount);
        Button btnPayNow = findViewById(R.id.btn_pay_now);
        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap goes through doPayment, so a dialog is never opened without a
                // connectivity check.
                doPayment();
            }
        });
    }

    private void doPayment() {
        // When offline the shared no-internet popup is shown and no dialog or network request is
        // started.
        if (Utility.hasConnectivity(this)) {
            openUPIPopup();
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(this);
        }
    }

    public void openUPIPopup() {
        // The current string values are passed at open time, so a balance or VPA that arrives
        // later only reaches a dialog opened after it; a tid of "1234" gives the reference
        // "TTGQRC1234".
        paymentOptionsDialog = new PaymentOptionsDialog(this, aplBalance, bundleDmoVpa, "TTGQRC".concat(mBundleTid), mBundleAmount, false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The "fragment_dialog" tag is how closePaymentOptionDialog finds this dialog again;
        // commitAllowingStateLoss lets the add go through even after the activity state was saved.
        transaction.add(paymentOptionsDialog, "fragment_dialog");
        transaction.commitAllowingStateLoss();
    }

    public void closePaymentOptionDialog() {
        // Looks the dialog up by tag and dismisses it only if found, so repeated calls, such as
        // the two in the charge branch of onActivityResult, are harmless.
        Fragment dialog = getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        if (dialog != null) {
            PaymentOptionsDialog df = (PaymentOptionsDialog) dialog;
            df.dismiss();
        }
    }

    //--------------- Assign views to variables------------
    private void getBundleData() {
        // The extra holds the whole bill response as a JSON string; Gson returns null for a null
        // string, which the check below turns into an early return.
        String payBillResponse = getIntent().getStringExtra("bundle_pay_bill_response");

        // Read before the success check, so the VPA is kept even when the bill itself cannot be
        // decoded.
        bundleDmoVpa = getIntent().getStringExtra("dmoVpa");
        PayBillResponse payBillResponse1 = new Gson().fromJson(payBillResponse, PayBillResponse.class);
        // On a missing or unsuccessful response nothing else is set, leaving mBundleTid and
        // mBundleAmount null and the views in their layout state.
        if (payBillResponse1 == null || !payBillResponse1.getSuccess())
            return;
        // The bill data is nested JSON decoded in a second pass, and Misc2 below is decoded from
        // it in a third.
        PayBillData data = new Gson().fromJson(payBillResponse1.getPayBillData(), PayBillData.class);
        if (data != null) {
            mBundleTid = data.getTid();
            Misc2 misc2 = new Gson().fromJson(data.getMisc2(), Misc2.class);
            if (misc2 != null && misc2.getData() != null) {
                mBundleAmount = misc2.getData().getAmount();
                // A ".txt" anywhere in the content URL selects the text download; any other
                // non-empty URL is loaded as an image into the zoomable view.
                if (!Utility.isNullOrEmpty(data.getContentUrl()) && data.getContentUrl().contains(".txt")) {
                    // Text File Processing
                    try {
                        // A new task is needed for each run since an AsyncTask executes once; the
                        // thread pool executor lets it run beside other AsyncTasks instead of
                        // queueing on the serial executor.
                        readTextTask task = new readTextTask();
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL(data.getContentUrl()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if(!Utility.isNullOrEmpty(data.getContentUrl()))
                        Picasso.get().load(data.getContentUrl()).into(mImgPayBill, null);
                }

                //-------- Assigning merchant image ---------
                if(!Utility.isNullOrEmpty(misc2.getData().getImageUrl()))
                    Picasso.get().load(misc2.getData().getImageUrl()).into(mImgShop, null);
                //-------- Assigning merchant details to TextView ---------
                mTvShopName.setText(misc2.getData().getStoreName().toUpperCase());
                // Store name and address are shown in upper case.
                mTvShopAddress.setText(misc2.getData().getStoreAddress().toUpperCase());
                mTvMobileNumber.setText("MOBILE:".concat(" ").concat(misc2.getData().getMobileNumber()));
                mTvInvoiceNumber.setText("INVOICE NO:".concat(" ").concat(misc2.getData().getInvoiceNumber()));
                // An amount of "250.00" is shown as "Total Amount ₹250.00"; the string is used as
                // given, with no numeric formatting.
                mTvPayBillAmount.setText("Total Amount ".concat("\u20b9").concat(misc2.getData().getAmount()));
                //-------- Assigning merchant items to RecyclerView ---------
                PayBillRecyclerViewAdapter payBillRecyclerViewAdapter = new PayBillRecyclerViewAdapter(misc2.getData().getItems());
                // Items are listed top to bottom in a plain vertical list.
                mRvItem.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                mRvItem.setAdapter(payBillRecyclerViewAdapter);
            }
            //Trigger for Parsed Bills
            if (data.getParsed()) {
                //shop image set to visible
                if(misc2 != null && misc2.getData() != null && !Utility.isNullOrEmpty(misc2.getData().getImageUrl()))
                    mImgShop.setVisibility(View.VISIBLE);
                else
                    mImgShop.setVisibility(View.GONE);
                //pay bill set to gone
                mImgPayBill.setVisibility(View.GONE);
                //gst relative layout set to visible
                mRlGstLabel.setVisibility(View.VISIBLE);
                //recyclerview set to visible
                mRvItem.setVisibility(View.VISIBLE);
                //Thank you set to visible
                mTvThankYou.setVisibility(View.VISIBLE);
                //Trigger for Unparsed Bills
            } else {
                // Repeats the ".txt" test from above so the visible view is the one that was
                // actually loaded, the text view or the image view.
                if (!Utility.isNullOrEmpty(data.getContentUrl()) && data.getContentUrl().contains(".txt")){
                    mSvBill.setVisibility(View.VISIBLE);
                    mTvBill.setVisibility(View.VISIBLE);
                    mImgPayBill.setVisibility(View.GONE);
                } else {
                    // Otherwise the bill image is shown and the text views are hidden.
                    mSvBill.setVisibility(View.GONE);
                    mTvBill.setVisibility(View.GONE);
                    mImgPayBill.setVisibility(View.VISIBLE);
                }
                //gst relative layout set to gone
                mRlGstLabel.setVisibility(View.GONE);
                //recyclerview set to gone
                mRvItem.setVisibility(View.GONE);
                //Thank you set to gone
                mTvThankYou.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a progress dialog, posts the tid and, on success, replaces bundleDmoVpa; both failure
     * callbacks only hide the progress, leaving the intent's VPA in place.
     */
    private void fetchMerchantDetails() {
        TTProgressDialog.getInstance().showProgress_withtext(this, "");
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json a null value removes the key instead of storing it, so a missing tid
            // sends "{}".
            jsonObject.put("tid", mBundleTid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkModelHelper.getMerchantNumber(jsonObject.toString(), new ResponseListener() {
            @Override
            public void onFailure(int status) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onFailureSecondary(int status, String message) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onResponse(String response) {
                // Progress is hidden before parsing so it closes even when the body is not valid
                // JSON.
                TTProgressDialog.getInstance().hideProgress();
                int DEFAULT = DEFAULT_VALUE;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        // "data" is read with getString and parsed again, which works whether the
                        // server sends it as a nested object or as an encoded string.
                        JSONObject dataObj = new JSONObject(jsonObject.getString("data"));
                        // getBoolean throws when "is_dmo_registered" is absent, so the catch below
                        // skips the VPA update; both branches store the same "dmo_vpa" value.
                        boolean isDmoRegistered = dataObj.getBoolean("is_dmo_registered");
                        if (isDmoRegistered) {
                            String dmoVpa = dataObj.getString("dmo_vpa");
                            bundleDmoVpa = dmoVpa;
                        } else {
                            bundleDmoVpa = dataObj.getString("dmo_vpa");
                        }

                    } else {
                        // An unsuccessful response shows the server's "message" text to the user.
                        Toast.makeText(PayBillActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Posts the stored phone number and a code verifier with empty apl_code, redirect_uri and
     * client_id, and on success keeps the returned apl_balance in the "balance" preference and in
     * aplBalance for the next dialog opened.
     */
    private void getBalanceApiStatus() {
                        String URL = null;
                        // Has to run before the verifier is read two lines down, which takes it
                        // from Utility.code_verifier.
                        Utility.getCodeChallenge();
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject1.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
                            jsonObject1.put("apl_code", "");
                            jsonObject1.put("code_verifier", Utility.code_verifier);
                            jsonObject1.put("redirect_uri", "");
                            jsonObject1.put("client_id","");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // convert JSONObject to JSON to String
                        String json = jsonObject1.toString();
                        // The body travels as the JSON string built above, so nothing follows the
                        // trailing "?".
                        URL = "https://api.payments.example/api/v1/profiles/app_fetch_apl_balance?";

                        // The task runs the POST off the main thread and reports through the
                        // listener set next, so it has to be attached before execute.
                        NetworkAsyncTask asyncTaskForInitiateRequest =
                                new NetworkAsyncTask(URL,json);
                        asyncTaskForInitiateRequest.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {

                            @Override
                            public void onProcessComplete(int responseCode, String response) {
                                int DEFAULT = DEFAULT_VALUE;
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getBoolean("success")) {
                                        if(jsonObject.has("apl_balance")) {
                                            String apl_balance = jsonObject.getString("apl_balance");
                                            // getString returns the text "null" for a JSON null,
                                            // which is how a missing balance from the server is
                                            // recognized here.
                                            if(jsonObject.getString("apl_balance").equalsIgnoreCase("null"))
                                                Snackbar.make(findViewById(android.R.id.content), R.string.amazon_issue, Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                                                    @Override
                                                    public void onDismissed(Snackbar snackbar, int event) {
                                                        // dismissed by timeout
                                                        if (event == 2) {
                                                            Utility.deleteCache(PayBillActivity.this);
                                                            TTSharedPreferenceHelper.getInstance().clear_All();
                                                            startActivity(new Intent(PayBillActivity.this, SplashActivity.class));
                                                            finish();
                                                        }
                                                    }

                                                    @Override
                                                    public void onShown(Snackbar snackbar) {

                                                    }
                                                }).show();
                                            // The if above has no braces, so these two lines run
                                            // for every apl_balance value, including "null".
                                            TTSharedPreferenceHelper.getInstance().setDataValue("balance", jsonObject.getString("apl_balance"));
                                            aplBalance = jsonObject.getString("apl_balance");
                                        }
                                        else{
                                            // A successful response without an apl_balance key is
                                            // reported as insufficient balance and aplBalance
                                            // keeps its previous value.
                                            Snackbar.make(findViewById(android.R.id.content), R.string.insufficient_balance, Snackbar.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // An unsuccessful response leaves aplBalance unchanged,
                                        // and the empty onErrorResponse below does the same for a
                                        // transport error.
                                        Snackbar.make(findViewById(android.R.id.content), R.string.unable_get_balance, Snackbar.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(int responseCode, String message) {
                            }
                        });
                        asyncTaskForInitiateRequest.execute();
    }

    /**
     * Posts the profile data with the auth code, verifier, redirect URI and client id; on success
     * it stores "logged" as "yes" and "is_apl_registered" as "true", which onCreate checks next
     * time before loading the balance.
     */
    private void updateAuth(final String apl_auth_code, final String codeVerifier, final String redirectUri, String clientId) {
        TTProgressDialog.getInstance().showProgress_withtext(this, "");
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            jsonObject1.put("name",TTSharedPreferenceHelper.getInstance().getDataValue("name"));
            jsonObject1.put("fcm_id", TTSharedPreferenceHelper.getInstance().getDataValue("fcm"));
            jsonObject1.put("apl_code",apl_auth_code);
            jsonObject1.put("code_verifier",codeVerifier);
            jsonObject1.put("redirect_uri",redirectUri);
            jsonObject1.put("client_id",clientId);


            // convert JSONObject to JSON to String
            String json = jsonObject1.toString();
            NetworkAsyncTask asyncTaskForPostTransDetail = new NetworkAsyncTask("https://api.payments.example/api/v1/profiles/app_fetch_apl_balance", json);
            asyncTaskForPostTransDetail.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int msgCode, String response) {
                    // Progress is hidden in both callbacks, so it closes whether the request
                    // succeeds, fails or returns a body that does not parse.
                    TTProgressDialog.getInstance().hideProgress();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success")) {
                            TTSharedPreferenceHelper.getInstance().setDataValue("logged", "yes");
                            TTSharedPreferenceHelper.getInstance().setDataValue("is_apl_registered", "true");
                            // Refreshes the wallet part of the options dialog only if one was ever
                            // created in this activity.
                            if(paymentOptionsDialog != null)
                                paymentOptionsDialog.setAmazonPayWalletData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(int msgCode, String message) {
                    TTProgressDialog.getInstance().hideProgress();
                }
            });
            asyncTaskForPostTransDetail.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void callAmazonPayChargeApi(String payUrl) {
    }

    public void initiateFromAppChargeApi(String payment_metadata) {
        // Records "transaction_type" as "2" before posting the tid, app id, phone, amount and
        // metadata with an empty transaction_id.
        TTProgressDialog.getInstance().showProgress_withtext(this, "Initiating Payment\nPlease wait");
        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("tid", mBundleTid);
            jsonObject1.put("app_id", TTSharedPreferenceHelper.getInstance().getDataValue("appid"));
            jsonObject1.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            jsonObject1.put("transaction_id", "");
            jsonObject1.put("amount", mBundleAmount);
            jsonObject1.put("payment_metadata", payment_metadata);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // convert JSONObject to JSON to String
        String json = jsonObject1.toString();
        NetworkAsyncTask asyncTaskForPostTransDetail = new NetworkAsyncTask("https://web.payments.example/api/v1/transactions/app_amazon_pay?", json);
        asyncTaskForPostTransDetail.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int msgCode, String response) {
                TTProgressDialog.getInstance().hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws for a missing "pay_url", "refcode" or "status_id", and the
                    // catch then ends handling with only the progress hidden.
                    if (jsonObject.getBoolean("success")) {
                        PayBillActivity.this.PAY_URL = jsonObject.getString("pay_url");
                        PayBillActivity.this.refcode = jsonObject.getString("refcode");
                        // Trimmed so a padded " 2" still matches; without a pay URL, "2" and "4"
                        // show the result popup and any other status counts as failure.
                        String statusId = jsonObject.getString("status_id").trim();
                        if (!Utility.isNullOrEmpty(PayBillActivity.this.PAY_URL)) {
                            callAmazonPayChargeApi(PAY_URL);
                        } else if (statusId.equals("2") || statusId.equals("4")) {
                            showConfirmationPopup(PayBillActivity.this, mBundleAmount, statusId);
                            // Clears a saved "txn_amt" only when present; the failure path below
                            // clears it unconditionally.
                            if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                        } else {
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                            Toast.makeText(PayBillActivity.this, "Trouble connecting with Amazon Pay server, Please try after sometime", Toast.LENGTH_LONG).show();
                            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
                            // Unknown statuses go to PaymentFailedActivity while this activity
                            // stays open beneath it.
                            PayBillActivity.this.startActivity(new Intent(PayBillActivity.this, PaymentFailedActivity.class));
                        }
                    } else {
                        Toast.makeText(PayBillActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            @Override
            public void onErrorResponse(int responseCode, String message) {
                // A transport error only hides the progress and shows a fixed message, with no
                // result popup.
                TTProgressDialog.getInstance().hideProgress();
                Toast.makeText(PayBillActivity.this, "Unable to contact Amazon pay server, please try again later", Toast.LENGTH_LONG).show();
            }
        });
        asyncTaskForPostTransDetail.execute();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Runs for every request code, so the options dialog is gone before any result popup
        // appears.
        closePaymentOptionDialog();

        // For a UPI app a case-insensitive "SUCCESS" in the "Status" extra shows status "2", and
        // any other or missing value shows "4"; a null intent shows nothing.
        if (requestCode == UPI_REQUEST_CODE) {
            if (intent != null) {

                if (intent.getStringExtra("Status") != null) {
                    String message = intent.getStringExtra("Status");
                    if (!intent.getStringExtra("Status").equalsIgnoreCase("SUCCESS")) {
                        showConfirmationPopup(this,mBundleAmount, "4");
                    } else {
                        showConfirmationPopup(this,mBundleAmount, "2");
                    }
                } else {
                    showConfirmationPopup(this,mBundleAmount, "4");
                }
            }
        } else if (requestCode == CHARGE_REQUEST_CODE) {
            closePaymentOptionDialog();
            // A cancelled charge is shown as failed with status "4", together with the cancel
            // message.
            if (resultCode == RESULT_CANCELED) {
                Snackbar.make(findViewById(android.R.id.content), R.string.user_cancelled, Snackbar.LENGTH_SHORT).show();
                showConfirmationPopup(this,mBundleAmount, "4");
                if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                    TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
            } else if (intent != null) {
                Uri responseUri = intent.getData();
                // With a result URI the outcome comes from its reasonCode query parameter: an
                // empty or missing code is failure, "001" is success, and any other code is
                // failure.
                if (resultCode == RESULT_OK && responseUri != null) {
                    String responseParam = responseUri.getQuery();
                    String reasonCode = responseUri.getQueryParameter("reasonCode");
                    if (reasonCode == null || reasonCode.isEmpty()) {
                        showConfirmationPopup(this,mBundleAmount, "4");
                        if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                    } else {
                        // The mapped reason text is shown for every non-empty code, the success
                        // code "001" included.
                        String reason = Utility.getAmazonSdkErrorMessage(reasonCode);
                        Snackbar.make(findViewById(android.R.id.content), reason, Snackbar.LENGTH_SHORT).show();
                        if (reasonCode.equalsIgnoreCase("001")) {
                            showConfirmationPopup(this,mBundleAmount, "2");
                            if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                        } else {
                            showConfirmationPopup(this,mBundleAmount, "4");
                            if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                        }
                    }
                } else if (resultCode == RESULT_OK && responseUri == null && intent.getExtras() != null && intent.hasExtra("status")) {
                    String status = intent.getStringExtra("status");
                    if (status != null && status.equalsIgnoreCase("SUCCESS")) {
                        showConfirmationPopup(this,mBundleAmount, "2");
                        if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                    } else {
                        showConfirmationPopup(this,mBundleAmount, "4");
                        if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt"))
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                    }
                }
            }
        }
    }

    /**
     * Opens the chosen UPI app directly by package and class name; its answer returns to
     * onActivityResult under UPI_REQUEST_CODE.
     */
    public void sendUpiIntentToOpenSelectedUpiApp(Uri upiUri, String packageName, String packageClassName, String selectedUpi) {
        if (Utility.hasConnectivity(this)) {
            Intent intent = new Intent("android.intent.action.VIEW", upiUri);
            intent.setClassName(packageName, packageClassName);
            startActivityForResult(intent, UPI_REQUEST_CODE);
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(this);
        }
    }

    /**
     * Same as the Uri overload, but parses the UPI link from a string first.
     */
    public void sendUpiIntentToOpenSelectedUpiApp(String upiUri, String packageName, String packageClassName) {
        if (Utility.hasConnectivity(this)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(upiUri));
            intent.setClassName(packageName, packageClassName);
            startActivityForResult(intent, UPI_REQUEST_CODE);
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to HomeActivity and finishes this screen, after dismissing any open
        // options dialog.
        closePaymentOptionDialog();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
    /*
     * This method shows a pop up with the payment result
     *
     * */
    public  void showConfirmationPopup(Activity activity, String amount, String status) {
        // Builds the result dialog; status "2" shows the green success ripple and "4" the red
        // failure ripple, while any other status keeps both ripples as the layout sets them and
        // shows only the amount.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.alert_dialog_layout, null);
        final RippleBackground successRippleBgView = alertLayout.findViewById(R.id.ripple_bg);
        // Both ripples are started up front, and the status branches below only decide which one
        // stays visible.
        successRippleBgView.startRippleAnimation();
        final RippleBackground failedRippleBgView = alertLayout.findViewById(R.id.ripple_failed_bg);
        failedRippleBgView.startRippleAnimation();
        ImageView ivLastLine = alertLayout.findViewById(R.id.iv_last_line);
        final TextView tvMessage = alertLayout.findViewById(R.id.tv_msg);
        final ImageView ivClose = alertLayout.findViewById(R.id.iv_close);

        builder.setView(alertLayout);
        final AlertDialog dialog1 = builder.create();
        // The title feature has to be requested before the dialog is shown, so this comes right
        // after create.
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets only the shapes of the custom layout show.
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back and outside taps cannot close the dialog, so the close icon is the only way out.
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);

        // The amount goes through a double, so "250" becomes "Payment of  ₹ 250.0"; a null or
        // non-numeric amount throws here before any dialog is shown.
        String message = "Payment of " + " \u20b9 " + BigDecimal.valueOf(Double.parseDouble(amount)).toPlainString();
        if (status.equals("2")) {
            successRippleBgView.setVisibility(View.VISIBLE);
            failedRippleBgView.setVisibility(View.GONE);
            ivLastLine.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_65E198)));
            message += "\nis successful.";
        } else if (status.equals("4")) {
            failedRippleBgView.setVisibility(View.VISIBLE);
            successRippleBgView.setVisibility(View.GONE);
            ivLastLine.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red)));
            message += "\nis failed.";
        } else {
            message += "";
        }
        tvMessage.setText(message);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing dismisses the dialog and then goes back, which opens HomeActivity and
                // finishes this screen.
                dialog1.dismiss();
                onBackPressed();
            }
        });

        // Skips showing while the activity is finishing, since the dialog would attach to a window
        // that is going away.
        if (!activity.isFinishing()) {
            dialog1.show();
        }
    }

    /**
     * Events of this type are delivered on the main thread and ignored; the method also gives
     * EventBus the subscriber method the register call in onCreate needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkPlayerRequestEvent(BaseRequestEvent sdkPlayerRequestEvent) {
    }

    //------------ Custom Class ------------
    public class readTextTask extends AsyncTask<URL, Void, String> {
        /**
         * Collects the downloaded lines, each followed by "\n", so lines "A" and "B" give
         * "A\nB\n"; mPayBillString holds only the line being read.
         */
        StringBuilder sb = new StringBuilder();
        String mPayBillString;
        @Override
        protected String doInBackground(URL... url) {
            // Opens the URL stream on a background thread and closes the reader when done; on an
            // IOException the lines read so far are still returned.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url[0].openStream()))) {
                while ((mPayBillString = reader.readLine()) != null) {
                    sb.append(mPayBillString + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after the download, so it can write the text view of the
            // enclosing activity; sb holds the same text as s.
            mTvBill.setText(sb.toString());
        }

        protected void onProgressUpdate(Integer... values) {
        }
    }

}
