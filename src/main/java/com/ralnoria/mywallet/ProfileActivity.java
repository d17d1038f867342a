/*
 * Shows the signed-in user's stored name, email and phone, and lets the user edit name and email,
 * open address management, invite people, or log out. onCreate binds the views, wires one shared
 * click listener and fills the text from TTSharedPreferenceHelper. Editing opens a dialog whose
 * Done button sends a PATCH through NetworkAsyncTask; the callback stores the new values and calls
 * setData again. Both popups reuse the mDialog, tv_skip and tv_done fields, so the last opened
 * popup owns them.
 */
package com.ralnoria.mywallet;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnoria.mywallet.oyeti.AddAddressActivity;
import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;

    private static final String TAG = ProfileActivity.class.getSimpleName();
    EditText et_user_name, et_email_address;
    ImageView iv_back, iv_edit;
    RelativeLayout rv_manage_address, rl_invite_people, rv_logout, rv_transaction_history;
    TextView tv_done, tv_skip, tv_user_email, tv_user_name, tv_user_phone;
    /**
     * Holds whichever popup was opened last; the logout and edit popups each replace it, and their
     * button callbacks dismiss whatever it holds when they run.
     */
    Dialog mDialog;
    LinearLayout ll_faq, ll_support, ll_tnc;
    RelativeLayout rv_top;

    /**
     * One listener serves every clickable view and dispatches on view id; the email text only
     * reaches it when setData finds no usable stored email.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == AppResources.id.iv_back) {
                onBackPressed();
            } else if (v.getId() == AppResources.id.tv_user_email || v.getId() == AppResources.id.tv_user_name
                    || v.getId() == AppResources.id.iv_edit) {
                // Editing needs the network because saving goes straight to the server, so offline
                // taps show the no-internet popup instead of the editor.
                if (Utility.hasConnectivity(ProfileActivity.this)) {
                    editProfile_Popup();
                } else {
                    TTProgressDialog.getInstance().showPopupNoInternet(ProfileActivity.this);
                }

            } else if (v.getId() == AppResources.id.rv_manage_address) {
                // Passes this class's simple name as the NavigatedFrom extra.
                startActivity(new Intent(ProfileActivity.this, AddAddressActivity.class)
                        .putExtra("NavigatedFrom", ProfileActivity.getTag()));
            } else if (v.getId() == AppResources.id.rv_logout) {
                showLogoutPopup();
            } else if (v.getId() == AppResources.id.rl_invite_people) {
                startActivity(new Intent(ProfileActivity.this, ReferAndEarnActivity.class));
            }
        }
    };

    /**
     * The email text is left out here on purpose; setData decides whether it becomes clickable.
     */
    private void initListeners() {
        iv_back.setOnClickListener(mOnClickListener);
        iv_edit.setOnClickListener(mOnClickListener);
        rv_manage_address.setOnClickListener(mOnClickListener);
        rl_invite_people.setOnClickListener(mOnClickListener);
        tv_user_name.setOnClickListener(mOnClickListener);
        rv_logout.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        iv_back = findViewById(AppResources.id.iv_back);
        tv_user_email = findViewById(AppResources.id.tv_user_email);
        tv_user_name = findViewById(AppResources.id.tv_user_name);
        tv_user_phone = findViewById(AppResources.id.tv_user_phone);
        iv_edit = findViewById(AppResources.id.iv_edit);
        rv_manage_address = findViewById(AppResources.id.rv_manage_address);
        rl_invite_people = findViewById(AppResources.id.rl_invite_people);
        rv_logout = findViewById(AppResources.id.rv_logout);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Cache and all stored preferences are cleared before LoginActivity starts, and finish removes
     * this screen from the back stack.
     */
    private void logoutfromapp() {
        Utility.deleteCache(this);
        TTSharedPreferenceHelper.getInstance().clear_All();
        Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void setData() {
        // The email counts only if the key exists and its value, as a string, is not "null" in any
        // case; a stored "NULL" is treated like a missing email.
        if (TTSharedPreferenceHelper.getInstance().isContain("email") && !String.valueOf(TTSharedPreferenceHelper.getInstance().getDataValue("email")).equalsIgnoreCase("null")) {
            tv_user_email.setText(TTSharedPreferenceHelper.getInstance().getDataValue("email"));
        } else {
            // With no usable email, tapping the email line opens the edit popup so the user can
            // add one.
            tv_user_email.setOnClickListener(mOnClickListener);
        }

        // An empty stored name leaves whatever text the layout already shows.
        if (!TTSharedPreferenceHelper.getInstance().getDataValue("name").isEmpty()) {
            tv_user_name.setText(TTSharedPreferenceHelper.getInstance().getDataValue("name"));
        }

        if (TTSharedPreferenceHelper.getInstance().isContain("phone_no")) {
            tv_user_phone.setText(TTSharedPreferenceHelper.getInstance().getDataValue("phone_no"));
        }
    }

    private void showLogoutPopup() {
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(AppResources.layout.popup_logout);
        mDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup can't be dismissed by back or by an outside tap, so only Skip or Done closes
        // it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }

        // These lookups overwrite the fields set by any earlier edit popup.
        tv_skip = mDialog.findViewById(AppResources.id.tv_skip);
        tv_done = mDialog.findViewById(AppResources.id.tv_done);

        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The dialog is dismissed first so it is not left attached when logout finishes
                // the activity.
                logoutfromapp();
            }
        });
    }

    private void update_Profile() {
        // The progress dialog is hidden in onProcessComplete and in onErrorResponse.
        TTProgressDialog.getInstance().showProgress_withtext(ProfileActivity.this, "Please wait, updating profile");
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body carries the stored "appid" value, empty upi_address and age_group
            // strings, and the name and email typed into the edit popup.
            jsonObject.put("app_id", TTSharedPreferenceHelper.getInstance().getDataValue("appid"));
            jsonObject.put("upi_address", "");
            jsonObject.put("age_group", "");
            jsonObject.put("name", et_user_name.getText().toString());
            jsonObject.put("email", et_email_address.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        // Sends the body with the PATCH method; both callbacks below hide the progress dialog
        // shown above.
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask("https://api.wallet-service.example/api/v1/profiles/update", jsonObject.toString(), "PATCH");
        networkAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int responseCode, String response) {
                TTProgressDialog.getInstance().hideProgress();
                // The edited values are read from the popup's fields when the response arrives,
                // not when Done was tapped, and are stored for any response code that reaches this
                // callback.
                TTSharedPreferenceHelper.getInstance().setDataValue("name", et_user_name.getText().toString());
                TTSharedPreferenceHelper.getInstance().setDataValue("email", et_email_address.getText().toString());

                int age_group = DEFAULT_INDEX;
                String dataValue = TTSharedPreferenceHelper.getInstance().getDataValue("email");
                // Reloads the screen from the values just stored, so the new name and email appear
                // without a restart.
                setData();
            }

            @Override
            public void onErrorResponse(int responseCode, String response) {
                // On error nothing is stored, so the screen keeps the previous name and email.
                TTProgressDialog.getInstance().hideProgress();
            }
        });
        networkAsyncTask.execute();
    }

    /**
     * Builds the edit popup with the same non-cancelable, full-width, transparent setup as the
     * logout popup.
     */
    public void editProfile_Popup() {
        mDialog = new Dialog(ProfileActivity.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(AppResources.layout.popup_edit_profile);
        mDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }

        // These fields stay assigned after the dialog is dismissed, which is what lets
        // update_Profile's callback still read them.
        et_user_name = mDialog.findViewById(AppResources.id.et_user_name);
        et_email_address = mDialog.findViewById(AppResources.id.et_email_address);
        tv_skip = mDialog.findViewById(AppResources.id.tv_skip);
        tv_done = mDialog.findViewById(AppResources.id.tv_done);
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dismiss, while the popup's fields still hold
                // the typed text.
                update_Profile();
                mDialog.dismiss();
            }
        });


        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();
            }
        });
    }

    /**
     * Closes the screen directly; iv_back uses this too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppResources.layout.fragment_profile);
        Utility.setInsetsToFitTheScreenTopAndBottomBarForCoordinatorLayout(findViewById(AppResources.id.rl_main_top));

        // The check keeps a repeated onCreate from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initListeners();
        setData();
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops EventBus from holding and calling a destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEvent(BaseRequestEvent baseRequestEvent) {
        // Request events are received here but currently ignored.
    }
}
