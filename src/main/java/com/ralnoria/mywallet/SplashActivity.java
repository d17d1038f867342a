/*
 * Shows a splash screen with the app version, captures any incoming deep link, and then opens
 * LoginActivity after a one-second delay. onCreate rebuilds the launch intent's data URI into
 * mDeepLinkUrl. onStart posts the delayed navigation through the shared Handler, and onStop
 * removes any pending post, so the jump only happens while the screen is visible. Any deep link is
 * forwarded as the "DeepLinkUrl" string extra.
 */
package com.ralnoria.mywallet;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnoria.mywallet.utility.Utility;

import java.net.MalformedURLException;
import java.net.URL;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    private Context context = this;
    private URL mDeepLinkUrl = null;
    /**
     * Created on the activity's thread during construction, so the posted navigation runs on that
     * thread's looper.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_splash);
        View root = findViewById(AppResources.id.rl_main_top);
        Utility.setInsetsToFitTheScreenTopAndBottomBar(root);
        doHandleDeepLinkStoreDetails();
        setAppVersionName();
    }

    private void doHandleDeepLinkStoreDetails() {
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            Uri data = intent.getData();

            if (null != data) {
                // Only the scheme, host and path are kept, so any query and fragment are dropped.
                // A scheme that java.net.URL has no handler for throws MalformedURLException and
                // leaves mDeepLinkUrl null, so login opens without the extra.
                mDeepLinkUrl = new URL(data.getScheme(), data.getHost(), data.getPath());
                String string = mDeepLinkUrl.toString();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible, so each start posts the
        // delayed navigation again; onStop cancels a pending one.
        checkUpdate();
    }

    @Override
    public void onStop() {
        mHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    private void doNavigateToNextScreen() {

        int SPLASH_TIME_OUT = 1000;
        // Clears any earlier post so that repeated starts leave only one pending navigation.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                if (null != mDeepLinkUrl) {
                    intent.putExtra("DeepLinkUrl", mDeepLinkUrl.toString());
                }
                startActivity(intent);
                // finish removes the splash from the back stack, so pressing Back in login does
                // not return here.
                finish();

            }
        }, SPLASH_TIME_OUT);
    }

    private void setAppVersionName() {
        TextView tv_version = findViewById(AppResources.id.tv_version);

        try {
            String versionName = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Displays the package's version name with a "v" prefix.
            tv_version.setText(("v").concat(versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void checkUpdate() {
        doNavigateToNextScreen();
    }
}
