/*
 * Posts a merchant welcome notification from a new thread that first tries to download an optional
 * image. The thread works in a fixed order: load the image, make sure the channel exists, build
 * the tap intent, then notify. As a result the notification appears only after the download ends
 * or fails, up to about 20 s with the timeouts. A failed download only drops the large icon.
 */
package com.ralnoria.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's notifications.
 */
public class NotificationHelper {

    /**
     * Recreating a channel that already exists only updates it, so creating it on every call is
     * harmless.
     */
    private static final String WELCOME_CHANNEL_ID = "ralnoria_welcome_channel";

    /**
     * Shows "Welcome to <name>" for the merchant whose tid or mid the recorder heard, with the
     * merchant's image when it loads. Tapping it opens the app. One notification per merchant id.
     * The image is fetched off the calling thread.
     */
    public static void showWelcomeNotification(Context context, String id, String name, String imageUrl, int icon) {
        // The thread keeps the application context, not the caller's one, so a calling Activity is
        // not held.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            // Blocks this thread on the download before anything is posted.
            Bitmap image = loadImage(imageUrl);
            // Channels exist only from API 26; below that the channel id is ignored and the
            // priority set below applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(WELCOME_CHANNEL_ID, "Nearby stores", NotificationManager.IMPORTANCE_HIGH);
                appContext.getSystemService(NotificationManager.class).createNotificationChannel(channel);
            }
            // Null when the app has no launcher activity; then the notification has no tap action.
            Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, WELCOME_CHANNEL_ID)
                    .setSmallIcon(icon)
                    .setContentTitle("Welcome to " + name)
                    .setContentText("Click here to explore menu")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);
            if (launchIntent != null) {
                // Request code 0 with FLAG_UPDATE_CURRENT makes every welcome notification share
                // one PendingIntent; FLAG_IMMUTABLE is required from API 31.
                builder.setContentIntent(PendingIntent.getActivity(appContext, 0, launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            if (image != null) {
                builder.setLargeIcon(image);
            }
            // The same merchant id replaces its earlier notification, and two ids with equal hash
            // codes also replace each other.
            NotificationManagerCompat.from(appContext).notify(id.hashCode(), builder.build());
        }).start();
    }

    private static Bitmap loadImage(String imageUrl) {
        // With no URL nothing is fetched and the notification has no large icon.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data that is not an image; an error status makes
                // getInputStream throw, which the catch below handles.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any failure gives null.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
