package com.ralnoria.mywallet.oyeti;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.CustomInvoiceActivity;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.PaymentActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TxnDetailActivity1;
import com.ralnoria.mywallet.oyeti.orders.AccountBalance;
import com.ralnoria.mywallet.oyeti.orders.SodexoCheckBalanceResponse;
import com.ralnoria.mywallet.paybill.PayBillActivity;
import com.ralnoria.mywallet.upi.UpiApp;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOptionsDialog extends DialogFragment {

    private static final String TAG = "PaymentOptionsDialog";

    /**
     * Created once in initUpiPaymentAdapter with an empty list and refilled by getUpiAppList; it
     * is given this dialog as its third argument.
     */
    private PaymentOptionsListAdapter mUpiAppListAdapter;
    private RecyclerView mRvUpiPayment;
    private TextView mTvNoUpiApps;
    private TextView mTvSelectTitle;
    private TextView mTvErrorMessage;
    private RelativeLayout rlSodexo;
    private TextView tvSodexoBalance;

    /**
     * Scratch array rewritten on each pass of the loop in getUpiAppList: index 0 holds the package
     * name and index 1 the activity name of the entry being read.
     */
    private String[] appsPackageArray;
    /**
     * Host screen from the constructor. Every dispatch method tests its runtime type, and
     * onCreateDialog builds the Dialog on it, so it stays null after the no-argument constructor
     * runs.
     */
    private Activity mActivity;
    /**
     * Balance text that starts as the constructor value and is replaced by getBalanceApiStatus
     * when the reply carries a non-empty balance; the wallet row charges only while this and
     * amount are non-empty.
     */
    private String amazonPayBalance;
    /**
     * Null until doSodexoCheckBalanceApi stores the first account's balance; while it is null, a
     * tap on rlSodexo skips the balance comparison and starts payment.
     */
    private String sodexoBalance;
    /**
     * Payee address placed in the uri's pa parameter; when it is null or empty, openUPIHandler
     * shows a toast instead of handing off to the host.
     */
    private String dmoVpa;
    /**
     * Sent in the uri's tr parameter with TTG in front, and passed unchanged to the hosts for
     * rlSodexo payment and, on TxnDetailActivity1, for the app charge.
     */
    private String refcode;
    /**
     * Decimal text that must parse as a number; it is shown formatted, compared with the rlSodexo
     * balance and placed unchanged in the uri's am parameter.
     */
    private String amount;
    /**
     * Built by createUriBuilder during onCreateView; upiHandlers queries activities with it and
     * openUPIHandler passes its text to the host.
     */
    private Uri mUri;
    private TextView tvAmazonWalletLink;
    private TextView tvAmazonWalletBalance;
    private boolean isSodexoEnabledStore;

    /**
     * Constructor for the payment options dialog.
     *
     * @param activity             host screen context
     * @param amazonPayBalance     amazon wallet balance
     * @param dmoVpa               merchant VPA the UPI payment goes to
     * @param refcode              reference code used for the transaction
     * @param amount               amount to be paid
     * @param isSodexoEnabledStore whether the sodexo option is shown
     */
    public PaymentOptionsDialog(Activity activity, String amazonPayBalance, String dmoVpa, String refcode, String amount, boolean isSodexoEnabledStore) {
        // The constructor only stores its arguments because no views exist yet, so all UI work
        // waits for onCreateView.
        mActivity = activity;
        this.amazonPayBalance = amazonPayBalance;
        this.dmoVpa = dmoVpa;
        this.refcode = refcode;
        this.amount = amount;
        this.isSodexoEnabledStore = isSodexoEnabledStore;
    }

    /**
     * Used by the system when it rebuilds the dialog after a rotation or a restore. The screen and
     * data that the other constructor takes are gone then, so onCreate closes the dialog.
     */
    public PaymentOptionsDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActivity == null) {
            dismiss();
        }
    }

    /**
     * Must run after initViews because it uses rlSodexo; the balance request is sent only when the
     * row is shown, so stores without the option make no network call.
     */
    private void checkSodexoData() {
        if (isSodexoEnabledStore) {
            rlSodexo.setVisibility(View.VISIBLE);
            // to display sodexo balance
            doSodexoCheckBalanceApi();
        } else {
            rlSodexo.setVisibility(View.GONE);
        }
    }

    /**
     * Does not dismiss the dialog itself but asks the host to close it, and for
     * PaymentReceiptActivity it triggers that host's back press instead. The instanceof tests run
     * top to bottom and stop at the first match, so a host that extends an earlier type takes the
     * earlier branch.
     */
    private void closeDialogFragment() {
        // If we are coming from CustomInvoiceActivity
        if (mActivity instanceof CustomInvoiceActivity) {
            ((CustomInvoiceActivity) mActivity).closePaymentOptionDialog();
        }
        // If we are coming from PaymentReceiptActivity
        else if (mActivity instanceof PaymentReceiptActivity) {
            ((PaymentReceiptActivity) mActivity).onBackPressed();
        }
        // If we are coming from PaymentActivity
        else if (mActivity instanceof PaymentActivity) {
            ((PaymentActivity) mActivity).closePaymentOptionDialog();
        } else if (mActivity instanceof TxnDetailActivity1) {

            ((TxnDetailActivity1) mActivity).closePaymentOptionDialog();
        } else if (mActivity instanceof PaymentReceipt) {
            ((PaymentReceipt) mActivity).closePaymentOptionDialog();
        }
        // If we are coming from PayBillActivity
        else if (mActivity instanceof PayBillActivity) {
            ((PayBillActivity) mActivity).closePaymentOptionDialog();
        }
    }

    /**
     * Builds a UPI uri based on parameters and loads the UPI apps able to handle it.
     *
     * @param payeeVpa         payee vpa
     * @param transactionRefId transaction reference id
     * @param amount           txn amount
     */
    private void createUriBuilder(String payeeVpa, String transactionRefId, String amount) {

        Uri.Builder builder = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", payeeVpa)
                .appendQueryParameter("pn", "Sample Store")
                .appendQueryParameter("mc", "5411")
                .appendQueryParameter("tr", "TTG" + transactionRefId)
                .appendQueryParameter("tn", "Initiated payment from Sample app")
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR");

        mUri = builder.build();

        mUri.toString();

        // The app list is queried against mUri, so it can load only after the uri is built here.
        getUpiAppList();
    }

    /**
     * do link amazon pay
     */
    private void doLinkAmazonPay() {
        // If we are coming from CustomInvoiceActivity
        if (mActivity instanceof CustomInvoiceActivity) {
            ((CustomInvoiceActivity) mActivity).doLinkAmazonPay();
        }
        // If we are coming from PaymentReceiptActivity
        else if (mActivity instanceof PaymentReceiptActivity) {
            ((PaymentReceiptActivity) mActivity).doLinkAmazonPay();
        }
        // If we are coming from PaymentActivity
        else if (mActivity instanceof PaymentActivity) {
            ((PaymentActivity) mActivity).doLinkAmazonPay();
        } else if (mActivity instanceof TxnDetailActivity1) {

            ((TxnDetailActivity1) mActivity).doLinkAmazonPay();
        } else if (mActivity instanceof PaymentReceipt) {
            ((PaymentReceipt) mActivity).doLinkAmazonPay();
        }
        // If we are coming from PayBillActivity
        else if (mActivity instanceof PayBillActivity) {
            ((PayBillActivity) mActivity).doLinkAmazonPay();
        }
    }

    /**
     * Sends the stored phone number as a JSON body. When the reply parses and reports success with
     * at least one account balance, it keeps the first balance in sodexoBalance and shows it.
     * Offline, error callbacks and failure replies change nothing, so the label stays hidden and
     * sodexoBalance stays null.
     */
    private void doSodexoCheckBalanceApi() {

        if (Utility.hasConnectivity(mActivity)) {

            String sodexoBaseUrl = "https://web.store.example" +
                    "/api/v1/sodexo_payments/check_balance/";

            // The request body is built once, before the task starts, from the phone number stored
            // at that moment.
            NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(sodexoBaseUrl, getSodexoCheckBalanceRequestParams());

            networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onProcessComplete(int status, String result) {

                    // Gson returns null for a null or empty reply, and the check below covers that
                    // case.
                    SodexoCheckBalanceResponse sodexoCheckBalanceResponse = new Gson().fromJson(result, SodexoCheckBalanceResponse.class);

                    if (sodexoCheckBalanceResponse != null) {

                        boolean isSuccess = sodexoCheckBalanceResponse.getSuccess();

                        if (isSuccess) {

                            if (sodexoCheckBalanceResponse.getSodexoCheckBalanceData() != null) {

                                // Only index 0 is read; any further accounts in the reply are
                                // ignored.
                                List<AccountBalance> mAccountBalanceArrayList = sodexoCheckBalanceResponse.getSodexoCheckBalanceData().getAccountBalances();

                                if (mAccountBalanceArrayList != null && mAccountBalanceArrayList.size() > 0) {

                                    // setup balance
                                    sodexoBalance = mAccountBalanceArrayList.get(0).getBalance();

                                    // update UI
                                    tvSodexoBalance.setText("\u20B9" + sodexoBalance);
                                    // The label becomes visible only here, showing the rupee sign
                                    // directly followed by the balance text with no space.
                                    // initViews hides it first, so a failed lookup leaves no stale
                                    // value.
                                    tvSodexoBalance.setVisibility(View.VISIBLE);
                                }
                            }
                        } else { // failure case
                            sodexoCheckBalanceResponse.getMessage();
                        }
                    }
                }

                @Override
                public void onErrorResponse(int status, String result) {

                }
            });

            // Runs on the shared thread pool so it does not queue behind other AsyncTasks on the
            // default serial executor.
            networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Get the icon of app based on its package name.
     *
     * @param packageName package name of app
     * @return Drawable app icon
     */
    private Drawable getAppIconByPackageName(String packageName) {
        try {
            return getActivity().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to the app's own launcher icon when the package is not installed, so a row
        // always gets some icon.
        return ContextCompat.getDrawable(getActivity(), R.drawable.ic_launcher);
    }

    /**
     * Get the name of app based on its package name.
     *
     * @param packageName package name of app
     * @return String app name
     */
    private String getAppName(String packageName) {
        // Returns the empty string for a missing package, so callers can compare the result
        // without a null check; the label is cast to String.
        final PackageManager pm = getActivity().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
            if (ai != null) {
                return (String) pm.getApplicationLabel(ai);
            } else {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return payment meta data passed to the app charge call (currently empty)
     */
    private String getEncodedPaymentMetaData() {
        // This value is the first argument of every initiateFromAppChargeApi call made from this
        // dialog.
        return "";
    }

    /**
     * Builds the request body for the sodexo balance check.
     */
    public static String getSodexoCheckBalanceRequestParams() {

        // Produces a one-field object holding the stored phone_no under the key phone. If that
        // stored value is null, JSONObject.put removes the key, and the body becomes an empty
        // object.
        JSONObject payLoadLoginObject = new JSONObject();

        try {

            payLoadLoginObject = new JSONObject();

            payLoadLoginObject.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        payLoadLoginObject.toString();
        return payLoadLoginObject.toString();
    }

    /**
     * Get all UPI supported apps from device and update to list.
     */
    private void getUpiAppList() {
        // Turns the comma-joined packageName|activityName text from upiHandlers into UpiApp rows.
        // It keeps only apps whose label matches one of five fixed names, ignoring case, and drops
        // every other UPI app found on the device. For example, "a.b|a.b.Main,c.d|c.d.Pay" splits
        // into two entries, and each of those splits again on the bar.
        ArrayList<UpiApp> listApps = new ArrayList<>();

        String availableUpiApps = upiHandlers();

        if (!TextUtils.isEmpty(availableUpiApps)) {
            // The regex splits on runs of commas, so repeated commas produce no empty entries
            // between them; the inner split does the same for bars.
            String[] splitApps = availableUpiApps.split("\\,+");

            for (int i = 0; i < splitApps.length; i++) {

                // each entry is "packageName|activityName"
                appsPackageArray = splitApps[i].split("\\|+");
                // The label, not the package name, decides the match, so an app is listed only
                // when its label exactly equals one of these names apart from case.
                if (getAppName(appsPackageArray[0]).equalsIgnoreCase("Amazon")) {

                    UpiApp upiApp = new UpiApp();
                    upiApp.setAppIcon(getAppIconByPackageName(appsPackageArray[0]));
                    upiApp.setPackageName(appsPackageArray[0]);
                    upiApp.setAppName(getAppName(appsPackageArray[0]));
                    // The second field of the entry, the activity name found by upiHandlers, is
                    // kept with the row next to its package name.
                    upiApp.setUpiDeepLinkIntentName(appsPackageArray[1]);
                    listApps.add(upiApp);
                } else if (getAppName(appsPackageArray[0]).equalsIgnoreCase("BHIM")) {

                    UpiApp upiApp = new UpiApp();
                    upiApp.setAppIcon(getAppIconByPackageName(appsPackageArray[0]));
                    upiApp.setPackageName(appsPackageArray[0]);
                    upiApp.setAppName(getAppName(appsPackageArray[0]));
                    upiApp.setUpiDeepLinkIntentName(appsPackageArray[1]);
                    listApps.add(upiApp);
                } else if (getAppName(appsPackageArray[0]).equalsIgnoreCase("Gpay")) {

                    UpiApp upiApp = new UpiApp();
                    upiApp.setAppIcon(getAppIconByPackageName(appsPackageArray[0]));
                    upiApp.setPackageName(appsPackageArray[0]);
                    upiApp.setAppName(getAppName(appsPackageArray[0]));
                    upiApp.setUpiDeepLinkIntentName(appsPackageArray[1]);
                    listApps.add(upiApp);
                } else if (getAppName(appsPackageArray[0]).equalsIgnoreCase("PhonePe")) {

                    UpiApp upiApp = new UpiApp();
                    upiApp.setAppIcon(getAppIconByPackageName(appsPackageArray[0]));
                    upiApp.setPackageName(appsPackageArray[0]);
                    upiApp.setAppName(getAppName(appsPackageArray[0]));
                    upiApp.setUpiDeepLinkIntentName(appsPackageArray[1]);
                    listApps.add(upiApp);
                } else if (getAppName(appsPackageArray[0]).equalsIgnoreCase("Paytm")) {

                    UpiApp upiApp = new UpiApp();
                    upiApp.setAppIcon(getAppIconByPackageName(appsPackageArray[0]));
                    upiApp.setPackageName(appsPackageArray[0]);
                    upiApp.setAppName(getAppName(appsPackageArray[0]));
                    upiApp.setUpiDeepLinkIntentName(appsPackageArray[1]);
                    listApps.add(upiApp);
                }
            }

            // Sorting happens in place, and the same list instance comes back.
            List<UpiApp> upiAppArrayList = sortUpiAppsAlphabetically(listApps);

            // The no-apps message depends only on whether any activity can open the uri. If apps
            // were found but all were filtered out, the list is empty while the title still shows.
            mUpiAppListAdapter.updateData(upiAppArrayList);
            mTvNoUpiApps.setVisibility(View.GONE);
            mTvSelectTitle.setVisibility(View.VISIBLE);
        } else {
            mUpiAppListAdapter.updateData(new ArrayList<>());
            mTvNoUpiApps.setVisibility(View.VISIBLE);
            mTvSelectTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Initializes recyclers views and it's callbacks.
     */
    private void initUpiPaymentAdapter(ArrayList<UpiApp> rvList) {
        FragmentActivity upiActivityContext = getActivity();

        // Called with an empty list before the uri is built, so the RecyclerView has its adapter
        // from the start and getUpiAppList only swaps data.
        mUpiAppListAdapter = new PaymentOptionsListAdapter(upiActivityContext, rvList, PaymentOptionsDialog.this);
        mRvUpiPayment.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvUpiPayment.setLayoutManager(linearLayoutManager);
        mRvUpiPayment.setItemAnimator(new DefaultItemAnimator());
        mRvUpiPayment.setAdapter(mUpiAppListAdapter);
    }

    /**
     * Finds every view and sets the click listeners. It must run before checkSodexoData,
     * setAmazonPayWalletData and the list setup, which all use the fields assigned here.
     */
    private void initViews(View view) {
        ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        mTvErrorMessage = (TextView) view.findViewById(R.id.tv_error_msg);

        if (amount != null && !amount.isEmpty()) {

            // For amount 50 the label reads the fixed phrase, a space, the rupee sign, a space and
            // the text Utility.getDoubleFormat returns for 50.0; the amount must parse as a
            // double.
            String amt = "Total amount to be paid is" + " " + "\u20B9" + " " + Utility.getDoubleFormat(Double.parseDouble(amount));
            tvAmount.setText(amt);
        }

        RelativeLayout rlWallet = (RelativeLayout) view.findViewById(R.id.rl_wallet);
        tvAmazonWalletLink = (TextView) view.findViewById(R.id.tv_amazon_wallet_link);
        tvAmazonWalletBalance = (TextView) view.findViewById(R.id.tv_amazon_wallet_balance);
        rlSodexo = (RelativeLayout) view.findViewById(R.id.rl_sodexo);
        tvSodexoBalance = (TextView) view.findViewById(R.id.tv_sodexo_balance);
        tvSodexoBalance.setVisibility(View.GONE);
        mRvUpiPayment = (RecyclerView) view.findViewById(R.id.rv_upi_payment);
        mTvNoUpiApps = (TextView) view.findViewById(R.id.tv_no_upi_apps);
        mTvSelectTitle = (TextView) view.findViewById(R.id.tv_payment_options);

        // Three outcomes: an empty amount shows an error, an amount above a known balance shows
        // the insufficient-balance error, and any other case asks the host to start payment with
        // refcode. Only PaymentReceiptActivity and TxnDetailActivity1 hosts receive that call;
        // other hosts get nothing.
        rlSodexo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!Utility.isNullOrEmpty(amount)) {

                    if (!Utility.isNullOrEmpty(sodexoBalance)) {

                        // Both sides are compared as doubles, so amount 120 with balance 100.50
                        // shows the error, while amount 100.50 with balance 100.50 passes.
                        if (Double.parseDouble(amount) <=
                                Double.parseDouble(sodexoBalance)) {

                            mTvErrorMessage.setVisibility(View.GONE);

                            // If we are coming from PaymentReceiptActivity
                            if (mActivity instanceof PaymentReceiptActivity) {
                                ((PaymentReceiptActivity) mActivity).doSodexoInitiatePaymentApi(refcode);
                            } else if (mActivity instanceof TxnDetailActivity1) {

                                ((TxnDetailActivity1) mActivity).doSodexoInitiatePaymentApi(refcode);
                            }

                        } else { // insufficient balance

                            // Each error shown in this listener is hidden again by
                            // showErrorForDelay after three seconds.
                            mTvErrorMessage.setVisibility(View.VISIBLE);
                            mTvErrorMessage.setText(R.string.insufficient_sodexo_balance_load_money);

                            // show error for delay
                            showErrorForDelay();
                        }
                    } else { // balance not available

                        // With no balance known, for example while the balance request is still
                        // running or after it failed, payment starts without the comparison.
                        mTvErrorMessage.setVisibility(View.GONE);

                        // If we are coming from PaymentReceiptActivity
                        if (mActivity instanceof PaymentReceiptActivity) {
                            ((PaymentReceiptActivity) mActivity).doSodexoInitiatePaymentApi(refcode);
                        } else if (mActivity instanceof TxnDetailActivity1) {

                            ((TxnDetailActivity1) mActivity).doSodexoInitiatePaymentApi(refcode);
                        }
                    }
                } else {

                    mTvErrorMessage.setVisibility(View.VISIBLE);
                    mTvErrorMessage.setText("Amount cannot be null/empty.");

                    // show error for delay
                    showErrorForDelay();
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        // The link prompt is hidden only when the stored flag equals true in any letter case; a
        // missing or empty flag shows it.
        String amazonPayWallet = TTSharedPreferenceHelper.getInstance().getDataValue("is_apl_registered");
        if (!Utility.isNullOrEmpty(amazonPayWallet) && amazonPayWallet.equalsIgnoreCase("true")) {
            tvAmazonWalletLink.setVisibility(View.GONE);
        } else {
            tvAmazonWalletLink.setVisibility(View.VISIBLE);
        }

        rlWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is read again on each tap, so a link completed while the dialog is open
                // changes what the next tap does without rebuilding the views.
                String amazonPayWallet = TTSharedPreferenceHelper.getInstance().getDataValue("is_apl_registered");
                if (Utility.isNullOrEmpty(amazonPayWallet) || !amazonPayWallet.equalsIgnoreCase("true")) {
                    startAmazonPayLink();
                } else {

                    // A charge needs both a balance and an amount; if either is empty the tap does
                    // nothing, and the two are not compared here.
                    if (!Utility.isNullOrEmpty(amazonPayBalance) &&
                            !Utility.isNullOrEmpty(amount)) {

                        mTvErrorMessage.setVisibility(View.GONE);
                        initiateAppCharge();
                    }
                }
            }
        });
    }

    /**
     * To initiate amazon pay app charge api
     */
    private void initiateFromAppChargeApi() {

        // If we are coming from CustomInvoiceActivity
        if (mActivity instanceof CustomInvoiceActivity) {
            ((CustomInvoiceActivity) mActivity).initiateFromAppChargeApi(getEncodedPaymentMetaData());
        }
        // If we are coming from PaymentReceiptActivity
        else if (mActivity instanceof PaymentReceiptActivity) {
            ((PaymentReceiptActivity) mActivity).initiateFromAppChargeApi(getEncodedPaymentMetaData());
        }
        // If we are coming from PaymentActivity
        else if (mActivity instanceof PaymentActivity) {
            ((PaymentActivity) mActivity).initiateFromAppChargeApi(getEncodedPaymentMetaData());
        } else if (mActivity instanceof TxnDetailActivity1) {

            ((TxnDetailActivity1) mActivity).initiateFromAppChargeApi(getEncodedPaymentMetaData(), amount, refcode);
        } else if (mActivity instanceof PaymentReceipt) {
            ((PaymentReceipt) mActivity).initiateFromAppChargeApi(getEncodedPaymentMetaData());
        }
        // If we are coming from PayBillActivity
        else if (mActivity instanceof PayBillActivity) {
            ((PayBillActivity) mActivity).initiateFromAppChargeApi(getEncodedPaymentMetaData());
        }

    }

    /**
     * Sort apps names alphabetically.
     *
     * @param appArrayList list of UPI apps
     * @return sorted upi apps
     */
    private List<UpiApp> sortUpiAppsAlphabetically(List<UpiApp> appArrayList) {
        // String.compareTo is case-sensitive, so labels starting with an uppercase letter sort
        // before those starting with a lowercase one.
        Collections.sort(appArrayList, new Comparator<UpiApp>() {
            public int compare(UpiApp first, UpiApp second) {
                return first.getAppName().compareTo(second.getAppName());
            }
        });
        return appArrayList;
    }

    /**
     * The one pending timer that hides mTvErrorMessage; it is null whenever no countdown is
     * running.
     */
    private CountDownTimer waitTimer;

    private void startTimer() {
        stopTimer();
        // stopTimer runs first so each new error restarts the full 3000 ms, and an older timer
        // cannot hide a newer message early; the 1000 ms ticks do nothing.
        waitTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                mTvErrorMessage.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Cancelling before the reference is dropped keeps the old timer's onFinish from ever firing.
     */
    private void stopTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    /**
     * Both the back arrow and the dialog's back key come here, and closing is left to the host
     * through closeDialogFragment.
     */
    public void handleBackPressed() {

        closeDialogFragment();
    }

    private void startAmazonPayLink() {

        doLinkAmazonPay();
    }

    /**
     * Find all app handlers that support UPI string;
     */
    private String upiHandlers() {
        // Returns entries such as pkg|activity joined by commas, in the order the package manager
        // lists them, or the empty string when no activity can open mUri.
        String packageNames = "";

        Intent baseUpiIntent = new Intent(Intent.ACTION_VIEW, mUri);
        List<ResolveInfo> launchable =
                getActivity().getPackageManager().queryIntentActivities(baseUpiIntent, 0);

        // Stays true only until the first entry is written, so the text gets commas between
        // entries but none in front.
        boolean appendAppDetailsUsingSemicolon = true;
        for (ResolveInfo resolveInfo : launchable) {

            String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
            if (appendAppDetailsUsingSemicolon) {
                // if first time when adding to package list then don't add comma
                packageNames = packageNames + resolveInfo.activityInfo.applicationInfo.packageName+"|"+resolveInfo.activityInfo.name;
                appendAppDetailsUsingSemicolon = false;
            } else {
                // if not first time when adding to package list then add comma
                packageNames = packageNames + "," + resolveInfo.activityInfo.applicationInfo.packageName+"|"+resolveInfo.activityInfo.name;
            }
        }

        return packageNames;
    }

    public void initiateAppCharge() {
        initiateFromAppChargeApi();
    }

    /**
     * Saves the chosen app's package, activity and label in shared preferences, hands the uri to
     * the host and then dismisses the dialog for any host type. Without a payee address, nothing
     * is saved and the dialog stays open.
     */
    public void openUPIHandler(String packageName,String pkgDlAppName,String appName) {
        if (!Utility.isNullOrEmpty(dmoVpa)) {

            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.UPI_PACKAGE, packageName);
            TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.UPI_PACKAGE_INTENT,pkgDlAppName);
            TTSharedPreferenceHelper.getInstance().setDataValue("upi_package_appname",appName);

            // If we are coming from CustomInvoiceActivity
            if (mActivity instanceof CustomInvoiceActivity) {
                ((CustomInvoiceActivity) mActivity).sendUpiIntentToOpenSelectedUpiApp(mUri.toString(), packageName,pkgDlAppName);
            }
            // If we are coming from PaymentReceiptActivity
            else if (mActivity instanceof PaymentReceiptActivity) {
                ((PaymentReceiptActivity) mActivity).sendUpiIntentToOpenSelectedUpiApp(mUri.toString(), packageName,pkgDlAppName);
            }
            // If we are coming from PaymentActivity
            else if (mActivity instanceof PaymentActivity) {
                ((PaymentActivity) mActivity).sendUpiIntentToOpenSelectedUpiApp(mUri.toString(), packageName,pkgDlAppName);
            } else if (mActivity instanceof TxnDetailActivity1) {
                ((TxnDetailActivity1) mActivity).sendUpiIntentToOpenSelectedUpiApp(mUri.toString(), packageName,pkgDlAppName);
            } else if (mActivity instanceof PaymentReceipt) {
                ((PaymentReceipt) mActivity).sendUpiIntentToOpenSelectedUpiApp(mUri.toString(), packageName,pkgDlAppName);
            }
            // If we are coming from PayBillActivity
            else if (mActivity instanceof PayBillActivity) {
                ((PayBillActivity) mActivity).sendUpiIntentToOpenSelectedUpiApp(mUri.toString(), packageName,pkgDlAppName);
            }

            dismiss();

        } else {
            Toast.makeText(mActivity, "Sorry! Merchant VPA not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle runs here, before the Dialog is constructed, so getTheme on the next line
        // returns the full-screen style.
        setStyle(STYLE_NO_TITLE, R.style.full_screen_dialog);

        // creating the fullscreen dialog
        final Dialog dialog = new Dialog(mActivity, getTheme()) {

            // Overriding the back key routes it through handleBackPressed to the host instead of
            // the default cancel.
            public void onBackPressed() {
                handleBackPressed();
            }
        };

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_payment_options, container);

        // Touch-outside and back cancel are both turned off, so the dialog closes only through
        // handleBackPressed or a UPI app pick; onStart repeats these flags.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }

        // Order matters: views come first, then the rlSodexo and wallet rows that use them, then
        // the adapter, and the uri last because building it loads the list into that adapter.
        initViews(view);

        // show the sodexo option only for sodexo enabled stores
        checkSodexoData();

        setAmazonPayWalletData();
        initUpiPaymentAdapter(new ArrayList<>());
        createUriBuilder(dmoVpa, refcode, amount);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The dialog is sized here whenever the fragment starts, with MATCH_PARENT in both
            // directions so it fills the screen.
            dialog.getWindow().setLayout(width, height);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Requests the wallet balance with the stored phone number and Utility.code_verifier. A
     * successful reply with a non-empty apl_balance is saved under the balance preference, kept in
     * amazonPayBalance and shown after the rupee sign and a space.
     */
    private void getBalanceApiStatus() {

        Utility.getCodeChallenge();

        JSONObject userJson = new JSONObject();

        try {

            userJson.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            userJson.put("apl_code", "");
            userJson.put("code_verifier", Utility.code_verifier);
            userJson.put("redirect_uri", "");
            userJson.put("client_id", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.store.example/api/v1/profiles/app_fetch_apl_balance?";

        String strSendUserInfoInJsonFormat = String.valueOf(userJson.toString());

        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, "" + strSendUserInfoInJsonFormat);

        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int status, String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws JSONException when success is missing, which lands in the
                    // catch below and leaves the UI unchanged.
                    boolean success = jsonObject.getBoolean("success");

                    if (success) {

                        if (jsonObject.has("apl_balance")) {
                            String balance = jsonObject.getString("apl_balance");

                            if (!Utility.isNullOrEmpty(jsonObject.getString("apl_balance"))) {
                                TTSharedPreferenceHelper.getInstance().setDataValue("balance", jsonObject.getString("apl_balance"));

                                amazonPayBalance = jsonObject.getString("apl_balance");
                                tvAmazonWalletBalance.setText("\u20B9" + " " + amazonPayBalance);
                                tvAmazonWalletBalance.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(int status, String result) {
            }
        });

        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Uses the same flag test as initViews. When the flag is set, the balance label becomes
     * visible before the request returns, and getBalanceApiStatus sets its text only if the reply
     * carries a balance.
     */
    public void setAmazonPayWalletData() {

        String amazonPayWallet = TTSharedPreferenceHelper.getInstance().getDataValue("is_apl_registered");
        if (!Utility.isNullOrEmpty(amazonPayWallet) && amazonPayWallet.equalsIgnoreCase("true")) {
            tvAmazonWalletLink.setVisibility(View.GONE);
            tvAmazonWalletBalance.setVisibility(View.VISIBLE);
            getBalanceApiStatus();
        } else {
            tvAmazonWalletLink.setVisibility(View.VISIBLE);
            tvAmazonWalletBalance.setVisibility(View.GONE);
        }
    }

    /**
     * show error for delay
     */
    private void showErrorForDelay() {

        // Hides the current error message three seconds later, restarting the countdown if an
        // earlier message is still showing.
        startTimer();
    }
}
