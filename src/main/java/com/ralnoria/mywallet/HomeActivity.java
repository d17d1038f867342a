/*
 * Runs the app's home screen: a chip bar switches between a dashboard fragment and an
 * order-history fragment kept on one back stack, while the activity reacts to codes the sound
 * recorder picks up, to Wi-Fi scans and to a stored payment status. Decoded codes, deep-link
 * extras and notification extras are routed to store-menu, merchant-detail or web-page lookups,
 * and a merchant-detail reply opens a bottom sheet with store details and a pager of offers. Wi-Fi
 * scan results and the latest location are posted to a triangulation endpoint, and each store it
 * returns gets a short-lived notification. Recorder and payment-progress UI is driven by message
 * codes sent to mHandler and handled in handleMessage, and mRefcode links a UPI launch to the
 * later status check. onCreate binds views, the handler and the scan receiver; onStart registers
 * for EventBus events and asks for one permission at a time, and onStop unregisters and stops
 * location updates.
 */
package com.ralnoria.mywallet;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import org.greenrobot.eventbus.Subscribe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.os.VibrationEffect;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ralnoria.chipnavigation.ChipNavigationBar;
import com.ralnoria.mywallet.explode.ExplosionField;
import com.ralnoria.mywallet.mqtt.MqttCallbackListener;
import com.ralnoria.mywallet.mqtt.MqttManager;
import com.ralnoria.mywallet.offline.SimpleTooltip;
import com.ralnoria.mywallet.offline.SimpleTooltipUtils;
import com.ralnoria.mywallet.oyeti.BannerDetails;
import com.ralnoria.mywallet.oyeti.OrderHistoryFragment;
import com.ralnoria.mywallet.oyeti.PaymentFailedActivity;
import com.ralnoria.mywallet.oyeti.WebViewActivity;
import com.ralnoria.mywallet.oyeti.WelcomeBannerResponseModel;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalOffer;
import com.ralnoria.mywallet.oyeti.fragment.PromotionOfferFragment;
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.grocery.model.FetchGroceryMenuResponse;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.WifiStoreData;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.WifiTriangulationResponse;
import com.ralnoria.mywallet.oyeti.network.ApiConstant;
import com.ralnoria.mywallet.oyeti.network.NetworkAsyncTaskWithHeader;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.model.FetchMerchantDetailsResponse;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrMenuResponse;
import com.ralnoria.mywallet.oyeti.utility.Helper;
import com.ralnoria.mywallet.services.MediaPlayerService;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.tonetagsdk.EventType;
import com.ralnoria.mywallet.tonetagsdk.FCMOrderStatusNotificationFiredEvent;
import com.ralnoria.mywallet.tonetagsdk.FCMWifiTriangulationNotificationFiredEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKPlayerDataFoundEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKPlayerErrorEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKRecorderDataFoundEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKRecorderErrorEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKRecorderStartedEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKRecorderStoppedEvent;
import com.ralnoria.mywallet.tonetagsdk.TTSoundFactory;
import com.ralnoria.mywallet.tonetagsdk.WifiTriangulationDataFoundEvent;
import com.ralnoria.mywallet.utility.GPSTracker;
import com.ralnoria.mywallet.utility.GifView;
import com.skyfishjy.library.RippleBackground;
import com.ralnoria.mywallet.utility.TTNetworkModule;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.TooltipIndicator;
import com.ralnoria.mywallet.utility.Utility;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for mHandler, so its messages land in handleMessage, as the MQTT callback
 * listener and as the GPS tracker's location listener. The four EventBus subscriber methods below
 * each receive every posted BaseRequestEvent and pick out their own event types.
 */
public class HomeActivity extends FragmentActivity implements ComponentCallbacks2, Handler.Callback, MqttCallbackListener, GPSTracker.OnLocationChangedListener {
    /**
     * Also serves as the unique name of the periodic Wi-Fi work, so enqueueUniquePeriodicWork with
     * KEEP leaves a job already scheduled under this name in place.
     */
    private static final String TAG = "HomeActivity";
    /**
     * Request code matched in onRequestPermissionsResult to continue the permission chain after
     * the location prompt.
     */
    public static final int LOCATION_REQUEST_CODE = 111;
    /**
     * Channel id and name for the store-found notifications built in updateNotification; on
     * Android O and later each notification must name an existing channel.
     */
    public static final String WIFI_NOTIFICATION_CHANNEL_ID = "Wifi_Notification_Channel_Id";
    public static final String WIFI_NOTIFICATION_CHANNEL_NAME = "Wifi_Notification_Channel_Name";
    public static final int WIFI_NOTIFICATION_ID = 369;
    private WifiManager mWifiManager;
    /**
     * Length of the Wi-Fi countdown started by startWifiTimer: 15000 ms, with ticks every 1000 ms.
     */
    private final int mTimerInterval = 15000;
    /**
     * Page titles appended by OffersViewPagerAdapter.addFrag, one empty string per offer each time
     * an adapter is built, and read back by getPageTitle by position.
     */
    private final List<String> mFragmentTitleList = new ArrayList<>();
    /**
     * The 60-second countdown shown in tv_timer; startTimer cancels and replaces it, so only one
     * countdown runs.
     */
    private CountDownTimer waitTimer;
    /**
     * What-codes for mHandler. START_RECORDER checks the audio permission and then queues
     * START_RECORDER_ANIMATION, which swaps the recorder icons; STOP_RECORDER restores the idle
     * icons and drops queued recorder messages.
     */
    private static final int START_RECORDER_ANIMATION = 4443;
    private static final int START_RECORDER = 4444;
    private static final int STOP_RECORDER = 4445;
    /**
     * What-codes for the no-cancel transaction-status progress dialog; both stop codes hide it,
     * and the timeout code also opens the payment failure screen.
     */
    private static final int START_TXN_STATUS_PROGRESS_BAR = 201;
    private static final int STOP_TXN_STATUS_PROGRESS_BAR = 301;
    private static final int STOP_TXN_STATUS_PROGRESS_BAR_WHEN_TIMEOUT = 601;
    /**
     * Request code for the microphone prompt, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_RECORD_AUDIO = 100;
    /**
     * onActivityResult does not forward results whose request code is 999, the same value as this
     * constant.
     */
    private final int RC_APP_UPDATE = 999;
    /**
     * Digits shown by the visit counter; initBottomSheetDialog appends 11, then 0 to 14, then 11
     * again, which is 17 entries per call.
     */
    private final List<Integer> numbers = new ArrayList<>();
    /**
     * Handler that carries the delayed counter step; created by startAnimation and cleared by
     * stopAnimation.
     */
    private Handler handler = null;
    // Scrolls the visit counter to the next number
    private final Runnable animationRunnable = new Runnable() {
        // Makes one step per post: the runnable does not repost itself, so each startAnimation
        // call moves the counter once, 2000 ms later. With 17 numbers and currentVisit at 2, the
        // target is 3. The modulo leaves the value unchanged here, because this branch runs only
        // while currentVisit + 1 differs from the size.
        public void run() {
            // stopAnimation clears this flag, so a post that is already queued does nothing.
            if (isAnimating) {
                RecyclerView.SmoothScroller smoothScroller = new SlowSmoothScroller(HomeActivity.this);
                if (currentVisit + 1 != numbers.size()) {
                    int index = (currentVisit + 1) % numbers.size();
                    currentVisit = index;
                    smoothScroller.setTargetPosition(index);
                    layoutManager.startSmoothScroll(smoothScroller);
                    return;
                }
                // Reached when currentVisit is the last index, for example 16 of 17 entries; the
                // target 17 lies one past the end, and the animation is then stopped.
                smoothScroller.setTargetPosition(currentVisit + 1);
                layoutManager.startSmoothScroll(smoothScroller);
                stopAnimation();
            }
        }
    };
    private CardView card;
    /**
     * Scanner card; the offers pager hides it on page 0 and shows it on every later page.
     */
    private CardView cv_scanner;
    /**
     * Fragments appended by addFrag, one per offer each time an offers adapter is built; the pager
     * itself shows the fragments that getItem creates.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private ChipNavigationBar mChipNavigationBar;
    /**
     * Bound to this activity as its Handler.Callback, so recorder and transaction-status messages
     * are handled in handleMessage on the thread that created the handler, the main thread when
     * created from onCreate.
     */
    private Handler mHandler;
    /**
     * Shared by the inactive recorder icon and the scanner card; the clicked view's id picks the
     * action.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == AppResources.id.iv_recorder_inactive) {
                // Only starts the SDK recorder; the icons change when the recorder-started event
                // reaches onSdkRequestEvent, which sends START_RECORDER.
                mTTSoundFactoryInstance.startSoundRecorder(1);
            } else if (view.getId() == AppResources.id.cv_scanner) {
                startActivity(new Intent(HomeActivity.this, QRCodeScannerActivity.class));
            }
        }
    };
    ViewPager mViewPager;
    private TTSoundFactory mTTSoundFactoryInstance;
    /**
     * Read from the "load_order_screen" extra in getBundleData; true makes onCreate open the order
     * fragment instead of the dashboard.
     */
    private boolean mIsFromOrderAheadTrackLiveOrder;
    /**
     * Back presses counted by showAppExitDialog; the exit snackbar resets it to 0 when it is
     * dismissed.
     */
    int count = 0;
    /**
     * Volume passed with every tone played through playToneData.
     */
    int volumeLevel = 40;
    TextView tv_store_visits;
    /**
     * Created once by handleMqtt and kept across later starts.
     */
    MqttManager mqttManager;
    private int inAppUpdateType;
    /**
     * Maps chip ids to screens; any other id is ignored.
     */
    private final ChipNavigationBar.OnItemSelectedListener mOnChipNavigationItemSelectedListener = new ChipNavigationBar.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int id) {
            if (id == AppResources.id.menu_oyeti) {
                showDashBoardFragment();
            } else if (id == AppResources.id.menu_account) {
                // Account has no screen of its own: its chip is deselected and the dashboard is
                // shown, which selects the oyeti chip again.
                mChipNavigationBar.setItemSelected(AppResources.id.menu_account, false);
                showDashBoardFragment();
            } else if (id == AppResources.id.menu_order) {
                showOrderFragment();
            }
        }
    };

    /**
     * Clearing mRefcode and the stored status payload keeps checkTxnStatusRequestEvent from acting
     * on the same transaction again. Called from the status check for any status other than 2 and
     * from the timeout message.
     */
    private void doNavigateToPaymentFailureScreen() {
        mRefcode = "";
        TTSharedPreferenceHelper.getInstance().clearStringdata("txn_status_fcm");
        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
        Intent intent = new Intent(HomeActivity.this, PaymentFailedActivity.class);
        startActivity(intent);
    }

    /**
     * Called from every onStart. The manager is built on the first start and kept for later starts.
     * The random UUID gives each connection its own client id, for example "Android-APP-" followed
     * by 36 UUID characters.
     */
    private void handleMqtt() {
        // Keeps a single connection per activity instance; later onStart calls return here.
        if (mqttManager != null) {
            return;
        }
        UUID uuid = UUID.randomUUID();
        String randomUUIDString = uuid.toString();
        mqttManager = new MqttManager(this, ApiConstant.MQTT_BROKER_URL, "Android-APP-" + randomUUIDString);
        mqttManager.setMqttCallbackListener(this);
        mqttManager.connect();
    }

    /**
     * The connection and message callbacks take no action in this activity.
     */
    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
    }

    @Override
    public void connectionLost(String cause) {
    }

    @Override
    public void messageArrived(String message) {
    }

    @Override
    public void onError(String errorMessage) {
    }

    /**
     * Registered in initWifiManager and unregistered in onDestroy. EXTRA_RESULTS_UPDATED is false
     * when the scan did not complete, and getScanResults then returns earlier results; both paths
     * send whatever list is available.
     */
    private final BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean success = intent.getBooleanExtra(
                    WifiManager.EXTRA_RESULTS_UPDATED, false);
            if (success) {
                scanSuccess();
            } else {
                scanFailure();
            }
        }
    };

    // Stops scanning when the user leaves the Wi-Fi settings without confirming
    private final ActivityResultLauncher<Intent> wifiSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
        // Any result other than RESULT_OK, including leaving with back, ends the Wi-Fi countdown
        // through stopWifiScanning.
        if (result.getResultCode() == RESULT_OK) {
            return;
        }
        stopWifiScanning();
    });

    /**
     * Collects the BSSID of each scan result and posts them with the latest coordinates, which
     * stay 0.0, 0.0 until a location arrives. Without fine location it returns before stopping the
     * countdown or sending anything, so with coarse access only, scan results are never sent from
     * here.
     */
    private void scanSuccess() {
        List<String> wifiBssidList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getScanResults needs the fine-location permission checked above; an empty list still
        // leads to a request, with an empty "wifi" array.
        List<ScanResult> checkSuccess = mWifiManager.getScanResults();
        checkSuccess.size();
        if (checkSuccess.size() > 0) {
            for (ScanResult scanResult : checkSuccess) {
                wifiBssidList.add(scanResult.BSSID);
            }
        }
        stopWifiScanning();
        stopWifiTimer();
        doFindStoresUsingWifiTriangulationApi(mLatestLatitude, mLatestLongitude, wifiBssidList);
    }

    /**
     * Same path as scanSuccess, taken when the platform reports that the scan did not update, so
     * the list may come from an earlier scan.
     */
    private void scanFailure() {
        List<String> wifiBssidList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        List<ScanResult> checkFailure = mWifiManager.getScanResults();
        for (ScanResult scanResult : checkFailure) {
            wifiBssidList.add(scanResult.BSSID);
        }
        stopWifiScanning();
        stopWifiTimer();
        doFindStoresUsingWifiTriangulationApi(mLatestLatitude, mLatestLongitude, wifiBssidList);
    }

    /**
     * Looks a store up by the given key ("mid" or "tid") and opens its menu. The progress dialog
     * is hidden on every outcome. On success the raw body is cached, the store hours are stored,
     * recording is stopped and QsrMenuTabsActivity starts with the store's details; a failure
     * reply with a message shows it in a snackbar, and one without a message shows nothing.
     */
    private void fetchRest(String key, String midOrTidData) {
        TTProgressDialog.getInstance().showProgress_withtext(HomeActivity.this, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, midOrTidData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkModelHelper.getFetchRest(jsonObject.toString(), new ResponseListener() {
            @Override
            public void onResponse(String posts) {
                TTProgressDialog.getInstance().hideProgress();
                // Stored before parsing, so this key holds the last body even when the lookup
                // reports failure.
                TTSharedPreferenceHelper.getInstance().setDataValue("fetch_qsr_menu_response", posts);
                Gson gson = new Gson();
                QsrMenuResponse fetchRestaurantResponse = gson.fromJson(posts, QsrMenuResponse.class);
                if (fetchRestaurantResponse != null && fetchRestaurantResponse.getSuccess()) {
                    TTSharedPreferenceHelper.getInstance().setDataValue("fetch_m", posts);
                    // Of the store lookups here, only this one records the menu's mid under
                    // CACHE_QSR_MENU_MID.
                    TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_MID, fetchRestaurantResponse.getData().getMid());
                    // Start and end time are stored only as a pair: if either is null or empty,
                    // the values from an earlier store stay in place.
                    if (fetchRestaurantResponse.getData().getStoreDetails().getStartTime() != null && !Utility.isNullOrEmpty(fetchRestaurantResponse.getData().getStoreDetails().getStartTime()) && fetchRestaurantResponse.getData().getStoreDetails().getEndTime() != null && !Utility.isNullOrEmpty(fetchRestaurantResponse.getData().getStoreDetails().getEndTime())) {
                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, fetchRestaurantResponse.getData().getStoreDetails().getStartTime());
                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, fetchRestaurantResponse.getData().getStoreDetails().getEndTime());
                    }
                    // The recorder is stopped before the menu screen opens.
                    TTSoundFactory.getInstance(HomeActivity.this).stopRecording(0);
                    Intent checkoutIntent = new Intent(HomeActivity.this, QsrMenuTabsActivity.class);
                    checkoutIntent.putExtra("restaurantName", fetchRestaurantResponse.getData().getStoreDetails().getName());
                    checkoutIntent.putExtra("restaurantAddress", fetchRestaurantResponse.getData().getStoreDetails().getAddress());
                    checkoutIntent.putExtra("deliveryRange", fetchRestaurantResponse.getData().getStoreDetails().getDeliveryRange());
                    checkoutIntent.putExtra("store_lat", fetchRestaurantResponse.getData().getStoreDetails().getLat());
                    checkoutIntent.putExtra("store_long", fetchRestaurantResponse.getData().getStoreDetails().getLong());
                    checkoutIntent.putExtra("mid", fetchRestaurantResponse.getData().getMid());
                    checkoutIntent.putExtra("img_url", fetchRestaurantResponse.getData().getStoreDetails().getImageUrl());
                    checkoutIntent.putExtra("is_gst", fetchRestaurantResponse.getData().getStoreDetails().getIsGst());
                    startActivity(checkoutIntent);
                } else if (fetchRestaurantResponse != null && fetchRestaurantResponse.getMessage() != null && !Utility.isNullOrEmpty(fetchRestaurantResponse.getMessage())) {
                    Snackbar.make(findViewById(android.R.id.content), fetchRestaurantResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int code) {
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onFailureSecondary(int code, String response) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
    }

    /**
     * Same lookup as fetchRest but without a progress dialog. With sendToMenuScreen false it fills
     * the bottom sheet's store card and offers pager; with true it opens the menu screen instead.
     * It begins by scheduling the 4-second store-details reveal, whatever the reply turns out to
     * be.
     */
    private void fetchRestMenu(String key, String midOrTidData, boolean sendToMenuScreen) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, midOrTidData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkModelHelper.getFetchRest(jsonObject.toString(), new ResponseListener() {
            @Override
            public void onResponse(String posts) {
                showStoreDetailsAfterAnimatingStoreDiscoveryUsingWifiTriangulation();
                TTSharedPreferenceHelper.getInstance().setDataValue("fetch_qsr_menu_response", posts);
                Gson gson = new Gson();
                QsrMenuResponse fetchRestaurantResponse = gson.fromJson(posts, QsrMenuResponse.class);
                if (fetchRestaurantResponse != null && fetchRestaurantResponse.getSuccess()) {
                    TTSharedPreferenceHelper.getInstance().setDataValue("fetch_m", posts);
                    if (fetchRestaurantResponse.getData().getStoreDetails().getStartTime() != null && !Utility.isNullOrEmpty(fetchRestaurantResponse.getData().getStoreDetails().getStartTime()) && fetchRestaurantResponse.getData().getStoreDetails().getEndTime() != null && !Utility.isNullOrEmpty(fetchRestaurantResponse.getData().getStoreDetails().getEndTime())) {
                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, fetchRestaurantResponse.getData().getStoreDetails().getStartTime());
                        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, fetchRestaurantResponse.getData().getStoreDetails().getEndTime());
                    }
                    // In-sheet mode: the method returns from this branch, so the menu screen below
                    // is not opened.
                    if (!sendToMenuScreen) {
                        if (fetchRestaurantResponse.getData().getStoreDetails() != null) {
                            tv_store_name_discovery.setText(fetchRestaurantResponse.getData().getStoreDetails().getName());
                            // The visit count text is a fixed string.
                            tv_store_visits.setText("4 Store Visits");
                            if (!Utility.isNullOrEmpty(fetchRestaurantResponse.getData().getStoreDetails().getImageUrl())) {
                                com.bumptech.glide.Glide
                                        .with(HomeActivity.this).load(fetchRestaurantResponse.getData().getStoreDetails().getImageUrl()).into(iv_store_discovery);
                                iv_store_discovery.setVisibility(View.VISIBLE);
                            } else {
                                iv_store_discovery.setVisibility(View.GONE);
                            }
                        }
                        // Order of the pages: StorePayment first with the store's id as its tid,
                        // Stampcard second, then server offers. A BOGO offer is inserted at index
                        // 2 and a direct offer is appended, so [direct A, BOGO B, BOGO C] becomes
                        // [StorePayment, Stampcard, C, B, A]; offers of any other type are left
                        // out.
                        List<PromotionalOffer> promotionalOfferList = new ArrayList<>();
                        PromotionalOffer storePaymentOffer = new PromotionalOffer();
                        storePaymentOffer.setOfferType("StorePayment");
                        storePaymentOffer.setMidOrTidKey("tid");
                        storePaymentOffer.setMidOrTidValue(fetchRestaurantResponse.getData().getId());
                        promotionalOfferList.add(storePaymentOffer);
                        PromotionalOffer stampCardOffer = new PromotionalOffer();
                        stampCardOffer.setOfferType("Stampcard");
                        promotionalOfferList.add(stampCardOffer);
                        if (fetchRestaurantResponse.getData() != null && fetchRestaurantResponse.getData().getPromotionalOffers() != null && fetchRestaurantResponse.getData().getPromotionalOffers().size() > 0) {
                            for (int i = 0; i < fetchRestaurantResponse.getData().getPromotionalOffers().size(); i++) {
                                PromotionalOffer promotionalOffer = fetchRestaurantResponse.getData().getPromotionalOffers().get(i);
                                // The match is on a substring, upper-cased for BOGO and
                                // lower-cased for direct, so a type such as "bogo_offer" also
                                // counts.
                                if (promotionalOffer.getOfferType() != null && promotionalOffer.getOfferType().toUpperCase().contains("BOGO")) {
                                    promotionalOfferList.add(2, promotionalOffer);
                                } else if (promotionalOffer.getOfferType() != null && promotionalOffer.getOfferType().toLowerCase().contains("direct")) {
                                    promotionalOfferList.add(promotionalOffer);
                                }
                            }
                        }
                        // The pager's pages come from getItem, which builds each fragment from the
                        // list and its position; addFrag only fills the activity's title and
                        // fragment lists.
                        offersViewPagerAdapter = new OffersViewPagerAdapter(getSupportFragmentManager(), promotionalOfferList);
                        for (int i = 0; i < promotionalOfferList.size(); i++) {
                            offersViewPagerAdapter.addFrag(new PromotionOfferFragment(), "");
                        }
                        mOffersViewPager.setAdapter(offersViewPagerAdapter);
                        TooltipIndicator tooltipIndicator = findViewById(AppResources.id.tooltip_indicator_promotional_offer_dialog);
                        tooltipIndicator.setupViewPager(mOffersViewPager);
                        // Page 0 is the payment page, labelled "Pay now" with the scanner hidden;
                        // any other page shows the count of entries after the first, so five
                        // entries read "Offers (4)".
                        if (mOffersViewPager.getCurrentItem() == 0) {
                            tv_offers_label.setText("Pay now");
                            cv_scanner.setVisibility(View.GONE);
                        } else {
                            tv_offers_label.setText("Offers (" + (promotionalOfferList.size() - 1) + ")");
                            cv_scanner.setVisibility(View.VISIBLE);
                        }
                        mOffersViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                if (position == 0) {
                                    tv_offers_label.setText("Pay now");
                                    cv_scanner.setVisibility(View.GONE);
                                    return;
                                }
                                // The keyboard is hidden whenever a page other than 0 is selected.
                                Utility.hideKeyboard(HomeActivity.this);
                                tv_offers_label.setText("Offers (" + (promotionalOfferList.size() - 1) + ")");
                                cv_scanner.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }
                        });
                        // The pager and its indicator are shown while the list has entries and
                        // hidden when it is empty.
                        if (promotionalOfferList.size() > 0) {
                            mOffersViewPager.setVisibility(View.VISIBLE);
                            tooltipIndicator.setVisibility(View.VISIBLE);
                            return;
                        }
                        mOffersViewPager.setVisibility(View.GONE);
                        tooltipIndicator.setVisibility(View.GONE);
                        return;
                    }
                    // Menu-screen mode: the same extras as in fetchRest are passed, but unlike
                    // fetchRest, CACHE_QSR_MENU_MID is not written and the recorder is not
                    // stopped.
                    if (fetchRestaurantResponse.getSuccess() && fetchRestaurantResponse.getData() != null && fetchRestaurantResponse.getData().getStoreDetails() != null) {
                        Intent checkoutIntent = new Intent(HomeActivity.this, QsrMenuTabsActivity.class);
                        checkoutIntent.putExtra("restaurantName", fetchRestaurantResponse.getData().getStoreDetails().getName());
                        checkoutIntent.putExtra("restaurantAddress", fetchRestaurantResponse.getData().getStoreDetails().getAddress());
                        checkoutIntent.putExtra("deliveryRange", fetchRestaurantResponse.getData().getStoreDetails().getDeliveryRange());
                        checkoutIntent.putExtra("store_lat", fetchRestaurantResponse.getData().getStoreDetails().getLat());
                        checkoutIntent.putExtra("store_long", fetchRestaurantResponse.getData().getStoreDetails().getLong());
                        checkoutIntent.putExtra("mid", fetchRestaurantResponse.getData().getMid());
                        checkoutIntent.putExtra("img_url", fetchRestaurantResponse.getData().getStoreDetails().getImageUrl());
                        checkoutIntent.putExtra("is_gst", fetchRestaurantResponse.getData().getStoreDetails().getIsGst());
                        startActivity(checkoutIntent);
                    }
                } else if (fetchRestaurantResponse != null && fetchRestaurantResponse.getMessage() != null && !Utility.isNullOrEmpty(fetchRestaurantResponse.getMessage())) {
                    // A failed lookup shows its message only when one is present.
                    Snackbar.make(findViewById(android.R.id.content), fetchRestaurantResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int code) {
                // Failure callbacks only hide whatever progress dialog is open; this method opens
                // none itself.
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onFailureSecondary(int code, String response) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
    }

    /**
     * Hands the terminal id and amount to PaymentActivity under "bundle_tid" and "bundle_amount".
     */
    @SuppressLint("ClickableViewAccessibility")
    private void doOpenPaymentActivity(final String tid, final String amount) {
        Intent paymentIntent = new Intent(HomeActivity.this, PaymentActivity.class);
        paymentIntent.putExtra("bundle_tid", tid);
        paymentIntent.putExtra("bundle_amount", amount);
        startActivity(paymentIntent);
    }

    // Builds a UPI payment deep link
    private Uri createUriBuilder(String payeeAddress, String refcode, String amount) {
        return new Uri.Builder().scheme("upi").authority("pay").appendQueryParameter("pa", payeeAddress)
                .appendQueryParameter("pn", "DemoPay").appendQueryParameter("mc", "5411")
                .appendQueryParameter("tr", "TTGQRC".concat(refcode))
                .appendQueryParameter("tn", "Initiated payment from wallet app").appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR").build();
    }

    /**
     * Keeps refcode and amount in fields so that checkTxnStatusRequestEvent can match the later
     * status by refcode. The target app comes from two stored values, the package and the activity
     * class; if the package key exists but either value is empty, nothing opens and no message is
     * shown. The result returns to onActivityResult under UPI_REQUEST_CODE.
     */
    private void doOpenUpiApp(String payeeAddress, String refcode, String upiAmount) {
        mRefcode = refcode;
        mUpiAmount = upiAmount;
        if (TTSharedPreferenceHelper.getInstance().isContain(AppConstant.UPI_PACKAGE)) {
            String upiPackage = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.UPI_PACKAGE);
            String upiPackageIntent = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.UPI_PACKAGE_INTENT);
            if (!TextUtils.isEmpty(upiPackage) && !TextUtils.isEmpty(upiPackageIntent)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, createUriBuilder(payeeAddress, refcode, upiAmount));
                intent.setClassName(upiPackage, upiPackageIntent);
                startActivityForResult(intent, UPI_REQUEST_CODE);
            }
            return;
        }
        Snackbar.make(findViewById(android.R.id.content), "Please add default UPI app first and try again", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Attached to the window in initViews.
     */
    private ExplosionField mExplosionField;
    private FrameLayout fragment_explode;
    private FrameLayout fragment_bottom_container;
    /**
     * Starts true, and startAnimation sets it again before each post.
     */
    private boolean isAnimating = true;
    private RecyclerView numberRecyclerView;
    private ImageView iv_explode, image_view_logo;
    private TextView tv_welcome_to, tv_store_name;
    RelativeLayout relative, rl_store_details;
    private FrameLayout fl_semi_transparent_bg;
    private RelativeLayout rlCollapse;
    private LinearLayout llExpand, mBottomSheetLayout;
    private ImageView iv_store_logo_collapse, iv_store_logo_expand;
    ImageView iv_store_discovery;
    TextView tv_store_name_discovery;
    private ImageView iv_recorder_inactive, iv_recorder_active;
    private View view_separator, extraSpace;

    private ImageView header_Arrow_Image;
    TextView tv_offers_label;
    private boolean isRecording = false;
    /**
     * Latest coordinates, 0.0 until getLastKnownLocation or onLocationChanged fills them; Wi-Fi
     * scan results are posted together with these values.
     */
    private double mLatestLatitude = 0.0;
    private double mLatestLongitude = 0.0;
    private GPSTracker mGpsTracker;
    /**
     * Null until initBottomSheetDialog runs; onBackPressed and showOrHideBottomSheetPaymentDialog
     * read it only while the sheet layout is visible, and only that method makes it visible.
     */
    private BottomSheetBehavior sheetBehavior;
    private ViewPager mOffersViewPager;
    private OffersViewPagerAdapter offersViewPagerAdapter;
    private LinearLayoutManager layoutManager;
    private NumberAdapter numberAdapter;
    /**
     * Duration of the countdown started by startTimer, 60000 ms.
     */
    private final long timer = 60000L;
    private final long txn_status_timer = 60000L;
    /**
     * Countdown that marks a Wi-Fi scan in progress; its callbacks take no action, and the Wi-Fi
     * methods start and cancel it.
     */
    private CountDownTimer mWaitTimer;
    private String mUpiAmount;
    /**
     * Refcode of the UPI payment in flight; cleared when the confirmation popup closes or the
     * failure screen opens.
     */
    private String mRefcode;
    /**
     * Request code used when opening the UPI app; onActivityResult answers it by showing the
     * status progress dialog.
     */
    private static final int UPI_REQUEST_CODE = 11100;
    private NotificationManager notificationManager = null;

    /**
     * Cancels any running countdown first, so two never update tv_timer together. Each tick shows
     * the whole seconds left by integer division, so 45500 ms shows "45"; on finish the text is
     * hidden.
     */
    private void startTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        tv_timer.setVisibility(View.VISIBLE);
        waitTimer = new CountDownTimer(timer, 1000) {
            @Override
            public void onTick(long l) {
                tv_timer.setText("" + l / 1000);
            }

            @Override
            public void onFinish() {
                tv_timer.setVisibility(View.GONE);
            }
        }.start();
    }


    /**
     * Setting the field to null after cancel makes repeated calls do nothing.
     */
    private void stopWifiTimer() {
        if (mWaitTimer != null) {
            mWaitTimer.cancel();
            mWaitTimer = null;
        }
    }

    /**
     * Restarts the 15-second Wi-Fi countdown, cancelling the previous one first.
     */
    private void startWifiTimer() {
        stopWifiTimer();
        mWaitTimer = new CountDownTimer(mTimerInterval, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Either fine or coarse location counts here, though reading scan results in scanSuccess and
     * scanFailure needs fine location.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false below Android 13 (API 33) as well as when the permission is missing; onStart
     * pairs it with an SDK check.
     */
    public boolean checkPostNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Both location permissions are asked in one prompt; the answer arrives in
     * onRequestPermissionsResult under LOCATION_REQUEST_CODE.
     */
    public void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, LOCATION_REQUEST_CODE
            );
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    LOCATION_REQUEST_CODE
            );
        }
    }

    /**
     * Does nothing below Android 13, which has no runtime prompt for notifications.
     */
    public void requestPostNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.POST_NOTIFICATIONS)) {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.POST_NOTIFICATIONS
                        }, POST_NOTIFICATION_REQUEST_CODE
                );
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.POST_NOTIFICATIONS
                        },
                        POST_NOTIFICATION_REQUEST_CODE
                );
            }
        }
    }

    /**
     * The answer arrives in onRequestPermissionsResult under PERMISSION_RECORD_AUDIO.
     */
    private void requestRecorderPermission() {
        ActivityCompat
                .requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD_AUDIO);
    }

    /**
     * Reapplies the current recording state through mHandler: while recording it sends
     * START_RECORDER, which reruns the active animation; when idle it sends STOP_RECORDER, which
     * restores the idle icons and overrides the icon change made just before.
     */
    private void activateRecorder() {
        if (isRecording) {
            iv_recorder_inactive.setVisibility(View.GONE);
        } else {
            iv_recorder_active.setVisibility(View.VISIBLE);
        }
        // Creates the handler if it is missing, then sends the same message.
        if (mHandler != null) {
            if (isRecording) {
                mHandler.sendEmptyMessage(START_RECORDER);
            } else {
                mHandler.sendEmptyMessage(STOP_RECORDER);
            }
        } else {
            initHandler();
            if (isRecording) {
                mHandler.sendEmptyMessage(START_RECORDER);
            } else {
                mHandler.sendEmptyMessage(STOP_RECORDER);
            }
        }
    }

    /**
     * Requests the permission as a side effect when it is missing and returns false; the answer
     * arrives in onRequestPermissionsResult.
     */
    private boolean checkRecordAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestRecorderPermission();
            return false;
        }
    }

    /**
     * Asks for location, or for audio once location is granted: one prompt at a time, the next
     * one is asked from onRequestPermissionsResult.
     */
    private void requestLocationThenRecorderPermission() {
        // Location comes first because its result handler goes on to the audio prompt.
        if (!checkLocationPermission()) {
            requestLocationPermission();
        } else {
            requestRecorderPermissionIfMissing();
        }
    }

    /**
     * Does nothing when audio is already granted, which ends the permission chain.
     */
    private void requestRecorderPermissionIfMissing() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestRecorderPermission();
        }
    }

    private void initHandler() {
        // Handler(Callback) binds to the calling thread's looper; called from onCreate, that is
        // the main looper, so handleMessage may touch views.
        mHandler = new Handler(this);
    }

    /**
     * Takes a new "ralnoRiaData" value while the activity is running and looks it up by tid
     * whatever the value, unlike getBundleData, which sends only one fixed value there.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra("ralnoRiaData")) {
            String midOrTid = intent.getStringExtra("ralnoRiaData");
            fetchRest("tid", midOrTid);
        }
    }

    /**
     * Order matters: views are bound before the chip bar is set up and before a fragment is shown,
     * since both use mChipNavigationBar; the scan receiver is registered here and stays until
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.main_fragment);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(AppResources.id.relative));
        getBundleData();
        initHandler();
        initViews();
        initWifiManager();
        setUpChipBottomNavigationView();
        // Only the first screen is chosen here; the chip listener handles later switches.
        if (!mIsFromOrderAheadTrackLiveOrder) {
            showDashBoardFragment();
        } else {
            showOrderFragment();
        }
    }

    @Override
    public void onStart() {
        // EventBus throws when the same object registers twice, so registration is guarded; onStop
        // unregisters.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The IVR number is refreshed on every start.
        fetchDynamicIVRNumber();
        // A stored transaction-status payload takes precedence: on that start no location,
        // scanning, recorder or permission steps run.
        if (!Utility.isNullOrEmpty(TTSharedPreferenceHelper.getInstance().getDataValue("txn_status_fcm"))) {
            checkTxnStatusRequestEvent();
        } else {
            // What is granted starts now. Only one permission prompt is open at a time: the next
            // one is asked from onRequestPermissionsResult once the one before is answered.
            if (checkLocationPermission()) {
                // Location and scanning start only with a permission already held; a prompt
                // answered later continues from onRequestPermissionsResult.
                getLastKnownLocation();
                startWifiScanning();
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                // With audio already held, the recorder icons are reset to the current state.
                activateRecorder();
                Utility.hasConnectivity(this);
            }
            // On Android 13 and later without notification permission, that prompt goes first and
            // its result moves on to location and audio; otherwise the location-then-audio prompts
            // start here.
            if (!checkPostNotificationPermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPostNotificationPermission();
            } else {
                requestLocationThenRecorderPermission();
            }
        }
        // Runs on every start, including the transaction-status path.
        handleMqtt();
    }

    /**
     * Reads three independent sources from the launch intent: a deep link, merchant ids from a
     * notification, and a "ralnoRiaData" value. Each can start its own lookup, so one intent may
     * start several.
     */
    private void getBundleData() {
        String ralnoRiaData = null;
        try {
            ralnoRiaData = getIntent().getStringExtra("DeepLinkUrl");
            // Routing by path: a last segment of exactly 8 characters is looked up as a mid;
            // otherwise a single segment is Base64 text to decode; otherwise the last segment is a
            // table number and the one before it the mid. For the path /store/ab/7 the table is
            // "7" and the mid "ab".
            if (!Utility.isNullOrEmpty(ralnoRiaData)) {
                // A malformed link throws before any lookup starts and is caught below. The FCM
                // and ralnoRiaData extras after the try are still handled.
                mDeepLinkUrl = new URI(ralnoRiaData).toURL();
                String mid2 = Uri.parse(ralnoRiaData).getLastPathSegment();
                // Cleared on every deep link, so a table number remains only when the
                // multi-segment path stores one.
                TTSharedPreferenceHelper.getInstance().clearStringdata(AppConstant.QSR_TABLE_NUMBER);
                List<String> segments = Uri.parse(ralnoRiaData).getPathSegments();
                // Checked before the segment count, so a single segment of 8 characters is looked
                // up directly and not decoded.
                if (!Utility.isNullOrEmpty(mid2) && mid2.length() == 8) {
                    fetchRest("mid", mid2);
                } else if (segments.size() == 1) {
                    // The single segment carries a Base64-encoded store URL
                    String base64EncriptedString = segments.get(0);
                    String base64DecriptedString = Utility.decodeBase64(base64EncriptedString);
                    // The decoded text is read as a URI, and its last path segment is the store id
                    // sent to fetchRestByStoreId.
                    String midPodUrl = Uri.parse(base64DecriptedString).getLastPathSegment();
                    fetchRestByStoreId(midPodUrl);
                } else if (segments.size() > 1) {
                    String tableNumber = segments.get(segments.size() - 1);
                    TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_TABLE_NUMBER, tableNumber);
                    String mid = segments.get(segments.size() - 2);
                    fetchRest("mid", mid);
                }
            }
        } catch (MalformedURLException | URISyntaxException e) {
            e.printStackTrace();
        }
        // Everything from here runs even when the deep link failed to parse.
        mIsFromOrderAheadTrackLiveOrder = getIntent().getBooleanExtra("load_order_screen", false);
        String midFromIntent = getIntent().getStringExtra("fcm_mid");
        String tidFromIntent = getIntent().getStringExtra("fcm_tid");
        // A mid wins when both ids are present.
        if (!Utility.isNullOrEmpty(midFromIntent)) {
            doFetchMerchantDetailsByMidOrTid("mid", midFromIntent);
        } else if (!Utility.isNullOrEmpty(tidFromIntent)) {
            doFetchMerchantDetailsByMidOrTid("tid", tidFromIntent);
        }
        ralnoRiaData = getIntent().getStringExtra("ralnoRiaData");
        // One fixed value is looked up by tid; any other value opens the web page and finishes
        // this activity.
        if (!Utility.isNullOrEmpty(ralnoRiaData)) {
            if (ralnoRiaData.equalsIgnoreCase("39289263")) {
                fetchRest("tid", ralnoRiaData);
            } else {
                startWebViewActivity(ralnoRiaData);
            }
        }

    }

    /**
     * Looks a store up by id through a POST to a fixed URL. On success the body is cached, store
     * hours are stored as a pair, the menu opens and this activity finishes; a failure with a
     * message shows a snackbar. A null reply only hides the progress dialog.
     */
    private void fetchRestByStoreId(String storePodId) {
        TTProgressDialog.getInstance().showProgress_withtext(HomeActivity.this, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", storePodId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        com.ralnoria.mywallet.NetworkAsyncTask networkRequestAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask("https://api.wallet.example/api/v1/qsr/app_fetch_restaurants?", jsonString, "POST");
        networkRequestAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int code, String response) {
                TTProgressDialog.getInstance().hideProgress();
                if (response != null) {
                    TTSharedPreferenceHelper.getInstance().setDataValue("fetch_qsr_menu_response", response);
                    Gson gson = new Gson();
                    QsrMenuResponse fetchRestaurantResponse = gson.fromJson(response, QsrMenuResponse.class);
                    if (fetchRestaurantResponse != null && fetchRestaurantResponse.getSuccess()) {
                        TTSharedPreferenceHelper.getInstance().setDataValue("fetch_m", response);
                        if (fetchRestaurantResponse.getData().getStoreDetails().getStartTime() != null && !Utility.isNullOrEmpty(fetchRestaurantResponse.getData().getStoreDetails().getStartTime()) && fetchRestaurantResponse.getData().getStoreDetails().getEndTime() != null && !Utility.isNullOrEmpty(fetchRestaurantResponse.getData().getStoreDetails().getEndTime())) {
                            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, fetchRestaurantResponse.getData().getStoreDetails().getStartTime());
                            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, fetchRestaurantResponse.getData().getStoreDetails().getEndTime());
                        }
                        Intent checkoutIntent = new Intent(HomeActivity.this, QsrMenuTabsActivity.class);
                        checkoutIntent.putExtra("restaurantName", fetchRestaurantResponse.getData().getStoreDetails().getName());
                        checkoutIntent.putExtra("restaurantAddress", fetchRestaurantResponse.getData().getStoreDetails().getAddress());
                        checkoutIntent.putExtra("deliveryRange", fetchRestaurantResponse.getData().getStoreDetails().getDeliveryRange());
                        checkoutIntent.putExtra("store_lat", fetchRestaurantResponse.getData().getStoreDetails().getLat());
                        checkoutIntent.putExtra("store_long", fetchRestaurantResponse.getData().getStoreDetails().getLong());
                        checkoutIntent.putExtra("mid", fetchRestaurantResponse.getData().getMid());
                        checkoutIntent.putExtra("img_url", fetchRestaurantResponse.getData().getStoreDetails().getImageUrl());
                        checkoutIntent.putExtra("is_gst", fetchRestaurantResponse.getData().getStoreDetails().getIsGst());
                        startActivity(checkoutIntent);
                        // Finishing removes this instance, so leaving the menu does not return to
                        // it.
                        finish();
                    } else if (fetchRestaurantResponse != null && fetchRestaurantResponse.getMessage() != null && !Utility.isNullOrEmpty(fetchRestaurantResponse.getMessage())) {
                        Snackbar.make(findViewById(android.R.id.content), fetchRestaurantResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onErrorResponse(int code, String errorMessage) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        networkRequestAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches a grocery menu for a mid by POST. The body is cached only on success, and the menu
     * screen opens only when at least one section exists; an empty menu shows a toast, and a
     * failure with a message shows that message.
     */
    private void doFetchGroceryMenuApi(String midToSend) {
        TTProgressDialog.getInstance().showProgress_withtext(HomeActivity.this, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mid", midToSend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        com.ralnoria.mywallet.NetworkAsyncTask networkRequestAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask("https://api.wallet.example/api/v1/grocery/fetch_menu", jsonString, "POST");
        networkRequestAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int code, String response) {
                TTProgressDialog.getInstance().hideProgress();
                if (response != null) {
                    FetchGroceryMenuResponse groceryResponse = new Gson().fromJson(response, FetchGroceryMenuResponse.class);
                    if (groceryResponse != null && groceryResponse.getSuccess()) {
                        TTSharedPreferenceHelper.getInstance().setDataValue("fetch_grocery_menu_response", response);
                        if (groceryResponse.getGroceryData().getSection().size() > 0) {
                            if (groceryResponse.getGroceryData().getStoreDetails().getStartTime() != null && !Utility.isNullOrEmpty(groceryResponse.getGroceryData().getStoreDetails().getStartTime()) && groceryResponse.getGroceryData().getStoreDetails().getEndTime() != null && !Utility.isNullOrEmpty(groceryResponse.getGroceryData().getStoreDetails().getEndTime())) {
                                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_START_TIME, groceryResponse.getGroceryData().getStoreDetails().getStartTime());
                                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.QSR_GROCERY_END_TIME, groceryResponse.getGroceryData().getStoreDetails().getEndTime());
                            }
                            Intent checkoutIntent = new Intent(HomeActivity.this, GroceryMenuTabsActivity.class);
                            checkoutIntent.putExtra("restaurantName", groceryResponse.getGroceryData().getStoreDetails().getName());
                            checkoutIntent.putExtra("restaurantAddress", groceryResponse.getGroceryData().getStoreDetails().getAddress());
                            checkoutIntent.putExtra("deliveryRange", groceryResponse.getGroceryData().getStoreDetails().getDeliveryRange());
                            checkoutIntent.putExtra("store_lat", groceryResponse.getGroceryData().getStoreDetails().getLat());
                            checkoutIntent.putExtra("store_long", groceryResponse.getGroceryData().getStoreDetails().getLong());
                            // The mid sent in the request is passed on, not one taken from the
                            // reply.
                            checkoutIntent.putExtra("mid", midToSend);
                            // img_url is added only when the reply has one.
                            if (groceryResponse.getGroceryData().getStoreDetails().getImageUrl() != null) {
                                checkoutIntent.putExtra("img_url", groceryResponse.getGroceryData().getStoreDetails().getImageUrl());
                            }
                            startActivity(checkoutIntent);
                        } else {
                            Toast.makeText(HomeActivity.this, "No Menu items are listed for this store.", Toast.LENGTH_LONG).show();
                        }
                    } else if (groceryResponse != null && groceryResponse.getMessage() != null) {
                        Toast.makeText(HomeActivity.this, groceryResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onErrorResponse(int code, String errorMessage) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        networkRequestAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Looks up merchant details by mid or tid, sending the stored "fcm" value as fcm_id. A
     * successful reply opens the store bottom sheet only if the sheet is not already visible, so a
     * second reply while it shows is dropped. No progress dialog is opened here.
     */
    private void doFetchMerchantDetailsByMidOrTid(String key, String midOrTidData) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, midOrTidData);
            jsonObject.put("fcm_id", TTSharedPreferenceHelper.getInstance().getDataValue("fcm"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkModelHelper.getMerchantNumber(jsonObject.toString(), new ResponseListener() {
            @Override
            public void onResponse(String posts) {
                FetchMerchantDetailsResponse fetchMerchantDetailsResponse = new Gson().fromJson(posts, FetchMerchantDetailsResponse.class);
                if (fetchMerchantDetailsResponse != null && fetchMerchantDetailsResponse.getSuccess()) {
                    if (mBottomSheetLayout != null && mBottomSheetLayout.getVisibility() != View.VISIBLE) {
                        initBottomSheetDialog(fetchMerchantDetailsResponse);
                    }
                }
            }

            @Override
            public void onFailure(int code) {

            }

            @Override
            public void onFailureSecondary(int code, String response) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
    }

    private void getLastKnownLocation() {
        // A new tracker is made on each call and registered for later updates through
        // onLocationChanged; onStop stops it. Without a usable source the tracker's settings alert
        // is shown and the coordinates stay as they were.
        mGpsTracker = new GPSTracker(HomeActivity.this);
        mGpsTracker.setOnLocationChangedListener(this);
        if (mGpsTracker.canGetLocation()) {
            double latitude;
            double longitude;
            latitude = mGpsTracker.getLatitude();
            longitude = mGpsTracker.getLongitude();
            mLatestLatitude = latitude;
            mLatestLongitude = longitude;
        } else {
            mGpsTracker.showSettingsAlert();
        }
    }

    private void initViews() {
        // The sound SDK instance obtained here is used for both recording and tone playback.
        mTTSoundFactoryInstance = TTSoundFactory.getInstance(HomeActivity.this);
        mExplosionField = ExplosionField.attach2Window(this);
        fragment_explode = findViewById(AppResources.id.fragment_explode);
        fl_semi_transparent_bg = findViewById(AppResources.id.fl_semi_transparent_bg);
        iv_explode = findViewById(AppResources.id.iv_explode);
        tv_welcome_to = findViewById(AppResources.id.tv_welcome_to);
        tv_store_name = findViewById(AppResources.id.tv_store_name);
        relative = findViewById(AppResources.id.relative);
        mChipNavigationBar = findViewById(AppResources.id.bottom_nav_bar);
        iv_recorder_inactive = findViewById(AppResources.id.iv_recorder_inactive);
        iv_recorder_active = findViewById(AppResources.id.iv_recorder_active);
        tv_timer = findViewById(AppResources.id.tv_timer);
        iv_recorder_inactive.setOnClickListener(mOnClickListener);
        cv_scanner = findViewById(AppResources.id.cv_scanner);
        cv_scanner.setOnClickListener(mOnClickListener);
        mBottomSheetLayout = findViewById(AppResources.id.bottom_sheet_layout);
    }

    private void initWifiManager() {
        // Taken from the application context; the receiver registered here stays active for the
        // whole activity lifetime, including while the activity is stopped.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiScanReceiver, intentFilter);
    }

    public void doOpenWifiSettings() {
        // From Android 10 (API 29) apps targeting it cannot switch Wi-Fi on through
        // setWifiEnabled, so that branch only reads the state; older versions turn Wi-Fi on when
        // it is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean wifiEnabled = mWifiManager.isWifiEnabled();
        } else {
            boolean wifiEnabled = mWifiManager.isWifiEnabled();
            if (!wifiEnabled) {
                mWifiManager.setWifiEnabled(true);
            }
        }
    }

    // Fetches the dynamic IVR number and caches it
    private void fetchDynamicIVRNumber() {
        com.ralnoria.mywallet.NetworkAsyncTask networkRequestAsyncTask;
        // Stores "number" only when the reply has "success" true and contains that key; any other
        // reply or an error keeps the cached value.
        networkRequestAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask("https://ivr.wallet.example/smartstore_number", "", "GET");

        networkRequestAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int code, String response) {
                if (response != null) {
                    try {
                        JSONObject json_response = null;
                        json_response = new JSONObject(response);
                        // getBoolean throws when "success" is missing or not a boolean, and the
                        // catch below then leaves the cache unchanged.
                        boolean success = json_response.getBoolean("success");
                        if (success == true) {
                            if (json_response.has("number")) {
                                String tele_no = json_response.getString("number");
                                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.DYNAMIC_IVR_NUMBER, tele_no);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(int code, String errorMessage) {
                Utility.isNullOrEmpty(errorMessage);
            }
        });
        networkRequestAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void swipeViewPagerToRight() {
        // Moves the pager to page 0 when one is set.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onStop() {
        // Unregistering here stops event delivery while the screen is not visible; onStart
        // registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The location updates end here; onStart asks for them again.
        if (mGpsTracker != null) {
            mGpsTracker.stopUsingGPS();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch covers that.
            if (wifiScanReceiver != null) {
                unregisterReceiver(wifiScanReceiver);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returns true for each code it handles and false for others, which then fall through to
        // the Handler's own handling.
        switch (message.what) {
            case START_RECORDER:
                // isRecording is set only when audio permission is held. Otherwise the check asks
                // for it, and the icons stay as they are.
                if (checkRecordAudioPermission()) {
                    isRecording = true;
                    // The animation is a separate message, so the icon swap runs after the
                    // permission check in its own turn of the queue.
                    mHandler.sendEmptyMessage(START_RECORDER_ANIMATION);
                }
                return true;
            case START_RECORDER_ANIMATION:
                tv_timer.setVisibility(View.GONE);
                iv_recorder_inactive.setVisibility(View.GONE);
                iv_recorder_active.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide
                        .with(this).asGif().load(AppResources.drawable.voice_exapnd).into(iv_recorder_active);
                return true;
            case START_TXN_STATUS_PROGRESS_BAR:
                // Shown after returning from the UPI app and not cancelable, so it stays until a
                // stop message hides it.
                TTProgressDialog.getInstance().showProgress_withtextNoCancel(HomeActivity.this, getResources().getString(AppResources.string.txn_status_msg));
                return true;
            case STOP_TXN_STATUS_PROGRESS_BAR:
                TTProgressDialog.getInstance().hideProgress();
                // Dropping queued status messages keeps a pending start from reopening the dialog
                // after it was hidden.
                mHandler.removeMessages(START_TXN_STATUS_PROGRESS_BAR);
                mHandler.removeMessages(STOP_TXN_STATUS_PROGRESS_BAR);
                mHandler.removeMessages(STOP_TXN_STATUS_PROGRESS_BAR_WHEN_TIMEOUT);
                return true;
            case STOP_TXN_STATUS_PROGRESS_BAR_WHEN_TIMEOUT:
                TTProgressDialog.getInstance().hideProgress();
                // On timeout the dialog is closed the same way and the failure screen opens, which
                // also clears mRefcode.
                mHandler.removeMessages(START_TXN_STATUS_PROGRESS_BAR);
                mHandler.removeMessages(STOP_TXN_STATUS_PROGRESS_BAR);
                doNavigateToPaymentFailureScreen();
                return true;
            case STOP_RECORDER:
                // Clearing queued recorder messages keeps an earlier START_RECORDER from turning
                // the active icon back on after this stop.
                isRecording = false;
                iv_recorder_inactive.setVisibility(View.VISIBLE);
                iv_recorder_active.setVisibility(View.GONE);
                tv_timer.setVisibility(View.GONE);
                mHandler.removeMessages(START_RECORDER);
                mHandler.removeMessages(STOP_RECORDER);
                mHandler.removeMessages(START_RECORDER_ANIMATION);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                return true;
            default:
                return false;
        }
    }

    private void vibrate() {
        // Resets the recorder UI before a 100 ms vibration; Android O and later take a
        // VibrationEffect, older versions the plain duration.
        mHandler.sendEmptyMessage(STOP_RECORDER);
        Vibrator vibratorService = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (vibratorService != null) {
                vibratorService.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            //deprecated in API 26
            if (vibratorService != null) {
                vibratorService.vibrate(100);
            }
        }
    }

    private void handleBackNavigationFragments(FragmentManager fragmentManager) {
        // When either tab fragment is visible, the oyeti chip is selected and the stack pops back
        // to the dashboard entry; flags 0 keep that entry. From [dashboard, order] with order
        // showing, the order entry is removed and the dashboard shows again.
        DashBoardFragment1 dashBoardFragment1 = (DashBoardFragment1) getSupportFragmentManager().findFragmentByTag(Helper.SCREEN.DASHBOARD_SCREEN.getScreenName());
        OrderHistoryFragment orderHistoryFragment = (OrderHistoryFragment) getSupportFragmentManager().findFragmentByTag(Helper.SCREEN.ORDER_SCREEN.getScreenName());
        if (dashBoardFragment1 != null && dashBoardFragment1.isVisible()) {
            mChipNavigationBar.setItemSelected(AppResources.id.menu_oyeti, true);
            fragmentManager.popBackStackImmediate(Helper.SCREEN.DASHBOARD_SCREEN.getScreenName(), 0);
        } else if (orderHistoryFragment != null && orderHistoryFragment.isVisible()) {
            mChipNavigationBar.setItemSelected(AppResources.id.menu_oyeti, true);
            fragmentManager.popBackStackImmediate(Helper.SCREEN.DASHBOARD_SCREEN.getScreenName(), 0);
        }
        // Runs any other pending transactions before returning.
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onBackPressed() {
        // An expanded store sheet is collapsed first, and that press ends there.
        if (mBottomSheetLayout != null && mBottomSheetLayout.getVisibility() == View.VISIBLE) {
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With one entry left, popping would empty the container, so the exit prompt is shown
        // instead; the default back handling is reached only from showAppExitDialog.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            showAppExitDialog();
            return;
        }
        handleBackNavigationFragments(fragmentManager);
    }

    public void showAppExitDialog() {
        String defaultActionText = "Are you sure you want to exit app? Press again.";
        // Double-press exit: the first press sets count to 1 and shows the snackbar; a second
        // press while it is shown makes count 2 and finishes the task. Dismissal resets count to
        // 0, so a slow second press starts over.
        count++;
        if (count > 1) {
            finishAffinity();
            super.onBackPressed();
        }
        Snackbar snackbar = Snackbar.make(relative, defaultActionText, Snackbar.LENGTH_LONG);
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback() {
            @Override
            public void onDismissed(Object transientBottomBar, int event) {
                HomeActivity.this.count = 0;
            }

            @Override
            public void onShown(Object transientBottomBar) {
            }
        });
        snackbar.show();
    }

    private void showDashBoardFragment() {
        // Selects the chip first, then adds the dashboard when none exists, or pops back to its
        // entry when it exists but is hidden; flags 0 keep the entry itself.
        mChipNavigationBar.setItemSelected(AppResources.id.menu_oyeti, true);
        DashBoardFragment1 dashBoardFragment1 = (DashBoardFragment1) getSupportFragmentManager().findFragmentByTag(Helper.SCREEN.DASHBOARD_SCREEN.getScreenName());
        if (dashBoardFragment1 == null) {
            replaceFragment(new DashBoardFragment1(), Helper.SCREEN.DASHBOARD_SCREEN.getScreenName());
        } else {
            if (!dashBoardFragment1.isVisible()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.popBackStack(Helper.SCREEN.DASHBOARD_SCREEN.getScreenName(), 0);
                getSupportFragmentManager().executePendingTransactions();
            }
        }
    }

    public void showOrderFragment() {
        // Mirrors showDashBoardFragment for order history, using the order tag as both fragment
        // tag and back-stack name.
        mChipNavigationBar.setItemSelected(AppResources.id.menu_order, true);
        OrderHistoryFragment orderHistoryFragment = (OrderHistoryFragment) getSupportFragmentManager().findFragmentByTag(Helper.SCREEN.ORDER_SCREEN.getScreenName());
        if (orderHistoryFragment == null) {
            replaceFragment(new OrderHistoryFragment(), Helper.SCREEN.ORDER_SCREEN.getScreenName());
        } else {
            if (!orderHistoryFragment.isVisible()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.popBackStack(Helper.SCREEN.ORDER_SCREEN.getScreenName(), 0);
                getSupportFragmentManager().executePendingTransactions();
            }
        }
    }

    // Replaces the main container and adds the transaction to the back stack under the given tag
    private void replaceFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        int containerId = AppResources.id.fragment_container;

        // The same tag names the fragment and its back-stack entry, which lets both
        // findFragmentByTag and popBackStack(tag, 0) find it.
        transaction.replace(containerId, fragment, tag);

        transaction.addToBackStack(tag);
        // commitAllowingStateLoss lets the switch happen after state was saved, at the cost of
        // losing it if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void setUpChipBottomNavigationView() {
        // The oyeti chip is selected before the listener is attached.
        mChipNavigationBar.setItemSelected(AppResources.id.menu_oyeti, true);
        mChipNavigationBar.setOnItemSelectedListener(mOnChipNavigationItemSelectedListener);
    }

    /**
     * Inner pager adapter for the store offers. Its page count is the offer list size, and each
     * page is a new PromotionOfferFragment built from the list and position; titles come from the
     * activity's shared list.
     */
    public class OffersViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<PromotionalOffer> mPromotionalOfferList = new ArrayList<>();

        public OffersViewPagerAdapter(FragmentManager fs, List<PromotionalOffer> promotionalOfferList) {
            super(fs);
            // The list is kept by reference, so getCount and getItem read it as it is at the time
            // they are called.
            this.mPromotionalOfferList = promotionalOfferList;
        }

        public void addFrag(Fragment fragment, String title) {
            // Writes into the activity's lists, which every adapter instance shares.
            HomeActivity.this.mFragmentList.add(fragment);
            HomeActivity.this.mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mPromotionalOfferList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PromotionOfferFragment.newInstance(position, mPromotionalOfferList);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes by position into the titles appended by addFrag, which are empty strings.
            return HomeActivity.this.mFragmentTitleList.get(position);
        }
    }

    private void showStoreDetailsAfterAnimatingStoreDiscoveryUsingWifiTriangulation() {
        // Posts to the calling thread's looper, 4000 ms later; from initBottomSheetDialog this
        // replaces the expand panel shown 1.1 s in with the store details card on a white
        // background.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlCollapse.setVisibility(View.GONE);
                llExpand.setVisibility(View.GONE);
                mBottomSheetLayout.setBackgroundColor(getColor(AppResources.color.white));
                rl_store_details.setVisibility(View.VISIBLE);
                image_view_logo.setVisibility(View.GONE);
            }
        }, 4000);

    }

    private void initBottomSheetDialog(final FetchMerchantDetailsResponse fetchMerchantDetailsResponse) {
        // The only place the sheet's views are looked up, so the store card, offers pager and
        // sheetBehavior stay null until this first runs. The sheet opens expanded,
        // TTNotificationHelper.showFullScreenNotification is called with the merchant's tid, and
        // the balloon GIF plays; 1.1 s later the welcome text and expand panel appear and a
        // counter step is scheduled 2 s after that, and 4 s in the store details card takes over.
        mBottomSheetLayout.setVisibility(View.VISIBLE);
        card = findViewById(AppResources.id.card);
        fragment_bottom_container = findViewById(AppResources.id.fragment_bottom_container);
        iv_store_logo_collapse = findViewById(AppResources.id.iv_store_logo_collapse);
        view_separator = findViewById(AppResources.id.view_separator);
        iv_store_logo_expand = findViewById(AppResources.id.iv_store_logo_expand);
        image_view_logo = findViewById(AppResources.id.image_view_logo);
        extraSpace = findViewById(AppResources.id.extraSpace);
        rlCollapse = findViewById(AppResources.id.rl_collapse);
        llExpand = findViewById(AppResources.id.ll_expand);
        rl_store_details = findViewById(AppResources.id.rl_store_details);
        iv_store_discovery = findViewById(AppResources.id.iv_store_discovery);
        tv_store_name_discovery = findViewById(AppResources.id.tv_store_name_discovery);
        tv_store_visits = findViewById(AppResources.id.tv_store_visits);
        tv_offers_label = findViewById(AppResources.id.tv_offers_label);
        Button btn_swipe = findViewById(AppResources.id.btn_swipe);
        mOffersViewPager = findViewById(AppResources.id.viewpager);
        sheetBehavior = BottomSheetBehavior.from(mBottomSheetLayout);
        header_Arrow_Image = findViewById(AppResources.id.iv_swipe_arrow);
        // Used for the 60 dp collapsed peek height; at density 3.0 that is 180 px.
        float density = getResources().getDisplayMetrics().density;
        // -1 is BottomSheetBehavior.PEEK_HEIGHT_AUTO, which lets the behavior pick the peek
        // height.
        sheetBehavior.setPeekHeight(-1);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        TTNotificationHelper.showFullScreenNotification(this, fetchMerchantDetailsResponse.getMerchantData().getTid());
        if (!Utility.isNullOrEmpty(fetchMerchantDetailsResponse.getMerchantData().getImageUrl())) {
            com.bumptech.glide.Glide
                    .with(this).load(fetchMerchantDetailsResponse.getMerchantData().getImageUrl()).into(iv_store_logo_collapse);
            com.bumptech.glide.Glide
                    .with(this).load(fetchMerchantDetailsResponse.getMerchantData().getImageUrl()).into(iv_store_logo_expand);
            iv_store_logo_collapse.setVisibility(View.VISIBLE);
            view_separator.setVisibility(View.VISIBLE);
            iv_store_logo_expand.setVisibility(View.VISIBLE);
        } else {
            iv_store_logo_collapse.setVisibility(View.GONE);
            view_separator.setVisibility(View.GONE);
            iv_store_logo_expand.setVisibility(View.GONE);
        }
        fragment_explode.setVisibility(View.VISIBLE);
        tv_welcome_to.setVisibility(View.GONE);
        tv_store_name.setVisibility(View.GONE);
        tv_store_name.setText(fetchMerchantDetailsResponse.getMerchantData().getmName());
        numberRecyclerView = findViewById(AppResources.id.numberRecyclerView);
        rlCollapse.setVisibility(View.GONE);
        llExpand.setVisibility(View.GONE);
        rl_store_details.setVisibility(View.GONE);
        fl_semi_transparent_bg.setVisibility(View.VISIBLE);
        extraSpace.setVisibility(View.GONE);
        card.setVisibility(View.GONE);
        fragment_bottom_container.setVisibility(View.GONE);
        mBottomSheetLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int curveRadius = 64;
                // The rectangle reaches past the bottom by the radius, so only the top corners
                // look rounded. A 1000 px tall view gets a 1064 px rectangle with 64 px corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + curveRadius, curveRadius);
            }
        });
        mBottomSheetLayout.setClipToOutline(true);
        rl_store_details.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int curveRadius = 64;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + curveRadius, curveRadius);
            }
        });
        rl_store_details.setClipToOutline(true);
        iv_explode.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int curveRadius = 64;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + curveRadius, curveRadius);
            }
        });
        iv_explode.setClipToOutline(true);
        com.bumptech.glide.Glide
                .with(this).asGif().load(AppResources.drawable.baloon_explode).into(iv_explode);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        numberRecyclerView.setLayoutManager(layoutManager);
        layoutManager.smoothScrollToPosition(numberRecyclerView, new RecyclerView.State(), currentVisit);
        // numbers is a field and is not cleared here, so each call appends another 17 entries
        // after any from earlier calls.
        numbers.add(11);
        for (int i = 0; i <= 14; i++) {
            numbers.add(i);
        }
        numbers.add(11);
        numberAdapter = new NumberAdapter(numbers, layoutManager);
        numberRecyclerView.setAdapter(numberAdapter);
        // Runs 1100 ms after the sheet opens: the balloon view is hidden, the welcome text and
        // store name appear, and the counter animation is scheduled.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                fragment_explode.setVisibility(View.GONE);
                tv_welcome_to.setVisibility(View.VISIBLE);
                tv_store_name.setVisibility(View.VISIBLE);
                rlCollapse.setVisibility(View.GONE);
                llExpand.setVisibility(View.VISIBLE);
                rl_store_details.setVisibility(View.GONE);
                fl_semi_transparent_bg.setVisibility(View.VISIBLE);
                extraSpace.setVisibility(View.GONE);
                card.setVisibility(View.GONE);
                fragment_bottom_container.setVisibility(View.GONE);
                startAnimation();
            }
        }, 1100);
        // Fills the store card and a one-page offers pager from the merchant data right away,
        // while the delayed posts above still run.
        navigateToNewActivity(fetchMerchantDetailsResponse, false);
        btn_swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A business type of "onlinegrocery", in any letter case, goes to the grocery menu
                // by app id; every other type goes to the restaurant lookup by mid. The cached
                // cart is cleared first in both cases.
                if (fetchMerchantDetailsResponse.getMerchantData().getBusinessType().equalsIgnoreCase("onlinegrocery")) {
                    TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");
                    doFetchGroceryMenuApi(fetchMerchantDetailsResponse.getMerchantData().getAppId());
                } else {
                    TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");
                    fetchRest("mid", fetchMerchantDetailsResponse.getMerchantData().getAppId());
                }
            }
        });
        // Swipe up expands the sheet to its automatic peek with store details and the curved
        // background; swipe down collapses it to a 60 dp peek that shows the collapsed row, the
        // card and the bottom container.
        llExpand.setOnTouchListener(new OnSwipeTouchListener(HomeActivity.this) {
            @Override
            public void onSwipeUp() {
                super.onSwipeUp();
                fl_semi_transparent_bg.setVisibility(View.VISIBLE);
                cv_scanner.setVisibility(View.VISIBLE);
                extraSpace.setVisibility(View.GONE);
                rlCollapse.setVisibility(View.GONE);
                image_view_logo.setVisibility(View.GONE);
                llExpand.setVisibility(View.GONE);
                rl_store_details.setVisibility(View.VISIBLE);
                mBottomSheetLayout.setBackgroundDrawable(HomeActivity.this.getDrawable(AppResources.drawable.bg_curved_32dp_top_left_right));
                sheetBehavior.setPeekHeight(-1);
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                card.setVisibility(View.GONE);
                fragment_bottom_container.setVisibility(View.GONE);
            }

            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                fl_semi_transparent_bg.setVisibility(View.GONE);
                cv_scanner.setVisibility(View.VISIBLE);
                extraSpace.setVisibility(View.GONE);
                rlCollapse.setVisibility(View.VISIBLE);
                image_view_logo.setVisibility(View.GONE);
                llExpand.setVisibility(View.GONE);
                rl_store_details.setVisibility(View.GONE);
                sheetBehavior.setPeekHeight((int) (density * 60.0F));
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                card.setVisibility(View.VISIBLE);
                fragment_bottom_container.setVisibility(View.VISIBLE);
            }
        });
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                float density = getResources().getDisplayMetrics().density;
                // 3 is STATE_EXPANDED and 4 is STATE_COLLAPSED; dragging, settling and other
                // states leave the views as they are.
                switch (newState) {
                    case 3:
                        rlCollapse.setVisibility(View.GONE);
                        image_view_logo.setVisibility(View.VISIBLE);
                        llExpand.setVisibility(View.GONE);
                        rl_store_details.setVisibility(View.VISIBLE);
                        fl_semi_transparent_bg.setVisibility(View.VISIBLE);
                        sheetBehavior.setPeekHeight(-1);
                        card.setVisibility(View.GONE);
                        fragment_bottom_container.setVisibility(View.GONE);
                        if (mOffersViewPager != null) {
                            // Applies the pager's scanner rule: hidden on page 0, shown otherwise.
                            int position = mOffersViewPager.getCurrentItem();
                            if (position == 0) {
                                cv_scanner.setVisibility(View.GONE);
                            } else {
                                cv_scanner.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 4:
                        rlCollapse.setVisibility(View.VISIBLE);
                        llExpand.setVisibility(View.GONE);
                        rl_store_details.setVisibility(View.GONE);
                        image_view_logo.setVisibility(View.GONE);
                        fl_semi_transparent_bg.setVisibility(View.GONE);
                        sheetBehavior.setPeekHeight((int) (density * 60.0F));
                        card.setVisibility(View.VISIBLE);
                        fragment_bottom_container.setVisibility(View.VISIBLE);
                        cv_scanner.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }


        };
        sheetBehavior.addBottomSheetCallback(bottomSheetCallback);
    }

    /**
     * Fills the store card from the merchant data and builds an offers pager with one StorePayment
     * page using the merchant's tid, after scheduling the 4-second store-details reveal. With a
     * single page only page 0 exists, so the label reads "Pay now" and the scanner is hidden.
     */
    private void navigateToNewActivity(FetchMerchantDetailsResponse fetchMerchantDetailsResponse, boolean sendToMenuScreen) {
        showStoreDetailsAfterAnimatingStoreDiscoveryUsingWifiTriangulation();
        if (fetchMerchantDetailsResponse.getMerchantData() != null) {
            tv_store_name_discovery.setText(fetchMerchantDetailsResponse.getMerchantData().getmName());
            tv_store_visits.setText("4 Store Visits");
            if (!Utility.isNullOrEmpty(fetchMerchantDetailsResponse.getMerchantData().getImageUrl())) {
                com.bumptech.glide.Glide
                        .with(this).load(fetchMerchantDetailsResponse.getMerchantData().getImageUrl()).into(iv_store_discovery);
                iv_store_discovery.setVisibility(View.VISIBLE);
            } else {
                iv_store_discovery.setVisibility(View.GONE);
            }
        }
        List<PromotionalOffer> promotionalOfferList = new ArrayList<>();
        PromotionalOffer storePaymentOffer = new PromotionalOffer();
        storePaymentOffer.setOfferType("StorePayment");
        storePaymentOffer.setMidOrTidKey("tid");
        storePaymentOffer.setMidOrTidValue(fetchMerchantDetailsResponse.getMerchantData().getTid());
        promotionalOfferList.add(storePaymentOffer);
        offersViewPagerAdapter = new OffersViewPagerAdapter(getSupportFragmentManager(), promotionalOfferList);
        for (int i = 0; i < promotionalOfferList.size(); i++) {
            offersViewPagerAdapter.addFrag(new PromotionOfferFragment(), "");
        }
        mOffersViewPager.setAdapter(offersViewPagerAdapter);
        TooltipIndicator tooltipIndicator = findViewById(AppResources.id.tooltip_indicator_promotional_offer_dialog);
        tooltipIndicator.setupViewPager(mOffersViewPager);
        if (mOffersViewPager.getCurrentItem() == 0) {
            tv_offers_label.setText("Pay now");
            cv_scanner.setVisibility(View.GONE);
        } else {
            tv_offers_label.setText("Offers (" + (promotionalOfferList.size() - 1) + ")");
            cv_scanner.setVisibility(View.VISIBLE);
        }
        mOffersViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_offers_label.setText("Pay now");
                    cv_scanner.setVisibility(View.GONE);
                    return;
                }
                Utility.hideKeyboard(HomeActivity.this);
                tv_offers_label.setText("Offers (" + (promotionalOfferList.size() - 1) + ")");
                cv_scanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        if (promotionalOfferList.size() > 0) {
            mOffersViewPager.setVisibility(View.VISIBLE);
            tooltipIndicator.setVisibility(View.VISIBLE);
            return;
        }
        mOffersViewPager.setVisibility(View.GONE);
        tooltipIndicator.setVisibility(View.GONE);
    }

    private void startAnimation() {
        // Each call makes a new handler and posts one counter step 2000 ms later.
        isAnimating = true;
        handler = new Handler();
        handler.postDelayed(animationRunnable, 2000);
    }

    private void stopAnimation() {
        // removeCallbacksAndMessages(null) clears every post on the counter handler, and
        // stopScroll halts the list's current scroll.
        isAnimating = false;
        numberRecyclerView.stopScroll();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
        // Updates from the GPS tracker replace the coordinates used for later scan posts.
        mLatestLatitude = latitude;
        mLatestLongitude = longitude;
    }

    /**
     * Posts coordinates and BSSIDs to a merchant-finder endpoint, only when the device has
     * connectivity, closing an open offline tooltip first. Both callbacks stop the Wi-Fi countdown
     * and send STOP_RECORDER.
     */
    public void doFindMerchantUsingWifiAndLocationApi(double mLatestLatitude, double mLatestLongitude, List<String> wifiBssidList) {
        if (Utility.hasConnectivity(HomeActivity.this)) {
            if (tooltip != null && tooltip.isShowing()) {
                tooltip.dismiss();
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("lat", mLatestLatitude);
                jsonObject.put("long", mLatestLongitude);
                JSONArray wifiBssidArray = new JSONArray();
                for (String bssId : wifiBssidList) {
                    wifiBssidArray.put(bssId);
                }
                jsonObject.put("wifi", wifiBssidArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();
            NetworkAsyncTask networkRequestAsyncTask = new NetworkAsyncTask("https://merchants.partner.example/sv/app/v1/find_merchants/", jsonString);
            networkRequestAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int code, String response) {
                    stopWifiScanning();
                    stopWifiTimer();
                    mHandler.sendEmptyMessage(STOP_RECORDER);
                }

                @Override
                public void onErrorResponse(int code, String errorMessage) {
                    stopWifiScanning();
                    mHandler.sendEmptyMessage(STOP_RECORDER);
                }
            });
            networkRequestAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void startWebViewActivity(String dataValue) {
        // Opens a web page whose path joins the value, the stored phone and the stored name with
        // dashes, then finishes this activity. For value V, phone P and name N the path ends in
        // "V-P-N"; if a preference comes back null, string concatenation writes "null" in its
        // place.
        String userName = TTSharedPreferenceHelper.getInstance().getDataValue("name");
        String userPhone = TTSharedPreferenceHelper.getInstance().getDataValue("phone_no");
        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class).putExtra("url", "https://pod.wallet.example/sonic_page/" + dataValue + "-" + userPhone + "-" + userName);
        startActivity(intent);
        finish();
    }

    private void startUIThread(String receivedData, int channel) {
        // Resets the recorder UI, then routes a decoded code: an empty code is ignored, two fixed
        // codes are looked up by tid, one other fixed code fetches merchant details by tid, and
        // any other code opens the web page.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(STOP_RECORDER);
                if (!receivedData.isEmpty()) {
                    if (!receivedData.equalsIgnoreCase("39289263") && !receivedData.equalsIgnoreCase("24552442")) {
                        if (receivedData.equalsIgnoreCase("86748417")) {
                            doFetchMerchantDetailsByMidOrTid("tid", receivedData);
                            return;
                        }
                        startWebViewActivity(receivedData);
                        return;
                    }
                    fetchRest("tid", receivedData);
                }
            }
        });
    }

    public void doFindStoresUsingWifiTriangulationApi(double mLatestLatitude, double mLatestLongitude, List<String> wifiBssidList) {
        // Posts latitude, longitude and the BSSID list as {"lat", "long", "wifi": [...]}. On
        // success one notification is raised per store returned, each titled "Found <name> nearby"
        // and carrying the whole reply under "api_response", so two stores give two notifications.
        // Gson returns null for a null body, which the null check skips.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lat", mLatestLatitude);
            jsonObject.put("long", mLatestLongitude);
            JSONArray wifiBssidArray = new JSONArray();
            for (String bssId : wifiBssidList) {
                wifiBssidArray.put(bssId);
            }
            jsonObject.put("wifi", wifiBssidArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        NetworkAsyncTask networkRequestAsyncTask = new NetworkAsyncTask("https://api.wallet.example/api/v1/profiles/fetch_wifi_triangulation_ids", jsonString);
        networkRequestAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int code, String response) {
                WifiTriangulationResponse wifiTriangulationResponse = new Gson().fromJson(response, WifiTriangulationResponse.class);
                if (wifiTriangulationResponse != null && wifiTriangulationResponse.getSuccess()) {
                    for (int i = 0; i < wifiTriangulationResponse.getWifiStoreData().size(); i++) {
                        updateNotification("Found " + wifiTriangulationResponse.getWifiStoreData().get(i).getMerchantName() + " nearby", "api_response", response);
                    }
                }
            }

            @Override
            public void onErrorResponse(int code, String errorMessage) {
            }
        });
        networkRequestAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void findStoresFromWifiData(String wifiData) {
        // Reads a payload such as {"lat": 1.5, "long": 2.5, "wifi": ["..."]} and sends it to the
        // triangulation endpoint. isNull is true for missing keys as well, so a payload lacking
        // any of the three is skipped; malformed JSON is logged and dropped.
        try {
            JSONObject jsonObject = new JSONObject(wifiData);
            if (!jsonObject.isNull("lat") && !jsonObject.isNull("long") && !jsonObject.isNull("wifi")) {
                JSONArray wifiArray = jsonObject.getJSONArray("wifi");
                ArrayList<String> wifiBssidList = new ArrayList<>();
                for (int i = 0; i < wifiArray.length(); i++) {
                    wifiBssidList.add(wifiArray.getString(i));
                }
                doFindStoresUsingWifiTriangulationApi(jsonObject.getDouble("lat"), jsonObject.getDouble("long"), wifiBssidList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateNotification(String contentTitle, String extraKey, String extraValue) {
        // Calling createNotificationChannel again with the same id does not create a second
        // channel.
        notificationManager = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(WIFI_NOTIFICATION_CHANNEL_ID, WIFI_NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra(extraKey, extraValue);
        // Request code 0 and an intent that differs only in extras give every call the same
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras, so tapping any of these
        // notifications opens SplashActivity with the extras of the latest call. FLAG_IMMUTABLE is
        // required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, WIFI_NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(AppResources.drawable.ic_oyeti_filled);
        notificationBuilder.setColor(getResources().getColor(AppResources.color.colorPrimary));
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setFullScreenIntent(pendingIntent, true);
        notificationBuilder.setOngoing(true);
        Notification notification = notificationBuilder.build();
        // A random id keeps notifications from replacing each other; they are ongoing, so they
        // cannot be swiped away, and each is cancelled 5 s after it is posted.
        int notificationId = new Random().nextInt();
        notificationManager.notify(notificationId, notification);
        // Removes the notification again after five seconds
        new Handler(Looper.getMainLooper()).postDelayed(() -> notificationManager.cancel(notificationId), 5000L);
    }

    public void startWifiScanning() {
        // The scan is requested only with location permission and Wi-Fi on, but the countdown
        // starts whenever permission is held and the manager exists; without permission the
        // location prompt is shown instead. Results arrive through wifiScanReceiver.
        if (checkLocationPermission()) {
            if (mWifiManager != null) {
                if (mWifiManager.isWifiEnabled()) {
                    mWifiManager.startScan();
                }
                startWifiTimer();
            }
        } else {
            requestLocationPermission();
        }
    }

    public void stopWifiScanning() {
        // Only the countdown is cancelled; a scan already requested still completes and reaches
        // wifiScanReceiver.
        stopWifiTimer();
    }

    public void startWifiTriangulationWorkerManager(String inputJson) {
        // With location permission, enqueues one immediate run of WifiTriangulationWorker carrying
        // inputJson under "wifi_triangulation_input_data", plus a periodic run every 15 minutes
        // without input. Both need a connected network. The one-time request is added on each
        // call, while the periodic one is unique under TAG.
        if (checkLocationPermission()) {
            // Requires a connected network
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            LinkedHashMap inputValues = new LinkedHashMap<>();
            inputValues.put("wifi_triangulation_input_data", inputJson);
            Data inputData = new Data.Builder().putAll(inputValues).build();
            OneTimeWorkRequest.Builder oneTimeRequestBuilder = new OneTimeWorkRequest.Builder(WifiTriangulationWorker.class);
            oneTimeRequestBuilder.setConstraints(constraints);
            oneTimeRequestBuilder.setInputData(inputData);
            OneTimeWorkRequest oneTimeRequest = oneTimeRequestBuilder.build();
            // WorkManager's shortest period (15 min) and flex (5 min)
            PeriodicWorkRequest.Builder periodicRequestBuilder = new PeriodicWorkRequest.Builder(WifiTriangulationWorker.class, 15, TimeUnit.MINUTES, 300, TimeUnit.SECONDS);
            periodicRequestBuilder.setConstraints(constraints);
            PeriodicWorkRequest periodicRequest = periodicRequestBuilder.build();
            WorkManager.getInstance(this).enqueue(oneTimeRequest);
            WorkManager.getInstance(getApplicationContext()).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, periodicRequest);
        }
    }

    private GifView pod_step_Three;

    TextView tv_timer;

    private TextView tv_count;
    private Dialog dialog;
    /**
     * Each popup field stays non-null while its dialog exists, and the show methods build a new
     * dialog only while the field is null.
     */
    private AlertDialog offlinePaymentStatusPopup = null;
    private AlertDialog offlinePaymentTapAndPayDialog = null;
    /**
     * Offline payment tooltip; startShowingOfflinePaymentPopUp builds one only while this is null,
     * and its close button, the status popup buttons and the network-connected event reset it.
     */
    SimpleTooltip tooltip = null;
    /**
     * Counter index the first animation step starts from; that step targets index 3.
     */
    private int currentVisit = 2;
    public static final int POST_NOTIFICATION_REQUEST_CODE = 333;
    /**
     * Set from the "DeepLinkUrl" extra in getBundleData; stays null when the extra is missing or
     * does not parse.
     */
    private URL mDeepLinkUrl = null;
    /**
     * Trimmed amount typed in the offline tooltip; a successful status popup subtracts it from the
     * stored offline balance.
     */
    private String offlineAmountEntered = "";

    private void startShowingOfflinePaymentPopUp() {
        // Stops the Wi-Fi countdown, then builds and shows a modal tooltip above the bottom
        // container, but only when no tooltip exists; a call while one exists does nothing more.
        stopWifiScanning();
        if (tooltip == null) {
            tooltip = new SimpleTooltip.Builder(this)
                    .anchorView(findViewById(AppResources.id.fragment_bottom_container))
                    .text("Welcome to Offline Payment\nLooks like you are in the sky!")
                    .gravity(Gravity.TOP)
                    .dismissOnOutsideTouch(false)
                    .dismissOnInsideTouch(false)
                    .modal(true)
                    .animated(false)
                    .showArrow(false)
                    .animationDuration(2000L)
                    .animationPadding(SimpleTooltipUtils.pxFromDp(2.0F))
                    .contentView(AppResources.layout.dialog_amazon_pay_offline_payment, AppResources.id.tv_offline_title)
                    .focusable(true)
                    .build();
            ImageView ivClose = (ImageView) tooltip.findViewById(AppResources.id.iv_close);
            ImageView ivOfflineLogo = (ImageView) tooltip.findViewById(AppResources.id.iv_offline_logo);
            EditText etAmount = (EditText) tooltip.findViewById(AppResources.id.et_amount);
            TextView tvOfflineApayBalance = (TextView) tooltip.findViewById(AppResources.id.tv_offline_apay_balance);
            Button btnPayNow = (Button) tooltip.findViewById(AppResources.id.btn_pay_now);
            com.bumptech.glide.Glide.with(this).asGif().load(AppResources.drawable.oflline_pay).into(ivOfflineLogo);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tooltip.dismiss();
                    tooltip = null;
                }
            });
            String leftOverAmount = TTSharedPreferenceHelper.getInstance().getDataValue("amazonpay_offline_lean_amount");
            // A missing or empty balance is seeded with "500" and shown as 500.
            if (leftOverAmount != null && !leftOverAmount.isEmpty()) {
                tvOfflineApayBalance.setText("Available offline Amazon Pay Balance \u20b9".concat(leftOverAmount));
            } else {
                TTSharedPreferenceHelper.getInstance().setDataValue("amazonpay_offline_lean_amount", "500");
                tvOfflineApayBalance.setText("Available offline Amazon Pay Balance \u20b9500");
            }
            btnPayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text goes to the tap-and-pay popup; the tooltip is dismissed but
                    // kept in the field, so a later call does not rebuild it until the field is
                    // cleared.
                    offlineAmountEntered = etAmount.getText().toString().trim();
                    showOfflinePaymentTapAndPayPopup(offlineAmountEntered);
                    tooltip.dismiss();
                }
            });
            if (tooltip.isShowing()) {
                tooltip.dismiss();
                return;
            }
            tooltip.show();
        }
    }

    /**
     * Shows a non-cancelable success dialog with a ripple animation; its close button clears
     * mRefcode and the stored status payload, ending the status flow for that payment. The dialog
     * is not shown if the activity is finishing.
     */
    public void showConfirmationPopup(final Activity activity, String amount) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(AppResources.layout.alert_dialog_layout, null);
        RippleBackground rippleBackground = view.findViewById(AppResources.id.ripple_bg);
        rippleBackground.startRippleAnimation();
        TextView tv_msg = view.findViewById(AppResources.id.tv_msg);
        ImageView iv_close = view.findViewById(AppResources.id.iv_close);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // amount must be empty or a number: a non-numeric value throws NumberFormatException.
        // "150" displays as "₹ 150.0".
        if (Utility.isNullOrEmpty(amount)) {
            tv_msg.setText("Payment\nis successful");
        } else {
            tv_msg.setText("Payment of  \u20b9 " + BigDecimal.valueOf(Double.parseDouble(amount)).toPlainString() + "\nis successful");
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mRefcode = "";
                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_status_fcm");
            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private void paymentPopup() {
    }

    /**
     * Fetches an invoice by code and opens PaymentActivity or CustomInvoiceActivity. A reply with
     * a "message" key means the transaction is still in progress and only shows a snackbar.
     * Otherwise the invoice sits two levels down, data inside data, and any missing required key
     * ends the method in the catch with nothing opened.
     */
    private void makeApiCallFetch(String message) {
        TTNetworkModule.onAPICallGet("?code=" + message, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                TTProgressDialog.getInstance().hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("message")) {
                        jsonObject.getString("message");
                        Snackbar.make(findViewById(android.R.id.content), AppResources.string.txn_in_progress, Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    // getString followed by new JSONObject accepts this level either as a nested
                    // object or as a JSON-encoded string, since Android's getString returns any
                    // non-null value as text.
                    String outerData = jsonObject.getString("data");
                    JSONObject outerDataObject = new JSONObject(outerData);
                    String innerData = outerDataObject.getString("data");
                    JSONObject invoiceObject = new JSONObject(innerData);
                    String base64 = invoiceObject.getString("base64");
                    String items = invoiceObject.getString("items");
                    String tid = invoiceObject.getString("tid");
                    // Thousands separators are dropped, so "1,250.00" becomes "1250.00".
                    String amount = invoiceObject.getString("amount").replaceAll(",", "");
                    String storeName;
                    String storeAddress;
                    // store_address is required only when store_name is present; without
                    // store_name a fixed seller name and address are used.
                    if (invoiceObject.has("store_name")) {
                        storeName = invoiceObject.getString("store_name");
                        storeAddress = invoiceObject.getString("store_address");
                    } else {
                        storeName = "Demo Seller";
                        storeAddress = "Bengaluru";
                    }
                    String storeImage;
                    if (invoiceObject.has("store_image")) {
                        storeImage = invoiceObject.getString("store_image");
                    } else {
                        storeImage = "";
                    }
                    String imageUrl;
                    if (invoiceObject.has("image_url")) {
                        imageUrl = invoiceObject.getString("image_url");
                    } else {
                        imageUrl = "";
                    }
                    // No base64 content, an empty items array and no image mean a plain payment,
                    // so PaymentActivity opens with the tid and amount; anything else opens the
                    // invoice screen with every field and the code as transaction_id.
                    if (base64.equalsIgnoreCase("") && items.equalsIgnoreCase("[]") && imageUrl.equalsIgnoreCase("")) {
                        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
                        Intent paymentIntent = new Intent(HomeActivity.this, PaymentActivity.class);
                        paymentIntent.putExtra("bundle_tid", tid);
                        paymentIntent.putExtra("bundle_amount", amount);
                        paymentIntent.putExtra("midortid", "tid");
                        paymentIntent.putExtra("bundle_store_image", storeImage);
                        startActivity(paymentIntent);
                        return;
                    }
                    TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
                    Intent invoiceIntent = new Intent(HomeActivity.this, CustomInvoiceActivity.class);
                    invoiceIntent.putExtra("amount", amount);
                    invoiceIntent.putExtra("tid", tid);
                    invoiceIntent.putExtra("store_name", storeName);
                    invoiceIntent.putExtra("store_image", storeImage);
                    invoiceIntent.putExtra("store_address", storeAddress);
                    invoiceIntent.putExtra("image_url", imageUrl);
                    invoiceIntent.putExtra("json", items);
                    invoiceIntent.putExtra("base64", base64);
                    invoiceIntent.putExtra("transaction_id", message);
                    startActivity(invoiceIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code) {
            }

            @Override
            public void onFailureSecondary(int code, String response) {
            }
        });
    }

    private void playToneData(String data, int channel, int volume) {
        // Plays data as a tone on the given channel at the given volume; onSdkPlayerRequestEvent
        // replays the played data while playCount stays above 0.
        mTTSoundFactoryInstance.start10ByteUSPlayer(data, channel, volume);
    }

    private void showNotifyPOPup(String random) {
        // Full-screen, non-cancelable dialog showing playCount, which player events update. The
        // code is played on channel 2 with every "TX" replaced by "RX", so "TX12" plays as "RX12".
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(AppResources.layout.dialog_offline_notify);
        GifView gifView = dialog.findViewById(AppResources.id.pod_step_three);
        tv_count = dialog.findViewById(AppResources.id.tv_count);
        tv_count.setText("" + playCount);
        gifView.setImageResource(AppResources.drawable.ripple);

        dialog.show();
        playToneData(random.replace("TX", "RX"), 2, volumeLevel);
    }

    public void showOfflinePaymentStatusPopup(int status, String amount, String merchantName) {
        // One popup at a time: a call while one exists returns at once.
        if (offlinePaymentStatusPopup != null) {
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        View viewInflated = getLayoutInflater().inflate(AppResources.layout.dialog_amazon_pay_offline_payment_status, null);
        CardView cvSuccess = viewInflated.findViewById(AppResources.id.cv_success);
        CardView cvFailure = viewInflated.findViewById(AppResources.id.cv_failure);
        ImageView ivOfflineLogo1 = viewInflated.findViewById(AppResources.id.iv_offline_logo1);
        ImageView ivOfflineLogo2 = viewInflated.findViewById(AppResources.id.iv_offline_logo2);
        TextView tvOfflineSubTitle1 = viewInflated.findViewById(AppResources.id.tv_offline_subtitle1);
        TextView tvOfflineSubTitle2 = viewInflated.findViewById(AppResources.id.tv_offline_subtitle2);
        TextView tvOfflineApayBalance1 = viewInflated.findViewById(AppResources.id.tv_offline_apay_balance1);
        TextView tvOfflineApayBalance2 = viewInflated.findViewById(AppResources.id.tv_offline_apay_balance2);
        ImageView iv_close1 = viewInflated.findViewById(AppResources.id.iv_close1);
        ImageView iv_close2 = viewInflated.findViewById(AppResources.id.iv_close2);
        Button payNow1 = viewInflated.findViewById(AppResources.id.btn_pay_now1);
        Button payNow2 = viewInflated.findViewById(AppResources.id.btn_pay_now2);
        builder.setView(viewInflated);
        offlinePaymentStatusPopup = builder.create();
        offlinePaymentStatusPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        offlinePaymentStatusPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        offlinePaymentStatusPopup.setCancelable(false);
        // amount must parse as a double, or NumberFormatException is thrown before the popup is
        // shown. The text uses Double's string form, so "150" shows as "₹ 150.0 ".
        double enteredAmount1 = Double.parseDouble(amount);
        String enteredValueFormat = "\u20b9 " + enteredAmount1 + " ";
        // Status 2 fills the success card and status 4 the failure card; any other status shows
        // neither card, but the popup still opens.
        if (status == 2) {
            // Successful
            cvSuccess.setVisibility(View.VISIBLE);
            cvFailure.setVisibility(View.GONE);
            tvOfflineSubTitle1.setText(enteredValueFormat + "paid to " + merchantName);
            double enteredAmount = Double.parseDouble(offlineAmountEntered);
            String leftOverAmount = TTSharedPreferenceHelper.getInstance().getDataValue("amazonpay_offline_lean_amount");
            double enteredAmount2 = Double.parseDouble(leftOverAmount);
            // The new balance is the stored balance minus the tooltip amount in BigDecimal, so 500
            // and 120.5 give "379.5". Both strings must parse as doubles.
            String output = BigDecimal.valueOf(enteredAmount2).subtract(BigDecimal.valueOf(enteredAmount)).toPlainString();
            tvOfflineApayBalance1.setText("Available offline Amazon Pay Balance \u20b9" + output);
            TTSharedPreferenceHelper.getInstance().setDataValue("amazonpay_offline_lean_amount", output);
            com.bumptech.glide.Glide.with(this).asGif().load(AppResources.drawable.offline_success).into(ivOfflineLogo1);
            int paisa = Utility.convertToPaisa(enteredAmount1);
            String firstName = TTSharedPreferenceHelper.getInstance().getDataValue("name");
            // Spaces in the stored name become dots, so "A B" becomes "A.B"; the tone text joins
            // the paisa value, "pass" and this name with dots.
            String firstName1 = firstName.replaceAll(" ", ".");
            // playCount is set to 6 before the first play, so through the player event handler the
            // tone plays six times in all.
            new Handler().post(new Runnable() {
                public void run() {
                    playCount = 6;
                    String random2 = paisa + ".pass." + firstName1;
                    playToneData(random2, 0, volumeLevel);
                }
            });
        } else if (status == 4) {
            cvSuccess.setVisibility(View.GONE);
            cvFailure.setVisibility(View.VISIBLE);
            tvOfflineSubTitle2.setText("You tried to pay " + enteredValueFormat + "to " + merchantName);
            // A failed payment leaves the stored balance unchanged and writes it back as is.
            String leftOverAmount = TTSharedPreferenceHelper.getInstance().getDataValue("amazonpay_offline_lean_amount");
            tvOfflineApayBalance2.setText("Available offline Amazon Pay Balance \u20b9" + leftOverAmount);
            String output = leftOverAmount;
            TTSharedPreferenceHelper.getInstance().setDataValue("amazonpay_offline_lean_amount", output);
            com.bumptech.glide.Glide.with(this).asGif().load(AppResources.drawable.offline_failure).into(ivOfflineLogo2);
            String firstName = TTSharedPreferenceHelper.getInstance().getDataValue("name");
            String firstName1 = firstName.replaceAll(" ", ".");
            int paisa = Utility.convertToPaisa(enteredAmount1);
            new Handler().post(new Runnable() {
                public void run() {
                    playCount = 6;
                    String random2 = paisa + ".fail." + firstName1;
                    playToneData(random2, 0, volumeLevel);
                }
            });
        }
        // Every close and pay button clears the three offline dialog fields, so the next tooltip,
        // tap-and-pay popup and status popup are built afresh.
        iv_close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlinePaymentTapAndPayDialog = null;
                tooltip = null;
                offlinePaymentStatusPopup.dismiss();
                offlinePaymentStatusPopup = null;
            }
        });
        iv_close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlinePaymentTapAndPayDialog = null;
                tooltip = null;
                offlinePaymentStatusPopup.dismiss();
                offlinePaymentStatusPopup = null;
            }
        });
        payNow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlinePaymentTapAndPayDialog = null;
                tooltip = null;
                offlinePaymentStatusPopup.dismiss();
                offlinePaymentStatusPopup = null;
            }
        });
        payNow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlinePaymentTapAndPayDialog = null;
                tooltip = null;
                offlinePaymentStatusPopup.dismiss();
                offlinePaymentStatusPopup = null;
            }
        });
        if (!isFinishing()) {
            offlinePaymentStatusPopup.show();
        }
    }

    public void showOfflinePaymentTapAndPayPopup(String amount) {
        // Built only when no tap-and-pay dialog exists; its close button dismisses it and clears
        // both its field and the tooltip field.
        if (offlinePaymentTapAndPayDialog == null) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            View viewInflated = getLayoutInflater().inflate(AppResources.layout.dialog_amazon_pay_offline_tap_to_pay, null);
            ImageView ivOfflineLogo = viewInflated.findViewById(AppResources.id.iv_offline_logo);
            ImageView ivClose = viewInflated.findViewById(AppResources.id.iv_close);
            builder.setView(viewInflated);
            offlinePaymentTapAndPayDialog = builder.create();
            offlinePaymentTapAndPayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            offlinePaymentTapAndPayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            offlinePaymentTapAndPayDialog.setCancelable(false);
            com.bumptech.glide.Glide.with(this).asGif().load(AppResources.drawable.tap_to_pay).into(ivOfflineLogo);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    offlinePaymentTapAndPayDialog.dismiss();
                    tooltip = null;
                    offlinePaymentTapAndPayDialog = null;
                }
            });
            if (offlinePaymentTapAndPayDialog != null && !isFinishing()) {
                offlinePaymentTapAndPayDialog.show();
            }
        }
    }

    /**
     * Plays still to come for the offline tone; onSdkPlayerRequestEvent lowers it once per player
     * event.
     */
    private int playCount = 0;

    /**
     * Results go first to the offer fragment on page 0, reached through instantiateItem, which
     * returns the fragment the adapter already holds for that position. The UPI request code then
     * starts the status progress dialog, code 999 goes no further, and any other code is passed to
     * the dashboard fragment if it exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mOffersViewPager != null) {
            int position = mOffersViewPager.getCurrentItem();
            if (position == 0) {
                PromotionOfferFragment offerFragment = (PromotionOfferFragment) offersViewPagerAdapter.instantiateItem(mOffersViewPager, position);
                offerFragment.setActivityForResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == UPI_REQUEST_CODE) {
            mHandler.sendEmptyMessage(START_TXN_STATUS_PROGRESS_BAR);
        } else if (requestCode != 999) {
            DashBoardFragment1 dashBoardFragment = (DashBoardFragment1) getSupportFragmentManager().findFragmentByTag(Helper.SCREEN.DASHBOARD_SCREEN.getScreenName());
            if (dashBoardFragment != null) {
                dashBoardFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Continues the one-prompt-at-a-time chain; a fresh install on Android 13 runs the
     * notification prompt, then location, then audio, then activateRecorder. A denial that still
     * allows a rationale shows an explanation whose OK asks again, and a location denial without
     * one moves on to audio.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the prompt is cancelled, leaves the location chain where
        // it is.
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Location granted: fetch a location, start the application's triangulation work,
                // then ask for audio.
                getLastKnownLocation();
                ((TTApplication) getApplication()).startWifiTriangulationWorkerManager();
                requestRecorderPermissionIfMissing();
                return;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                builder.setTitle("Permission");
                builder.setMessage("Please enable location permission to search Nearby stores.");
                builder.setPositiveButton(AppResources.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        requestLocationPermission();
                    }
                });
                builder.create().show();
            } else {
                requestRecorderPermissionIfMissing();
            }
        } else if (requestCode == PERMISSION_RECORD_AUDIO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                activateRecorder();
                return;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                builder.setTitle("Permission");
                builder.setMessage("Please enable record audio permission to proceed further");
                builder.setPositiveButton(AppResources.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        requestRecorderPermission();
                    }
                });
                builder.create().show();
            }
        } else if (requestCode == POST_NOTIFICATION_REQUEST_CODE && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle("Permission");
            builder.setMessage("Please enable post notifications permission to proceed further");
            builder.setPositiveButton(AppResources.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    requestPostNotificationPermission();
                }
            });
            builder.create().show();
        } else if (requestCode == POST_NOTIFICATION_REQUEST_CODE) {
            requestLocationThenRecorderPermission();
        }
    }

    /**
     * EventBus calls every subscriber method whose parameter type matches, so all four
     * BaseRequestEvent handlers here see each event and filter by type. A network-connected event
     * closes the offline tooltip and finishes this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkAlertEvent(BaseRequestEvent requestEvent) {
        switch (requestEvent.getEventType()) {
            case EVENT_TYPE_NETWORK_CONNECTED:
                if (tooltip != null) {
                    tooltip.dismiss();
                    tooltip = null;
                }
                finish();
                return;
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent requestEvent) {
        if (requestEvent.getEventType() == EventType.EVENT_TYPE_FCM_ORDER_STATUS_FIRED) {
            String fcmMessage = ((FCMOrderStatusNotificationFiredEvent) requestEvent).getFCMMessage();
        } else if (requestEvent.getEventType() == EventType.EVENT_TYPE_FCM_GROCERY_ORDER_STATUS_FIRED) {
            String fcmMessage = ((FCMOrderStatusNotificationFiredEvent) requestEvent).getFCMMessage();
        } else if (requestEvent.getEventType() == EventType.EVENT_TYPE_FCM_WIFI_TRIANGULATION_FIRED) {
            // For a Wi-Fi triangulation notification, the mid and tid are parsed from the message
            // body by getMidFromFCM and getTidFromFCM.
            FCMWifiTriangulationNotificationFiredEvent fcmNotificationFiredEvent = (FCMWifiTriangulationNotificationFiredEvent) requestEvent;
            fcmNotificationFiredEvent.getFCMMessage();
            getMidFromFCM(fcmNotificationFiredEvent.getFCMMessage());
            getTidFromFCM(fcmNotificationFiredEvent.getFCMMessage());
        } else if (requestEvent.getEventType() == EventType.EVENT_TYPE_WIFI_TRIANGULATION_DATA_FOUND) {
            WifiTriangulationDataFoundEvent wifiTriangulationDataFoundEvent = (WifiTriangulationDataFoundEvent) requestEvent;
            String fullResponseString = wifiTriangulationDataFoundEvent.getDataString();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkPlayerRequestEvent(BaseRequestEvent requestEvent) {
        switch (requestEvent.getEventType()) {
            case EVENT_TYPE_SDK_PLAYER_DATA_FOUND: {
                SDKPlayerDataFoundEvent playerDataFoundEvent = (SDKPlayerDataFoundEvent) requestEvent;
                // With several channels, the text of the last listed channel among 0, 1 and 2
                // wins, so channels {0, 2} give playedData[2].
                String[] playedData = playerDataFoundEvent.getPlayedData();
                int[] channels = playerDataFoundEvent.getChannel();
                String receivedData = "";
                for (int channel : channels) {
                    if (channel == 0) {
                        receivedData = playedData[0];
                    } else if (channel == 1) {
                        receivedData = playedData[1];
                    } else if (channel == 2) {
                        receivedData = playedData[2];
                    }
                }
                // Counts down per played tone: from 6 it goes 5, 4, down to 1 with a replay on
                // channel 0 after 1 s each time, and at 0 it stops, six plays in all. Starting
                // from 0 it drops to -1, nothing replays, and it is reset to 0.
                playCount--;
                if (dialog != null && dialog.isShowing()) {
                    tv_count.setText("" + playCount);
                }
                if (playCount > 0) {
                    final String finalReceivedData = receivedData;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playToneData(finalReceivedData, 0, volumeLevel);
                        }
                    }, 1000);
                    return;
                }
                playCount = 0;
                return;
            }
            case EVENT_TYPE_SDK_PLAYER_ERROR: {
                SDKPlayerErrorEvent playerErrorEvent = (SDKPlayerErrorEvent) requestEvent;
                if (!Utility.isNullOrEmpty(playerErrorEvent.getErrorMessage())) {
                    Snackbar.make(findViewById(android.R.id.content), playerErrorEvent.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkRequestEvent(BaseRequestEvent requestEvent) {
        switch (requestEvent.getEventType()) {
            case EVENT_TYPE_SDK_RECORDER_DATA_FOUND: {
                SDKRecorderDataFoundEvent recorderDataFoundEvent = (SDKRecorderDataFoundEvent) requestEvent;
                // Data and error events from fragment position 2 are ignored here.
                if (recorderDataFoundEvent.getFragmentPosition() != 2) {
                    startUIThread(recorderDataFoundEvent.getRefcodeData(), recorderDataFoundEvent.getChannel());
                }
                break;
            }
            case EVENT_TYPE_SDK_RECORDER_ERROR: {
                SDKRecorderErrorEvent recorderErrorEvent = (SDKRecorderErrorEvent) requestEvent;
                if (recorderErrorEvent.getFragmentPosition() != 2) {
                    // Status code 101 also resets the recorder UI; a non-empty error message is
                    // shown either way.
                    if (recorderErrorEvent.getStatusCode() == 101) {
                        mHandler.sendEmptyMessage(STOP_RECORDER);
                    }
                    if (!Utility.isNullOrEmpty(recorderErrorEvent.getErrorMessage())) {
                        Snackbar.make(findViewById(android.R.id.content), recorderErrorEvent.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                }
                break;
            }
            case EVENT_TYPE_SDK_RECORDER_STARTED: {
                // START_RECORDER is sent for every started event; MediaPlayerService is started
                // only outside fragment position 2.
                mHandler.sendEmptyMessage(START_RECORDER);
                SDKRecorderStartedEvent recorderStartedEvent = (SDKRecorderStartedEvent) requestEvent;
                if (recorderStartedEvent.getFragmentPosition() != 2) {
                    startService(new Intent(this, MediaPlayerService.class));
                    return;
                }
                break;
            }
            case EVENT_TYPE_SDK_RECORDER_STOPPED: {
                // STOP_RECORDER is sent for every stopped event, whatever the fragment position.
                mHandler.sendEmptyMessage(STOP_RECORDER);
                SDKRecorderStoppedEvent recorderStoppedEvent = (SDKRecorderStoppedEvent) requestEvent;
                if (recorderStoppedEvent.getFragmentPosition() != 2) {
                    return;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads the stored status payload and acts only when it belongs to the payment this instance
     * launched: mRefcode must be non-empty and equal its transaction_id, ignoring case. Missing
     * keys keep the defaults "" and -1. STOP_TXN_STATUS_PROGRESS_BAR is sent first; status 2 then
     * shows the success popup with the amount, and any other status, a missing one included, opens
     * the failure screen.
     */
    public void checkTxnStatusRequestEvent() {
        String txnData = TTSharedPreferenceHelper.getInstance().getDataValue("txn_status_fcm");
        if (!Utility.isNullOrEmpty(txnData)) {
            String userAmount = "";
            int txnStatus = -1;
            String refCode = "";
            try {
                JSONObject jsonObject = new JSONObject(txnData);
                if (jsonObject.has("transaction_id")) {
                    refCode = jsonObject.getString("transaction_id");
                }
                if (jsonObject.has("status_id")) {
                    txnStatus = jsonObject.getInt("status_id");
                }
                if (jsonObject.has("amount")) {
                    userAmount = jsonObject.getString("amount");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!Utility.isNullOrEmpty(mRefcode) && mRefcode.equalsIgnoreCase(refCode) && !Utility.isNullOrEmpty(String.valueOf(txnStatus))) {
                mHandler.sendEmptyMessage(STOP_TXN_STATUS_PROGRESS_BAR);
                if (txnStatus == 2) {
                    showConfirmationPopup(HomeActivity.this, userAmount);
                } else {
                    doNavigateToPaymentFailureScreen();
                }
            }
        }
    }

    private String getTidFromFCM(String fcmMessage) {
        // Returns body.tid from a message such as {"body": {"tid": "X"}}; a missing key, a body
        // that is not an object or bad JSON gives null.
        String tidValue = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(fcmMessage);
            if (jsonObject.has("body")) {
                JSONObject jsonObjectBody = jsonObject.getJSONObject("body");
                if (jsonObjectBody.has("tid")) {
                    tidValue = jsonObjectBody.getString("tid");
                    return tidValue;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tidValue;
    }

    private String getMidFromFCM(String fcmMessage) {
        // Same as getTidFromFCM, for body.app_id.
        String appId = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(fcmMessage);
            if (jsonObject.has("body")) {
                JSONObject jsonObjectBody = jsonObject.getJSONObject("body");
                if (jsonObjectBody.has("app_id")) {
                    appId = jsonObjectBody.getString("app_id");
                    return appId;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appId;
    }

    public void showOrHideBottomSheetPaymentDialog(boolean show, String userAmount) {
        // Collapses an expanded sheet before setting its visibility from show; the success popup
        // opens with userAmount either way.
        if (mBottomSheetLayout != null) {
            if (mBottomSheetLayout.getVisibility() == View.VISIBLE) {
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
            mBottomSheetLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        showConfirmationPopup(HomeActivity.this, userAmount);
    }

    public double getLatitude() {
        return mLatestLatitude;
    }

    public double getLongitude() {
        return mLatestLongitude;
    }

    private String getUniqueID() {
        // Settings.Secure.ANDROID_ID, which on Android 8 and later differs per app signing key and
        // user; sent as sdk_code.
        String serialNo = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return serialNo;
    }

    public void doFetchWelcomeBannerApi(String userCode, String binNumber, String refCode) {
        // The request body, with empty last_sync_time and misc fields, passes through
        // Utility.getWelcomeBannerEncryptedData before the POST. A successful reply opens the
        // banner dialog; otherwise its message is shown as a toast.
        JSONObject jsonObjectPost = new JSONObject();
        try {
            jsonObjectPost.put("sdk_code", getUniqueID());
            jsonObjectPost.put("user_code", userCode);
            jsonObjectPost.put("bin", binNumber);
            jsonObjectPost.put("last_sync_time", "");
            jsonObjectPost.put("refcode", refCode);
            jsonObjectPost.put("misc_1", "");
            jsonObjectPost.put("misc_2", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = Utility.getWelcomeBannerEncryptedData(jsonObjectPost.toString());
        String url = "https://banner.wallet.example/api/v4/issuers/sdk_notification";
        NetworkAsyncTaskWithHeader networkRequestAsyncTask = new NetworkAsyncTaskWithHeader(url, data, "POST");
        networkRequestAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTaskWithHeader.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int code, String response) {
                WelcomeBannerResponseModel fetchMerchantDetailsResponse = new Gson().fromJson(response, WelcomeBannerResponseModel.class);
                if (fetchMerchantDetailsResponse.getSuccess()) {
                    showWelcomeBannerDialog(HomeActivity.this, fetchMerchantDetailsResponse.getBannerDetails());
                } else {
                    Toast.makeText(HomeActivity.this, fetchMerchantDetailsResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(int code, String errorMessage) {
            }
        });
        networkRequestAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The banner type picks the parts shown: 0 shows all of them; 1 the logo and title only; 2
     * each of logo, title and text only when non-empty, with no divider; any other type hides only
     * the logo. The dialog cannot be cancelled or dismissed by an outside touch, so OK closes it,
     * and it is not shown if the activity is finishing.
     */
    public void showWelcomeBannerDialog(Activity activity, BannerDetails bannerDetails) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(AppResources.layout.dialog_welcome_banner, null);
        ImageView ivLogo = view.findViewById(AppResources.id.iv_logo);
        View viewDivider = view.findViewById(AppResources.id.view_divider);
        TextView tvName = view.findViewById(AppResources.id.tv_name);
        TextView tvMessage = view.findViewById(AppResources.id.tv_message);
        Button btnOK = view.findViewById(AppResources.id.btn_ok);
        builder.setView(view);
        final AlertDialog welcomeBannerDialog = builder.create();
        welcomeBannerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        welcomeBannerDialog.setCancelable(false);
        welcomeBannerDialog.setCanceledOnTouchOutside(false);
        Utility.loadImageFromUrl(activity, ivLogo, bannerDetails.getBannerUrl().trim());
        tvName.setText(bannerDetails.getBannerTitle());
        // The selected state is what lets a marquee scroll, if the layout gives the title marquee
        // ellipsizing.
        tvName.setSelected(true);
        tvMessage.setText(bannerDetails.getBannerText());
        btnOK.setText(getResources().getString(AppResources.string.ok));
        if (bannerDetails.getBannerType() == 0) {
            ivLogo.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
        } else if (bannerDetails.getBannerType() == 1) {
            ivLogo.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        } else if (bannerDetails.getBannerType() == 2) {
            if (bannerDetails.getBannerUrl() != null && !TextUtils.isEmpty(bannerDetails.getBannerUrl())) {
                ivLogo.setVisibility(View.VISIBLE);
            } else {
                ivLogo.setVisibility(View.GONE);
            }
            if (bannerDetails.getBannerTitle() != null && !TextUtils.isEmpty(bannerDetails.getBannerTitle())) {
                tvName.setVisibility(View.VISIBLE);
            } else {
                tvName.setVisibility(View.GONE);
            }
            if (bannerDetails.getBannerText() != null && !TextUtils.isEmpty(bannerDetails.getBannerText())) {
                tvMessage.setVisibility(View.VISIBLE);
            } else {
                tvMessage.setVisibility(View.GONE);
            }
            viewDivider.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
        }
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                welcomeBannerDialog.dismiss();
            }
        });
        if (!activity.isFinishing()) {
            welcomeBannerDialog.show();
        }
    }


}
