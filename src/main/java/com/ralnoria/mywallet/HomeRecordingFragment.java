/*
 * Shows the linked wallet balance on the home screen and switches between a balance panel and a
 * link prompt according to the stored "is_apl_registered" flag. Each onResume re-reads that flag.
 * When the flag is "true", the fragment POSTs the saved phone number through NetworkAsyncTask. On
 * the main thread, it then writes the returned balance and referral fields into
 * TTSharedPreferenceHelper and the balance text. The host must be a HomeActivity, and the view
 * fields, context and preference helper are set in onCreateView, so every method that touches them
 * needs the view to exist. A "null" balance reply shows a message whose timeout clears the cache
 * and preferences and opens SplashActivity.
 */
package com.ralnoria.mywallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.activity.result.contract.ActivityResultContracts;

import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback;
import com.google.android.material.snackbar.Snackbar;

public class HomeRecordingFragment extends Fragment {

    private static final String TAG = "HomeRecordingFragment";
    private Context context;
    private TTSharedPreferenceHelper ttSharedPreferenceHelper;

    private String app_id;

    final private int CHARGE_REQUEST_CODE = 2;

    private TextView tv_balance, tv_know_more, tv_refresh, tv_link_now;
    private LinearLayout ll_balance, ll_wallet_not_linked;
    private FrameLayout fl_progress;
    private ProgressBar progress_bar;
    private HomeActivity mHomeActivity;


    public HomeRecordingFragment() {
        // Required empty public constructor
    }



    /**
     * Any exception thrown while walking the cache is caught and printed, so callers get no signal
     * whether the delete finished.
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
     * Deletes depth-first, removing each child before its parent, because File.delete fails on a
     * non-empty directory. The first failed child stops the walk and returns false, leaving later
     * siblings in place. For cache/a/b.txt it deletes b.txt, then a, then the cache directory
     * itself. A null or non-existent path returns false.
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
     * Arguments are set as an empty Bundle; nothing in this class reads them.
     */
    public static HomeRecordingFragment newInstance() {

        HomeRecordingFragment fragment = new HomeRecordingFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View f_view = requireActivity().getLayoutInflater().inflate(R.layout.fragment_home_recording, container, false);
        initViews(f_view);
        return f_view;
    }

    /**
     * Caches the host activity as context and reads the stored values; the click listeners route
     * link and refresh taps to doLinkAmazonPay and getBalanceApiStatus.
     */
    private void initViews(View f_view){
        context = getActivity();
        // Initialises the shared helper with this activity before its instance is fetched on the
        // next line.
        TTSharedPreferenceHelper.initSharedPreferenceHelper(context);
        ttSharedPreferenceHelper = TTSharedPreferenceHelper.getInstance();
        app_id = ttSharedPreferenceHelper.getDataValue("appid");
        fl_progress = f_view.findViewById(R.id.fl_progress);

        tv_balance = f_view.findViewById(R.id.tv_balance);
        tv_refresh = f_view.findViewById(R.id.tv_refresh);
        tv_link_now = f_view.findViewById(R.id.tv_link_now);
        tv_know_more = f_view.findViewById(R.id.tv_know_more);

        ll_balance = f_view.findViewById(R.id.ll_balance);
        ll_wallet_not_linked = f_view.findViewById(R.id.ll_wallet_not_linked);
        progress_bar = f_view.findViewById(R.id.progress_bar);

        tv_link_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLinkAmazonPay();
            }
        });

        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshBalance(HomeRecordingFragment.this);
            }
        });

        // registerForActivityResult is allowed here because onCreateView runs before the fragment
        // reaches STARTED; registering later in the lifecycle throws IllegalStateException.
        allFilesAccessLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAllFilesAccessResult);
    }

    /**
     * Static entry point used by the refresh tap; it needs a fragment whose view has been created,
     * since the request touches the view fields.
     */
    public static void refreshBalance(HomeRecordingFragment homeRecordingFragment) {
        homeRecordingFragment.getBalanceApiStatus();
    }

    /**
     * Marks the request as in flight by showing the progress frame and hiding the refresh link,
     * then POSTs the stored phone number and the current code verifier. When offline, only the
     * no-internet popup appears and no request is made.
     */
    private void getBalanceApiStatus(){

        if(Utility.hasConnectivity(mHomeActivity)) {
            fl_progress.setVisibility(View.VISIBLE);
            tv_refresh.setVisibility(View.GONE);
            // Called before Utility.code_verifier is read into the request below.
            Utility.getCodeChallenge();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phone", ttSharedPreferenceHelper.getDataValue("phone_no"));
                jsonObject.put("apl_code", "");
                jsonObject.put("code_verifier", Utility.code_verifier);
                jsonObject.put("redirect_uri", "");
                jsonObject.put("client_id", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "https://api.service.example/api/v1/profiles/app_fetch_apl_balance?";


            // The two-argument constructor sends a POST, and the JSON object is turned into its
            // string form by the concatenation.
            NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, jsonObject + "");

            networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                // Non-200 replies and connection failures land here and hide both the progress
                // frame and the refresh link.
                @Override
                public void onErrorResponse(int errCode, String errResp) {
                    fl_progress.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.GONE);
                }

                @Override
                public void onProcessComplete(int respCode, String respMessage) {
                    fl_progress.setVisibility(View.GONE);
                    tv_refresh.setVisibility(View.VISIBLE);
                    try {
                        JSONObject response = new JSONObject(respMessage);
                        // There are three outcomes: success false shows unable_get_balance,
                        // success without apl_balance shows insufficient_balance, and otherwise
                        // the balance is stored and displayed.
                        if (response.getBoolean("success")) {
                            if (response.has("apl_balance")) {
                                String aa = response.getString("apl_balance");
                                // getString turns a JSON null into the text "null", so this also
                                // catches a null balance. The branch does not return, so after the
                                // message the value is still stored and shown below.
                                if (response.getString("apl_balance").equalsIgnoreCase("null")) {
                                    Snackbar snackbar = Snackbar.make(mHomeActivity.findViewById(android.R.id.content), R.string.amazon_issue, Snackbar.LENGTH_SHORT);
                                    snackbar.addCallback(new BaseCallback<Snackbar>() {
                                        @Override
                                        public void onShown(Snackbar snackbar) {
                                        }

                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            // 2: dismissed after its timeout
                                            if (event == 2) {
                                                // Runs only after a timeout dismissal; a swipe or
                                                // action dismissal leaves the cache and preferences
                                                // untouched.
                                                clearAppCache(getActivityContext(HomeRecordingFragment.this));
                                                getSharedPreferenceHelper(HomeRecordingFragment.this).clear_All();
                                                mHomeActivity.startActivity(new Intent(getActivityContext(HomeRecordingFragment.this), SplashActivity.class));
                                            }
                                        }
                                    });
                                    snackbar.show();
                                }
                                // Stored so onResume can show the last known balance before the
                                // next reply arrives.
                                getSharedPreferenceHelper(HomeRecordingFragment.this).setDataValue("balance", response.getString("apl_balance"));

                                // Each referral field is written only when present, so an absent
                                // field keeps its previously stored value.
                                if (response.has("referral_code")) {
                                    getSharedPreferenceHelper(HomeRecordingFragment.this).setDataValue(AppConstant.REFERRAL_CODE, response.getString("referral_code"));
                                }
                                if (response.has("referral_credit")) {
                                    getSharedPreferenceHelper(HomeRecordingFragment.this).setDataValue(AppConstant.REFERRAL_CREDIT, response.getString("referral_credit"));
                                }
                                if (response.has("referral_message")) {
                                    getSharedPreferenceHelper(HomeRecordingFragment.this).setDataValue(AppConstant.REFERRAL_MESSAGE, response.getString("referral_message"));
                                }

                                // Shown as the rupee string, a space and the raw value, so
                                // "250.00" becomes the rupee string followed by " 250.00".
                                getBalanceText(HomeRecordingFragment.this).setText(mHomeActivity.getString(R.string.rupee).concat(" ").concat(response.getString("apl_balance")));
                            } else {
                                Snackbar.make(mHomeActivity.findViewById(android.R.id.content), R.string.insufficient_balance, Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Snackbar.make(mHomeActivity.findViewById(android.R.id.content), R.string.unable_get_balance, Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The thread-pool executor lets this request run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            TTProgressDialog.getInstance().showPopupNoInternet(mHomeActivity );
        }


    }

    /**
     * Result handler registered in initViews; only a cancelled result produces feedback.
     */
    private void onAllFilesAccessResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_CANCELED) {
            Snackbar.make(mHomeActivity.findViewById(android.R.id.content), R.string.user_cancelled, Snackbar.LENGTH_SHORT).show();
        }
    }

    private ActivityResultLauncher<Intent> allFilesAccessLauncher;


    /**
     * Matched in onActivityResult to report a cancelled result.
     */
    private static final int AUTH_REQUEST_CODE = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a HomeActivity; the snackbars, connectivity
        // check and popups all use this reference.
        mHomeActivity = (HomeActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * These static accessors return fields set in initViews, so they give null before onCreateView
     * has run.
     */
    public static Context getActivityContext(HomeRecordingFragment homeRecordingFragment) {
        return homeRecordingFragment.context;
    }

    public static TTSharedPreferenceHelper getSharedPreferenceHelper(HomeRecordingFragment homeRecordingFragment) {
        return homeRecordingFragment.ttSharedPreferenceHelper;
    }

    public static TextView getBalanceText(HomeRecordingFragment homeRecordingFragment) {
        return homeRecordingFragment.tv_balance;
    }

    public static void refreshAmazonPayBalanceInfo(HomeRecordingFragment homeRecordingFragment) {
        homeRecordingFragment.setAmazonPayBalanceInfo();
    }

    public static void clearAppCache(Context context) {
        deleteCache(context);
    }

    /**
     * Both branches set all six views explicitly, so the panel matches the flag even after it
     * flips. Only the text "true", in any letter case, counts as linked; empty or missing values
     * show the link prompt.
     */
    private void setAmazonPayBalanceInfo() {
        String is_apl_registered = TTSharedPreferenceHelper.getInstance().getDataValue("is_apl_registered");

        if ((!Utility.isNullOrEmpty(is_apl_registered)) && is_apl_registered.equalsIgnoreCase("true")) {
            ll_balance.setVisibility(View.VISIBLE);
            ll_wallet_not_linked.setVisibility(View.GONE);
            tv_balance.setVisibility(View.VISIBLE);
            tv_know_more.setVisibility(View.VISIBLE);
            tv_refresh.setVisibility(View.VISIBLE);
            tv_link_now.setVisibility(View.GONE);

            // refresh wallet balance
            getBalanceApiStatus();
        } else {
            ll_balance.setVisibility(View.GONE);
            ll_wallet_not_linked.setVisibility(View.VISIBLE);
            tv_balance.setVisibility(View.GONE);
            tv_know_more.setVisibility(View.GONE);
            tv_refresh.setVisibility(View.GONE);
            tv_link_now.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-evaluates the link state on each return to the screen. The cached balance is written
     * after the request starts, but the reply is delivered on the main thread only after onResume
     * returns, so a successful reply overwrites the cached text and not the reverse.
     */
    @Override
    public void onResume() {
        super.onResume();

        // refresh wallet balance information
        setAmazonPayBalanceInfo();

        if (!Utility.isNullOrEmpty(ttSharedPreferenceHelper.getDataValue("balance"))) {
            tv_balance.setText(getString(R.string.rupee).concat(" ").concat(ttSharedPreferenceHelper.getDataValue("balance")));
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AUTH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Snackbar.make(mHomeActivity.findViewById(android.R.id.content), R.string.user_cancelled, Snackbar.LENGTH_SHORT).show();
            }
        }
    }


    public void doLinkAmazonPay() {

        Utility.getCodeChallenge();

    }

    /**
     * Sends the given code, verifier, redirect URI and client id together with the saved phone,
     * name and "fcm" values while the progress dialog is shown. A successful reply sets "logged"
     * and "is_apl_registered", then refreshAmazonPayBalanceInfo switches to the balance panel and
     * starts a balance fetch. An error, or a reply with success false, only hides the dialog.
     */
    private void updateAuth(String apl_code, String code_verifier, String redirect_uri, String client_id) {

        TTProgressDialog.getInstance().showProgress_withtext(mHomeActivity,"");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
            jsonObject.put("name", TTSharedPreferenceHelper.getInstance().getDataValue("name"));
            jsonObject.put("fcm_id", TTSharedPreferenceHelper.getInstance().getDataValue("fcm"));
            jsonObject.put("apl_code", apl_code);
            jsonObject.put("code_verifier", code_verifier);
            jsonObject.put("redirect_uri", redirect_uri);
            jsonObject.put("client_id", client_id);

            String api = "https://api.service.example/api/v1/profiles/app_fetch_apl_balance";
            String json = jsonObject.toString();


            NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(api, json);

            networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
                @Override
                public void onErrorResponse(int errCode, String errResp) {
                    TTProgressDialog.getInstance().hideProgress();

                }

                @Override
                public void onProcessComplete(int respCode, String respMessage) {
                    TTProgressDialog.getInstance().hideProgress();

                    try {
                        JSONObject jsonObject = new JSONObject(respMessage);
                        if (jsonObject.getBoolean("success")) {
                            TTSharedPreferenceHelper.getInstance().setDataValue("logged", "yes");
                            TTSharedPreferenceHelper.getInstance().setDataValue("is_apl_registered", "true");
                            refreshAmazonPayBalanceInfo(HomeRecordingFragment.this);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // execute() uses the default serial executor, so this request waits behind any other
            // AsyncTask queued there.
            networkAsyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
