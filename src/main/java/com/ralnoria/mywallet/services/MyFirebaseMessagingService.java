/*
 * Turns incoming Firebase Cloud Messaging messages into notifications, saved preference strings
 * and EventBus events. A data payload is flattened into a JSON string and then sorted in a fixed
 * order: a nested body with m_name counts as a Wi-Fi welcome, a transaction_id counts as a UPI
 * transaction, flow 7 counts as a grocery order, and anything else counts as a QSR order. Each
 * helper parses the same string again and returns null or false when parsing fails. A notification
 * payload is handled on its own, so one message can raise both kinds of notification. The two
 * custom order layouts share notification id 0, while the plain text notification uses id 123.
 */
package com.ralnoria.mywallet.services;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.tonetagsdk.EventType;
import com.ralnoria.mywallet.tonetagsdk.FCMOrderStatusNotificationFiredEvent;
import com.ralnoria.mywallet.tonetagsdk.FCMWifiTriangulationNotificationFiredEvent;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";

    /**
     * Set when the service instance is built. The QSR notification uses it for its PendingIntent,
     * and the broadcast helper uses it to get the LocalBroadcastManager.
     */
    Context context = this;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        // Only messages that carry a data map enter this branch. The notification payload is
        // checked separately below.
        if (remoteMessage.getData().size() > 0) {
            Objects.toString(remoteMessage.getData());
            // String.valueOf on the data map gives Map.toString text, not JSON. For a map whose
            // only entry is body -> {"flow":7}, the text is {body={"flow":7}}. Removing "{body="
            // gives {"flow":7}}, and dropping the last character gives {"flow":7}. A map with
            // other keys, or with more than one entry, does not reduce to plain JSON. Every check
            // below then fails to parse it, so it ends up in the final else branch.
            String data = String.valueOf(remoteMessage.getData());
            data = data.replace("{body=", "");
            data = data.substring(0, data.length() - 1);
            if(!Utility.isNullOrEmpty(data))
            {
                // The order of these checks decides the route. A payload that has both body.m_name
                // and transaction_id is treated as a Wi-Fi welcome and is never saved as a
                // transaction.
                if(isFcmForWifiTriangulation(data))
                {
                    // isFcmForWifiTriangulation just found body.m_name, so merchantName is not
                    // null here. mid and tid can still be null when body has no app_id or tid.
                    String merchantName = getMerchantNameFromFCM(data);
                    String mid = getMidFromFCM(data);
                    String tid = getTidFromFCM(data);
                    showDefaultNotification("Welcome to " + merchantName, mid, tid);
                    // Listeners receive the flattened JSON string, not the parsed merchant fields.
                    EventBus.getDefault().post(new FCMWifiTriangulationNotificationFiredEvent(
                            EventType.EVENT_TYPE_FCM_WIFI_TRIANGULATION_FIRED, data));
                }
                else if(isFcmForUpiTxn(data))
                {
                    //store the fcm string in shared prefs so can read later.
                    TTSharedPreferenceHelper.getInstance().setDataValue("txn_status_fcm", data);

                }
                else if(isGroceryOrderConfirmed(data))
                {
                    // The grocery notification may return early without showing anything when
                    // order_status is outside 4 to 12. The string is still saved and the event is
                    // still posted.
                    showCustomGroceryNotification(data);
                    //notify UI via event bus if someone wants to listen.
                    //store the fcm string in shared prefs so can read later.
                    TTSharedPreferenceHelper.getInstance().setDataValue("grocery_order_fcm", data);
                    EventBus.getDefault().post(new FCMOrderStatusNotificationFiredEvent(
                            EventType.EVENT_TYPE_FCM_GROCERY_ORDER_STATUS_FIRED, data));
                }
                else
                {
                    // Any payload that matched none of the earlier checks lands here, including
                    // text that is not valid JSON. The QSR notification then finds order_status at
                    // -1 and shows nothing, but the string is still saved under login_fcm and the
                    // event is still posted.
                    showCustomQsrNotification(data);
                    //notify UI via event bus if someone wants to listen.
                    //store the fcm string in shared prefs so can read later.
                    TTSharedPreferenceHelper.getInstance().setDataValue("login_fcm", data);
                    EventBus.getDefault().post(new FCMOrderStatusNotificationFiredEvent(
                            EventType.EVENT_TYPE_FCM_ORDER_STATUS_FIRED, data));
                }
            }
        }
        // This runs whether or not the data branch ran. A message with both payloads can therefore
        // raise two notifications: one with id 123 and one with id 0.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String msg = remoteMessage.getNotification().getBody();
            // The body is parsed as JSON with a nested body object. A plain text body fails to
            // parse, so all three values become null and the title/body fallback below is used.
            String merchantName = msg != null ? getMerchantNameFromFCM(msg) : null;
            String mid = msg != null ? getMidFromFCM(msg) : null;
            String tid = msg != null ? getTidFromFCM(msg) : null;
            if (merchantName != null) {
                showDefaultNotification("Welcome to " + merchantName, mid, tid);
            } else if (title != null || msg != null) {
                // The title and body are joined when both exist. For example, title "Offer" and
                // body "Ends soon" give "Offer\nEnds soon". When only one exists, it is used
                // alone.
                String text = title == null ? msg : msg == null ? title : title + "\n" + msg;
                showDefaultNotification(text, mid, tid);
            }
        }
    }

    /**
     * Sends the string as the fcm_key extra on a local broadcast with action "fcm". Appending ""
     * turns a null argument into the text "null", so receivers never get a null extra.
     */
    private void sendFcmBroadcast(String data) {
        Intent intent = new Intent("fcm");
        intent.putExtra("fcm_key", data+"");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }



    /**
     * Called when a new FCM registration token is generated.
     */
    @Override
    public void onNewToken(String token) {
        sendRegistrationToServer(token);
    }

    /**
     * Currently does nothing with the token.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }

    /**
     * Expects JSON with a nested object under "body" and returns its m_name. It returns null when
     * either key is missing, and also when the text is not JSON or body is not an object, because
     * getJSONObject then throws and the exception is caught.
     */
    private String getMerchantNameFromFCM(String data)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.has("body")) {
                JSONObject bodyObject = jsonObject.getJSONObject("body");
                if(bodyObject.has("m_name"))
                {
                    return bodyObject.getString("m_name");
                }
            }
            return null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects a "message" key whose value is itself a JSON string holding title and message. A
     * missing key or nested text that is not JSON throws, and the exception is caught and printed.
     */
    private void doPrepareFcmDataToSendNotification(String fcmRawData)
    {

        try {
            JSONObject jsonObject = new JSONObject(fcmRawData);
            String messageJson = jsonObject.getString("message");
            JSONObject messageJsonObject = new JSONObject(messageJson);
            String fcmTitle = messageJsonObject.getString("title");
            String fcmMessage = messageJsonObject.getString("message");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a top-level flow equal to 7 selects the grocery path. org.json's getInt also accepts a
     * numeric string such as "7". A non-numeric flow throws and yields false.
     */
    private boolean isGroceryOrderConfirmed(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(!jsonObject.has("flow")) return false;

            int flowType = jsonObject.getInt("flow");

            if(flowType == 7) return true;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads order_status, refcode, delivery_type and m_name, then builds one notification with
     * both collapsed and expanded custom views. Missing keys keep their defaults of -1 or the
     * empty string. A parse failure partway through keeps whatever fields were read before the
     * failure.
     */
    private void showCustomQsrNotification(String data) {
        String merchantName = "";
        int orderStatus = -1;
        int deliveryType = -1;
        String refcode = "";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            if(jsonObject.has("order_status")){
                orderStatus = jsonObject.getInt("order_status");
            }
            // Only the last five characters of a longer reference code are shown.
            if(jsonObject.has("refcode")){
                String refcodeLong = jsonObject.getString("refcode");
                if(refcodeLong.length()> 5)
                    refcode = refcodeLong.substring(refcodeLong.length() - 5);
            }
            if(jsonObject.has("delivery_type")){
                deliveryType = jsonObject.getInt("delivery_type");
            }
            if(jsonObject.has("m_name")){
                merchantName = jsonObject.getString("m_name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only statuses 0 to 4 and 12 are shown. Everything else returns before any view is built,
        // including the -1 left by a missing key or by a parse failure.
        if(!(orderStatus >= 0 && orderStatus <= 4) && orderStatus != 12 )
            return;

        // Both views are filled with the same shop name and status text. DecoratedCustomViewStyle
        // shows the collapsed one normally and the expanded one when the user expands the
        // notification.
        RemoteViews expandedLayout = new
                RemoteViews(getApplicationContext().
                getPackageName(), AppResources.layout.notification_expanded_order_status);
        RemoteViews collapsedLayout = new
                RemoteViews(getApplicationContext().
                getPackageName(), AppResources.layout.notification_collapsed_order_status);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // From Android 12 on, a PendingIntent must state whether it is mutable, so FLAG_IMMUTABLE
        // is passed there. Older versions get flags 0.
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getActivity(context, 0, intent, 0);
        String channelId = getString(AppResources.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.
                getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(AppResources.drawable.ic_oyeti_filled);
        notificationBuilder.setColor(getResources().getColor(AppResources.color.colorPrimary));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setCustomContentView(collapsedLayout);
        notificationBuilder.setCustomBigContentView(expandedLayout);
        notificationBuilder.setContentIntent(pendingIntent);
        // With the decorated style, the system still draws the standard header, small icon and
        // color around the custom layouts.
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        String partnerTypeText = "";
        String orderStatusText = "";
        expandedLayout.setTextViewText(AppResources.id.tv_notification_expanded_order_shop_name, merchantName);
        collapsedLayout.setTextViewText(AppResources.id.tv_notification_collapsed_order_shop_name, merchantName);
        // Only delivery types 0, 2 and 3 get a label. Any other value leaves partnerTypeText
        // empty, which produces "Your  Order id ..." with two spaces.
        if(deliveryType == 0)
        {
            partnerTypeText = "Home Delivery";
        }
        else if(deliveryType == 2)
        {
            partnerTypeText = "Dine-In";
        }
        else if(deliveryType == 3)
        {
            partnerTypeText = "Self Pickup";
        }
        // Each status chooses a suffix and, for the known delivery types, a status image. For an
        // unknown delivery type, the image view is made visible but keeps whatever image the
        // layout defines.
        if(orderStatus == 0){
            orderStatusText = " is BOOKED.";

            if(deliveryType == 0)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_booked_home_delivery);
            }
            else if(deliveryType == 3)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_booked);
            }
            else if(deliveryType == 2)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_booked);
            }
            expandedLayout.setViewVisibility(AppResources.id.iv_notification_expanded_order_status, View.VISIBLE);
        }
        else if(orderStatus == 1){
            orderStatusText = " is CONFIRMED.";
            if(deliveryType == 0)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_confirmed_home_delivery);
            }
            else if(deliveryType == 3)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_confirmed);
            }
            else if(deliveryType == 2)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_confirmed);
            }
            expandedLayout.setViewVisibility(AppResources.id.iv_notification_expanded_order_status, View.VISIBLE);
        }
        else if(orderStatus == 2){
            orderStatusText = " is READY.";

            if(deliveryType == 0)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_ready_home_delivery);
            }
            else if(deliveryType == 3)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_ready);
            }
            else if(deliveryType == 2)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_ready);
            }
            expandedLayout.setViewVisibility(AppResources.id.iv_notification_expanded_order_status, View.VISIBLE);
        }
        else if(orderStatus == 3){
            orderStatusText = " is SERVED.";

            if(deliveryType == 0)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_delivered_home_delivery);
            }
            else if(deliveryType == 3)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_delivered);
            }
            else if(deliveryType == 2)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_delivered);
            }
            expandedLayout.setViewVisibility(AppResources.id.iv_notification_expanded_order_status, View.VISIBLE);
        }
        else if(orderStatus == 4){
            orderStatusText = " is CANCELLED.";
            // A cancelled order shows no status image in the expanded view.
            expandedLayout.setViewVisibility(AppResources.id.iv_notification_expanded_order_status, View.GONE);
        }
        else if(orderStatus == 12){
            // Only home delivery gets the out-for-delivery image. For other delivery types the
            // image view is still made visible.
            if(deliveryType == 0)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_out_delivery);
            }
            expandedLayout.setViewVisibility(AppResources.id.iv_notification_expanded_order_status, View.VISIBLE);
            orderStatusText = " is OUT FOR DELIVERY";
            expandedLayout.setTextViewText(AppResources.id.tv_notification_expanded_order_status, "Your" + " " + partnerTypeText + " " + "Order id " + refcode + " at " + merchantName + " is OUT FOR DELIVERY");
            collapsedLayout.setTextViewText(AppResources.id.tv_notification_collapsed_order_status, "Your" + " " + partnerTypeText + " " + "Order id " + refcode + " at " + merchantName + " is OUT FOR DELIVERY");
        }

        // Every status that passed the range check has set a non-empty suffix, so this always
        // writes the final text. For example, deliveryType 2, status 1, refcode "AB12345" and
        // m_name "Cafe" give "Your Dine-In Order id 12345 at Cafe is CONFIRMED."
        expandedLayout.setTextViewText(AppResources.id.tv_notification_expanded_order_status, "Your" + " " + partnerTypeText + " " + "Order id " + refcode + " at " + merchantName + orderStatusText);
        collapsedLayout.setTextViewText(AppResources.id.tv_notification_collapsed_order_status, "Your" + " " + partnerTypeText + " " + "Order id " + refcode + " at " + merchantName + orderStatusText);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager != null) {
            // The QSR and grocery notifications both use id 0, so each new order update replaces
            // the one already shown.
            notificationManager.notify(0, notificationBuilder.build());

        }

    }

    /**
     * Works like the QSR builder, but for grocery statuses. It also reads the full order_id,
     * payment_status and amount. amount stays "0" when absent, and a numeric value is returned in
     * its string form by getString.
     */
    private void showCustomGroceryNotification(String data) {
        String merchantName = "";
        int orderStatus = -1;
        int deliveryType = -1;
        String fullOrderId = "";
        int paymentStatus = -1;
        String totalAmount = "0";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            if(jsonObject.has("order_status")){
                orderStatus = jsonObject.getInt("order_status");
            }
            if(jsonObject.has("amount")){
                totalAmount = jsonObject.getString("amount");
            }

            if(jsonObject.has("delivery_type")){
                deliveryType = jsonObject.getInt("delivery_type");
            }

            if(jsonObject.has("order_id")){
                fullOrderId = jsonObject.getString("order_id");
            }

            if(jsonObject.has("payment_status")){
                paymentStatus = jsonObject.getInt("payment_status");
            }

            if(jsonObject.has("m_name")){
                merchantName = jsonObject.getString("m_name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only statuses 4 to 12 are shown. Status 7 passes this check but has no branch below, so
        // its notification shows just the shop name and the layout's default status text.
        if(!(orderStatus >= 4 && orderStatus <= 12))
            return;

        RemoteViews expandedLayout = new
                RemoteViews(getApplicationContext().
                getPackageName(), AppResources.layout.notification_expanded_order_status);
        RemoteViews collapsedLayout = new
                RemoteViews(getApplicationContext().
                getPackageName(), AppResources.layout.notification_collapsed_order_status);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT makes a PendingIntent with a matching intent and request code 0 take
        // this intent's contents.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, intent,
                PendingIntent.FLAG_IMMUTABLE | //API>=23
                        PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = getString(AppResources.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.
                getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(AppResources.drawable.ic_oyeti_filled);
        notificationBuilder.setColor(getResources().getColor(AppResources.color.colorPrimary));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setCustomContentView(collapsedLayout);
        notificationBuilder.setCustomBigContentView(expandedLayout);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        String partnerTypeText = "";
        String orderStatusText = "";
        expandedLayout.setTextViewText(AppResources.id.tv_notification_expanded_order_shop_name, merchantName);
        collapsedLayout.setTextViewText(AppResources.id.tv_notification_collapsed_order_shop_name, merchantName);
        // Grocery orders label only home delivery (0) and self pickup (3). Other delivery types
        // leave the label empty.
        if(deliveryType == 0)
        {
            partnerTypeText = "Home Delivery";
        }
        else if(deliveryType == 3)
        {
            partnerTypeText = "Self Pickup";
        }
        if(orderStatus == 5){
            orderStatusText = " is BOOKED.";

            if(deliveryType == 0)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_booked_home_delivery);
            }
            else if(deliveryType == 3)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_booked);
            }
            expandedLayout.setViewVisibility(AppResources.id.iv_notification_expanded_order_status, View.VISIBLE);
        }
        else if(orderStatus == 6){
            // Payment updates set their own status text.
            if(paymentStatus == 1 || paymentStatus == 3)
            {
                expandedLayout.setTextViewText(AppResources.id.tv_notification_expanded_order_status, "Your" + " " + partnerTypeText + " " + "Order id " + fullOrderId + " at " + merchantName + " is CONFIRMED. Please pay to avoid Order Cancellation.");
                collapsedLayout.setTextViewText(AppResources.id.tv_notification_collapsed_order_status, "Your" + " " + partnerTypeText + " " + "Order id " + fullOrderId + " at " + merchantName + " is CONFIRMED. Please pay to avoid Order Cancellation.");
            }
            else if(paymentStatus == 2)
            {
                expandedLayout.setTextViewText(AppResources.id.tv_notification_expanded_order_status, "Payment of \u20b9" + totalAmount + " received for " + partnerTypeText + " " + "Order id " + fullOrderId + " at " + merchantName + ". Thank you.");
                collapsedLayout.setTextViewText(AppResources.id.tv_notification_collapsed_order_status, "Payment of \u20b9" + totalAmount + " received for " + partnerTypeText + " " + "Order id " + fullOrderId + " at " + merchantName + ". Thank you.");
            }
            else if(paymentStatus == 4)
            {
                expandedLayout.setTextViewText(AppResources.id.tv_notification_expanded_order_status, "Payment failed for " + partnerTypeText + " " + "Order id" + " " + fullOrderId + " " + "at"+ " " + merchantName + ". Please try again.");
                collapsedLayout.setTextViewText(AppResources.id.tv_notification_collapsed_order_status, "Payment failed for " + partnerTypeText + " " + "Order id" + " " + fullOrderId + " " + "at"+ " " + merchantName + ". Please try again.");
            }
            if(deliveryType == 0)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_confirmed_home_delivery);
            }
            else if(deliveryType == 3)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_confirmed);
            }
            expandedLayout.setViewVisibility(AppResources.id.iv_notification_expanded_order_status, View.VISIBLE);
        }
        else if(orderStatus == 8){
            // Status 8 always uses the pickup wording, even when the delivery type is home
            // delivery.
            orderStatusText = " is READY for Pickup. Please mention your Order id during pickup.";

            if(deliveryType == 0)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_ready_home_delivery);
            }
            else if(deliveryType == 3)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_ready);
            }
            expandedLayout.setViewVisibility(AppResources.id.iv_notification_expanded_order_status, View.VISIBLE);
        }
        else if(orderStatus == 9){
            orderStatusText = " is DELIVERED.";

            if(deliveryType == 0)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_delivered_home_delivery);
            }
            else if(deliveryType == 3)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_delivered);
            }
            expandedLayout.setViewVisibility(AppResources.id.iv_notification_expanded_order_status, View.VISIBLE);
        }
        else if(orderStatus == 11){
            orderStatusText = " is READY";

            if(deliveryType == 0)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_ready_home_delivery);
            }
            else if(deliveryType == 3)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_ready);
            }
            expandedLayout.setViewVisibility(AppResources.id.iv_notification_expanded_order_status, View.VISIBLE);
        }
        else if(orderStatus == 12){
            orderStatusText = " is OUT FOR DELIVERY";
            if(deliveryType == 0)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_out_delivery);
            }
            else if(deliveryType == 3)
            {
                expandedLayout.setImageViewResource(AppResources.id.iv_notification_expanded_order_status, AppResources.drawable.ic_out_delivery);
            }
            expandedLayout.setViewVisibility(AppResources.id.iv_notification_expanded_order_status, View.VISIBLE);
        }
        else if(orderStatus == 4 || orderStatus == 10){
            orderStatusText = " is CANCELLED.";
            expandedLayout.setViewVisibility(AppResources.id.iv_notification_expanded_order_status, View.GONE);
        }

        // Skipped for status 6, which already wrote payment text, and for status 7, which has no
        // text.
        if(!orderStatusText.isEmpty())
        {
            expandedLayout.setTextViewText(AppResources.id.tv_notification_expanded_order_status, "Your" + " " + partnerTypeText + " " + "Order id " + fullOrderId + " at " + merchantName + orderStatusText);
            collapsedLayout.setTextViewText(AppResources.id.tv_notification_collapsed_order_status, "Your" + " " + partnerTypeText + " " + "Order id " + fullOrderId + " at " + merchantName + orderStatusText);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager != null) {
            notificationManager.notify(0, notificationBuilder.build());

        }

    }

    /**
     * The title argument becomes the body text, while the content title is always "Oyeti".
     * BigTextStyle repeats the same text, so long messages can be expanded. mid and tid are
     * attached as fcm_mid and fcm_tid extras only when they are non-empty.
     */
    private void showDefaultNotification(String title, String mid, String tid) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(mid != null && !mid.isEmpty()) intent.putExtra("fcm_mid", mid);
        if(tid != null && !tid.isEmpty()) intent.putExtra("fcm_tid", tid);

        // Request code 123 together with FLAG_UPDATE_CURRENT means a later welcome notification
        // replaces the extras held by the earlier PendingIntent, so tapping an older notification
        // opens HomeActivity with the latest mid and tid.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                123, intent,
                PendingIntent.FLAG_IMMUTABLE |
                        PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(AppResources.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.
        getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(AppResources.drawable.ic_oyeti_filled);
        notificationBuilder.setColor(getResources().getColor(AppResources.color.colorPrimary));
        notificationBuilder.setContentTitle("Oyeti");
        notificationBuilder.setContentText(title);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(title);
        notificationBuilder.setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

// Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel channel =
        new NotificationChannel(channelId, "Notifications", NotificationManager.IMPORTANCE_HIGH);

        if (notificationManager != null) {
        notificationManager.createNotificationChannel(channel);
        }
        }

        if (notificationManager != null) {
        // Id 123 keeps this notification apart from the order notifications on id 0. A new one
        // replaces only the previous notification with the same id.
        notificationManager.notify(123, notificationBuilder.build());
        }
    }

    /**
     * Makes the same body.m_name lookup as getMerchantNameFromFCM, but returns only whether the
     * value exists. Text that is not JSON, or a body that is not an object, yields false.
     */
    private boolean isFcmForWifiTriangulation(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.has("body")) {
                JSONObject bodyObject = jsonObject.getJSONObject("body");
                if(bodyObject.has("m_name"))
                {
                    String merchantName = bodyObject.getString("m_name");
                    return true;
                }
            }
            return false;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the mid from body.app_id. It returns null when the key is missing or parsing fails,
     * and the welcome notification then leaves out the fcm_mid extra.
     */
    private String getMidFromFCM(String data) {
        try
        {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.has("body")) {
                JSONObject bodyObject = jsonObject.getJSONObject("body");
                if(bodyObject.has("app_id"))
                {
                    return bodyObject.getString("app_id");
                }
            }
            return null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the tid from body.tid and returns null on a missing key or a parse failure, the same
     * way the mid lookup does.
     */
    private String getTidFromFCM(String data) {
        try
        {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.has("body")) {
                JSONObject bodyObject = jsonObject.getJSONObject("body");
                if(bodyObject.has("tid"))
                {
                    return bodyObject.getString("tid");
                }
            }
            return null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The presence of a top-level transaction_id alone decides the UPI route. Its value is read
     * but does not affect the result.
     */
    private boolean isFcmForUpiTxn(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.has("transaction_id")) {
                String transactionId = jsonObject.getString("transaction_id");
                return true;
            }
            return false;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
