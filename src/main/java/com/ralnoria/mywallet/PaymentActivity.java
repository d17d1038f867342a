/*
 * Runs a pay-to-merchant screen. It reads the merchant id and an optional fixed amount from the
 * launching intent, loads the merchant name and wallet balance over HTTP, and takes an amount from
 * the keypad or from speech. Pressing pay posts a transaction id, and on success it opens a
 * payment-options dialog fragment. The public methods sendUpiIntentToOpenSelectedUpiApp,
 * doLinkAmazonPay and initiateFromAppChargeApi start external flows with startActivityForResult,
 * and onActivityResult turns each result into a success ("2") or failure ("4") confirmation popup
 * that also plays the amount as a sound tone. Tone events arrive over EventBus and replay the tone
 * until playCount runs out, after which the screen returns to HomeActivity.
 */
package com.ralnoria.mywallet;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralnoria.mywallet.keyboard.CustomKeyboardView;
import com.ralnoria.mywallet.oyeti.PaymentFailedActivity;
import com.ralnoria.mywallet.oyeti.PaymentOptionsDialog;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKPlayerDataFoundEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKPlayerErrorEvent;
import com.ralnoria.mywallet.tonetagsdk.TTSoundFactory;
import com.ralnoria.mywallet.utility.DecimalDigitsInputFilter;
import com.ralnoria.mywallet.utility.GifView;
import com.skyfishjy.library.RippleBackground;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;
import com.ralnoria.mywallet.waveview.SiriWaveView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback;
import com.google.android.material.snackbar.Snackbar;


public class PaymentActivity extends AppCompatActivity {
    /**
     * Local receiver that only reads the "key" extra of each intent it gets; onBackPressed
     * unregisters it from LocalBroadcastManager.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("key");
        }
    };
    private static final String TAG = "PaymentActivity";
    /**
     * The three request codes are how onActivityResult tells the browser authorization, the
     * browser charge and the UPI app results apart, so they must stay distinct.
     */
    private static final int AUTH_REQUEST_CODE = 1;
    private static final int CHARGE_REQUEST_CODE = 2;
    private static final int UPI_REQUEST_CODE = 333;
    /**
     * Charge page URL returned by the app charge request; a non-empty value is opened in the
     * browser under CHARGE_REQUEST_CODE.
     */
    String PAY_URL;
    /**
     * Transaction reference. startPayment builds it locally, and the app charge response
     * overwrites it.
     */
    String refcode;
    /**
     * Amount the user is paying, in rupees as typed, with no currency sign. startPayment sets it,
     * and the charge request, the options dialog and every confirmation popup read it.
     */
    String amount;
    String store_name;
    TextView tv_seller_name;
    Dialog dialog;
    ImageView image_view_back;
    ImageView iv_store_image;
    RelativeLayout bg_payment;
    Context context = this;
    /**
     * Sound player fetched in onCreate before any popup can run, because showConfirmationPopup and
     * showNotifyPOPup play tones through it.
     */
    private TTSoundFactory mTTSoundFactoryInstance;
    /**
     * Progress dialog built by showProgressPopup. hideProgress sets it back to null so that a
     * second dismiss does nothing.
     */
    Dialog mDialog;
    String store_image;
    /**
     * Merchant identifier from the intent. It is sent as tid or mid, used in refcode, and prefixed
     * with "TTGQRC" for the options dialog.
     */
    String mBundleTid;
    /**
     * Fixed amount from the intent. When present, initView shows it and locks the keypad.
     */
    String mBundleAmount,status_id;

    CustomKeyboardView customKeyboardView;
    SiriWaveView siri_wave_view_keypad;
    TextSwitcher text_switcher_speech;
    CardView cv_mic;
    TextView tv_tap_to_listen;
    TextView tv_balance;
    private TTSharedPreferenceHelper ttSharedPreferenceHelper;
    /**
     * Number of tone-data events still allowed before the screen leaves. Each event decrements it,
     * and it is never reset because the activity finishes when it reaches zero.
     */
    int playCount = 5;
    /**
     * Wallet balance passed to the options dialog. It stays "0" until getBalanceApiStatus stores a
     * value through setAplBalance.
     */
    private String aplBalance = "0";
    /**
     * Payee address. It comes from the intent and may be replaced by the merchant lookup's "vpa"
     * field.
     */
    private String bundleDmoVpa;
    private PaymentOptionsDialog paymentOptionsDialog;
    /**
     * Selects the request key in initiateFromAppChargeApi: "mid" (any case) sends mBundleTid as
     * mid, and anything else, including null, sends it as tid.
     */
    String midortid;

    /**
     * Posts {"transaction_id": transactionRef} to the callback URL on the thread pool executor.
     * Only a response whose "success" is true opens the payment options dialog. A false flag, a
     * null body, unparsable JSON or a network error all show the failure popup (status "4") for
     * amount1.
     */
    private void doTestProcessPaymentApi(String transactionRef, String amount1) {
        // The progress overlay is shown here and hidden first thing in both callbacks, so it
        // closes on every outcome.
        TTProgressDialog.getInstance().showProgress_withtext(PaymentActivity.this, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("transaction_id", transactionRef);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String dataStr = jsonObject.toString();

        String url = "https://web.wallet-service.example/callbacks/sonic_convoke?";
        final com.ralnoria.mywallet.NetworkAsyncTask networkAsyncTask =
                new com.ralnoria.mywallet.NetworkAsyncTask(url, dataStr, "POST");
        networkAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int statusCode, String response) {
                TTProgressDialog.getInstance().hideProgress();
                if ((response != null)) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        boolean isSuccess = jsonObject1.getBoolean("success");
                        if (isSuccess) {
                            // The refcode and message reads keep no value; a missing key throws
                            // JSONException and lands in the failure popup below.
                            jsonObject1.getString("refcode");
                            openUPIPopup();
                        } else {
                            showConfirmationPopup(PaymentActivity.this, amount1, "4");
                            jsonObject1.getString("message");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        showConfirmationPopup(PaymentActivity.this, amount1, "4");
                    }
                } else {
                    showConfirmationPopup(PaymentActivity.this, amount1, "4");

                }

            }

            @Override
            public void onErrorResponse(int errorCode, String errorMessage) {
                TTProgressDialog.getInstance().hideProgress();
                showConfirmationPopup(PaymentActivity.this, amount1, "4");
            }
        });

        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        return hideKeyboard(v, event);
    }

    /**
     * Looks up the merchant display name for tid. It does nothing when offline. Only on "success"
     * true does it update store_name, bundleDmoVpa and the seller label, so tv_seller_name must
     * already be bound before this is called.
     */
    private void fetchMerchantName(String tid) {
        if (Utility.hasConnectivity(PaymentActivity.this)) {
            TTProgressDialog.getInstance().showProgress_withtext(PaymentActivity.this, "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tid", tid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkModelHelper.getMerchantName(jsonObject.toString(), new ResponseListener() {
                @Override
                public void onResponse(String responseString) {
                    TTProgressDialog.getInstance().hideProgress();
                    try {
                        JSONObject merchantObj = new JSONObject(responseString);
                        boolean hasSuccess = merchantObj.getBoolean("success");
                        if (hasSuccess) {
                            // The details are read with getString and parsed again as their own
                            // JSON object, so a missing or non-object value throws and leaves the
                            // previous name in place.
                            String merchantDetails = merchantObj.getString("merchant_details");
                            JSONObject merchantDetailBundle = new JSONObject(merchantDetails);
                            String merchantName = merchantDetailBundle.getString("name");
                            store_name = merchantName;
                            // optString falls back to the current bundleDmoVpa, so a response
                            // without "vpa" keeps the address from the intent.
                            bundleDmoVpa = merchantDetailBundle.optString("vpa", bundleDmoVpa);
                            tv_seller_name.setText("Paying to " + store_name);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Both failure paths only close the progress overlay; the label keeps whatever
                // onResume set from the intent.
                @Override
                public void onFailure(int errorCode) {
                    TTProgressDialog.getInstance().hideProgress();
                }

                @Override
                public void onFailureSecondary(int errorCode, String errorMessage) {
                    TTProgressDialog.getInstance().hideProgress();
                }
            });
        }
    }

    public static PaymentOptionsDialog getPaymentOptionsDialog(PaymentActivity paymentActivity) {
        return paymentActivity.paymentOptionsDialog;
    }

    /**
     * Fetches the linked wallet balance for the stored phone number. It sends empty apl_code,
     * redirect_uri and client_id, plus Utility.code_verifier read after getCodeChallenge runs. A
     * successful response with "apl_balance" is saved under the "balance" preference and in
     * aplBalance. A successful response without the field shows the insufficient-balance snackbar,
     * and "success" false shows the unable-to-get-balance snackbar.
     */
    private void getBalanceApiStatus() {
        Utility.getCodeChallenge();
        String aplcode = "";
        String redirect_uri = "";
        String client_id = "";


        org.json.JSONObject jsonObject1 = new org.json.JSONObject();
        try {
            jsonObject1.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            jsonObject1.put("apl_code", aplcode);
            jsonObject1.put("code_verifier", Utility.code_verifier);
            jsonObject1.put("redirect_uri", redirect_uri);
            jsonObject1.put("client_id", client_id);

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject1.toString();
        final NetworkAsyncTask getBalanceAsyncTask = new NetworkAsyncTask
                ("https://api.wallet-service.example/api/v1/profiles/app_fetch_apl_balance?", data);
        getBalanceAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int statusCode, String response1) {
                try {
                    JSONObject jsonObject = new JSONObject(response1);
                    boolean isSuccess = jsonObject.getBoolean("success");
                    if (isSuccess) {
                        if(jsonObject.has("apl_balance")){
                            jsonObject.getString("apl_balance");
                        // The literal text "null" in any case triggers the session-reset snackbar.
                        // The value is still stored below, so "balance" then holds that text.
                        if (jsonObject.getString("apl_balance").equalsIgnoreCase("null")) {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), AppResources.string.amazon_issue, Snackbar.LENGTH_SHORT);
                            // The raw BaseCallback type makes the overrides take Object, so each
                            // one casts and forwards to the Snackbar-typed helper of the same
                            // name.
                            snackbar.addCallback(new BaseCallback() {
                                @Override
                                public void onDismissed(Object transientBottomBar, int event) {
                                    onDismissed((Snackbar) transientBottomBar, event);
                                }

                                @Override
                                public void onShown(Object transientBottomBar) {
                                    onShown((Snackbar) transientBottomBar);
                                }

                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                    // Event 2 is the library's timeout dismissal. Only a snackbar
                                    // that times out clears the cache and every preference and
                                    // restarts at SplashActivity; a swipe or a manual dismiss
                                    // keeps the session.
                                    if (event == 2) {
                                        Utility.deleteCache(PaymentActivity.this);
                                        TTSharedPreferenceHelper.getInstance().clear_All();
                                        startActivity(new Intent(PaymentActivity.this, SplashActivity.class));
                                        finish();
                                    }
                                }

                                public void onShown(Snackbar transientBottomBar) {

                                }


                            });
                            snackbar.show();
                        }

                        TTSharedPreferenceHelper.getInstance().setDataValue("balance", jsonObject.getString("apl_balance"));
                        PaymentActivity.setAplBalance(PaymentActivity.this, jsonObject.getString("apl_balance"));
                    }
                        else{
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), AppResources.string.insufficient_balance, Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }

                    } else {
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), AppResources.string.unable_get_balance, Snackbar.LENGTH_SHORT);
                        snackbar.show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network error is ignored here, and the balance label keeps its stored value.
            @Override
            public void onErrorResponse(int statusCode, String errorMessage) {
            }
        });
        // Runs on the thread pool executor, so this call does not queue behind tasks started with
        // plain execute().
        getBalanceAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Copies the launching intent's extras into fields. When an "amount" extra is present, it
     * immediately shows the success popup (status "2") for that amount, which needs
     * mTTSoundFactoryInstance to be set first, as onCreate does.
     */
    private void getBundleData() {
        mBundleTid = getIntent().getStringExtra("bundle_tid");
        mBundleAmount = getIntent().getStringExtra("bundle_amount");
        midortid = getIntent().getStringExtra("midortid");
        store_name = getIntent().getStringExtra("store_name");
        store_image = getIntent().getStringExtra("bundle_store_image");
        String p_amount = getIntent().getStringExtra("amount");
        bundleDmoVpa = getIntent().getStringExtra("dmoVpa");
        if(!Utility.isNullOrEmpty(p_amount)){
            showConfirmationPopup(PaymentActivity.this, p_amount,"2");
        }

    }

    /**
     * Maps exact lowercase words to numbers and returns -1 for anything else. For example,
     * "thousand" gives 1000, "Thousand" gives -1, and "th" gives 2.
     */
    private int getIntNumberFromText(String input) {
        switch (input) {
            case "hundred":
                return 100;
            case "thousand":
                return 1000;
            case "lakh":
                return 100000;
            case "th":
                return 2;
            default:
                return -1;
        }
    }

    public static TTSharedPreferenceHelper getTtSharedPreferenceHelper(PaymentActivity paymentActivity) {
        return paymentActivity.ttSharedPreferenceHelper;
    }

    /**
     * Safe to call repeatedly: once the dialog is dismissed and the field nulled, further calls do
     * nothing.
     */
    private void hideProgress() {

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Static setter used from the balance callback to store the value later handed to
     * PaymentOptionsDialog.
     */
    public static void setAplBalance(PaymentActivity paymentActivity, String apl_balance) {
        paymentActivity.aplBalance = apl_balance;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        tv_seller_name = (TextView) findViewById(AppResources.id.tv_seller_name);
        fetchMerchantName(mBundleTid);
        image_view_back = findViewById(AppResources.id.image_view_back);
        image_view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_store_image = findViewById(AppResources.id.iv_store_logo_collapse);
        bg_payment = findViewById(AppResources.id.bg_payment);
        tv_balance = findViewById(AppResources.id.tv_balance);
        // The helper is stored here for onResume and for getTtSharedPreferenceHelper, so both
        // depend on onCreate having reached this line.
        ttSharedPreferenceHelper = TTSharedPreferenceHelper.getInstance();
        customKeyboardView = findViewById(AppResources.id.key_view_id);
        if(customKeyboardView!=null){
            customKeyboardView.enableDot(true);
            // A fixed amount from the intent is shown with the rupee sign and both the field and
            // the keypad are disabled. Otherwise the user types the amount, and startPayment
            // strips the sign again.
            if (!Utility.isNullOrEmpty(mBundleAmount)) {
                customKeyboardView.getEditText().setText("\u20B9" + " " + mBundleAmount);
                customKeyboardView.getEditText().setEnabled(false);
                customKeyboardView.enableKeyPad(false);

            } else {
                customKeyboardView.getEditText().setEnabled(true);
                customKeyboardView.enableKeyPad(true);

            }
            customKeyboardView.getEditText().setFilters(new InputFilter[] {new DecimalDigitsInputFilter(4, 2)});
            customKeyboardView.getEditText().setOnTouchListener(new PaymentTouchListener(1));

        }
    }

    /**
     * Checks only the form of the text: an optional leading minus followed by at least one ASCII
     * digit. For example, "-12" is true, while "-", "", "+5" and "1.5" are false. It does not
     * check the int range that Integer.parseInt needs.
     */
    public static boolean isInteger(String str) {
        if (str == null) {
            return false;
        }
        int length = str.length();
        if (length == 0) {
            return false;
        }
        int i = 0;
        if (str.charAt(0) == '-') {
            if (length == 1) {
                return false;
            }
            i = 1;
        }
        for (; i < length; i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * Static forwarder used from the charge callback to open pay_url in the browser under
     * CHARGE_REQUEST_CODE.
     */
    public static void chargeAmazonPay(PaymentActivity paymentActivity, String pay_url) {
        paymentActivity.callAmazonPayChargeApi(pay_url);

    }

    public static void onProgressCancelClick(PaymentActivity paymentActivity) {
        paymentActivity.hideProgress();

    }

    public static void replayToneData(PaymentActivity paymentActivity, String playedData) {
        paymentActivity.playToneData(playedData);

    }

    /**
     * Passes the touch on to the view so it still gets focus and cursor handling, then hides the
     * soft keyboard for that view's window. Returning true marks the event as handled.
     */
    private static boolean hideKeyboard(View view, @SuppressLint("ClickableViewAccessibility") MotionEvent event) {
        view.onTouchEvent(event);
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }

    /**
     * Plays the given text as a tone. Completion is reported later as an EventBus event handled in
     * onSdkPlayerRequestEvent.
     */
    private void playToneData(String playedData) {
        mTTSoundFactoryInstance.start10ByteUSPlayer(playedData, 0);

    }

    /**
     * Shows a full-screen, non-cancelable notice with the amount and then plays name plus the
     * amount in paise-style digits. amount must parse as a double.
     */
    private void showNotifyPOPup(String name, String amount) {
        dialog = new Dialog(PaymentActivity.this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(AppResources.layout.notify_popup);
        final TextView tv_balance = (TextView) dialog.findViewById(AppResources.id.tv_balance);
        tv_balance.setText(amount);
        GifView pod_step_one = (GifView) dialog.findViewById(AppResources.id.pod_step_three);
        GifView gif_notify = (GifView) dialog.findViewById(AppResources.id.gif_notify);
        pod_step_one.setImageResource(AppResources.drawable.step_3);
        gif_notify.setImageResource(AppResources.drawable.ripple);
        dialog.show();
        Double pay_amount = Double.parseDouble(amount);
        // Locale.US guarantees a dot as the separator, so removing "." leaves only digits. For
        // example, "12.5" becomes "12.50", then "1250", and the played text is name + ".1250".
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String formate = df.format(pay_amount).replace(".", "");
        String playedData = name + "." + formate;
        playToneData(playedData);

    }

    /**
     * Builds a new full-width, transparent-background progress dialog on each call and stores it
     * in mDialog. Only the cancel button can close it, through onProgressCancelClick and
     * hideProgress.
     */
    private void showProgressPopup() {

        mDialog = new Dialog(PaymentActivity.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(AppResources.layout.item_progress_dialog);
        mDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        Button cancel = (Button) mDialog.findViewById(AppResources.id.btn_cancel);
        TextView tv_message = (TextView) mDialog.findViewById(AppResources.id.tv_message);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        if (!mDialog.isShowing()) {
            mDialog.show();
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProgressCancelClick(PaymentActivity.this);
            }
        });

    }

    /**
     * Reads the keypad text without the rupee sign. Empty text shows a toast and stops, and a
     * value below 1 is refused. Online, it builds refcode as "137" + mBundleTid + timestamp and
     * starts the transaction request; offline, it does nothing more.
     */
    private void startPayment() {

        amount = customKeyboardView.getInputText().replaceAll("\u20B9", "").trim();
        if (amount.equalsIgnoreCase("")) {
            Toast.makeText(PaymentActivity.this, getString(AppResources.string.amount_non_empty), Toast.LENGTH_LONG).show();
            return;
        }

        // Float.parseFloat needs numeric text. For example, "0.50" is refused with a toast, while
        // "25" continues.
        if ((Float.parseFloat(amount) < 1)) {
            Toast.makeText(PaymentActivity.this, "Amount need to be more then ₹ 1", Toast.LENGTH_LONG).show();

        } else {
            if (Utility.hasConnectivity(PaymentActivity.this)) {
                refcode = "137".concat(mBundleTid).concat(Utility.getTimestamp());
                doTestProcessPaymentApi(refcode,amount);

            }
        }
    }

    /**
     * Sends the profile fields and the authorization code to the balance endpoint. A "success"
     * true response marks the user as logged in and registered in preferences, which makes later
     * onCreate calls fetch the balance, and it refreshes the wallet section of the options dialog
     * if one is open.
     */
    private void updateAuth(String aplcode, String codeVerifier, String redirect_uri, String clientId) {
        TTProgressDialog.getInstance().showProgress_withtext(PaymentActivity.this, "");


        String data = "";

        String url = "https://api.wallet-service.example/api/v1/profiles/app_fetch_apl_balance";

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            jsonRequest.put("name", TTSharedPreferenceHelper.getInstance().getDataValue("name"));
            jsonRequest.put("fcm_id", TTSharedPreferenceHelper.getInstance().getDataValue("fcm"));
            jsonRequest.put("apl_code", aplcode);
            jsonRequest.put("code_verifier", codeVerifier);
            jsonRequest.put("redirect_uri", redirect_uri);
            jsonRequest.put("client_id", clientId);

            data = jsonRequest.toString();

            final NetworkAsyncTask asyncUrlLoader = new NetworkAsyncTask(url, data);
            asyncUrlLoader.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int statusCode, String response) {

                    TTProgressDialog.getInstance().hideProgress();
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        boolean isSuccess = jsonResponse.getBoolean("success");

                        if (isSuccess) {
                            TTSharedPreferenceHelper.getInstance().setDataValue("logged", "yes");
                            TTSharedPreferenceHelper.getInstance().setDataValue("is_apl_registered", "true");
                            if (PaymentActivity.getPaymentOptionsDialog(PaymentActivity.this) != null) {
                                PaymentActivity.getPaymentOptionsDialog(PaymentActivity.this).setAmazonPayWalletData();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onErrorResponse(int statusCode, String errorMessage) {
                    TTProgressDialog.getInstance().hideProgress();
                }
            });
            // Plain execute() runs on AsyncTask's serial executor, unlike the executeOnExecutor
            // calls elsewhere.
            asyncUrlLoader.execute();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Finds the options dialog by the same "fragment_dialog" tag that openUPIPopup uses; when none
     * is attached, this is a no-op.
     */
    public void closePaymentOptionDialog() {
        Fragment prev = getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        if (prev != null) {
            PaymentOptionsDialog dialogFragment = (PaymentOptionsDialog) prev;
            dialogFragment.dismiss();

        }

    }


    /**
     * Opens the authorization page in the browser with a fresh code challenge. The result returns
     * under AUTH_REQUEST_CODE, and onActivityResult passes the "code" parameter and
     * Utility.code_verifier to updateAuth.
     */
    public void doLinkAmazonPay() {
        String codeChallenge = Utility.getCodeChallenge();
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.wallet-service.example/amazon_pay/authorize?code_challenge=" + codeChallenge)), AUTH_REQUEST_CODE);

    }

    private void callAmazonPayChargeApi(String url) {
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), CHARGE_REQUEST_CODE);

    }

    /**
     * Posts the app charge request with the merchant key, phone, current amount and
     * challengeCodeVerifier as payment_metadata. "success" false shows the server's message. On
     * success, a pay_url opens the charge page; otherwise status_id "2" or "4" shows the matching
     * popup, and any other status shows a toast and opens PaymentFailedActivity.
     */
    public void initiateFromAppChargeApi(String challengeCodeVerifier) {

        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
        String url = "https://web.wallet-service.example/api/v1/transactions/app_amazon_pay?";
        JSONObject jsonObjectRegrOrLogin = new JSONObject();
        try {
            jsonObjectRegrOrLogin.put("app_id", TTSharedPreferenceHelper.getInstance().getDataValue("appid"));
            if (!Utility.isNullOrEmpty(midortid) && midortid.equalsIgnoreCase("mid")) {
                jsonObjectRegrOrLogin.put("mid", mBundleTid);
            } else {
                jsonObjectRegrOrLogin.put("tid", mBundleTid);
            }

            jsonObjectRegrOrLogin.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            jsonObjectRegrOrLogin.put("transaction_id", "");
            jsonObjectRegrOrLogin.put("amount", amount);
            jsonObjectRegrOrLogin.put("payment_metadata", challengeCodeVerifier);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObjectRegrOrLogin.toString();
        final NetworkAsyncTask asyncUrlLoader = new NetworkAsyncTask(url, data);
        asyncUrlLoader.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int statusCode, String response) {
                TTProgressDialog.getInstance().hideProgress();
                try {
                    JSONObject apilObj = new JSONObject(response);
                    boolean success = apilObj.getBoolean("success");
                    if (success) {
                        PAY_URL = apilObj.getString("pay_url");
                        refcode = apilObj.getString("refcode");
                        // This local status_id hides the field of the same name, which this method
                        // never sets.
                        String status_id = apilObj.getString("status_id");
                        status_id = status_id.trim();


                        Utility.isNullOrEmpty(PAY_URL);
                        // txn_amt is saved before the branch, and each popup or failure outcome
                        // removes it again.
                        PaymentActivity.getTtSharedPreferenceHelper(PaymentActivity.this).setDataValue("txn_amt", amount);
                        if (!Utility.isNullOrEmpty(PAY_URL)) {
                            PaymentActivity.chargeAmazonPay(PaymentActivity.this, PAY_URL);
                        } else {
                            if(status_id.equals("2") || status_id.equals("4")){
                                showConfirmationPopup((Activity) context,amount,status_id);
                                if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt")) {
                                    TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                                } }else{
                                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                                Toast.makeText(PaymentActivity.this, "Trouble connecting with Amazon Pay server, Please try after sometime", Toast.LENGTH_LONG).show();
                                TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
                                context.startActivity(new Intent(PaymentActivity.this, PaymentFailedActivity.class));

                            }

                        }
                    } else {
                        Toast.makeText(context, apilObj.getString("message"), Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to contact Amazon pay server, please try again later", Toast.LENGTH_LONG).show();


                }

            }

            @Override
            public void onErrorResponse(int statusCode, String errorMessage) {
                Toast.makeText(context, "Unable to contact Amazon pay server, please try again later", Toast.LENGTH_LONG).show();
            }
        });

        asyncUrlLoader.execute();


    }


    /**
     * Routes results by request code. For UPI, the "Status" extra equal to "SUCCESS" in any case
     * shows success, and any other or missing value shows failure. With no data, nothing is shown.
     * Every outcome that shows a popup also clears txn_amt.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPI_REQUEST_CODE) {
            closePaymentOptionDialog();
            if(data != null){
                if(data.getStringExtra("Status")!= null){
                    String status = data.getStringExtra("Status");
                    boolean isfailure = false;
                    if(!data.getStringExtra("Status").equalsIgnoreCase("SUCCESS")) {
                        isfailure = true;
                    }
                    if(isfailure){
                        showConfirmationPopup((Activity)context,amount,"4");
                        if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt")) {
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                        } }else{
                        showConfirmationPopup((Activity)context,amount,"2");
                        if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt")) {
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                        } }



                }else{
                    showConfirmationPopup((Activity)context,amount,"4");
                    if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt")) {
                        TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                    }
                }


            }
        } else if (requestCode == CHARGE_REQUEST_CODE) {
            closePaymentOptionDialog();
            // For the charge page, a cancel shows the user-cancelled snackbar and the failure
            // popup. Result codes other than OK or CANCELED fall through without any popup.
            if (resultCode == RESULT_CANCELED) {
                Snackbar.make(findViewById(android.R.id.content), AppResources.string.user_cancelled, Snackbar.LENGTH_SHORT).show();
                showConfirmationPopup((Activity)context,amount,"4");
                if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt")) {
                    TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                }

            } else {
                Uri uri = (data != null) ? data.getData() : null;
                if ((resultCode == RESULT_OK) && (uri != null)) {
                    uri.getQuery();
                    // Only reasonCode "001" counts as success. An empty or missing code shows
                    // failure without a snackbar, and any other code shows the Utility message and
                    // then failure.
                    String reason_code = uri.getQueryParameter("reasonCode");
                    if (reason_code == null || reason_code.isEmpty()) {
                        showConfirmationPopup(PaymentActivity.this,amount,"4");
                        if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt")) {
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                        }
                    } else {
                        String errormsg = Utility.getAmazonSdkErrorMessage(reason_code);
                        Snackbar.make(findViewById(android.R.id.content), errormsg, Snackbar.LENGTH_SHORT).show();
                        if (reason_code.equalsIgnoreCase("001")) {
                            showConfirmationPopup(PaymentActivity.this,amount,"2");
                            if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt")) {
                                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                            }

                        } else {
                            showConfirmationPopup(PaymentActivity.this,amount,"4");
                            if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt")) {
                                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                            }
                        }


                    }
                } else if ((resultCode == RESULT_OK) && (uri == null)) {
                    // Without a result URI, the outcome comes from the "status" extra. A result
                    // with no extras, or without that key, shows nothing.
                    if ((data != null) && (data.getExtras() != null)) {
                        if (data.hasExtra("status")) {
                            String status = data.getStringExtra("status");
                            if(status != null && status.equalsIgnoreCase("SUCCESS")){
                                showConfirmationPopup(PaymentActivity.this,amount,"2");
                                if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt")) {
                                    TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                                }

                            } else{
                                    showConfirmationPopup(PaymentActivity.this,amount,"4");
                                    if (TTSharedPreferenceHelper.getInstance().isContain("txn_amt")) {
                                        TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                                    }
                            }

                        }
                    }
                }
            }
        } else if (requestCode == AUTH_REQUEST_CODE) {
            // Authorization needs RESULT_OK and a data URI. The "code" query parameter may be null
            // if the URI lacks it, and that null is passed on as is.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                updateAuth(data.getData().getQueryParameter("code"), Utility.code_verifier, "", "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        closePaymentOptionDialog();
        startActivity(new Intent(PaymentActivity.this, HomeActivity.class));
        // Unregister mMessageReceiver from the local broadcast registry
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();

    }

    /**
     * Dispatches on view id. The cv_mic branch does nothing, and btn_pay starts the payment.
     */
    public void onClick(View v) {
        if (v.getId() == AppResources.id.cv_mic) {


        } else if (v.getId() == AppResources.id.btn_pay) {
            startPayment();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_payment);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(AppResources.id.rl_main_top));
        // The isRegistered check keeps a second register call from throwing if onCreate runs again
        // on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String is_apl_registered = TTSharedPreferenceHelper.getInstance().getDataValue("is_apl_registered");
        // The balance is fetched only when the stored flag equals "true" in any case; a missing or
        // empty flag skips it.
        if(!Utility.isNullOrEmpty(is_apl_registered)){
            if(is_apl_registered.equalsIgnoreCase("true")) {
                getBalanceApiStatus();
            }
        }
        // The order matters: the sound player must exist before getBundleData can show a popup,
        // and getBundleData must fill mBundleTid and mBundleAmount before initView uses them.
        mTTSoundFactoryInstance = TTSoundFactory.getInstance(PaymentActivity.this);
        getBundleData();
        initView();
        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type","2");


    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the labels on every resume from the stored "balance" value and the intent's
        // store name, so updates made while paused show up. A missing balance key shows whatever
        // getDataValue returns for it.
        tv_balance.setText("Amazon Pay : ₹ "+ ttSharedPreferenceHelper.getDataValue("balance"));
        if (!Utility.isNullOrEmpty(store_name)) {
            tv_seller_name.setText("Paying to " + store_name);

        }

        if (!Utility.isNullOrEmpty(store_image)) {
            // Picasso loads the image asynchronously into the logo view; a null callback means
            // errors are not reported.
            Picasso.get().load(store_image)
                    .into(iv_store_image, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent baseRequestEvent) {


    }

    /**
     * Handles tone player events on the main thread. Each data-found event decrements playCount.
     * For example, starting from 5, events one to four replay the same data after 1 second, and
     * the fifth brings it to 0 and returns to HomeActivity. Player errors only show a snackbar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkPlayerRequestEvent(BaseRequestEvent baseRequestEvent) {
        switch (baseRequestEvent.getEventType()) {
            case EVENT_TYPE_SDK_PLAYER_DATA_FOUND:
                SDKPlayerDataFoundEvent sdkPlayerDataFoundEvent = (SDKPlayerDataFoundEvent) baseRequestEvent;
                final String[] playedData = sdkPlayerDataFoundEvent.getPlayedData();
                String data = playedData[0];
                if (--playCount > 0) {
                    // The no-argument Handler binds to the current thread's looper, which is the
                    // main thread because of ThreadMode.MAIN.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            replayToneData(PaymentActivity.this, playedData[0]);
                        }
                    }, 1000);
                } else {
                    playCount = 0;
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();

                }
                break;
            case EVENT_TYPE_SDK_PLAYER_ERROR:
                SDKPlayerErrorEvent sdkPlayerErrorEvent = (SDKPlayerErrorEvent) baseRequestEvent;
                String errorMessage = sdkPlayerErrorEvent.getErrorMessage();
                Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_SHORT).show();
                break;

        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Creates the options dialog with the current balance, payee address, "TTGQRC" + merchant id
     * and amount, and adds it under the tag that closePaymentOptionDialog looks up.
     * commitAllowingStateLoss lets this run from a network callback even after state has been
     * saved.
     */
    public void openUPIPopup() {
        paymentOptionsDialog = new PaymentOptionsDialog(this, aplBalance, bundleDmoVpa, "TTGQRC".concat(mBundleTid), amount, false);
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(paymentOptionsDialog, "fragment_dialog");
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Launches the chosen UPI app with an explicit package and class so the system does not show a
     * chooser; the result returns under UPI_REQUEST_CODE. Offline, it only shows the no-internet
     * popup.
     */
    public void sendUpiIntentToOpenSelectedUpiApp(String intentString, String packageName, String className) {
        if (Utility.hasConnectivity(PaymentActivity.this)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(intentString));
            intent.setClassName(packageName, className);
            startActivityForResult(intent, UPI_REQUEST_CODE);
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(PaymentActivity.this);
        }

    }

    /**
     * Plays the amount in paise as a tone and shows a non-cancelable result card. Status "2" shows
     * the success animation and "is successful.", and "4" shows the failure ones and "is failed.";
     * any other status leaves the message as "Payment of ₹" + amount only. The close icon returns
     * to HomeActivity and finishes.
     */
    public void showConfirmationPopup(Activity context, String amount,String status) {
        double transation_amount = Double.parseDouble(amount);

        // Rounding avoids floating-point truncation. For example, "12.5" gives 1250.0, which
        // becomes "1250", and "0.29" gives 29 rather than 28.
        String in_paise = String.valueOf(Math.round(transation_amount*100d));
        playToneData(in_paise);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        LayoutInflater inflater =  context.getLayoutInflater();
        int resource = AppResources.layout.alert_dialog_layout;
        View layout = inflater.inflate(resource, null);
        RippleBackground ripple_success = (RippleBackground) layout.findViewById(AppResources.id.ripple_bg);
        RippleBackground ripple_failure = (RippleBackground) layout.findViewById(AppResources.id.ripple_failed_bg);
        TextView tv_msg = (TextView) layout.findViewById(AppResources.id.tv_msg);
        ImageView iv_close = (ImageView) layout.findViewById(AppResources.id.iv_close);
        ImageView iv_last_line = (ImageView) layout.findViewById(AppResources.id.iv_last_line);
        ImageView iv_last_line_failed = (ImageView) layout.findViewById(AppResources.id.iv_last_line_failed);
        dialog.setView(layout);
        AlertDialog dialog11 = dialog.create();
        dialog11.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog11.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog11.setCancelable(false);
        String successString = "Payment of ₹"+amount;
        String failureString = "";
        if(status.equals("2")){
            failureString = " is successful.";
            ripple_success.startRippleAnimation();
            ripple_success.setVisibility(View.VISIBLE);
            ripple_failure.setVisibility(View.GONE);
            iv_last_line.setVisibility(View.VISIBLE);
            iv_last_line_failed.setVisibility(View.GONE);
        }else if(status.equals("4")){
            failureString = " is failed.";
            ripple_failure.startRippleAnimation();
            ripple_success.setVisibility(View.GONE);
            ripple_failure.setVisibility(View.VISIBLE);
            iv_last_line.setVisibility(View.GONE);
            iv_last_line_failed.setVisibility(View.VISIBLE);
        }

        tv_msg.setText(successString+failureString);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog11.dismiss();
                startActivity(new Intent(PaymentActivity.this,HomeActivity.class));
                finish();
            }
        });

        // The dialog is not shown while the activity is finishing, since showing a window on a
        // finishing activity can fail; the tone above still plays.
        if (!context.isFinishing()){
            dialog11.show();
        }


    }

    /**
     * Starts speech recognition without the system dialog, using a free-form English model and a
     * single best match, and reports to a new CustomRecognitionListener. The string extras are the
     * values of the platform's RecognizerIntent constants.
     */
    public void startListeningWithoutDialog() {

        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");

        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", Locale.ENGLISH);
        intent.putExtra("android.speech.extra.MAX_RESULTS", 1);


        RecognitionListener  recognitionListener = new CustomRecognitionListener();

        SpeechRecognizer speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(recognitionListener);
        speechRecognizer.startListening(intent);
    }

    /**
     * Toggles the microphone and wave views around speech and turns the recognised phrase into a
     * rupee amount on the keypad. The other callbacks take no action.
     */
    public class CustomRecognitionListener implements RecognitionListener {

        @Override
        public void onReadyForSpeech(Bundle bundle) {


        }

        @Override
        public void onBeginningOfSpeech() {
            cv_mic.setVisibility(View.GONE);
            tv_tap_to_listen.setVisibility(View.GONE);
            siri_wave_view_keypad.startAnim();
            siri_wave_view_keypad.setVolume(40f);
            text_switcher_speech.setVisibility(View.GONE);
        }

        @Override
        public void onRmsChanged(float v) {

        }

        @Override
        public void onBufferReceived(byte[] bytes) {

        }

        @Override
        public void onEndOfSpeech() {
            cv_mic.setVisibility(View.VISIBLE);
            text_switcher_speech.setVisibility(View.VISIBLE);
            siri_wave_view_keypad.stopAnim();
            tv_tap_to_listen.setVisibility(View.VISIBLE);

        }

        @Override
        public void onError(int i) {

        }

        @Override
        public void onResults(Bundle results) {
            ArrayList<String> matches = results
                    .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // Only the first match is used; the text switcher shows it even when no amount can be
            // parsed from it.
            if (matches != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String correctText = matches.get(0);
                        String text = matches.get(0);
                        text_switcher_speech.setText(matches.get(0));
                        java.text.NumberFormat formatter = new java.text.DecimalFormat("0.00");
                        // "rupees" is tested before "rupee" because every text containing "rupees"
                        // also contains "rupee", and splitting on "rupee" would leave a stray "s"
                        // in the paise part.
                        if(text.toLowerCase().contains("rupees")){
                            String[] array = text.split("rupees");
                            int pay_paise = 0;
                            String rupee_string = array[0];
                            String rupee = rupee_string.replaceAll(" ", "");

                            if(isInteger(rupee)){
                                // A non-numeric rupee part here leaves pay_paise at 0 instead of
                                // failing.
                                pay_paise = Integer.parseInt(rupee) * 100;
                            }

                            // An amount is written to the keypad only when a paise word ("paisa",
                            // "paise" or "pasha") follows. For example, "25 rupees" alone sets
                            // nothing, while "25 rupees 50 paise" gives 2500 + 50 = 2550 paise,
                            // shown as "25.50".
                            if(text.toLowerCase().contains("paisa")){
                                String paisa_string = array[1];
                                paisa_string = paisa_string.replace("rupees","");
                                paisa_string = paisa_string.replace("paisa","");
                                paisa_string = paisa_string.replaceAll(" ","");

                                if(isInteger(paisa_string)){
                                    double temp = Double.valueOf(paisa_string);
                                    // The spoken paise are added as a count, not as a decimal
                                    // fraction, so "5 rupees 5 paisa" gives 505 paise, or "5.05".
                                    pay_paise = (int) (pay_paise + temp );
                                    double pay_rupees = Double.valueOf(pay_paise) / 100;
                                    customKeyboardView.setInputText(formatter.format(pay_rupees));

                                }
                            }else if (text.toLowerCase().contains("paise")){
                                String paisa_string = array[1];
                                paisa_string = paisa_string.replace("rupees","");
                                paisa_string = paisa_string.replace("paise","");
                                paisa_string = paisa_string.replaceAll(" ","");
                                if(isInteger(paisa_string)){
                                    double temp = Double.valueOf(paisa_string);
                                    pay_paise = (int) (pay_paise + temp );
                                    double pay_rupees = Double.valueOf(pay_paise) / 100;
                                    customKeyboardView.setInputText(formatter.format(pay_rupees));
                                }
                            }else if (text.toLowerCase().contains("pasha")) {
                                String paisa_string = array[1];
                                paisa_string = paisa_string.replace("rupees", "");
                                paisa_string = paisa_string.replace("pasha", "");
                                paisa_string = paisa_string.replaceAll(" ", "");
                                if (isInteger(paisa_string)) {
                                    double temp = Double.valueOf(paisa_string);
                                    pay_paise = (int) (pay_paise + temp);
                                    double pay_rupees = Double.valueOf(pay_paise) / 100;
                                    customKeyboardView.setInputText(formatter.format(pay_rupees));
                                }
                            }

                        }else{
                            if(text.toLowerCase().contains("rupee")){
                                // Same parsing for the singular word. For example, "1 rupee 20
                                // paise" splits into "1 " and " 20 paise", giving 100 + 20 = 120
                                // paise, or "1.20".
                                String[] array = text.split("rupee");
                                int pay_paise = 0;
                                String rupee_string = array[0];
                                String rupee = rupee_string.replaceAll(" ", "");
                                pay_paise = Integer.parseInt(rupee) * 100;
                                if(text.toLowerCase().contains("paisa")){
                                    String paisa_string = array[1];
                                    paisa_string = paisa_string.replace("rupees","");
                                    paisa_string = paisa_string.replace("paisa","");
                                    paisa_string = paisa_string.replaceAll(" ","");
                                    if(isInteger(paisa_string)){
                                        double temp = Double.valueOf(paisa_string);
                                        pay_paise = (int) (pay_paise + temp );
                                        double pay_rupees = Double.valueOf(pay_paise) / 100;
                                        customKeyboardView.setInputText(formatter.format(pay_rupees));
                                    }
                                }else if (text.toLowerCase().contains("paise")){
                                    String paisa_string = array[1];
                                    paisa_string = paisa_string.replace("rupees","");
                                    paisa_string = paisa_string.replace("paise","");
                                    paisa_string = paisa_string.replaceAll(" ","");
                                    if(isInteger(paisa_string)){
                                        double temp = Double.valueOf(paisa_string);
                                        pay_paise = (int) (pay_paise + temp );
                                        double pay_rupees = Double.valueOf(pay_paise) / 100;
                                        customKeyboardView.setInputText(formatter.format(pay_rupees));
                                    }
                                }else if (text.toLowerCase().contains("pasha"))  {
                                    String paisa_string = array[1];
                                    paisa_string = paisa_string.replace("rupees","");
                                    paisa_string = paisa_string.replace("pasha","");
                                    paisa_string = paisa_string.replaceAll(" ","");

                                    if(isInteger(paisa_string)){
                                        double temp = Double.valueOf(paisa_string);
                                        pay_paise = (int) (pay_paise + temp );
                                        double pay_rupees = Double.valueOf(pay_paise) / 100;
                                        customKeyboardView.setInputText(formatter.format(pay_rupees));
                                    }
                                }


                            }else if (text.toLowerCase().contains("rupya")){
                                // The same steps for the word "rupya". The replace calls below
                                // still strip "rupees", which this split leaves behind only when
                                // the phrase contains it.
                                String[] array = text.split("rupya");
                                int pay_paise = 0;
                                String rupee_string = array[0];
                                String rupee = rupee_string.replaceAll(" ", "");
                                pay_paise = Integer.parseInt(rupee) * 100;
                                if(text.toLowerCase().contains("paisa")){
                                    String paisa_string = array[1];
                                    paisa_string = paisa_string.replace("rupees","");
                                    paisa_string = paisa_string.replace("paisa","");
                                    paisa_string = paisa_string.replaceAll(" ","");
                                    if(isInteger(paisa_string)){
                                        double temp = Double.valueOf(paisa_string);
                                        pay_paise = (int) (pay_paise + temp );
                                        double pay_rupees = Double.valueOf(pay_paise) / 100;
                                        customKeyboardView.setInputText(formatter.format(pay_rupees));
                                    }
                                }else if (text.toLowerCase().contains("paise")){
                                    String paisa_string = array[1];
                                    paisa_string = paisa_string.replace("rupees","");
                                    paisa_string = paisa_string.replace("paise","");
                                    paisa_string = paisa_string.replaceAll(" ","");
                                    if(isInteger(paisa_string)){
                                        double temp = Double.valueOf(paisa_string);
                                        pay_paise = (int) (pay_paise + temp );
                                        double pay_rupees = Double.valueOf(pay_paise) / 100;
                                        customKeyboardView.setInputText(formatter.format(pay_rupees));
                                    }
                                } else if (text.toLowerCase().contains("pasha")) {
                                    String paisa_string = array[1];
                                    paisa_string = paisa_string.replace("rupees", "");
                                    paisa_string = paisa_string.replace("pasha", "");
                                    paisa_string = paisa_string.replaceAll(" ", "");
                                    if (isInteger(paisa_string)) {
                                        double temp = Double.valueOf(paisa_string);
                                        pay_paise = (int) (pay_paise + temp);
                                        double pay_rupees = Double.valueOf(pay_paise) / 100;
                                        customKeyboardView.setInputText(formatter.format(pay_rupees));
                                    }
                                }

                            }
                        }

                    }
                });
            }
        }

        @Override
        public void onPartialResults(Bundle bundle) {

        }

        @Override
        public void onEvent(int i, Bundle bundle) {

        }
    }


}
