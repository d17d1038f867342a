package com.google.firebase.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.VibrationEffect;

/**
 * The app's own calls of Android 8 APIs, kept in this package by the release build (not part of
 * Firebase). Callers check the API level first.
 */
public class d_2 {

    /**
     * The channel of the order and welcome notifications, under the given id.
     */
    public static NotificationChannel v(String channelId) {
        return new NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * The channel of the "Found ... nearby" notifications (HomeActivity.WIFI_NOTIFICATION_CHANNEL_ID
     * and WIFI_NOTIFICATION_CHANNEL_NAME).
     */
    public static NotificationChannel a() {
        return new NotificationChannel("Wifi_Notification_Channel_Id", "Wifi_Notification_Channel_Name", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * A 100 ms vibration, as the code below API 26 uses.
     */
    public static VibrationEffect f() {
        return VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
