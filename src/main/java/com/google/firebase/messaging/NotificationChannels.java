package com.google.firebase.messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's own channel of the store-discovery alert (TTNotificationHelper), kept in this package
 * by the release build (not part of Firebase). Android 8 and later only.
 */
public class NotificationChannels {

    public static NotificationChannel create() {
        return new NotificationChannel("TTAlertChannel", "Store alerts", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * The alert is a full-screen notification, so it is shown in full on the lock screen too.
     */
    public static void configure(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
