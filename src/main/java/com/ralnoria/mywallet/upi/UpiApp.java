package com.ralnoria.mywallet.upi;

import android.graphics.drawable.Drawable;

/**
 * A UPI app installed on the device: its icon and label, its package and the activity that takes
 * the UPI deep link.
 */
public class UpiApp {

    private Drawable appIcon;
    private String packageName;
    private String appName;
    private String upiDeepLinkIntentName;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUpiDeepLinkIntentName() {
        return upiDeepLinkIntentName;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUpiDeepLinkIntentName(String upiDeepLinkIntentName) {
        this.upiDeepLinkIntentName = upiDeepLinkIntentName;
    }
}
