/*
 * Opens a redirect URL from the launching intent in a Custom Tab and reports RESULT_OK once the
 * user comes back. onCreate reads the extras, finishes at once if the intent carries a data URI,
 * and then launches the tab. onPause sets mCustomTabIsVisible when the tab covers this activity,
 * and the next onResume clears it, sets RESULT_OK and finishes. Without a redirect URL no tab
 * opens and the activity stays until back is pressed.
 */
package com.ralnoria.mywallet.oyeti;

import androidx.browser.customtabs.CustomTabsIntent;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.utility.Utility;

public class SodexoCustomTabActivity extends AppCompatActivity {

    private static final String TAG = "SodexoCustomTabActivity";

    private String bundleSodexoRedirectUrl = null;
    private String bundleSodexoTxnId = null;
    private boolean mCustomTabIsVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate: on API 26 it is left unspecified, on
        // every other level locked to portrait.
        setOrientation();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(R.id.rl_main_top));

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getBundleData();

        // finish() does not stop onCreate, so openCustomTabActivity still runs after a data URI
        // has ended the activity.
        doHandleDeepLinkStoreDetails();
        openCustomTabActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first onResume after onCreate sees false and does nothing; only a resume that
        // follows a pause, such as returning from the tab, finishes the activity.
        if(mCustomTabIsVisible) {
            mCustomTabIsVisible = false;

            setResult(RESULT_OK);
            finish();
        }
    }

    private void doHandleDeepLinkStoreDetails() {
        try{
            Intent mActionIntent = getIntent();
            String action = mActionIntent.getAction();

            Uri data = mActionIntent.getData();
            if (data != null) {
                String scheme = data.getScheme();
                String host = data.getHost();
                String param = data.getPath();

                setResult(RESULT_OK);
                finish();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getBundleData() {
        Bundle bund = getIntent().getExtras();
        if(bund != null) {
            bundleSodexoRedirectUrl = bund.getString("bundle_sodexo_redirect_url");
            bundleSodexoTxnId = bund.getString("bundle_sodexo_txn_id");
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void openCustomTabActivity() {
        if(!Utility.isNullOrEmpty(bundleSodexoRedirectUrl)) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            int color = ContextCompat.getColor(this, R.color.white);

            //customize toolbar color
            builder.setToolbarColor(color);

            Uri webpage = Uri.parse(bundleSodexoRedirectUrl);
            String url = webpage.toString();

            CustomTabsIntent pair = builder.build();
            // pair.intent is the intent that launchUrl starts, so setting its package here pins
            // the launch to the browser package named below.
            Intent intent = pair.intent;

            intent.setPackage("com.android.chrome");

            //start customtab activity
            pair.launchUrl(this, webpage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any pause sets the flag, not only one caused by the tab.
        mCustomTabIsVisible = true;
    }

    private void setOrientation() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
