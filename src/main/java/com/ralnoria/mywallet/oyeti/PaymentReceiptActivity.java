/*
 * Drives the checkout and receipt screen for an order whose reference code, amount and merchant
 * arrive as intent extras and in the shared TTApplication. onCreate reads the cached cart and the
 * extras, then fetchMerchantDetails asks the server for the store's payment settings. Its success
 * callback starts the payment, either by processing one reference code directly or by opening
 * PaymentOptionsDialog. Each payment route returns through onActivityResult or a network callback,
 * gets the final status from the server, and then either fills and shows the receipt panel or
 * opens the transaction detail screen. Shared-preference keys such as "transaction_type",
 * "transaction_success" and "txn_amt", along with the TTApplication getters, carry state between
 * these steps and across screens.
 */
package com.ralnoria.mywallet.oyeti;

import com.squareup.picasso.Picasso;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.PaymentActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.SplashActivity;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.TxnDetailActivity1;
import com.ralnoria.mywallet.oyeti.adapter.PaymentReceiptQSRItemAdapter;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.orders.SodexoInitPaymentResponse;
import com.ralnoria.mywallet.oyeti.orders.histotry.txn.QsrOrderDetailsResponse;
import com.ralnoria.mywallet.oyeti.orders.updateorder.OrderUpdateResponse;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback;
import com.google.android.material.snackbar.Snackbar;

public class PaymentReceiptActivity extends AppCompatActivity {
    private static final String TAG = "PaymentReceiptActivity";
    /**
     * Request code for the browser flow started by doLinkAmazonPay; onActivityResult takes the
     * "code" query parameter from the returned Uri and passes it to updateAuth.
     */
    private static final int AUTH_REQUEST_CODE = 1;
    /**
     * Request code for SodexoCustomTabActivity; whatever result code comes back, onActivityResult
     * asks the server to update the transaction status.
     */
    private static final int SODEXO_REQUEST_CODE = 1999;
    /**
     * Receipt panel; it is made visible only once a payment is confirmed, just before the receipt
     * fields are filled.
     */
    private RelativeLayout mRlPaymentReceipt;
    private ImageView mImgBack, mImgRatingStar1, mImgRatingStar2, mImgRatingStar3, mImgRatingStar4, mImgRatingStar5;
    private TextView mTvUserName, mTvPaymentStatusMsg, mTvStoreLogo, mTvStoreName, mTvStampStoreName, mTvStampOfferDetail, mTvStampLogo;
    private LinearLayout mLLStampView, mLLShopDetails, mLLDiscount;
    private ImageView mImgStore, mImgStampLogo;
    private RecyclerView mRvOrderItems;
    private TextView mTv6thItem, mTvOrderDate, mTvOrderNumber, mTvOrderTotalAmount, mTvOrderDiscountAmount, mTvPreparationTime, mTvTaxAmount, mTvPackagingChargesAmount, mTvDeliveryChargesAmount;
    private ImageView mImgStamp1, mImgStamp2, mImgStamp3, mImgStamp4, mImgStamp5, mImgStamp6;
    /**
     * onCreate replaces this with the cart list cached in shared preferences, and setOrderDetails
     * uses its size for the item count in the total line.
     */
    private List<QsrCategoryItem> qsrCartCategoryItemList = new ArrayList<>();
    /**
     * Starting value of the local hashCode variables declared inside the network callbacks.
     */
    public static final int DEFAULT_VALUE = 0;
    private TTApplication mTTApplication;
    private String packaging, tax;
    /**
     * True until setPromotionalData finds a successful response with an empty "promotional_data"
     * object; it decides whether the stamp card or the plain shop details are shown and whether
     * offer text is written.
     */
    private boolean stamp = true;
    /**
     * Visits from the promotion data plus one, so the current order is counted; setupFilledStamp
     * fills this many stamps, capped at six.
     */
    private int visitCount;
    private int claimCount;
    /**
     * Number of visits the promotion needs; setupStamp shows this many stamp icons (1 to 6) and
     * the offer text prints it as an ordinal.
     */
    private int requiredCount;
    private String itemName;
    private String status_id;
    /**
     * Balance handed to PaymentOptionsDialog; it stays "0" until getBalanceApiStatus stores the
     * server value, and the dialog gets whatever value holds when openUPIPopup runs.
     */
    private String aplBalance = "0";
    /**
     * Pay URL from the charge API response; when it is non-empty, initiateFromAppChargeApi opens
     * it and waits for CHARGE_REQUEST_CODE.
     */
    private String PAY_URL;
    private static final int UPI_REQUEST_CODE = 333;
    /**
     * Flow type taken from the "flow_type" extra, with -1 when the extra is missing; 7 marks the
     * grocery flow and is forwarded to TxnDetailActivity1 on failure.
     */
    private int mFlowType;
    /**
     * Values copied from the launching intent in getBundleData; bundleRefcode can later be
     * replaced by the refcode that the charge API returns.
     */
    private String bundleRefcode, bundleTid, bundleDmoVpa,
            bundleMid, bundleAmount, bundlePromo, bundleRestaurantName, bundleImageUrl, bundleDiscount, bundleStatus;
    /**
     * Most recent dialog created by openUPIPopup; updateAuth refreshes its wallet data after a
     * successful link.
     */
    private PaymentOptionsDialog paymentOptionsDialog;
    /**
     * Request code for the pay-URL viewer; RESULT_CANCELED counts as a failed payment and
     * RESULT_OK triggers a server status check.
     */
    private final int CHARGE_REQUEST_CODE = 2;
    /**
     * Copied from the merchant's "is_sodexo" flag before the payment dialog is built, because the
     * dialog receives it as a constructor argument.
     */
    private boolean isSodexoEnabledForStore = false;

    /**
     * Sets up the screen, then starts the payment chain. Views are bound before the listeners and
     * the adapter use them, and getBundleData runs last because its network callback may open the
     * dialog or touch views. The balance is requested only when "is_apl_registered" equals "true"
     * (any case); updateAuth writes that flag after a successful link.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_receipt);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(R.id.rl_main_top));
        mTTApplication = (TTApplication) getApplicationContext();
        qsrCartCategoryItemList = getCachedQsrCartItems();
        String mFcmIdPostEligibility = TTSharedPreferenceHelper.getInstance().getDataValue("is_apl_registered");
        if (!Utility.isNullOrEmpty(mFcmIdPostEligibility) && mFcmIdPostEligibility.equalsIgnoreCase("true")) {
            getBalanceApiStatus();
        }
        initViews();
        initListeners();
        initQsrAdapter();
        getBundleData();
    }

    /**
     * Handles a return to this screen that carries a "callback" extra. "2" is handled as a success
     * and "4" as a failure; each is routed by the stored "transaction_type" ("1" ordering, "2"
     * P2M, "3" grocery). Any other callback value, or no extras at all, does nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        String txn_id = mTTApplication.getAmount2();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String data = bundle.getString("callback");
            int mFlowType = bundle.getInt("flow_type", -1);
            String txn_amt = TTSharedPreferenceHelper.getInstance().getDataValue("txn_amt");
            String refcode = mTTApplication.getRefcode2();

            // Success: type "1" records success and shows the receipt, type "3" opens the detail
            // screen with flow 7, and any other type records success and reopens PaymentActivity
            // with the stored "txn_amt".
            if (data != null && data.equalsIgnoreCase("2")) {
                if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("1")) {
                    TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "true");
                    mRlPaymentReceipt.setVisibility(View.VISIBLE);
                    setPaymentReceiptData();
                } else if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")) {
                    doNavigateToTxnDetailScreen(7);
                } else {
                    TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "true");
                    Intent intent = new Intent(PaymentReceiptActivity.this, PaymentActivity.class);
                    intent.putExtra("amount", TTSharedPreferenceHelper.getInstance().getDataValue("txn_amt"));
                    startActivity(intent);
                }
            } else if (data != null && data.equalsIgnoreCase("4")) {
                TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                switch (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type")) {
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

    /**
     * Dismisses any open payment dialog and drops the cached cart, then finishes after starting
     * the screen that matches "transaction_type": the grocery listing for "3", the ordering
     * listing for "1", and the home screen for anything else.
     */
    @Override
    public void onBackPressed() {
        closePaymentOptionDialog();
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");
        if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")) {
            Intent intent = new Intent(PaymentReceiptActivity.this, OrderAheadActivity.class);
            intent.putExtra("type", "onlinegrocery");
            startActivity(intent);
            finish();
        } else if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("1")) {
            Intent intent = new Intent(PaymentReceiptActivity.this, OrderAheadActivity.class);
            intent.putExtra("type", "oyeti");
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(PaymentReceiptActivity.this, HomeActivity.class));
            finish();
        }
    }

    /**
     * Copies the launch extras into fields, and sets "transaction_type" to "3" when flow_type is 7
     * and to "1" in every other case, including a missing extra (-1). This overwrites any earlier
     * type, so the back button and onResume routing follow the current launch. It ends by starting
     * the merchant lookup that leads to the payment.
     */
    private void getBundleData() {
        bundleAmount = getIntent().getStringExtra("amount");
        mFlowType = getIntent().getIntExtra("flow_type", -1);
        bundleRefcode = getIntent().getStringExtra("refcode");
        bundleMid = getIntent().getStringExtra("mid");
        bundlePromo = getIntent().getStringExtra("promo");
        bundleRestaurantName = getIntent().getStringExtra("restaurantName");
        bundleImageUrl = getIntent().getStringExtra("image_url");
        bundleDiscount = getIntent().getStringExtra("discount_Amount");
        bundleDmoVpa = getIntent().getStringExtra("dmoVpa");
        bundleStatus = getIntent().getStringExtra("status");
        if (mFlowType == 7) {
            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "3");
        } else {
            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "1");
        }
        fetchMerchantDetails(bundleMid, bundleRefcode);
    }


    /**
     * Reads the cart JSON cached under CACHE_QSR_MENU_CART_ITEMS and parses it with Gson. The
     * TypeToken keeps the generic element type, so entries come back as QsrCategoryItem objects
     * and not as plain maps.
     */
    private List<QsrCategoryItem> getCachedQsrCartItems() {
        String cachedItemsJson = TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS);
        Type listType = new TypeToken<List<QsrCategoryItem>>() {
        }.getType();
        return (List<QsrCategoryItem>) new Gson().fromJson(cachedItemsJson, listType);
    }

    /**
     * Binds the cart list to the order item list with a vertical layout; mRvOrderItems must
     * already be bound by initViews.
     */
    public void initQsrAdapter() {
        PaymentReceiptQSRItemAdapter adapter = new PaymentReceiptQSRItemAdapter(PaymentReceiptActivity.this, qsrCartCategoryItemList);
        mRvOrderItems.setLayoutManager(new LinearLayoutManager(PaymentReceiptActivity.this));
        mRvOrderItems.setAdapter(adapter);
    }

    /**
     * Looks up every view that the receipt, stamp card, rating stars and charges rows use; these
     * fields must be set before any other method touches them.
     */
    private void initViews() {
        mRlPaymentReceipt = (RelativeLayout) findViewById(R.id.rl_payment_receipt);
        mImgBack = findViewById(R.id.iv_back);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvPaymentStatusMsg = findViewById(R.id.tv_payment_success);
        mLLShopDetails = findViewById(R.id.ll_shop_details);
        mImgStore = findViewById(R.id.iv_shop_image);
        mTvStoreLogo = findViewById(R.id.tv_view_logo);
        mTvStoreName = findViewById(R.id.tv_store_name_second);
        mLLStampView = findViewById(R.id.ll_stamp_view);
        mTvStampStoreName = findViewById(R.id.tv_store_name);
        mTvStampOfferDetail = findViewById(R.id.tv_offer_detail);
        mImgStampLogo = findViewById(R.id.image_view_logo);
        mTvStampLogo = findViewById(R.id.tv_view_logo_2);
        mImgStamp1 = findViewById(R.id.iv_stamp1);
        mImgStamp2 = findViewById(R.id.iv_stamp2);
        mImgStamp3 = findViewById(R.id.iv_stamp3);
        mImgStamp4 = findViewById(R.id.iv_stamp4);
        mImgStamp5 = findViewById(R.id.iv_stamp5);
        mImgStamp6 = findViewById(R.id.iv_stamp6);
        mTv6thItem = findViewById(R.id.tv_6th_item);
        mTvOrderDate = findViewById(R.id.tv_today_date);
        mTvOrderNumber = findViewById(R.id.tv_order_no);
        mTvOrderTotalAmount = findViewById(R.id.tv_order_total);
        mLLDiscount = findViewById(R.id.ll_discount);
        mTvOrderDiscountAmount = findViewById(R.id.tv_discount_amount);
        mRvOrderItems = findViewById(R.id.recycler_view_order_items);
        mTvPreparationTime = findViewById(R.id.tv_preparation_time);
        mTvTaxAmount = findViewById(R.id.tv_tax_amount);
        mTvPackagingChargesAmount = findViewById(R.id.tv_packaging_charge_amount);
        mTvDeliveryChargesAmount = findViewById(R.id.tv_delivery_charge_amount);
        mImgRatingStar1 = findViewById(R.id.iv_star_one);
        mImgRatingStar2 = findViewById(R.id.iv_star_two);
        mImgRatingStar3 = findViewById(R.id.iv_star_three);
        mImgRatingStar4 = findViewById(R.id.iv_star_four);
        mImgRatingStar5 = findViewById(R.id.iv_star_five);
    }

    /**
     * Gives the back arrow and the five rating stars one shared listener that dispatches on view
     * id.
     */
    private void initListeners() {
        mImgBack.setOnClickListener(mOnClickListener);
        mImgRatingStar1.setOnClickListener(mOnClickListener);
        mImgRatingStar2.setOnClickListener(mOnClickListener);
        mImgRatingStar3.setOnClickListener(mOnClickListener);
        mImgRatingStar4.setOnClickListener(mOnClickListener);
        mImgRatingStar5.setOnClickListener(mOnClickListener);
    }

    /**
     * The back arrow clears the cached cart and opens the ordering or grocery listing for types
     * "1" and "3"; for any other type it does nothing, whereas onBackPressed would go home. Each
     * star sends its rating from 1 to 5 through submitRating, whose success callback navigates the
     * same way as the back arrow.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.iv_back) {
                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");
                if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")) {
                    Intent intent = new Intent(PaymentReceiptActivity.this, OrderAheadActivity.class);
                    intent.putExtra("type", "onlinegrocery");
                    startActivity(intent);
                    finish();
                } else if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("1")) {
                    Intent intent = new Intent(PaymentReceiptActivity.this, OrderAheadActivity.class);
                    intent.putExtra("type", "oyeti");
                    startActivity(intent);
                    finish();
                }
            } else if (v.getId() == R.id.iv_star_one) {
                submitRating(PaymentReceiptActivity.this, 1);
            } else if (v.getId() == R.id.iv_star_two) {
                submitRating(PaymentReceiptActivity.this, 2);
            } else if (v.getId() == R.id.iv_star_three) {
                submitRating(PaymentReceiptActivity.this, 3);
            } else if (v.getId() == R.id.iv_star_four) {
                submitRating(PaymentReceiptActivity.this, 4);
            } else if (v.getId() == R.id.iv_star_five) {
                submitRating(PaymentReceiptActivity.this, 5);
            }
        }
    };

    /**
     * Builds the payment options dialog from the current balance, merchant VPA, TTApplication
     * refcode and amount, and the store's Sodexo flag. It is added under the tag "fragment_dialog"
     * so that closePaymentOptionDialog can find it. commitAllowingStateLoss lets the commit go
     * ahead when it runs from a network callback after the activity state has been saved.
     */
    public void openUPIPopup() {
        paymentOptionsDialog = new PaymentOptionsDialog(PaymentReceiptActivity.this, aplBalance, bundleDmoVpa, mTTApplication.getRefcode2(), mTTApplication.getAmount2(), isSodexoEnabledForStore);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(paymentOptionsDialog, "fragment_dialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Finds the dialog by its tag and dismisses it; if none is attached, this does nothing, so
     * every result path can call it safely.
     */
    public void closePaymentOptionDialog() {
        Fragment prev = getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        if (prev != null) {
            ((PaymentOptionsDialog) prev).dismiss();
        }
    }

    /**
     * Opens the account-linking page in a viewer with a fresh code challenge and waits for
     * AUTH_REQUEST_CODE; on return, onActivityResult sends the received code together with
     * Utility.code_verifier to updateAuth.
     */
    public void doLinkAmazonPay() {
        String codeChallenge = Utility.getCodeChallenge();
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.wallet.example/amazon_pay/authorize?code_challenge=" + codeChallenge)), AUTH_REQUEST_CODE);
    }

    /**
     * Launches the chosen UPI app directly by package and activity name with the payment URI, and
     * waits for UPI_REQUEST_CODE. When there is no connectivity, it shows the no-internet popup
     * and launches nothing.
     */
    public void sendUpiIntentToOpenSelectedUpiApp(String url, String packageName, String activityName) {
        if (Utility.hasConnectivity(PaymentReceiptActivity.this)) {
            Uri uri = Uri.parse(url);
            Intent upiPayIntent = new Intent(Intent.ACTION_VIEW, uri);
            upiPayIntent.setClassName(packageName, activityName);
            startActivityForResult(upiPayIntent, UPI_REQUEST_CODE);
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(PaymentReceiptActivity.this);
        }
    }

    /**
     * Each request code maps to one payment route. Every outcome other than an outright failure is
     * checked against the server before the receipt is shown. Failures record
     * "transaction_success" as "false", clear "txn_amt", and finish into TxnDetailActivity1 with
     * the launch refcode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPI_REQUEST_CODE) {
            closePaymentOptionDialog();
            // A missing result intent or a missing "Status" extra leaves only the dialog closed.
            // "FAILURE", "FAILED" or "FAIL" in any case counts as a failure, and every other
            // status is confirmed by doTxnHistoryDetailApi.
            if (data != null && data.getStringExtra("Status") != null) {
                if (data.getStringExtra("Status").equalsIgnoreCase("FAILURE") || data.getStringExtra("Status").equalsIgnoreCase("FAILED") || data.getStringExtra("Status").equalsIgnoreCase("FAIL")) {
                    TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                    TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                    Intent intent = new Intent(PaymentReceiptActivity.this, TxnDetailActivity1.class);
                    intent.putExtra("flow_type", mFlowType);
                    intent.putExtra("refcode", bundleRefcode);
                    startActivity(intent);
                    finish();
                } else {
                    doTxnHistoryDetailApi(true, bundleRefcode);
                }
            }
        } else if (requestCode == CHARGE_REQUEST_CODE) {
            closePaymentOptionDialog();
            // Result codes other than RESULT_CANCELED and RESULT_OK only close the dialog.
            if (resultCode == RESULT_CANCELED) {
                Snackbar.make(findViewById(android.R.id.content), R.string.user_cancelled, Snackbar.LENGTH_SHORT).show();
                TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                Intent intent = new Intent(PaymentReceiptActivity.this, TxnDetailActivity1.class);
                intent.putExtra("flow_type", mFlowType);
                intent.putExtra("refcode", bundleRefcode);
                startActivity(intent);
                finish();
            } else if (resultCode == RESULT_OK) {
                doTxnHistoryDetailApi(true, bundleRefcode);
            }
        } else if (requestCode == AUTH_REQUEST_CODE) {
            // Only a successful result with a data Uri is exchanged; a cancelled or empty return
            // leaves the account unlinked.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                updateAuth(data.getData().getQueryParameter("code"), Utility.code_verifier, "", "");
            }
        } else if (requestCode == SODEXO_REQUEST_CODE) {
            // The result code is not checked here; the status API and the follow-up order lookup
            // decide whether the payment succeeded.
            doSodexoUpdateTransactionStatusApi(bundleRefcode);
        }
    }

    /**
     * Stores the transaction type under "final_txn_type" and fills the receipt. Promotion data
     * comes first because it sets stamp, requiredCount and itemName, which the store and charges
     * steps read.
     */
    private void setPaymentReceiptData() {
        TTSharedPreferenceHelper.getInstance().setDataValue("final_txn_type", TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type"));
        setPromotionalData();
        setStoreDetails();
        setOrderCalculatedData();
    }

    /**
     * When stamp is set, writes the offer text; for example, requiredCount 6 and itemName "Tea"
     * give "Get a Tea on your 6th bill @ ₹ 1" (offerPrice starts with a space). If no promotion
     * data was loaded, requiredCount stays 0 and the text reads "0th". Each charge has any ₹
     * removed and then gets "₹ " in front, so "₹12.5" becomes "₹ 12.5" and an empty value becomes
     * "₹ 0".
     */
    private void setOrderCalculatedData() {
        if (stamp) {
            String offerPrice = " 1";
            String s_th = ordinal(requiredCount);
            String orderingItemName = Utility.isNullOrEmpty(itemName) ? "" : itemName;
            String offerDetails = "Get a " + orderingItemName + " on your " + s_th + " bill @ \u20B9" + offerPrice;
            mTvStampOfferDetail.setText(offerDetails);
            mTv6thItem.setText(s_th + " item\n@ \u20B9" + offerPrice);
        }
        String strTaxRsSymbol = "₹" + " ";
        String strPackagingRsSymbol = "₹" + " ";
        String strDeliveryChargesRsSymbol = "₹" + " ";
        String tax = Utility.isNullOrEmpty(mTTApplication.getTax()) ? "0" : mTTApplication.getTax().replaceAll("₹", "");
        String packaging_charges = Utility.isNullOrEmpty(mTTApplication.getPackaging()) ? "0" : mTTApplication.getPackaging().replaceAll("₹", "");
        String delivery_charges = Utility.isNullOrEmpty(mTTApplication.getDeliveryCharges()) ? "0" : mTTApplication.getDeliveryCharges().replaceAll("₹", "");
        strTaxRsSymbol = strTaxRsSymbol.concat(tax);
        strPackagingRsSymbol = strPackagingRsSymbol.concat(packaging_charges);
        strDeliveryChargesRsSymbol = strDeliveryChargesRsSymbol.concat(delivery_charges);
        mTvTaxAmount.setText(strTaxRsSymbol);
        mTvPackagingChargesAmount.setText(strPackagingRsSymbol);
        mTvDeliveryChargesAmount.setText(strDeliveryChargesRsSymbol);
    }

    /**
     * Fills the user and store names, chooses between the stamp card and the plain shop details,
     * sets the logo, then writes the order details and charges.
     */
    private void setStoreDetails() {
        String username = TTSharedPreferenceHelper.getInstance().getDataValue("name");
        mTvUserName.setText(username);
        mTvStampStoreName.setText(!Utility.isNullOrEmpty(mTTApplication.getRestaurantName2()) ? mTTApplication.getRestaurantName2() : "");
        mTvStoreName.setText(!Utility.isNullOrEmpty(mTTApplication.getRestaurantName2()) ? mTTApplication.getRestaurantName2() : "");
        showOrHideStoreIfStampExists();
        setImageOrTextStoreStampLogo();
        setOrderDetails();
        setOrderCalculatedData();
    }

    /**
     * The order number is the last five characters of the TTApplication refcode, for example
     * "TX0012345678" gives "45678"; a refcode shorter than five characters makes substring throw.
     * The date shown is the device's current date in "dd-MMM-yyyy" format.
     */
    private void setOrderDetails() {
        if (!Utility.isNullOrEmpty(mTTApplication.getRefcode2())) {
            String orderNumber = mTTApplication.getRefcode2().substring(mTTApplication.getRefcode2().length() - 5);
            String strOrderNumber = "" + orderNumber;
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());
            String strCurrentDate = "" + currentDateandTime;
            mTvOrderDate.setText(strCurrentDate);
            mTvOrderNumber.setText(strOrderNumber);
        }
        if (!Utility.isNullOrEmpty(mTTApplication.getAmount2())) {
            // Rounds to at most two decimals using US symbols so that the text parses back as a
            // double: "149.567" becomes 149.57, while "150" prints as "150.0". A size above one
            // says "items", and zero or one says "item".
            DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            String str_amount = df.format(Double.parseDouble(mTTApplication.getAmount2()));
            double amount = Double.parseDouble(str_amount);
            if (qsrCartCategoryItemList.size() > 1) {
                mTvOrderTotalAmount.setText("\u20B9 " + amount + " (" + qsrCartCategoryItemList.size() + " " + "items" + ")");
            } else {
                mTvOrderTotalAmount.setText("\u20B9 " + amount + " (" + qsrCartCategoryItemList.size() + " " + "item" + ")");
            }
        }
        showOrHideDiscountLabel();
    }

    /**
     * With an image URL, Picasso loads the same image into both the shop and the stamp logos.
     * Without one, both images are hidden and a text placeholder built from the restaurant name is
     * shown in both places on one randomly chosen colour from R.array.androidcolors. Both
     * placeholders are hidden when the name or the placeholder is empty.
     */
    private void setImageOrTextStoreStampLogo() {
        if (!Utility.isNullOrEmpty(mTTApplication.getImage_url2())) {
            Picasso.get().load(mTTApplication.getImage_url2()).into(mImgStore, null);
            Picasso.get().load(mTTApplication.getImage_url2()).into(mImgStampLogo, null);
            mImgStore.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImgStampLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            mImgStore.setVisibility(View.GONE);
            mImgStampLogo.setVisibility(View.GONE);
            // The assignment inside the condition also stores the TTApplication restaurant name
            // into bundleRestaurantName.
            if (!Utility.isNullOrEmpty(bundleRestaurantName = mTTApplication.getRestaurantName2())) {
                String textPlaceHolderWhenNoImageUrl = Utility.getTextPlaceHolderWhenNoImageUrl(bundleRestaurantName);
                if (!Utility.isNullOrEmpty(textPlaceHolderWhenNoImageUrl)) {
                    mTvStoreLogo.setVisibility(View.VISIBLE);
                    mTvStampLogo.setVisibility(View.VISIBLE);
                    mTvStoreLogo.setText(textPlaceHolderWhenNoImageUrl);
                    int[] androidColors = getResources().getIntArray(R.array.androidcolors);
                    int randomColor = androidColors[new Random().nextInt(androidColors.length)];
                    mTvStoreLogo.setBackgroundColor(randomColor);
                    mTvStoreLogo.setText(textPlaceHolderWhenNoImageUrl);
                    mTvStampLogo.setBackgroundColor(randomColor);
                    mTvStampLogo.setText(textPlaceHolderWhenNoImageUrl);
                } else {
                    mTvStoreLogo.setVisibility(View.GONE);
                    mTvStampLogo.setVisibility(View.GONE);
                }
            } else {
                mTvStoreLogo.setVisibility(View.GONE);
                mTvStampLogo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows exactly one of the stamp card and the plain shop details, depending on stamp.
     */
    private void showOrHideStoreIfStampExists() {
        if (!stamp) {
            mLLStampView.setVisibility(View.GONE);
            mLLShopDetails.setVisibility(View.VISIBLE);
        } else {
            mLLShopDetails.setVisibility(View.GONE);
            mLLStampView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds an English ordinal suffix: 11, 12 and 13 (and 111 to 113 and so on, checked through i %
     * 100) take "th", and every other number takes the suffix for its last digit, so 1 becomes
     * "1st", 22 becomes "22nd" and 104 becomes "104th". For a negative i, i % 10 is negative and
     * indexing the array throws.
     */
    public static String ordinal(int i) {
        String[] suffixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        switch (i % 100) {
            case 11:
            case 12:
            case 13:
                return i + "th";
            default:
                return i + suffixes[i % 10];

        }
    }

    /**
     * Shows the first requiredCount of the six stamp icons; for values outside 1 to 6, the icons
     * keep the visibility they already had.
     */
    private void setupStamp() {
        if (requiredCount == 1) {
            mImgStamp1.setVisibility(View.VISIBLE);
            mImgStamp2.setVisibility(View.GONE);
            mImgStamp3.setVisibility(View.GONE);
            mImgStamp4.setVisibility(View.GONE);
            mImgStamp5.setVisibility(View.GONE);
            mImgStamp6.setVisibility(View.GONE);
        } else if (requiredCount == 2) {
            mImgStamp1.setVisibility(View.VISIBLE);
            mImgStamp2.setVisibility(View.VISIBLE);
            mImgStamp3.setVisibility(View.GONE);
            mImgStamp4.setVisibility(View.GONE);
            mImgStamp5.setVisibility(View.GONE);
            mImgStamp6.setVisibility(View.GONE);
        } else if (requiredCount == 3) {
            mImgStamp1.setVisibility(View.VISIBLE);
            mImgStamp2.setVisibility(View.VISIBLE);
            mImgStamp3.setVisibility(View.VISIBLE);
            mImgStamp4.setVisibility(View.GONE);
            mImgStamp5.setVisibility(View.GONE);
            mImgStamp6.setVisibility(View.GONE);
        } else if (requiredCount == 4) {
            mImgStamp1.setVisibility(View.VISIBLE);
            mImgStamp2.setVisibility(View.VISIBLE);
            mImgStamp3.setVisibility(View.VISIBLE);
            mImgStamp4.setVisibility(View.VISIBLE);
            mImgStamp5.setVisibility(View.GONE);
            mImgStamp6.setVisibility(View.GONE);
        } else if (requiredCount == 5) {
            mImgStamp1.setVisibility(View.VISIBLE);
            mImgStamp2.setVisibility(View.VISIBLE);
            mImgStamp3.setVisibility(View.VISIBLE);
            mImgStamp4.setVisibility(View.VISIBLE);
            mImgStamp5.setVisibility(View.VISIBLE);
            mImgStamp6.setVisibility(View.GONE);
        } else if (requiredCount == 6) {
            mImgStamp1.setVisibility(View.VISIBLE);
            mImgStamp2.setVisibility(View.VISIBLE);
            mImgStamp3.setVisibility(View.VISIBLE);
            mImgStamp4.setVisibility(View.VISIBLE);
            mImgStamp5.setVisibility(View.VISIBLE);
            mImgStamp6.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the first visitCount stamps, and all six when visitCount is 6 or more. Zero or less
     * changes nothing, and stamps already filled are never reset.
     */
    private void setupFilledStamp() {
        if (visitCount == 1) {
            mImgStamp1.setImageResource(R.drawable.ic_stamp_filler);
        } else if (visitCount == 2) {
            mImgStamp1.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp2.setImageResource(R.drawable.ic_stamp_filler);
        } else if (visitCount == 3) {
            mImgStamp1.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp2.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp3.setImageResource(R.drawable.ic_stamp_filler);
        } else if (visitCount == 4) {
            mImgStamp1.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp2.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp3.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp4.setImageResource(R.drawable.ic_stamp_filler);
        } else if (visitCount == 5) {
            mImgStamp1.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp2.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp3.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp4.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp5.setImageResource(R.drawable.ic_stamp_filler);
        } else if (visitCount >= 6) {
            mImgStamp1.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp2.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp3.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp4.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp5.setImageResource(R.drawable.ic_stamp_filler);
            mImgStamp6.setImageResource(R.drawable.ic_stamp_filler);
        }
    }

    /**
     * Hides the discount row when the TTApplication discount is empty; otherwise it shows the
     * value rounded the same way as the total, for example "20.456" becomes "₹ 20.46".
     */
    private void showOrHideDiscountLabel() {
        if (TextUtils.isEmpty(mTTApplication.getDiscount2())) {
            mLLDiscount.setVisibility(View.GONE);
        } else {
            mLLDiscount.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            String str_amount = df.format(Double.parseDouble(mTTApplication.getDiscount2()));
            double amount = Double.parseDouble(str_amount);
            mTvOrderDiscountAmount.setText("\u20B9 " + amount);
        }
    }

    /**
     * Parses the TTApplication promo JSON twice: as a raw object, to compare "promotional_data"
     * with the literal "{}", and through Gson into OrderUpdateResponse for the typed values. A
     * missing "promotional_data" key throws JSONException, which is caught and leaves stamp true.
     * When success is false, no state changes.
     */
    private void setPromotionalData() {
        try {
            if (mTTApplication.getPromo2() != null) {
                JSONObject paymentMeta = new JSONObject(mTTApplication.getPromo2());
                String promoData = paymentMeta.getString("promotional_data");
                Gson gson = new Gson();
                OrderUpdateResponse orderUpdateResponse = gson.fromJson(mTTApplication.getPromo2(), OrderUpdateResponse.class);
                if (orderUpdateResponse.getSuccess()) {
                    if (!(promoData.equalsIgnoreCase("{}"))) {
                        // One is added so that the current visit counts; for example, a server
                        // visitCount of 2 with requiredCount 6 fills 3 of 6 stamps.
                        visitCount = orderUpdateResponse.getPromotionalData().getVisitCount() + 1;
                        claimCount = orderUpdateResponse.getPromotionalData().getClaimCount();
                        requiredCount = orderUpdateResponse.getPromotionalData().getRequiredCount();
                        itemName = orderUpdateResponse.getPromotionalData().getItemName();
                        setupStamp();
                        setupFilledStamp();
                    } else {
                        stamp = false;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the linked wallet balance in the background. getCodeChallenge runs first, before
     * the request body reads Utility.code_verifier.
     */
    private void getBalanceApiStatus() {
        Utility.getCodeChallenge();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            jsonObject.put("apl_code", "");
            jsonObject.put("code_verifier", Utility.code_verifier);
            jsonObject.put("redirect_uri", "");
            jsonObject.put("client_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObject.toString();
        String url = "https://api.wallet.example/api/v1/profiles/app_fetch_apl_balance?";
        String parameters = jsonObject.toString();
        // The extra brace block only scopes the listener setup; the task runs on the thread-pool
        // executor at the end of the method.
        com.ralnoria.mywallet.NetworkAsyncTask task = new com.ralnoria.mywallet.NetworkAsyncTask(url, parameters);
        {
            task.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int httpStatus, String responseData) {
                    int hashCode = DEFAULT_VALUE;
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        if (jsonObject.getBoolean("success")) {
                            // A success without "apl_balance" shows the insufficient-balance
                            // message, and success false shows the unable-to-fetch message. In
                            // both cases the stored balance is left unchanged.
                            if (jsonObject.has("apl_balance")) {
                                String aplBalance = jsonObject.has("apl_balance") ? jsonObject.getString("apl_balance") : "null";
                                // A literal "null" balance shows a message, and the value is still
                                // stored afterwards under "balance" and in aplBalance.
                                if (jsonObject.getString("apl_balance").equalsIgnoreCase("null")) {
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.amazon_issue, Snackbar.LENGTH_SHORT);
                                    snackbar.addCallback(new BaseCallback() {
                                        @Override
                                        public void onDismissed(Object snackbar, int event) {
                                            // Snackbar's callback type is generic; these
                                            // Object-typed overrides cast and forward to the
                                            // Snackbar-typed overloads below.
                                            onDismissed((Snackbar) snackbar, event);
                                        }

                                        @Override
                                        public void onShown(Object snackbar) {
                                            onShown((Snackbar) snackbar);
                                        }

                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            // Event 2 is Snackbar's timeout dismissal. Only then
                                            // is the cache deleted, every preference cleared and
                                            // the app restarted at SplashActivity; a swipe or
                                            // action dismissal keeps the session.
                                            if (event == 2) {
                                                Utility.deleteCache(PaymentReceiptActivity.this);
                                                TTSharedPreferenceHelper.getInstance().clear_All();
                                                Intent intent = new Intent(PaymentReceiptActivity.this, SplashActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }

                                        public void onShown(Snackbar snackbar) {

                                        }
                                    });
                                    snackbar.show();
                                }
                                TTSharedPreferenceHelper.getInstance().setDataValue("balance", jsonObject.getString("apl_balance"));
                                setAplBalance(PaymentReceiptActivity.this, jsonObject.getString("apl_balance"));
                            } else {
                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.insufficient_balance, Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            }
                        }
                        else {
                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.unable_get_balance, Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(int responseCode, String errorMessage) {

                }
            });

        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends the star rating with the user's name and the TTApplication refcode, behind a progress
     * dialog. On success it clears the cached cart and opens the ordering or grocery listing, as
     * the back arrow does. Failures only hide the progress dialog, and without connectivity only
     * the no-internet popup appears.
     */
    private void doUpdateRatingApi(int rating) {
        if (Utility.hasConnectivity(PaymentReceiptActivity.this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", TTSharedPreferenceHelper.getInstance().getDataValue("name"));
                jsonObject.put("refcode", mTTApplication.getRefcode2());
                jsonObject.put("rating", rating);
                String parameters = jsonObject.toString();
                TTProgressDialog.getInstance().showProgress_withtext(PaymentReceiptActivity.this, "Updating your feedback\nPlease wait");
                NetworkModelHelper.setUpdateRating(parameters, new ResponseListener() {
                    @Override
                    public void onResponse(String responseData) {
                        TTProgressDialog.getInstance().hideProgress();
                        int hashCode = DEFAULT_VALUE;
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            if (jsonObject.getBoolean("success")) {
                                jsonObject.getString("message");
                                TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "");
                                if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("3")) {
                                    Intent intent = new Intent(PaymentReceiptActivity.this, OrderAheadActivity.class);
                                    intent.putExtra("type", "onlinegrocery");
                                    startActivity(intent);
                                    finish();
                                } else if (TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type").equalsIgnoreCase("1")) {
                                    Intent intent = new Intent(PaymentReceiptActivity.this, OrderAheadActivity.class);
                                    intent.putExtra("type", "oyeti");
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int responseCode) {
                        TTProgressDialog.getInstance().hideProgress();
                    }

                    @Override
                    public void onFailureSecondary(int responseCode, String errorMessage) {
                        TTProgressDialog.getInstance().hideProgress();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(PaymentReceiptActivity.this);
        }
    }

    /**
     * Starts a wallet charge for the TTApplication refcode and amount with the given payment
     * metadata, and does nothing when that refcode is empty. A successful response stores
     * "pay_url" and "refcode". A non-empty pay URL is opened and its result comes back through
     * CHARGE_REQUEST_CODE. Without one, "status_id" "2" shows the receipt and any other value
     * records a failure and opens the detail screen, without finishing this activity.
     */
    public void initiateFromAppChargeApi(String paymentMetadata) {
        if (!Utility.isNullOrEmpty(mTTApplication.getRefcode2())) {
            TTProgressDialog.getInstance().showProgress_withtextNoCancel(PaymentReceiptActivity.this, "Please wait while we process your transaction");
            JSONObject object = new JSONObject();
            try {
                object.put("app_id", TTSharedPreferenceHelper.getInstance().getDataValue("appid"));
                object.put("tid", bundleTid);
                object.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
                object.put("amount", mTTApplication.getAmount2());
                object.put("transaction_id", mTTApplication.getRefcode2());
                object.put("mid", mTTApplication.getMid2());
                object.put("payment_metadata", paymentMetadata);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            object.toString();
            String url = "https://web.wallet.example/api/v1/transactions/app_amazon_pay?";
            String parameters = object.toString();
            // Unlike most requests here, this task runs with execute() and not on the thread-pool
            // executor.
            com.ralnoria.mywallet.NetworkAsyncTask task = new com.ralnoria.mywallet.NetworkAsyncTask(url, parameters);
            {
                task.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
                    @Override
                    public void onProcessComplete(int httpStatus, String responseData) {
                        int hashCode = DEFAULT_VALUE;
                        TTProgressDialog.getInstance().hideProgress();
                        closePaymentOptionDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // A missing "pay_url", "refcode" or "status_id" throws JSONException,
                            // which is caught after the dialogs are closed, so the user stays on
                            // this screen.
                            if (jsonObject.getBoolean("success")) {
                                setPayUrl(PaymentReceiptActivity.this, jsonObject.getString("pay_url"));
                                setBundleRefcode(PaymentReceiptActivity.this, jsonObject.getString("refcode"));
                                String merchantStatus = jsonObject.getString("status_id").trim();
                                String merchantTxnId = getBundleRefcode(PaymentReceiptActivity.this);
                                String amazonPayUrl = getPayUrl(PaymentReceiptActivity.this);
                                boolean isPayUrlEmpty = Utility.isNullOrEmpty(amazonPayUrl);
                                if (!Utility.isNullOrEmpty(getPayUrl(PaymentReceiptActivity.this))) {
                                    triggerAmazonPayCharge(PaymentReceiptActivity.this, getPayUrl(PaymentReceiptActivity.this));
                                } else {
                                    if (merchantStatus.equals("2")) {
                                        getTTApplication(PaymentReceiptActivity.this).setRefcode2(getBundleRefcode(PaymentReceiptActivity.this));
                                        getRlPaymentReceipt(PaymentReceiptActivity.this).setVisibility(View.VISIBLE);
                                        applyPaymentReceiptData(PaymentReceiptActivity.this);
                                        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "true");
                                    } else {
                                        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                                        TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                                        startActivity(new Intent(PaymentReceiptActivity.this, TxnDetailActivity1.class)
                                                .putExtra("flow_type", getFlowType(PaymentReceiptActivity.this))
                                                .putExtra("refcode", getBundleRefcode(PaymentReceiptActivity.this)));
                                    }
                                }
                            } else {
                                TTProgressDialog.getInstance().hideProgress();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(int responseCode, String errorMessage) {
                        TTProgressDialog.getInstance().hideProgress();
                    }
                });
            }
            task.execute();
        }
    }

    /**
     * Static bridge that lets the anonymous callback open the pay URL on its activity.
     */
    public static void triggerAmazonPayCharge(PaymentReceiptActivity activity, String payUrl) {
        activity.callAmazonPayChargeApi(payUrl);
    }

    /**
     * Opens the given URL, which is the pay URL despite the parameter name, in a viewer, and waits
     * for CHARGE_REQUEST_CODE.
     */
    private void callAmazonPayChargeApi(String aplCode) {
        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(aplCode)), CHARGE_REQUEST_CODE);
    }

    /**
     * Exchanges the code returned from linking, with the verifier passed in CODE_CHALLENGE, for a
     * linked wallet. On success it sets "logged" and "is_apl_registered", and the latter makes the
     * next onCreate fetch the balance. If a payment dialog exists, its wallet data is refreshed.
     * Errors only hide the progress dialog.
     */
    private void updateAuth(String aplCode, String CODE_CHALLENGE, String REDIRECT_URI, String CLIENT_ID) {

        TTProgressDialog.getInstance().showProgress_withtext(PaymentReceiptActivity.this, "");
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            jsonObject.put("name", TTSharedPreferenceHelper.getInstance().getDataValue("name"));
            jsonObject.put("fcm_id", TTSharedPreferenceHelper.getInstance().getDataValue("fcm"));
            jsonObject.put("apl_code", aplCode);
            jsonObject.put("code_verifier", CODE_CHALLENGE);
            jsonObject.put("redirect_uri", REDIRECT_URI);
            jsonObject.put("client_id", CLIENT_ID);
            String parameters = jsonObject.toString();
            String url = "https://api.wallet.example/api/v1/profiles/app_fetch_apl_balance";
            com.ralnoria.mywallet.NetworkAsyncTask networkAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask(url, parameters);
            {
                networkAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
                    @Override
                    public void onProcessComplete(int httpStatus, String responseData) {
                        TTProgressDialog.getInstance().hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            if (jsonObject.getBoolean("success")) {
                                TTSharedPreferenceHelper.getInstance().setDataValue("logged", "yes");
                                TTSharedPreferenceHelper.getInstance().setDataValue("is_apl_registered", "true");
                                if (getPaymentOptionsDialog(PaymentReceiptActivity.this) != null) {
                                    getPaymentOptionsDialog(PaymentReceiptActivity.this).setAmazonPayWalletData();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(int responseCode, String errorMessage) {
                        TTProgressDialog.getInstance().hideProgress();
                    }
                });
            }
            networkAsyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {"transaction_id": id} for the status API; with a null id, org.json's put removes the
     * key and the body becomes "{}".
     */
    public static String getSodexoUpdateTxnStatusRequestParams(String transactionId) {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject = new JSONObject();
            mainObject.put("transaction_id", transactionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mainObject.toString();
        return mainObject.toString();
    }

    /**
     * Posts the transaction id to the status API and then, whatever the response, looks up the
     * order with doTxnHistoryDetailApi, which decides success or failure. An error response is
     * ignored. Without connectivity it opens the detail screen with the launch refcode and does
     * not finish.
     */
    private void doSodexoUpdateTransactionStatusApi(String transactionId) {
        if (Utility.hasConnectivity(PaymentReceiptActivity.this)) {
            com.ralnoria.mywallet.NetworkAsyncTask mNetworkAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask("https://web.wallet.example" + "/api/v1/sodexo_payments/status_api/", getSodexoUpdateTxnStatusRequestParams(transactionId));
            mNetworkAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int httpStatus, String responseData) {
                    int hashCode = DEFAULT_VALUE;
                    requestTxnHistoryDetail(PaymentReceiptActivity.this, transactionId);
                }

                @Override
                public void onErrorResponse(int responseCode, String errorMessage) {
                }
            });
            mNetworkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            startActivity(new Intent(PaymentReceiptActivity.this, TxnDetailActivity1.class)
                    .putExtra("flow_type", mFlowType)
                    .putExtra("refcode", bundleRefcode));
        }
    }


    /**
     * Looks up the order by refcode and branches on its payment status id. Every caller passes
     * true, so a progress dialog is always shown. Status 2 sets the TTApplication refcode from
     * bundleRefcode and shows the receipt; any other status records a failure and finishes into
     * the detail screen. A null body or an unsuccessful response only hides the progress dialog.
     */
    private void doTxnHistoryDetailApi(boolean isTxnDetailPaymentFailed, String refCode) {
        if (isTxnDetailPaymentFailed) {
            TTProgressDialog.getInstance().showProgress_withtext(PaymentReceiptActivity.this, "");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("refcode", refCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String parameters = jsonObject.toString();
        NetworkAsyncTask mNetworkAsyncTask = new NetworkAsyncTask("https://api.wallet.example/api/v1/profiles/order?", parameters, "POST");
        mNetworkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int httpStatus, String responseData) {
                TTProgressDialog.getInstance().hideProgress();
                if (responseData != null) {
                    closePaymentOptionDialog();

                    Gson gson = new Gson();
                    QsrOrderDetailsResponse qsrOrderDetailsResponse = gson.fromJson(responseData, QsrOrderDetailsResponse.class);
                    if (qsrOrderDetailsResponse != null && qsrOrderDetailsResponse.getSuccess()) {
                        if (qsrOrderDetailsResponse.getQsrConfirmedData().getPaymentStatusId().intValue() == 2) {
                            getTTApplication(PaymentReceiptActivity.this).setRefcode2(getBundleRefcode(PaymentReceiptActivity.this));
                            getRlPaymentReceipt(PaymentReceiptActivity.this).setVisibility(View.VISIBLE);
                            applyPaymentReceiptData(PaymentReceiptActivity.this);
                            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "true");
                        } else {
                            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                            startActivity(new Intent(PaymentReceiptActivity.this, TxnDetailActivity1.class)
                                    .putExtra("flow_type", getFlowType(PaymentReceiptActivity.this))
                                    .putExtra("refcode", getBundleRefcode(PaymentReceiptActivity.this)));
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(int responseCode, String errorMessage) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        mNetworkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Processes the payment for a refcode without showing payment options. On success, the refcode
     * from the response replaces the TTApplication refcode before the receipt is filled, so the
     * order number comes from the server's value. On failure it opens the detail screen with the
     * original refcode and does not finish. The amount parameter is not sent.
     */
    private void doQsrProcessPaymentApi(String refCode, String amount) {
        TTProgressDialog.getInstance().showProgress_withtext(PaymentReceiptActivity.this, "");
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("transaction_id", refCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String parameters = mainObject.toString();
        NetworkAsyncTask mNetworkAsyncTask = new NetworkAsyncTask("https://web.wallet.example/callbacks/convoke?", parameters, "POST");
        mNetworkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int httpStatus, String responseData) {
                TTProgressDialog.getInstance().hideProgress();
                if (responseData != null) {
                    int hashCode = DEFAULT_VALUE;
                    try {
                        JSONObject convoke_resp = new JSONObject(responseData);
                        boolean success = convoke_resp.getBoolean("success");
                        if (success) {                  // mark as paid
                            String refcode = convoke_resp.getString("refcode");
                            getTTApplication(PaymentReceiptActivity.this).setRefcode2(refcode);
                            getRlPaymentReceipt(PaymentReceiptActivity.this).setVisibility(View.VISIBLE);
                            applyPaymentReceiptData(PaymentReceiptActivity.this);
                            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "true");
                        } else {                        // mark as failed
                            TTSharedPreferenceHelper.getInstance().setDataValue("transaction_success", "false");
                            TTSharedPreferenceHelper.getInstance().clearStringdata("txn_amt");
                            startActivity(new Intent(PaymentReceiptActivity.this, TxnDetailActivity1.class)
                                    .putExtra("flow_type", getFlowType(PaymentReceiptActivity.this))
                                    .putExtra("refcode", refCode));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(int responseCode, String errorMessage) {
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        mNetworkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the initiate-pay body from the stored phone number, the merchant id under "app_id",
     * the transaction id, and "app_type" 1.
     */
    public static String getSodexoInitiatePaymentRequestParams(String mid, String transactionId) {
        JSONObject jsonRequestObject = new JSONObject();
        try {
            jsonRequestObject = new JSONObject();
            jsonRequestObject.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            jsonRequestObject.put("app_id", mid);
            jsonRequestObject.put("transaction_id", transactionId);
            jsonRequestObject.put("app_type", 1);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        jsonRequestObject.toString();
        return jsonRequestObject.toString();
    }

    /**
     * Asks the server to start a Sodexo payment for the launch merchant. A successful response
     * with a non-empty redirect URL opens the custom tab, and a successful response without one
     * does nothing. An unsuccessful response or an error shows its message in a toast, and no
     * connectivity shows a fixed toast.
     */
    public void doSodexoInitiatePaymentApi(String transactionId) {
        if (Utility.hasConnectivity(PaymentReceiptActivity.this)) {
            com.ralnoria.mywallet.NetworkAsyncTask mNetworkAsyncTask = new com.ralnoria.mywallet.NetworkAsyncTask("https://web.wallet.example" + "/api/v1/sodexo_payments/initiate_pay/", getSodexoInitiatePaymentRequestParams(bundleMid, transactionId));
            mNetworkAsyncTask.setOnBackgroundProcessListener(new com.ralnoria.mywallet.NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int httpStatus, String responseData) {
                    int hashCode = DEFAULT_VALUE;
                    Gson gson = new Gson();
                    SodexoInitPaymentResponse mSodexoInitPaymentResponse = gson.fromJson(responseData, SodexoInitPaymentResponse.class);
                    if (mSodexoInitPaymentResponse != null) {
                        if (mSodexoInitPaymentResponse.getSuccess()) {                // call Sodexo Custom Tab
                            if (!Utility.isNullOrEmpty(mSodexoInitPaymentResponse.getSodexoData().getRedirectUserTo())) {
                                doLaunchSodexoCustomTab(mSodexoInitPaymentResponse.getSodexoData().getRedirectUserTo(), mSodexoInitPaymentResponse.getSodexoData().getRequestId());
                            }
                        } else {
                            Toast.makeText(PaymentReceiptActivity.this, mSodexoInitPaymentResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onErrorResponse(int responseCode, String errorMessage) {
                    Toast.makeText(PaymentReceiptActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
            mNetworkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(this, "No Network Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the options dialog and opens the custom tab with the redirect URL and the request id,
     * which is passed as the tab's transaction id extra; its result arrives under
     * SODEXO_REQUEST_CODE.
     */
    public void doLaunchSodexoCustomTab(String redirectUrl, String requestId) {
        closePaymentOptionDialog();
        startActivityForResult(new Intent(PaymentReceiptActivity.this, SodexoCustomTabActivity.class)
                .putExtra("bundle_sodexo_redirect_url", redirectUrl)
                .putExtra("bundle_sodexo_txn_id", requestId), SODEXO_REQUEST_CODE);
    }

    /**
     * Stores "transaction_type" as "2" before opening the P2M failure screen, then finishes.
     */
    private void doNavigateToP2MPaymentFailedScreen() {
        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "2");
        startActivity(new Intent(PaymentReceiptActivity.this, PaymentFailedActivity.class));
        finish();
    }

    /**
     * Static bridge used by the Sodexo status callback to reach the order lookup.
     */
    public static void requestTxnHistoryDetail(PaymentReceiptActivity activity, String refCode) {
        activity.doTxnHistoryDetailApi(true, refCode);
    }

    /**
     * Opens the detail screen with the TTApplication refcode, whereas the failure paths in
     * onActivityResult pass bundleRefcode, and then finishes.
     */
    private void doNavigateToTxnDetailScreen(int flowType) {
        String txnDetailRefocde = mTTApplication.getRefcode2();
        Intent intent = new Intent(PaymentReceiptActivity.this, TxnDetailActivity1.class);
        intent.putExtra("refcode", mTTApplication.getRefcode2());
        intent.putExtra("flow_type", flowType);
        startActivity(intent);
        finish();
    }

    /**
     * Static bridge from the star click handler to the rating API.
     */
    public static void submitRating(PaymentReceiptActivity activity, int rating) {
        activity.doUpdateRatingApi(rating);
    }

    /**
     * True only when a stored offer category exists and equals the item's category, ignoring case;
     * an item with a null category makes the comparison throw.
     */
    public boolean isOfferOfTheDay(QsrCategoryItem qsrCategoryItem) {
        if (mTTApplication.getQsrOfferItems() != null) {
            if (mTTApplication.getQsrOfferItems().getCategoryName() != null ) {
                if (qsrCategoryItem.getCategoryName().equalsIgnoreCase(mTTApplication.getQsrOfferItems().getCategoryName())) {      // category matched
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the promotion held in TTApplication, not the counts set by setPromotionalData. The
     * offer can be claimed when the next visit reaches the required count; for example, visitCount
     * 5 with requiredCount 6 gives 6 >= 6. The item must also match both the promotion's category
     * and its item name, ignoring case.
     */
    public boolean isPromotionalDataExists(QsrCategoryItem qsrCategoryItem) {
        if (mTTApplication.getPromotionalData() != null) {
            if (mTTApplication.getPromotionalData().getVisitCount() != null && mTTApplication.getPromotionalData().getRequiredCount() != null) {
                if (mTTApplication.getPromotionalData().getVisitCount() + 1 >= mTTApplication.getPromotionalData().getRequiredCount()) {           // claimable
                    if (mTTApplication.getPromotionalData().getCategoryName() != null) {
                        if (qsrCategoryItem.getCategoryName().equalsIgnoreCase(mTTApplication.getPromotionalData().getCategoryName())) {      // category matched
                            if (qsrCategoryItem.getItemName().equalsIgnoreCase(mTTApplication.getPromotionalData().getItemName())) {          // item matched
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Static accessors used by the anonymous callbacks in this class; each one simply reads or
     * writes the named field of the given activity.
     */
    public static String getPayUrl(PaymentReceiptActivity activity) {
        return activity.PAY_URL;
    }

    public static void setPayUrl(PaymentReceiptActivity activity, String pay_url) {
        activity.PAY_URL = pay_url;
    }

    public static void setAplBalance(PaymentReceiptActivity activity, String aplBalance) {
        activity.aplBalance = aplBalance;
    }

    public static void setBundleDmoVpa(PaymentReceiptActivity activity, String bundleDmoVpa) {
        activity.bundleDmoVpa = bundleDmoVpa;
    }

    /**
     * Requests the merchant's payment settings, sending "mid" and "transaction_id" only when they
     * are non-empty. The VPA and the Sodexo flag must be stored before launchPayment because
     * openUPIPopup passes them into the dialog. A missing key or an unparsable body throws inside
     * the try, so no payment starts; an unsuccessful response shows its message, and network
     * failures are ignored.
     */
    private void fetchMerchantDetails(String bundleMid, String bundleRefcode) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!Utility.isNullOrEmpty(bundleMid))
                jsonObject.put("mid", bundleMid);
            if (!Utility.isNullOrEmpty(bundleRefcode))
                jsonObject.put("transaction_id", bundleRefcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String parameters = jsonObject.toString();
        NetworkModelHelper.getMerchantNumber(parameters, new ResponseListener() {
            @Override
            public void onResponse(String responseData) {
                int hashCode = DEFAULT_VALUE;
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    if (jsonObject.getBoolean("success")) {
                        // "data" is read as a string and parsed again; getString returns a nested
                        // object in its JSON text form.
                        JSONObject jsonSubObjectData = new JSONObject(jsonObject.getString("data"));
                        boolean dmoRegistered = jsonSubObjectData.getBoolean("is_dmo_registered");
                        setBundleDmoVpa(PaymentReceiptActivity.this, jsonSubObjectData.getString("dmo_vpa"));
                        setSodexoEnabled(PaymentReceiptActivity.this, jsonSubObjectData.getBoolean("is_sodexo"));
                        launchPayment(PaymentReceiptActivity.this);
                    } else {
                        String errorMessage = jsonObject.getString("message");
                        Toast.makeText(PaymentReceiptActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int responseCode) {
            }

            @Override
            public void onFailureSecondary(int responseCode, String errorMessage) {
            }
        });
    }

    public static void setSodexoEnabled(PaymentReceiptActivity activity, boolean isSodexoEnabledForStore) {
        activity.isSodexoEnabledForStore = isSodexoEnabledForStore;
    }

    public static int getFlowType(PaymentReceiptActivity activity) {
        return activity.mFlowType;
    }

    public static String getBundleRefcode(PaymentReceiptActivity activity) {
        return activity.bundleRefcode;
    }

    public static void setBundleRefcode(PaymentReceiptActivity activity, String bundleRefcode) {
        activity.bundleRefcode = bundleRefcode;
    }

    public static PaymentOptionsDialog getPaymentOptionsDialog(PaymentReceiptActivity activity) {
        return activity.paymentOptionsDialog;
    }

    public static RelativeLayout getRlPaymentReceipt(PaymentReceiptActivity activity) {
        return activity.mRlPaymentReceipt;
    }

    public static TTApplication getTTApplication(PaymentReceiptActivity activity) {
        return activity.mTTApplication;
    }

    /**
     * Static bridge that fills the receipt from the network callbacks.
     */
    public static void applyPaymentReceiptData(PaymentReceiptActivity activity) {
        activity.setPaymentReceiptData();
    }

    /**
     * Static bridge from the merchant lookup callback to startPayment.
     */
    public static void launchPayment(PaymentReceiptActivity activity) {
        activity.startPayment();
    }

    /**
     * Starts the payment once the merchant details are known; it needs a non-null TTApplication
     * refcode, because it is compared before anything else. Without connectivity only the
     * no-internet popup is shown.
     */
    private void startPayment() {
        if (Utility.hasConnectivity(PaymentReceiptActivity.this)) {
            // this refcode is processed directly, without showing the payment options
            if (mTTApplication.getRefcode2().equalsIgnoreCase("86748417")) {
                doQsrProcessPaymentApi(mTTApplication.getRefcode2(), mTTApplication.getAmount2());
            } else {
                openUPIPopup();
            }
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(PaymentReceiptActivity.this);
        }
    }
}
