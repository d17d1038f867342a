/*
 * Builds and posts a single high-priority, full-screen alert that opens HomeActivity with the
 * given string attached as the extra "ralnoRiaData". The channel is created first, since on
 * Android 8 and later a notification posted to a channel that does not exist is not shown. The
 * notification always uses id 5001, so a new alert replaces the previous one rather than stacking,
 * and swiping it away sends a broadcast to TTNotificationDismissedReceiver.
 */
package com.ralnoria.mywallet;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.ralnoria.receiver.TTNotificationDismissedReceiver;

public class TTNotificationHelper {
    private static final String ALERT_CHANNEL_ID = "TTAlertChannel";

    /**
     * Calling this before every post is allowed; recreating an existing channel leaves its
     * importance unchanged.
     */
    private static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel alertNotificationChannel = new NotificationChannel(ALERT_CHANNEL_ID, "Store alerts", NotificationManager.IMPORTANCE_HIGH);
            // The alert is a full-screen notification, so it is shown in full on the lock screen too.
            alertNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            context.getSystemService(NotificationManager.class).createNotificationChannel(alertNotificationChannel);
        }
    }

    public static void showFullScreenNotification(Context context, String ralnoRiaData) {
        createChannel(context);
        Intent intent = new Intent(context, HomeActivity.class);
        // A unique action per call makes each PendingIntent distinct, so with FLAG_UPDATE_CURRENT
        // an older notification's extra is not overwritten by a newer one.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        intent.putExtra("ralnoRiaData", ralnoRiaData);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_discovery);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, ALERT_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setCustomContentView(contentView);
        notificationBuilder.setCustomBigContentView(contentView);
        // true asks for the full-screen, heads-up style even when the device is in use.
        notificationBuilder.setFullScreenIntent(pendingIntent, true);
        // Swiping it away tells TTNotificationDismissedReceiver, which clears the last heard tone token.
        notificationBuilder.setDeleteIntent(PendingIntent.getBroadcast(context, 5001, new Intent(context, TTNotificationDismissedReceiver.class).setAction("NOTIFICATION_CLEARED").putExtra("notification_id", 5001), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notificationBuilder.setOngoing(false);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        int placeholderImage = R.mipmap.ic_launcher;
        contentView.setTextViewText(R.id.tv_notification_expanded_title, "Welcome to Oyeti near by stores");
        contentView.setTextViewText(R.id.tv_notification_expanded_content, "Click here to explore menu");

        // 0 is View.VISIBLE.
        contentView.setViewVisibility(R.id.tv_notification_expanded_content, 0);
        if (placeholderImage != -1) {
            contentView.setImageViewResource(R.id.iv_notification_expanded_icon, placeholderImage);
        }

        // Same id as the delete intent's request code and extra, linking the posted alert to its
        // dismissal broadcast.
        NotificationManagerCompat.from(context).notify(5001, notificationBuilder.build());
    }
}
