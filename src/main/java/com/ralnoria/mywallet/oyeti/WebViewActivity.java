/*
 * Shows a web page whose address arrives in the launching intent's url extra, inside a WebView
 * with JavaScript, DOM storage, zoom and geolocation turned on. A progress dialog is shown before
 * loading and hidden by the last-set WebViewClient when the page finishes, and load errors appear
 * as a toast. Location requests from the page are answered through a confirmation dialog, and the
 * back action always leads to HomeActivity.
 */
package com.ralnoria.mywallet.oyeti;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.utility.TTProgressDialog;
import com.ralnoria.mywallet.utility.Utility;

public class WebViewActivity extends AppCompatActivity {
    String url = "";
    /**
     * Enabled from creation, so it takes every back press: the WebView's own history is never
     * walked back, the user goes to HomeActivity and this screen finishes.
     */
    private final OnBackPressedCallback mOnBackPressedCallBack = new OnBackPressedCallback(true) {

        @Override
        public void handleOnBackPressed() {

            startActivity(new Intent(WebViewActivity.this, HomeActivity.class));
            finish();

        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_web_view);
        getOnBackPressedDispatcher().addCallback(this, mOnBackPressedCallBack);
        Utility.setInsetsToFitTheScreenTopAndBottomBarForCoordinatorLayout(findViewById(AppResources.id.relative));
        url = getIntent().getStringExtra("url");
        TTProgressDialog.getInstance().showProgress_withtext(WebViewActivity.this, "");
        final WebView webView = findViewById(AppResources.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(2);
        // Clearing cache and history before the first load means each visit starts without stored
        // content or back entries.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                view.getSettings().setCacheMode(2);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            // The dialog cannot be dismissed by tapping outside, so the page's request always gets
            // an answer; the false third argument asks WebView not to keep the choice, so the
            // prompt returns on later requests.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Asks the user before granting location access to the requesting origin
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage(origin + " wants to use your location.")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                        .show();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Built-in zoom stays active for pinch gestures while the on-screen zoom buttons are
        // hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText((Activity) WebViewActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });

        webView.loadUrl(url);
        // A WebView holds one client at a time, so this one, set last, is the client that handles
        // the load's callbacks; loadUrl only starts loading, so setting the client just after it
        // still catches the page-finished and error events.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                TTProgressDialog.getInstance().hideProgress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText((Activity) WebViewActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
