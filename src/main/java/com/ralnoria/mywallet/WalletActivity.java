/*
 * Drives a screen that listens through a sound SDK recorder for short data strings and routes each
 * decoded string, by its length and prefix, to a bill, payment, merchant, menu, banner or offline
 * tone flow. It also follows a UPI payment until a stored push status settles it. Recorder start
 * and stop, and the transaction-status progress dialog, all go through one Handler whose message
 * codes are handled in handleMessage, so lifecycle methods, permission results and network
 * callbacks queue messages rather than calling the recorder directly. SDK results arrive as
 * EventBus events on the main thread between onStart and onStop. Most network failure paths
 * restart listening through startRecordingOnDemand.
 */
package com.ralnoria.mywallet;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.android.material.snackbar.Snackbar;


import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.os.VibrationEffect;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ralnoria.mywallet.oyeti.BannerDetails;
import com.ralnoria.mywallet.oyeti.PaymentFailedActivity;
import com.ralnoria.mywallet.oyeti.WelcomeBannerResponseModel;
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.FetchGroceryMenuResponse;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.oyeti.network.NetworkAsyncTaskWithHeader;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.orders.paybill.PayBillResponse;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrMenuResponse;
import com.ralnoria.mywallet.paybill.PayBillActivity;
import com.ralnoria.mywallet.services.MediaPlayerService;
import com.ralnoria.mywallet.slideadapter.PaymentAdapter;
import com.ralnoria.mywallet.slideadapter.TapAndPayStepsAdapter;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKPlayerDataFoundEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKPlayerErrorEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKRecorderDataFoundEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKRecorderErrorEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKRecorderStartedEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKRecorderStoppedEvent;
import com.ralnoria.mywallet.tonetagsdk.TTSoundFactory;
import com.ralnoria.mywallet.utility.CarouselPageTransformer;
import com.ralnoria.mywallet.utility.GifView;
import com.skyfishjy.library.RippleBackground;
import com.ralnoria.mywallet.utility.TTNetworkModule;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.TooltipIndicator;
import com.ralnoria.mywallet.utility.Utility;

import java.math.BigDecimal;
import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends AppCompatActivity implements Handler.Callback {

    private static final String TAG = WalletActivity.class.getSimpleName();

    public static final int DEFAULT_VALUE = 0;
    /**
     * Request code for launching the UPI app; onActivityResult matches it to start waiting for the
     * payment status.
     */
    private static final int UPI_REQUEST_CODE = 11100;
    /**
     * Request code for the record-audio permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_RECORD_AUDIO = 100;
    /**
     * Handler message codes, each handled by one case in handleMessage. They must stay distinct,
     * because removeMessages clears pending messages by code.
     */
    private static final int START_TXN_STATUS_PROGRESS_BAR = 201;
    private static final int STOP_TXN_STATUS_PROGRESS_BAR_WHEN_TIMEOUT = 601;
    private static final int START_RECORDER = 400;
    private static final int STOP_RECORDER = 500;
    private static final int STOP_TXN_STATUS_PROGRESS_BAR = 301;
    private final int timer = 30000;
    /**
     * Delay in milliseconds (60 seconds) after which a queued STOP_TXN_STATUS_PROGRESS_BAR hides
     * the status dialog, unless a status arrives first.
     */
    private final long txn_status_timer = 60000;
    /**
     * Recorder pager page taken from the starting intent. -1 means none was given, and page 0 is
     * used in onStart and onStop.
     */
    private int fragPosition = -1;

    /**
     * Amount handed to the UPI app, set together with mRefcode when a payment is launched.
     */
    private String mUpiAmount;
    /**
     * Identifier of the payment awaiting a status. doOpenUpiApp sets it,
     * checkTxnStatusRequestEvent compares it with the stored push status, and it is reset to empty
     * on failure or when the success popup is closed.
     */
    private String mRefcode;
    /**
     * Created in onCreate with this activity as the callback. It is the single queue for recorder
     * and status-dialog messages.
     */
    private Handler mHandler;

    private TTSoundFactory mTTSoundFactoryInstance;
    private RippleBackground mRippleBackground;
    private ViewPager mViewPagerTapAndPaySteps;
    private TapAndPayStepsAdapter mTapAndPayStepsAdapter;
    private TooltipIndicator mToolTipIndicatorTapAndPaySteps;

    private ViewPager mViewPagerRecorder;
    private PaymentAdapter mPaymentAdapter;
    private TooltipIndicator mToolTipIndicatorRecorder;
    private TextView tv_count;
    private RelativeLayout mRlViewTutorial;
    private RelativeLayout mRlCloseTutorial;
    private TextView mTvViewTutorial;
    private TextView mTvCloseTutorial;
    private TextView mTvCloseTutorialView;
    private TextView mTvViewTutorialView;

    /**
     * Remaining tone plays in the notify popup. Each player data-found event lowers it by one, and
     * the value is shown in tv_count.
     */
    private int playCount = 5;

    /**
     * Reads the optional recorder page index passed by the caller; an absent extra leaves -1.
     */
    private void getBundleData() {
        fragPosition = getIntent().getIntExtra("frag_position", -1);
    }

    /**
     * Binds the views and sets the tutorial rows' starting state. It must run before initListeners
     * and the pager setup, which dereference these fields.
     */
    private void initVew() {
        mTTSoundFactoryInstance = TTSoundFactory.getInstance(this);
        mRippleBackground = findViewById(AppResources.id.content);
        mViewPagerTapAndPaySteps = (ViewPager) findViewById(AppResources.id.vp_tap_and_pay_steps);
        mViewPagerRecorder = (ViewPager) findViewById(AppResources.id.vp_recorder);
        mToolTipIndicatorRecorder = findViewById(AppResources.id.tooltip_indicator_recorder);
        mToolTipIndicatorTapAndPaySteps = findViewById(AppResources.id.tooltip_indicator_tap_and_pay_steps);
        mRlCloseTutorial = findViewById(AppResources.id.rl_close_tutorial);
        mRlViewTutorial = findViewById(AppResources.id.rl_view_tutorial);
        mTvCloseTutorial = findViewById(AppResources.id.tv_close_tutorial);
        // Html.fromHtml renders the label as bold, underlined, colored text so that it reads like
        // a link.
        mTvCloseTutorial.setText(Html.fromHtml("<html><font color=#8E2DE2><b><u>Close Tutorial</u></b></font></html>"));
        mTvViewTutorial = findViewById(AppResources.id.tv_view_tutorial);
        mTvViewTutorial.setText(Html.fromHtml("<html><font color=#8E2DE2><b><u>View Tutorial</u></b></font></html>"));
        mTvCloseTutorialView = findViewById(AppResources.id.tv_close_tutorial_close);
        mTvViewTutorialView = findViewById(AppResources.id.tv_view_tutorial_close);
        // The view-tutorial row starts shown and the close row hidden; the click listener swaps
        // them.
        mRlViewTutorial.setVisibility(View.VISIBLE);
        mRlCloseTutorial.setVisibility(View.GONE);
    }

    /**
     * The Handler takes the looper of the thread running onCreate, the main thread, so
     * handleMessage runs on the UI thread.
     */
    private void initHandler() {
        mHandler = new Handler(this);
    }

    /**
     * Fills the steps pager from the fragment manager, starts it at page 0 with a carousel
     * transformer, and then links its indicator to it.
     */
    private void initTapAndPayStepsViewPager() {
        mTapAndPayStepsAdapter = new TapAndPayStepsAdapter(getSupportFragmentManager());
        mViewPagerTapAndPaySteps.setAdapter(mTapAndPayStepsAdapter);
        mViewPagerTapAndPaySteps.setCurrentItem(0);
        mViewPagerTapAndPaySteps.setPageTransformer(true, new CarouselPageTransformer());
        mToolTipIndicatorTapAndPaySteps.setupViewPager(mViewPagerTapAndPaySteps);
    }

    /**
     * Page change callbacks; all of them do nothing.
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Same setup as the steps pager, for the recorder pager; onStart and onStop later move it to
     * fragPosition.
     */
    private void initViewPagerRecorder() {
        mPaymentAdapter = new PaymentAdapter(getSupportFragmentManager());
        mViewPagerRecorder.setAdapter(mPaymentAdapter);
        mViewPagerRecorder.setCurrentItem(0);
        mViewPagerRecorder.setPageTransformer(true, new CarouselPageTransformer());
        mToolTipIndicatorRecorder.setupViewPager(mViewPagerRecorder);
    }

    /**
     * Runs each queued message on the UI thread. START_RECORDER re-checks the audio permission
     * each time, so a revoked permission leads to a new prompt instead of a recorder start.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case START_RECORDER:
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    initSoundRecorder();
                } else {
                    requestRecorderPermission();
                }
                break;
            case STOP_RECORDER:
                // runOnUiThread runs the body at once when already on the main thread, which is
                // where this Handler delivers.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getSoundFactory(WalletActivity.this).stopRecording(1);
                    }
                });
                break;
            case START_TXN_STATUS_PROGRESS_BAR:
                // The 60-second stop is queued before the non-cancelable dialog is shown, so the
                // dialog never stays up without a pending stop.
                mHandler.sendEmptyMessageDelayed(STOP_TXN_STATUS_PROGRESS_BAR, txn_status_timer);
                TTProgressDialog.getInstance().showProgress_withtextNoCancel(this, getResources().getString(AppResources.string.txn_status_msg));
                break;
            case STOP_TXN_STATUS_PROGRESS_BAR:
                TTProgressDialog.getInstance().hideProgress();
                // Clears every pending status message, including the delayed stop queued by
                // START_TXN_STATUS_PROGRESS_BAR, so an early stop does not hide the dialog a
                // second time later.
                mHandler.removeMessages(START_TXN_STATUS_PROGRESS_BAR);
                mHandler.removeMessages(STOP_TXN_STATUS_PROGRESS_BAR);
                mHandler.removeMessages(STOP_TXN_STATUS_PROGRESS_BAR_WHEN_TIMEOUT);
                break;

            // Besides hiding the dialog, this case treats the wait as failed and goes to the
            // failure screen, which also clears mRefcode and the stored status.
            case STOP_TXN_STATUS_PROGRESS_BAR_WHEN_TIMEOUT:
                TTProgressDialog.getInstance().hideProgress();
                mHandler.removeMessages(START_TXN_STATUS_PROGRESS_BAR);
                mHandler.removeMessages(STOP_TXN_STATUS_PROGRESS_BAR);
                doNavigateToPaymentFailureScreen();
                break;
        }
        // Returning false lets Handler.handleMessage run as well; the plain Handler's version does
        // nothing.
        return false;
    }

    /**
     * Order matters here. Views are bound before the handler, pagers and listeners use them, and
     * the first START_RECORDER is queued last, so it is handled only after onCreate has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_wallet);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(AppResources.id.rl_main_top));
        getBundleData();
        initVew();
        initHandler();
        initTapAndPayStepsViewPager();
        initViewPagerRecorder();
        initListeners();
        mHandler.sendEmptyMessage(START_RECORDER);
    }

    /**
     * All four tutorial labels share one listener, which branches on the clicked view's id.
     */
    private void initListeners() {
        mTvCloseTutorial.setOnClickListener(mOnClicklistener);
        mTvViewTutorial.setOnClickListener(mOnClicklistener);
        mTvCloseTutorialView.setOnClickListener(mOnClicklistener);
        mTvViewTutorialView.setOnClickListener(mOnClicklistener);
    }

    /**
     * tv_view_tutorial and tv_close_tutorial swap which tutorial row is visible.
     * tv_view_tutorial_close closes the screen.
     */
    private final View.OnClickListener mOnClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == AppResources.id.tv_view_tutorial) {
                getViewTutorialLayout(WalletActivity.this).setVisibility(View.GONE);
                getCloseTutorialLayout(WalletActivity.this).setVisibility(View.VISIBLE);
            } else if (v.getId() == AppResources.id.tv_view_tutorial_close) {
                // onBackPressed is overridden to call finish, so this closes the activity.
                WalletActivity.this.onBackPressed();
            } else if (v.getId() == AppResources.id.tv_close_tutorial) {
                getViewTutorialLayout(WalletActivity.this).setVisibility(View.VISIBLE);
                getCloseTutorialLayout(WalletActivity.this).setVisibility(View.GONE);
            }
        }
    };

    /**
     * The argument 1 is passed as is to the SDK recorder; the STOP_RECORDER case passes the same
     * value to stopRecording.
     */
    private void initSoundRecorder() {
        mTTSoundFactoryInstance.startSoundRecorder(1);
    }

    private void paymentPopup() {
    }

    /**
     * Returns true when RECORD_AUDIO is already granted. Otherwise it raises the prompt and
     * returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private boolean checkRecordAudioPermission() {
        int writeExternalStorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
        if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) {
            requestRecorderPermission();
            return false;
        }
        return true;
    }

    /**
     * The user's answer comes back through onRequestPermissionsResult with PERMISSION_RECORD_AUDIO
     * as the request code.
     */
    private void requestRecorderPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD_AUDIO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_RECORD_AUDIO:
                // An empty grantResults array, which the platform passes when the prompt is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Queues START_RECORDER again; handleMessage re-checks the permission and now
                    // starts the recorder.
                    mHandler.sendEmptyMessage(START_RECORDER);
                } else {
                    // On denial only the progress dialog is hidden; no recorder start is queued.
                    TTProgressDialog.getInstance().hideProgress();
                }
                break;
        }
    }

    /**
     * This accessor and the static forwarders below reach the activity's private fields and
     * methods through an explicit instance; the inner callbacks pass WalletActivity.this.
     */
    public static TTSoundFactory getSoundFactory(WalletActivity activity) {
        return activity.mTTSoundFactoryInstance;
    }

    public static Handler getHandler(WalletActivity activity) {
        return activity.mHandler;
    }

    private void makeApiCallFetch(final String receivedData) {

        // Sends the decoded string as the code query parameter. Each callback path hides the
        // progress dialog first.
        TTNetworkModule.onAPICallGet("?code=" + receivedData,
                new ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        TTProgressDialog.getInstance().hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A message key means no invoice is ready yet: a snackbar is shown and
                            // the recorder is restarted to keep listening.
                            if (jsonObject.has("message")) {
                                String string = jsonObject.getString("message");
                                Snackbar.make(findViewById(android.R.id.content), AppResources.string.txn_in_progress, Snackbar.LENGTH_LONG).show();
                                getHandler(WalletActivity.this).sendEmptyMessage(START_RECORDER);
                            } else {
                                // data and contact_details each hold JSON that is parsed in two
                                // steps. A missing required key throws JSONException, which the
                                // catch below only logs.
                                String data = jsonObject.getString("data");
                                JSONObject jsonTxd = new JSONObject(data);
                                String contact_details = jsonTxd.getString("contact_details");
                                JSONObject jsonContact = new JSONObject(contact_details);
                                int txn_Mode = jsonContact.getInt("txn_mode");
                                String items = jsonContact.getString("items");
                                String tid = jsonContact.getString("tid");
                                // Thousands separators are dropped, so "1,250.00" becomes
                                // "1250.00" before it goes to the invoice screen.
                                String amount = jsonContact.getString("amount").replaceAll(",", "");
                                String storename = "Acme Pay Seller";
                                String storeadress = "Bengaluru";
                                // Store name and address keep built-in defaults unless store_name
                                // is present; when it is, store_address is read as well.
                                if (jsonContact.has("store_name")) {
                                    storename = jsonContact.getString("store_name");
                                    storeadress = jsonContact.getString("store_address");
                                }
                                // Sets transaction_type to "2" before opening the invoice screen,
                                // as the offline and failure flows in this class also do.
                                TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
                                Intent intent = new Intent(WalletActivity.this, CustomInvoiceActivity.class);
                                intent.putExtra("amount", amount);
                                intent.putExtra("tid", tid);
                                intent.putExtra("store_name", storename);
                                intent.putExtra("store_address", storeadress);
                                intent.putExtra("json", items);
                                // optString returns an empty string for a missing key, so these
                                // three extras are never null.
                                intent.putExtra("base64", jsonContact.optString("base64"));
                                intent.putExtra("image_url", jsonContact.optString("image_url"));
                                intent.putExtra("store_image", jsonContact.optString("store_image"));
                                // The decoded short code is passed on as the transaction id.
                                intent.putExtra("transaction_id", receivedData);
                                startActivity(intent);
                                // When txn_mode is 5 and invoice_url is non-empty, that URL is
                                // also opened with ACTION_VIEW after the invoice screen is
                                // started.
                                if (txn_Mode == 5 && jsonTxd.has("invoice_url") && !jsonTxd.getString("invoice_url").isEmpty()) {
                                    jsonTxd.getString("invoice_url");
                                    String urlStringItem = jsonTxd.getString("invoice_url");
                                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStringItem));
                                    startActivity(intent1);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        // Both failure callbacks hide the dialog and restart listening, so a
                        // failed lookup returns the screen to recording.
                        TTProgressDialog.getInstance().hideProgress();
                        WalletActivity.this.startRecordingOnDemand();
                    }

                    @Override
                    public void onFailureSecondary(int code, String message) {
                        TTProgressDialog.getInstance().hideProgress();
                        WalletActivity.this.startRecordingOnDemand();
                    }
                });
    }

    /**
     * Lets the static click listener code reach the view-tutorial row through an explicit
     * instance.
     */
    public static RelativeLayout getViewTutorialLayout(WalletActivity activity) {
        return activity.mRlViewTutorial;
    }

    /**
     * Routes the data picked up by the recorder by its length and prefix.
     */
    private void startUIThread(final String receivedData, final int channel) {
        // The routing runs on the UI thread because the branches show dialogs and start
        // activities. Branches are tested in order, so length rules win over prefixes: any string
        // of 8 to 10 characters goes to the bill lookup, whatever it starts with.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int defaultValue = DEFAULT_VALUE;
                String currentFragment = TTSharedPreferenceHelper.getInstance().getDataValue("fragment");
                // Example: "12345678" (8 characters) stops the recorder and is sent as the bill
                // token.
                if (receivedData.length() >= 8 && receivedData.length() <= 10) {
                    getHandler(WalletActivity.this).sendEmptyMessage(STOP_RECORDER);
                    fetchBillApi(WalletActivity.this, receivedData);
                } else if (receivedData.length() == 4 && !receivedData.contains("TX")) {
                    // A 4-character string without "TX" is looked up as a short code. A
                    // 4-character "TX" string falls through and can reach the TX branch further
                    // down.
                    triggerVibrate(WalletActivity.this);
                    // With no connection a no-internet popup is shown instead, and no request is
                    // made.
                    if (Utility.hasConnectivity(WalletActivity.this)) {
                        TTProgressDialog.getInstance().showProgress_withtext(WalletActivity.this, "");
                        makeFetchApiCall(WalletActivity.this, receivedData);
                    } else {
                        TTProgressDialog.getInstance().showPopupNoInternet(WalletActivity.this);
                    }
                } else if (receivedData.substring(0, 2).equalsIgnoreCase("21") || receivedData.substring(0, 2).equalsIgnoreCase("D7") ||
                        receivedData.substring(0, 2).equalsIgnoreCase("D6")) {
                    // triggerVibrate also queues STOP_RECORDER, so each recognised branch that
                    // vibrates stops listening before its request.
                    triggerVibrate(WalletActivity.this);
                    if (receivedData.substring(0, 2).equalsIgnoreCase("D7") ||
                            receivedData.substring(0, 2).equalsIgnoreCase("21")) {
                        // Because lengths 8 to 10 were taken earlier, this block reads fields only
                        // from strings of 11 or more characters; shorter strings with these
                        // prefixes do nothing after the vibration.
                        String tid, merchant_code;
                        if (receivedData.length() >= 10) {
                            // Characters 2 to 9 are the tid, and the two-character prefix is kept
                            // as merchant_code. Example: "D7" + "12345678" + 9 digits (19
                            // characters) gives tid "12345678" and a 9-character refNo.
                            tid = receivedData.substring(2, 10);
                            merchant_code = receivedData.substring(0, 2);
                            String refNo, amount;
                            // A length of exactly 19 carries a refNo; longer strings carry an
                            // amount from index 19 instead.
                            if (receivedData.length() == 19) {
                                refNo = receivedData.substring(10, 19);
                                amount = "";
                            } else if (receivedData.length() > 19) {
                                // The trailing digits are in minor units: "1250" divided by 100
                                // gives "12.5". A non-numeric tail makes Double.parseDouble throw
                                // NumberFormatException.
                                amount = receivedData.substring(19);
                                double parseDouble = Double.parseDouble(amount);
                                double v = parseDouble / 100;
                                amount = String.valueOf(v);
                                refNo = "";
                            } else {
                                // Lengths 11 to 18 carry neither refNo nor amount, so both stay
                                // empty.
                                amount = "";
                                refNo = "";
                            }
                            // When the stored fragment preference is "home", the payment screen
                            // opens directly with tid and amount; otherwise the tid is resolved
                            // online to a merchant UPI address.
                            if (TTSharedPreferenceHelper.getInstance().getDataValue("fragment").equalsIgnoreCase("home")) {
                                openPaymentActivity(WalletActivity.this, tid, amount);
                            } else {
                                if (Utility.hasConnectivity(WalletActivity.this)) {
                                    if (refNo.equalsIgnoreCase("")) {
                                        refNo = String.valueOf(Utility.getTimestamp());
                                    }
                                    // The tid goes in as the identifier that doOpenUpiApp later
                                    // stores in mRefcode.
                                    uploadRefcode(WalletActivity.this, tid, amount);
                                } else {
                                    // Without a connection only the no-internet popup is shown.
                                    TTProgressDialog.getInstance().showPopupNoInternet(WalletActivity.this);

                                }
                            }
                        }
                    } else if (receivedData.substring(0, 2).equalsIgnoreCase("D6")) {
                        // A "D6" string is handed whole to the merchant lookup that ends in a
                        // welcome banner, with no length check here.
                        getMidUsingTid(WalletActivity.this, receivedData);
                    }

                } else if (receivedData.substring(0, 3).equalsIgnoreCase("137") ||
                        receivedData.substring(0, 3).equalsIgnoreCase("136")) {
                    triggerVibrate(WalletActivity.this);
                    // "137" strings use fixed offsets, with characters 3 to 10 as the tid. With 11
                    // characters there is only a tid; 20 characters add a 9-character refNo; 12 to
                    // 19 characters carry an amount from index 11, so "13712345678250" gives 2.5.
                    if (receivedData.substring(0, 3).equalsIgnoreCase("137")) {
                        String tid, amount, refNo;
                        amount = receivedData.substring(0, 3);
                        // A length of exactly 11 means tid only, with amount and refNo empty.
                        if (receivedData.length() == 11) {
                            tid = receivedData.substring(3, 11);
                            amount = "";
                            refNo = "";

                        } else if (receivedData.length() == 20) {
                            // Exactly 20 characters: refNo is characters 11 to 19 and there is no
                            // amount.
                            tid = receivedData.substring(3, 11);
                            refNo = receivedData.substring(11, 20);
                            amount = "";
                        } else if (receivedData.length() > 11 && receivedData.length() < 20) {
                            // Same minor-unit conversion as in the "D7" branch: the tail is
                            // divided by 100.
                            amount = receivedData.substring(11);
                            double parseDouble = Double.parseDouble(amount);
                            double v = parseDouble / 100;
                            amount = String.valueOf(v);
                            tid = receivedData.substring(3, 11);
                            refNo = "";
                        } else if (receivedData.length() <= 20) {
                            // Reached only for strings shorter than 11 characters, which carry no
                            // fields, so tid, amount and refNo are all empty.
                            tid = "";
                            amount = "";
                            refNo = "";
                        } else {
                            // Over 20 characters: the amount starts after the refNo slot, at index
                            // 20, still in minor units.
                            amount = receivedData.substring(20);
                            double parseDouble = Double.parseDouble(amount);
                            double v = parseDouble / 100;
                            amount = String.valueOf(v);
                            tid = receivedData.substring(3, 11);
                            refNo = "";
                        }
                        // Same choice as in the "D7" branch: open the payment screen directly from
                        // home, otherwise resolve the tid to a UPI address.
                        if (TTSharedPreferenceHelper.getInstance().getDataValue("fragment").equalsIgnoreCase("home")) {
                            openPaymentActivity(WalletActivity.this, tid, amount);
                        } else {
                            if (Utility.hasConnectivity(WalletActivity.this)) {
                                if (refNo.equalsIgnoreCase("")) {
                                    refNo = String.valueOf(Utility.getTimestamp());
                                }
                                uploadRefcode(WalletActivity.this, tid, amount);
                            } else {
                                TTProgressDialog.getInstance().showPopupNoInternet(WalletActivity.this);

                            }
                        }
                    } else if (receivedData.substring(0, 3).equalsIgnoreCase("136")) {
                        // "136" strings go to the merchant lookup. Because such a string is all
                        // digits, doGetMidUsingTid reads its tid from characters 3 to 10.
                        getMidUsingTid(WalletActivity.this, receivedData);
                    }
                } else if (receivedData.substring(0, 3).equalsIgnoreCase("110")) {
                    // "110" strings carry a merchant id at characters 3 to 10, which goes to the
                    // restaurant menu lookup.
                    triggerVibrate(WalletActivity.this);
                    String mid = receivedData.substring(3, 11);
                    fetchRestDetails(WalletActivity.this, mid);
                } else if (receivedData.substring(0, 2).equalsIgnoreCase("A0")) {
                    triggerVibrate(WalletActivity.this);
                    String tid = "";
                    String mdr = "";
                    // Fixed layout: the tid is at 2 to 9, a 10-character field at 10 to 19, and
                    // the rest from index 20. Strings shorter than 20 characters make substring
                    // throw StringIndexOutOfBoundsException.
                    tid = receivedData.substring(2, 10);
                    String taxPer = receivedData.substring(0, 2);
                    mdr = receivedData.substring(10, 20);
                    String appId = receivedData.substring(20);
                    String refcode = receivedData.substring(0, 20);
                    if (Utility.hasConnectivity(WalletActivity.this)) {

                        // The part after index 20 goes into the amount argument of uploadRefcode.
                        uploadRefcode(WalletActivity.this, tid, appId);
                    } else {
                        TTProgressDialog.getInstance().showPopupNoInternet(WalletActivity.this);

                    }
                } else if (receivedData.substring(0, 4).equalsIgnoreCase("2024") && channel == 0) {
                    // This branch applies to channel 0 only.
                    triggerVibrate(WalletActivity.this);
                    // The four-character prefix is sent as the merchant app id and any remainder
                    // as the amount, so "2024500" gives amount "500". A bare "2024" sends an empty
                    // amount.
                    TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
                    Intent intent = new Intent(WalletActivity.this, OfflinePaymentActivity.class);
                    String mid = receivedData.substring(0, 4);
                    intent.putExtra("bundle_merchant_app_id", mid);
                    if (receivedData.length() > 4) {
                        String amount = receivedData.substring(4);
                        intent.putExtra("bundle_amount", receivedData.substring(4));
                    } else {
                        intent.putExtra("bundle_amount", "");
                    }
                    startActivity(intent);
                    // This screen finishes once the offline payment screen is started.
                    finish();

                } else if (receivedData.substring(0, 2).equalsIgnoreCase("TX") && channel == 0) {
                    // Channel 0 only. Opens the full-screen popup, which plays the string back as
                    // a tone with "TX" replaced by "RX".
                    triggerVibrate(WalletActivity.this);
                    showNotifyPopup(WalletActivity.this, receivedData);
                } else {
                    // Anything unmatched is only shown in a snackbar. No vibration happens, so no
                    // STOP_RECORDER is queued on this path.
                    Snackbar.make(findViewById(android.R.id.content), "Received Data is" + " " + receivedData, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Deletes the app's cache directory tree; any exception is only logged.
     */
    private static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, because File.delete removes only empty directories. It returns false at
     * the first child that fails, leaving the remaining entries, and also returns false for null
     * or nonexistent paths.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Settles the pending payment from a push status stored under txn_status_fcm, as JSON with
     * transaction_id, status_id and amount. Missing keys keep their defaults. A parse error before
     * transaction_id is read leaves txnId empty, so nothing matches.
     */
    public void checkTxnStatusRequestEvent() {
        String txn_status_fcm = TTSharedPreferenceHelper.getInstance().getDataValue("txn_status_fcm");
        if (!Utility.isNullOrEmpty(txn_status_fcm)) {
            String txnId = "";
            int statusId = -1;
            String amount = "";
            try {
                JSONObject jsonObject = new JSONObject(txn_status_fcm);
                if (jsonObject.has("transaction_id")) {
                    txnId = jsonObject.getString("transaction_id");
                }
                if (jsonObject.has("status_id")) {
                    statusId = jsonObject.getInt("status_id");
                }
                if (jsonObject.has("amount")) {
                    amount = jsonObject.getString("amount");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Acts only when the stored transaction_id equals mRefcode, ignoring case; a status
            // for another id is left in storage.
            if (!Utility.isNullOrEmpty(mRefcode) && mRefcode.equalsIgnoreCase(txnId)) {
                if (!Utility.isNullOrEmpty(String.valueOf(statusId))) {
                    // Hides the waiting dialog and cancels its delayed stop before the outcome is
                    // shown.
                    mHandler.sendEmptyMessage(STOP_TXN_STATUS_PROGRESS_BAR);
                    // status_id 2 shows the success popup. Any other value, including the default
                    // -1, goes to the failure screen.
                    if (statusId == 2) {
                        showConfirmationPopup(this, amount);
                    } else {
                        doNavigateToPaymentFailureScreen();
                    }
                }
            }


        }
    }

    /**
     * Ends the pending payment by clearing mRefcode and the stored status, so onStart will not
     * check it again, and then replaces this screen with the failure screen.
     */
    private void doNavigateToPaymentFailureScreen() {
        mRefcode = "";
        TTSharedPreferenceHelper.getInstance().clearStringdata("txn_status_fcm");
        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
        startActivity(new Intent(WalletActivity.this, PaymentFailedActivity.class));
        finish();
    }

    /**
     * amount must be empty or a decimal string such as "12.5", because a non-empty value goes
     * through Float.parseFloat.
     * Non-numeric text throws NumberFormatException.
     */
    public void showConfirmationPopup(Activity activity, String amount) {
        // Builds a non-cancelable dialog from a custom layout with a ripple animation; the only
        // way to close it is iv_close.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View layout_dialog = activity.getLayoutInflater().inflate(AppResources.layout.alert_dialog_layout, null);
        RippleBackground ripple_bg = layout_dialog.findViewById(AppResources.id.ripple_bg);
        ripple_bg.startRippleAnimation();
        GifView gifView = layout_dialog.findViewById(AppResources.id.progressBar);
        TextView tv_msg = layout_dialog.findViewById(AppResources.id.tv_msg);
        ImageView iv_close = layout_dialog.findViewById(AppResources.id.iv_close);

        dialogBuilder.setView(layout_dialog);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // A null or empty amount gives a message with no figure.
        if (Utility.isNullOrEmpty(amount)) {
            tv_msg.setText("Payment\nis successful");
        } else {
            // The value goes through Double.parseDouble, then BigDecimal.valueOf, which keeps the
            // shortest decimal form, and toPlainString avoids exponents. "12.50" prints as 12.5,
            // and "10000000" prints as 10000000 rather than 1.0E7.
            BigDecimal val_amt = BigDecimal.valueOf(Double.parseDouble(amount));
            tv_msg.setText("Payment of  \u20b9 " + val_amt.toPlainString() + "\nis successful");
        }

        // Closing clears both mRefcode and the stored status, so onStart will not check this
        // payment again.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearRefcode(WalletActivity.this);
                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_status_fcm");
            }
        });

        // The dialog is not shown while the activity is finishing, because the activity's window
        // may already be going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public static void clearRefcode(WalletActivity activity) {
        activity.mRefcode = "";
    }


    /**
     * Plays the string through the SDK player on channel 2.
     */
    public static void playTone(WalletActivity activity, String channelNum) {
        activity.playToneData(channelNum, 2);
    }

    public static void showNotifyPopup(WalletActivity activity, String receivedData) {
        activity.showNotifyPOPup(receivedData);
    }

    /**
     * The tid is passed on as the refcode parameter of uploadRefcodeToLambdaServer.
     */
    public static void uploadRefcode(WalletActivity activity, String tid, String amount) {
        activity.uploadRefcodeToLambdaServer(tid, amount);
    }

    public static void makeFetchApiCall(WalletActivity activity, String receivedData) {
        activity.makeApiCallFetch(receivedData);
    }

    public static void triggerVibrate(WalletActivity activity) {
        activity.vibrate();
    }

    /**
     * The true flag makes doFetchBillApi show the progress dialog on this path.
     */
    public static void fetchBillApi(WalletActivity activity, String receivedData) {
        activity.doFetchBillApi(true, receivedData);
    }

    public static void fetchRestDetails(WalletActivity activity, String mid) {
        activity.fetchRest(mid);
    }

    /**
     * The parameter carries the whole decoded string, and doGetMidUsingTid extracts the tid from
     * it.
     */
    public static void getMidUsingTid(WalletActivity activity, String refNo) {
        activity.doGetMidUsingTid(refNo);
    }

    public static void fetchMerchantDetailsFor(WalletActivity activity, String receivedData) {
        activity.fetchMerchantDetails(receivedData);
    }

    public static void fetchGroceryMenuApi(WalletActivity activity, String mid) {
        activity.doFetchGroceryMenuApi(mid);
    }

    public static void openPaymentActivity(WalletActivity activity, String mid, String amount) {
        activity.doOpenPaymentActivity(mid, amount);
    }

    public static void openUpiApp(WalletActivity activity, String vpa, String refNo, String amount) {
        activity.doOpenUpiApp(vpa, refNo, amount);
    }

    public static RelativeLayout getCloseTutorialLayout(WalletActivity activity) {
        return activity.mRlCloseTutorial;
    }

    /**
     * Posts an encrypted JSON body to the banner endpoint and shows the returned banner.
     */
    public void doFetchWelcomeBannerApi(String userCode, String bin, String refNo) {

        // JSON Object Body preparation...
        JSONObject jsonBody = new JSONObject();
        try {
            // The device's ANDROID_ID is sent as sdk_code; last_sync_time and the two misc fields
            // are sent empty.
            jsonBody.put("sdk_code", getUniqueID());
            jsonBody.put("user_code", userCode);
            jsonBody.put("bin", bin);
            jsonBody.put("last_sync_time", "");
            jsonBody.put("refcode", refNo);
            jsonBody.put("misc_1", "");
            jsonBody.put("misc_2", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON string is encrypted by Utility before it is posted.
        String encryptedBody = Utility.getWelcomeBannerEncryptedData(jsonBody.toString());

        NetworkAsyncTaskWithHeader networkAsyncTaskWithHeader = new NetworkAsyncTaskWithHeader("https://sdk-stage.acmepay.example/api/v4/issuers/sdk_notification", encryptedBody, "POST");
        // On success the banner dialog is shown, and an unsuccessful response shows its message as
        // a toast. onErrorResponse does nothing.
        networkAsyncTaskWithHeader.setOnBackgroundProcessListener(new NetworkAsyncTaskWithHeader.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int status, String response) {
                int defaultValue = DEFAULT_VALUE;
                WelcomeBannerResponseModel welcomeBannerResponseModel = new Gson().fromJson(response, WelcomeBannerResponseModel.class);
                if (welcomeBannerResponseModel.getSuccess()) {
                    showWelcomeBannerDialog(WalletActivity.this, welcomeBannerResponseModel.getBannerDetails());
                } else {
                    Toast.makeText(WalletActivity.this, welcomeBannerResponseModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(int status, String response) {
            }
        });

        // Running on the thread pool executor lets this task overlap other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        networkAsyncTaskWithHeader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows a banner whose visible parts depend on its type. Back and outside touches cannot
     * dismiss it; only OK can.
     */
    public void showWelcomeBannerDialog(Activity activity, BannerDetails bannerDetails) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View layout_dialog = activity.getLayoutInflater().inflate(AppResources.layout.dialog_welcome_banner, null);
        ImageView iv_logo = layout_dialog.findViewById(AppResources.id.iv_logo);
        View view_divider = layout_dialog.findViewById(AppResources.id.view_divider);
        TextView tv_name = layout_dialog.findViewById(AppResources.id.tv_name);
        TextView tv_message = layout_dialog.findViewById(AppResources.id.tv_message);
        Button btn_ok = layout_dialog.findViewById(AppResources.id.btn_ok);

        dialogBuilder.setView(layout_dialog);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // A null URL skips the image load. Type 2 below also hides the image when the URL is
        // empty.
        if (bannerDetails.getBannerUrl() != null) {
            Utility.loadImageFromUrl(activity, iv_logo, bannerDetails.getBannerUrl().trim());
        }
        tv_name.setText(bannerDetails.getBannerTitle());
        tv_name.setSelected(true);
        tv_message.setText(bannerDetails.getBannerText());
        btn_ok.setText(getResources().getString(AppResources.string.ok));

        // Type 0 shows every part, including the divider. Type 1 shows only the image and the
        // title.
        if (bannerDetails.getBannerType() == 0) {
            iv_logo.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
        } else if (bannerDetails.getBannerType() == 1) {
            iv_logo.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
        } else if (bannerDetails.getBannerType() == 2) {
            // Type 2 shows each part only when it has non-empty text, and never shows the divider.
            if (bannerDetails.getBannerUrl() != null && !TextUtils.isEmpty(bannerDetails.getBannerUrl())) {
                iv_logo.setVisibility(View.VISIBLE);
            } else {
                iv_logo.setVisibility(View.GONE);
            }
            if (bannerDetails.getBannerTitle() != null && !TextUtils.isEmpty(bannerDetails.getBannerTitle())) {
                tv_name.setVisibility(View.VISIBLE);
            } else {
                tv_name.setVisibility(View.GONE);
            }
            if (bannerDetails.getBannerText() != null && !TextUtils.isEmpty(bannerDetails.getBannerText())) {
                tv_message.setVisibility(View.VISIBLE);
            } else {
                tv_message.setVisibility(View.GONE);
            }
            view_divider.setVisibility(View.GONE);
        } else {
            // Any other type hides the image and shows the title, message and divider.
            iv_logo.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
        }


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Returns Settings.Secure.ANDROID_ID, which is sent as sdk_code in the banner request.
     */
    private String getUniqueID() {
        String androidSSaid = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidSSaid;
    }

    private void vibrate() {
        // A recorder stop is queued before the 100 ms vibration, so every branch that vibrates
        // also stops listening.
        mHandler.sendEmptyMessage(STOP_RECORDER);
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and above use VibrationEffect; older versions take a plain duration in
        // milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (v != null) {
                v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            if (v != null) {
                v.vibrate(100L);
            }
        }
    }


    private void playToneData(String mData, int mChannelNum) {
        // The string and channel go to the SDK player unchanged.
        mTTSoundFactoryInstance.start10ByteUSPlayer(mData, mChannelNum);
    }

    /**
     * Opens a full-screen, non-cancelable dialog with a countdown and plays the first tone. Later
     * plays are driven by player data-found events until playCount reaches 0.
     */
    private void showNotifyPOPup(String data) {

        final Dialog dialog = new Dialog(WalletActivity.this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(AppResources.layout.dialog_offline_notify);
        GifView gifView = (GifView) dialog.findViewById(AppResources.id.pod_step_three);
        // tv_count is kept in a field because onSdkPlayerRequestEvent updates it after each play.
        tv_count = (TextView) dialog.findViewById(AppResources.id.tv_count);
        tv_count.setText("" + playCount);
        gifView.setImageResource(AppResources.drawable.ripple);
        dialog.show();
        // Every "TX" in the string is replaced by "RX" before playing, so "TX1234" is played as
        // "RX1234".
        playTone(WalletActivity.this, data.replace("TX", "RX"));
    }

    /**
     * Resolves a tid to merchant details and, when the merchant has a registered UPI address,
     * opens the UPI app. The refcode parameter carries the tid from the decoded string.
     */
    private void uploadRefcodeToLambdaServer(final String refcode, final String amount) {
        TTProgressDialog.getInstance().showProgress_withtext(this, "");

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("tid", refcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkModelHelper.getMerchantNumber(jsonBody.toString(), new ResponseListener() {
            @Override
            public void onResponse(String response) {
                TTProgressDialog.getInstance().hideProgress();
                int defaultValue = DEFAULT_VALUE;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws if success is missing; the catch below only logs it.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        String string = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(string);
                        String app_id = jsonObject1.getString("app_id");
                        String business_type = jsonObject1.getString("business_type");
                        // Both is_dmo_registered set to true and a non-empty dmo_vpa are required;
                        // otherwise a toast is shown and listening restarts.
                        if (jsonObject1.has("is_dmo_registered") && jsonObject1.getBoolean("is_dmo_registered") &&
                                jsonObject1.has("dmo_vpa") && !Utility.isNullOrEmpty(jsonObject1.getString("dmo_vpa"))) {
                            // The tid becomes both the UPI transaction reference and mRefcode.
                            WalletActivity.openUpiApp(WalletActivity.this, jsonObject1.getString("dmo_vpa"), refcode, amount);
                        } else {
                            Toast.makeText(WalletActivity.this, "Merchant VPA is not registered.", Toast.LENGTH_LONG).show();
                            WalletActivity.this.startRecordingOnDemand();
                        }
                    } else {
                        // An unsuccessful response shows the server message and restarts
                        // listening.
                        Toast.makeText(WalletActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        WalletActivity.this.startRecordingOnDemand();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode) {
                TTProgressDialog.getInstance().hideProgress();
                WalletActivity.this.startRecordingOnDemand();
            }

            @Override
            public void onFailureSecondary(int statusCode, String error) {
                TTProgressDialog.getInstance().hideProgress();
                WalletActivity.this.startRecordingOnDemand();
            }
        });
    }

    /**
     * Make Bill Api call to fetch bill items
     */
    private void doFetchBillApi(boolean show, final String receivedData) {
        // The progress dialog is shown only when show is true.
        if (show) {
            TTProgressDialog.getInstance().showProgress_withtext(this, "");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", receivedData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is a JSON object whose token field holds the decoded string.
        final String jsonBody = jsonObject.toString();
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask("https://api.bazaar.example/api/v1/profiles/fetch_token_bill?", jsonBody, "POST");
        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int status, String response) {
                TTProgressDialog.getInstance().hideProgress();

                // A null response, or a null result from Gson, ends here with only the dialog
                // hidden.
                if (response != null) {
                    PayBillResponse apiResponse = new Gson().fromJson(response, PayBillResponse.class);
                    if (apiResponse != null) {
                        // On success the raw JSON goes to the bill screen as an extra, and this
                        // screen finishes.
                        if (apiResponse.getSuccess()) {
                            Intent intent = new Intent(WalletActivity.this, PayBillActivity.class);
                            intent.putExtra("bundle_pay_bill_response", response);
                            startActivity(intent);
                            finish();
                        } else {
                            // An unsuccessful bill lookup tries the same string again as a tid for
                            // merchant details.
                            WalletActivity.fetchMerchantDetailsFor(WalletActivity.this, receivedData);
                        }
                    }
                }
            }

            // A request error hides the dialog and restarts listening.
            @Override
            public void onErrorResponse(int status, String response) {
                TTProgressDialog.getInstance().hideProgress();
                WalletActivity.this.startRecordingOnDemand();
            }
        });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks up the merchant by tid and opens a menu by business type: "onlinegrocery" or "7" opens
     * the grocery menu with app_id, and "qsr" or "3" opens the restaurant menu with the tid. Any
     * other type only hides the dialog.
     */
    private void fetchMerchantDetails(final String tid) {
        TTProgressDialog.getInstance().showProgress_withtext(this, "");
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("tid", tid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkModelHelper.getMerchantNumber(jsonBody.toString(), new ResponseListener() {
            @Override
            public void onResponse(String response) {
                TTProgressDialog.getInstance().hideProgress();
                int defaultValue = DEFAULT_VALUE;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        String string = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(string);
                        String app_id = jsonObject1.getString("app_id");
                        String business_type = jsonObject1.getString("business_type");
                        if (business_type.equalsIgnoreCase("onlinegrocery") ||
                                business_type.equalsIgnoreCase("7")) {
                            WalletActivity.fetchGroceryMenuApi(WalletActivity.this, app_id);
                        } else if (business_type.equalsIgnoreCase("qsr") ||
                                business_type.equalsIgnoreCase("3")) {
                            WalletActivity.fetchRestDetails(WalletActivity.this, tid);
                        }
                    } else {
                        Toast.makeText(WalletActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        WalletActivity.this.startRecordingOnDemand();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode) {
                TTProgressDialog.getInstance().hideProgress();
                WalletActivity.this.startRecordingOnDemand();
            }

            @Override
            public void onFailureSecondary(int statusCode, String error) {
                TTProgressDialog.getInstance().hideProgress();
                WalletActivity.this.startRecordingOnDemand();
            }
        });
    }

    /**
     * Fetches a grocery menu by merchant id and opens the grocery tabs screen when the store has
     * sections.
     */
    private void doFetchGroceryMenuApi(final String mid) {
        TTProgressDialog.getInstance().showProgress_withtext(this, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mid", mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String jsonBody = jsonObject.toString();
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask("https://api.bazaar.example/api/v1/grocery/fetch_menu", jsonBody, "POST");
        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int status, String response) {
                TTProgressDialog.getInstance().hideProgress();

                if (response != null) {
                    int defaultValue = DEFAULT_VALUE;
                    FetchGroceryMenuResponse apiResponse = new Gson().fromJson(response, FetchGroceryMenuResponse.class);
                    if (apiResponse != null && apiResponse.getSuccess()) {
                        // The raw response is stored before the section check, so it is saved even
                        // when the store has no sections.
                        TTSharedPreferenceHelper.getInstance().setDataValue("fetch_grocery_menu_response", response);
                        if (apiResponse.getGroceryData().getSection().size() > 0) {
                            // Store hours are saved only when both start and end are non-empty;
                            // otherwise previously stored values stay.
                            if (apiResponse.getGroceryData().getStoreDetails().getStartTime() != null
                                    && !Utility.isNullOrEmpty(apiResponse.getGroceryData().getStoreDetails().getStartTime())
                                    && apiResponse.getGroceryData().getStoreDetails().getEndTime() != null
                                    && !Utility.isNullOrEmpty(apiResponse.getGroceryData().getStoreDetails().getEndTime())) {
                                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME,
                                        apiResponse.getGroceryData().getStoreDetails().getStartTime());
                                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME,
                                        apiResponse.getGroceryData().getStoreDetails().getEndTime());
                            }
                            Intent intent = new Intent(WalletActivity.this, GroceryMenuTabsActivity.class);
                            intent.putExtra("restaurantName", apiResponse.getGroceryData().getStoreDetails().getName());
                            intent.putExtra("restaurantAddress", apiResponse.getGroceryData().getStoreDetails().getAddress());
                            intent.putExtra("deliveryRange", apiResponse.getGroceryData().getStoreDetails().getDeliveryRange());
                            intent.putExtra("store_lat", apiResponse.getGroceryData().getStoreDetails().getLat());
                            intent.putExtra("store_long", apiResponse.getGroceryData().getStoreDetails().getLong());
                            intent.putExtra("mid", mid);
                            // The img_url extra is added only for a non-null image URL.
                            if (apiResponse.getGroceryData().getStoreDetails().getImageUrl() != null) {
                                intent.putExtra("img_url", apiResponse.getGroceryData().getStoreDetails().getImageUrl().toString());
                            }
                            startActivity(intent);
                        } else {
                            // With no sections a toast is shown, and no recorder start is queued
                            // on this path.
                            Toast.makeText(WalletActivity.this, "No Menu items are listed for this store.", Toast.LENGTH_LONG).show();
                        }
                    } else if (apiResponse != null && apiResponse.getMessage() != null) {
                        // An unsuccessful response with a message shows that message and restarts
                        // listening.
                        Toast.makeText(WalletActivity.this, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                        WalletActivity.this.startRecordingOnDemand();
                    }
                }
            }

            @Override
            public void onErrorResponse(int status, String response) {
                TTProgressDialog.getInstance().hideProgress();
                WalletActivity.this.startRecordingOnDemand();
            }
        });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Does nothing without a connection. All-digit strings such as "13612345678" take the tid from
     * characters 3 to 10 ("12345678"); any other string takes it from characters 2 to 9.
     */
    private void doGetMidUsingTid(final String refcode) {
        if (Utility.hasConnectivity(this)) {
            TTProgressDialog.getInstance().showProgress_withtext(this, "");
            JSONObject jsonBody = new JSONObject();
            try {
                String tid;
                if (TextUtils.isDigitsOnly(refcode)) {
                    refcode.substring(0, 3);
                    tid = refcode.substring(3, 11);
                } else {
                    refcode.substring(0, 2);
                    tid = refcode.substring(2, 10);
                }
                jsonBody.put("tid", tid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On success the merchant app_id is sent as user_code for the welcome banner, with bin
            // "D6" and a refcode of "D6" plus the string after its prefix; "13612345678" gives
            // "D612345678".
            NetworkModelHelper.getMerchantName(jsonBody.toString(), new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    TTProgressDialog.getInstance().hideProgress();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success")) {
                            String merchant_details = jsonObject.getString("merchant_details");
                            JSONObject jsonMerchant = new JSONObject(merchant_details);
                            jsonMerchant.getString("name");
                            String app_id = jsonMerchant.getString("app_id");
                            if (TextUtils.isDigitsOnly(refcode)) {
                                doFetchWelcomeBannerApi(app_id, "D6", "D6".concat(refcode.substring(3)));
                            } else {
                                doFetchWelcomeBannerApi(app_id, "D6", "D6".concat(refcode.substring(2)));
                            }
                        } else {
                            // When success is false, listening restarts without a banner.
                            WalletActivity.this.startRecordingOnDemand();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    TTProgressDialog.getInstance().hideProgress();
                    WalletActivity.this.startRecordingOnDemand();
                }

                @Override
                public void onFailureSecondary(int statusCode, String error) {
                    TTProgressDialog.getInstance().hideProgress();
                    WalletActivity.this.startRecordingOnDemand();
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void doOpenPaymentActivity(String mid, String amount) {
        // Opens the payment screen with the tid in bundle_tid; this screen stays open underneath.
        Intent intent = new Intent(WalletActivity.this, PaymentActivity.class);
        intent.putExtra("bundle_tid", mid);
        intent.putExtra("bundle_amount", amount);
        startActivity(intent);
    }

    /**
     * mRefcode and mUpiAmount are set before the check below, so they hold this payment even when
     * no app is launched.
     */
    private void doOpenUpiApp(String vpa, String refNo, String amount) {
        mRefcode = refNo;
        mUpiAmount = amount;
        String name = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.UPI_PACKAGE);
        String intentName = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.UPI_PACKAGE_INTENT);
        // The app is launched only when both the stored package name and activity class name are
        // non-empty.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(intentName)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, createUriBuilder(vpa, refNo, amount));
            intent.setClassName(name, intentName);
            // The result comes back to onActivityResult with UPI_REQUEST_CODE.
            startActivityForResult(intent, UPI_REQUEST_CODE);
        }
    }

    private Uri createUriBuilder(String vpa, String refNo, String amount) {

        return new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", vpa)
                .appendQueryParameter("pn", "Acme Pay")
                .appendQueryParameter("mc", "5411")
                .appendQueryParameter("tr", "TTGQRC".concat(refNo))
                .appendQueryParameter("tn", "Initiated payment from Bazaar app")
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR").build();

    }

    /**
     * Fetches the restaurant menu for the id, which is sent as tid, and opens the menu tabs
     * screen.
     */
    private void fetchRest(String mid) {
        TTProgressDialog.getInstance().showProgress_withtext(this, "");

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("tid", mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkModelHelper.getFetchRest(jsonBody.toString(), new ResponseListener() {
            @Override
            public void onResponse(String response) {
                TTProgressDialog.getInstance().hideProgress();
                // The raw response is stored before parsing, whatever its success flag.
                TTSharedPreferenceHelper.getInstance().setDataValue("fetch_qsr_menu_response", response);


                QsrMenuResponse apiResponse = new Gson().fromJson(response, QsrMenuResponse.class);


                // On success the response is also stored under fetch_m, and store details go to
                // the menu screen as extras.
                if (apiResponse != null && apiResponse.getSuccess()) {
                    TTSharedPreferenceHelper.getInstance().setDataValue("fetch_m", response);

                    Intent intent = new Intent(WalletActivity.this, QsrMenuTabsActivity.class);
                    intent.putExtra("restaurantName", apiResponse.getData().getStoreDetails().getName());
                    intent.putExtra("restaurantAddress", apiResponse.getData().getStoreDetails().getAddress());
                    intent.putExtra("deliveryRange", apiResponse.getData().getStoreDetails().getDeliveryRange());
                    intent.putExtra("store_lat", apiResponse.getData().getStoreDetails().getLat());
                    intent.putExtra("store_long", apiResponse.getData().getStoreDetails().getLong());
                    intent.putExtra("mid", mid);
                    intent.putExtra("img_url", apiResponse.getData().getStoreDetails().getImageUrl());
                    intent.putExtra("is_gst", apiResponse.getData().getStoreDetails().getIsGst());
                    startActivity(intent);
                    // This screen finishes after opening the menu.
                    finish();

                } else {
                    // A failure that carries a message shows it in a snackbar; this path queues no
                    // recorder start.
                    if (apiResponse != null && apiResponse.getMessage() != null) {
                        Snackbar.make(findViewById(android.R.id.content), apiResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                TTProgressDialog.getInstance().hideProgress();
                WalletActivity.this.startRecordingOnDemand();
            }

            @Override
            public void onFailureSecondary(int statusCode, String error) {
                TTProgressDialog.getInstance().hideProgress();
                WalletActivity.this.startRecordingOnDemand();
            }
        });
    }

    /**
     * Handles tone player events for the notify popup. EventBus delivers every BaseRequestEvent to
     * both subscriber methods here, and each method's switch acts only on its own event types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkPlayerRequestEvent(BaseRequestEvent baseRequestEvent) {
        switch (baseRequestEvent.getEventType()) {
            case EVENT_TYPE_SDK_PLAYER_DATA_FOUND:
                final SDKPlayerDataFoundEvent sdkPlayerDataFoundEvent = (SDKPlayerDataFoundEvent) baseRequestEvent;
                String receivedData = "";
                String[] playedData = sdkPlayerDataFoundEvent.getPlayedData();
                int[] channelNumber = sdkPlayerDataFoundEvent.getChannel();
                // Picks the played string at the index given by each channel value from 0 to 2.
                // When several channels are listed, the last one in the array wins; other values
                // are skipped.
                for (int value : channelNumber) {
                    switch (value) {
                        case 0:
                            receivedData = playedData[0];
                            break;
                        case 1:
                            receivedData = playedData[1];
                            break;
                        case 2:
                            receivedData = playedData[2];
                            break;

                    }


                }
                // The countdown starts at 5, so the tone plays five times in all: once from
                // showNotifyPOPup and then four replays as the count falls to 4, 3, 2 and 1. At 0
                // the flow moves on.
                playCount--;
                tv_count.setText("" + playCount);
                if (playCount > 0) {
                    String finalReceivedData = receivedData;
                    // Waits one second before replaying the same string on channel 2.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            playTone(WalletActivity.this, finalReceivedData);
                        }
                    }, 1000);
                } else {
                    // At zero the count label is cleared and the offline payment screen is opened.
                    playCount = 0;
                    tv_count.setText("");
                    TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
                    Intent intent = new Intent(WalletActivity.this, OfflinePaymentActivity.class);
                    // The first two characters are sent as the merchant app id and any remainder
                    // as the amount, so "AB500" gives "AB" and "500". A two-character string adds
                    // no amount extra.
                    String mid = receivedData.substring(0, 2);
                    intent.putExtra("bundle_merchant_app_id", mid);
                    if (receivedData.length() > 2) {
                        String amount = receivedData.substring(2);
                        intent.putExtra("bundle_amount", receivedData.substring(2));
                    }
                    startActivity(intent);
                    finish();
                }
                break;
            // A player error is shown as a snackbar; the countdown is left as it is.
            case EVENT_TYPE_SDK_PLAYER_ERROR:
                SDKPlayerErrorEvent sdkPlayerErrorEvent = (SDKPlayerErrorEvent) baseRequestEvent;
                Snackbar.make(findViewById(android.R.id.content), sdkPlayerErrorEvent.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Handles the recorder events posted by the sound SDK.
     *
     * @param sdkRequestEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkRequestEvent(BaseRequestEvent sdkRequestEvent) {
        // Handles recorder events from the sound SDK on the main thread.
        switch (sdkRequestEvent.getEventType()) {
            case EVENT_TYPE_SDK_RECORDER_STARTED:
                SDKRecorderStartedEvent recorderStartedEvent = (SDKRecorderStartedEvent) sdkRequestEvent;
                int fragmentPosition = recorderStartedEvent.getFragmentPosition();
                // start media player service
                Intent intent = new Intent(WalletActivity.this, MediaPlayerService.class);
                // A recorder start also starts MediaPlayerService and the ripple animation; stop
                // and error events end the ripple.
                startService(intent);
                // start recorder anim
                mRippleBackground.startRippleAnimation();
                break;
            case EVENT_TYPE_SDK_RECORDER_STOPPED:
                SDKRecorderStoppedEvent sdkRecorderStoppedEvent = (SDKRecorderStoppedEvent) sdkRequestEvent;
                int fragPos = sdkRecorderStoppedEvent.getFragmentPosition();
                // stop recorder anim
                mRippleBackground.stopRippleAnimation();
                break;
            case EVENT_TYPE_SDK_RECORDER_DATA_FOUND:
                SDKRecorderDataFoundEvent recorderDataFoundEvent = (SDKRecorderDataFoundEvent) sdkRequestEvent;
                int fragmentPos = recorderDataFoundEvent.getFragmentPosition();
                String receivedData = recorderDataFoundEvent.getRefcodeData();
                int channel = recorderDataFoundEvent.getChannel();
                // The decoded data and its channel go to startUIThread for routing.
                startUIThread(receivedData, channel);
                break;
            case EVENT_TYPE_SDK_RECORDER_ERROR:
                SDKRecorderErrorEvent recorderErrorEvent = (SDKRecorderErrorEvent) sdkRequestEvent;
                int fragPosition = recorderErrorEvent.getFragmentPosition();
                //stop recorder anim
                if (recorderErrorEvent.getStatusCode() == 101) {
                    // Status code 101 also queues a recorder stop. Every error shows its message
                    // and stops the ripple.
                    mHandler.sendEmptyMessage(STOP_RECORDER);
                }
                Snackbar.make(findViewById(android.R.id.content), recorderErrorEvent.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                mRippleBackground.stopRippleAnimation();
                break;
        }
    }

    /**
     * Registers for SDK events and resets both pagers. Then it either settles a pending payment or
     * starts listening.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps a repeated onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The recorder pager returns to the page given by the caller, or to page 0 when none was
        // given.
        if (mViewPagerRecorder != null) {
            if (fragPosition != -1) {
                mViewPagerRecorder.setCurrentItem(fragPosition);
            } else {
                mViewPagerRecorder.setCurrentItem(0);
            }
        }
        if (mViewPagerTapAndPaySteps != null) {
            mViewPagerTapAndPaySteps.setCurrentItem(0);
        }

        // A stored pushed status is checked first, when this screen waits for one. The recorder
        // starts only when no status is waiting, and only once: onCreate may have asked already.
        if (!Utility.isNullOrEmpty(mRefcode) && !Utility.isNullOrEmpty(TTSharedPreferenceHelper.getInstance().getDataValue("txn_status_fcm"))) {
            checkTxnStatusRequestEvent();
        } else if (!mHandler.hasMessages(START_RECORDER)) {
            mHandler.sendEmptyMessage(START_RECORDER);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Listening stops whenever the activity pauses.
        mHandler.sendEmptyMessage(STOP_RECORDER);
    }

    @Override
    public void onStop() {
        if (mViewPagerRecorder != null) {
            if (fragPosition != -1) {
                mViewPagerRecorder.setCurrentItem(fragPosition);
            } else {
                mViewPagerRecorder.setCurrentItem(0);
            }
        }
        if (mViewPagerTapAndPaySteps != null) {
            mViewPagerTapAndPaySteps.setCurrentItem(0);
        }
        // Drops any queued start or stop, so a pending start cannot run after the screen is
        // hidden, and then queues one final stop.
        mHandler.removeMessages(START_RECORDER);
        mHandler.removeMessages(STOP_RECORDER);
        mHandler.sendEmptyMessage(STOP_RECORDER);
        // Unregistering pairs with the registration in onStart, so SDK events stop reaching this
        // screen once it is no longer visible.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * Used by failure paths to resume listening. The null check covers calls made before onCreate
     * has created the handler.
     */
    public void startRecordingOnDemand() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(START_RECORDER);
        }

    }

    /**
     * Queues a recorder stop, with the same null check as startRecordingOnDemand.
     */
    public void stopRecordingOnDemand() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(STOP_RECORDER);
        }

    }

    /**
     * Back closes this screen with finish, bypassing the default handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any UPI result, whether success or cancel, starts the status wait: the progress dialog
        // plus a stop 60 seconds later. The outcome itself comes from the stored push status
        // checked in onStart.
        if (requestCode == UPI_REQUEST_CODE) {
            mHandler.sendEmptyMessage(START_TXN_STATUS_PROGRESS_BAR);
        }
    }
}
