/*
 * Shows a stored balance and, when the device is online and the stored "is_apl_registered" flag is
 * "true", refreshes that balance from a server. onCreateView inflates the layout, and initViews
 * reads preferences and finds the balance view. Each onResume then shows the cached "balance"
 * preference and, if the flag allows, starts getBalanceApiStatus, whose asynchronous callback
 * stores and displays the fetched value. onAttach casts the host to WalletActivity, which is then
 * used for the connectivity check and the no-internet popup.
 */
package com.ralnoria.mywallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback;
import com.google.android.material.snackbar.Snackbar;

public class RecordingFragment extends Fragment {

    private static final String TAG = RecordingFragment.class.getSimpleName();
    private WalletActivity mWalletActivity;
    private Context context;
    private String app_id;
    private TextView tv_balance;
    private TTSharedPreferenceHelper ttSharedPreferenceHelper;


    public static RecordingFragment newInstance() {
        RecordingFragment fragment = new RecordingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity that is
        // not a WalletActivity.
        mWalletActivity = (WalletActivity) context;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        // Fails fast with NullPointerException when the fragment has no activity, before any
        // inflation happens.
        Objects.requireNonNull(activity);
        View view = activity.getLayoutInflater().inflate(AppResources.layout.fragment_wallet_one, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View v) {
        context = getActivity();
        // The helper is initialised with the activity context before getInstance is used. onResume
        // and the network callback both rely on the ttSharedPreferenceHelper field set here.
        TTSharedPreferenceHelper.initSharedPreferenceHelper(context);
        ttSharedPreferenceHelper = TTSharedPreferenceHelper.getInstance();
        app_id = ttSharedPreferenceHelper.getDataValue("appid");

        tv_balance = v.findViewById(AppResources.id.tv_balance);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without connectivity no request is made and a popup is shown, but the cached balance
        // below is still displayed.
        if (Utility.hasConnectivity(mWalletActivity)) {
            String is_apl_registered = TTSharedPreferenceHelper.getInstance().getDataValue("is_apl_registered");
            // Only the text "true", compared ignoring case, triggers a fetch; null, empty or any
            // other value skips it.
            if (!Utility.isNullOrEmpty(is_apl_registered)) {
                if (is_apl_registered.equalsIgnoreCase("true")) {
                    getBalanceApiStatus();
                }
            }
        } else {
            TTProgressDialog.getInstance().showPopupNoInternet(mWalletActivity);
        }

        // Shown from cache right away. The request runs asynchronously, so its result replaces
        // this text later.
        if (!Utility.isNullOrEmpty(ttSharedPreferenceHelper.getDataValue("balance"))) {
            tv_balance.setText(ttSharedPreferenceHelper.getDataValue("balance"));
        }
    }

    private void getBalanceApiStatus() {
        // Called before Utility.code_verifier is read below, so the value sent is whatever that
        // static field holds after this call.
        Utility.getCodeChallenge();
        JSONObject paramJSON = new JSONObject();

        try {
            paramJSON.put("phone", ttSharedPreferenceHelper.getDataValue("phone_no"));
            paramJSON.put("apl_code", "");
            paramJSON.put("code_verifier", Utility.code_verifier);
            paramJSON.put("redirect_uri", "");
            paramJSON.put("client_id", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = paramJSON.toString();

        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask("https://api.wallet.example/api/v1/profiles/app_fetch_apl_balance?", data);
        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {

            @Override
            public void onProcessComplete(int responseCode, String responseString) {
                try {
                    // A response that is not a JSON object, or that lacks a boolean "success",
                    // throws JSONException. That exception is only logged and the display stays
                    // unchanged.
                    JSONObject respJSON = new JSONObject(responseString);
                    boolean success = respJSON.getBoolean("success");

                    if (success) {

                        if (respJSON.has("apl_balance")) {

                            String balance = respJSON.getString("apl_balance");

                            // The literal string "null" triggers a warning snackbar, but the lines
                            // after this block still store and show that value.
                            if (respJSON.getString("apl_balance").equalsIgnoreCase("null")) {
                                final Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                                        AppResources.string.amazon_issue, Snackbar.LENGTH_SHORT);

                                snackbar.addCallback(new BaseCallback<Snackbar>() {
                                    @Override
                                    public void onDismissed(Snackbar l, int event) {
                                        // Event 2 is Snackbar's timeout dismissal. Only then are
                                        // the cache and all preferences cleared and SplashActivity
                                        // started, so a swipe, action or replacing snackbar skips
                                        // the reset.
                                        if (event == 2) {
                                            Utility.deleteCache(context);
                                            ttSharedPreferenceHelper.clear_All();
                                            Intent intent = new Intent(context, SplashActivity.class);
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onShown(Snackbar snackbar) {

                                    }
                                });
                                snackbar.show();
                            }

                            // Persisted so that the next onResume can show it before its own
                            // request finishes.
                            ttSharedPreferenceHelper.setDataValue("balance", respJSON.getString("apl_balance"));
                            tv_balance.setText(respJSON.getString("apl_balance"));
                        } else {
                            // A successful response without an "apl_balance" key shows the
                            // insufficient-balance message and keeps the previous balance on
                            // screen.
                            Snackbar.make(getActivity().findViewById(android.R.id.content),
                                    AppResources.string.insufficient_balance, Snackbar.LENGTH_SHORT).show();
                        }

                    } else {
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                AppResources.string.unable_get_balance, Snackbar.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(int responseCode, String errorMessage) {

            }
        });
        networkAsyncTask.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
