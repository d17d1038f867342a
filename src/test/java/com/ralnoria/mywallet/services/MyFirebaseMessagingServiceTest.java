/*
 * Robolectric tests for MyFirebaseMessagingService. setUp starts the host, resets the backend,
 * signs in, creates the service and registers this test on the default EventBus; tearDown
 * unregisters it, so the shared bus does not keep earlier tests' subscribers. push wraps a payload
 * as the single "body" data entry and hands it straight to onMessageReceived. Each test then
 * checks up to three outputs: the notification posted under a fixed id (123, 5001 or 0), the raw
 * payload kept in prefs under a per-type key, and the events collected on the bus.
 */
package com.ralnoria.mywallet.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.tonetagsdk.EventType;
import com.ralnoria.mywallet.tonetagsdk.FCMOrderStatusNotificationFiredEvent;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.tone.SoundRecorder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.Backend;

/** A push Firebase delivers, handed to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private Context context;
    private MyFirebaseMessagingService service;
    private NotificationManager notifications;
    /**
     * Bus events in the order they were posted; tests read the first one at index 0.
     */
    private final List<BaseRequestEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = AppHost.start();
        Backend.reset();
        AppHost.signedIn("9800000036", "Asha");
        // setupService runs the service's onCreate, so the service is ready before any message
        // arrives.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        notifications = context.getSystemService(NotificationManager.class);
        // EventBus finds onEvent through @Subscribe; registering a class without such a method
        // throws.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BaseRequestEvent event) {
        // With the default posting thread mode, this runs during the post itself, so events are
        // already recorded when push returns.
        events.add(event);
    }

    private void push(String body) {
        // The sender string only builds the message; the service reads the "body" entry.
        service.onMessageReceived(new RemoteMessage.Builder("wallet@fcm.example").addData("body", body).build());
    }

    private static String text(RemoteViews views, int id, Context context) {
        // Inflates the RemoteViews into real views (the FrameLayout supplies layout params) so
        // their text can be read.
        View view = views.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aNotificationWithATitleAloneShowsTheTitle() {
        Bundle message = new Bundle();
        // gcm.n.e marks the bundle as a notification message, so it carries a title but no "body"
        // data.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Offers today");
        service.onMessageReceived(new RemoteMessage(message));
        // A title-only notification is posted under id 123 with the title as its text.
        assertEquals("Offers today", shadowOf(notifications).getNotification(123).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void welcomeOpensHomeOnTheStoreWhoseAlertClearsTheHeardTokenWhenDismissed() throws Exception {
        // A welcome payload for the heard token 39289263.
        push(Backend.welcomeBody("39289263"));

        Notification welcome = shadowOf(notifications).getNotification(123);
        assertEquals("Welcome to Spice Route Cafe", welcome.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the Intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(welcome.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("SPCR0001", open.getStringExtra("fcm_mid"));
        assertEquals("39289263", open.getStringExtra("fcm_tid"));
        assertEquals(EventType.EVENT_TYPE_FCM_WIFI_TRIANGULATION_FIRED, events.get(0).getEventType());

        // Home opened from the welcome intent posts a second notification, id 5001,
        // asynchronously, hence the wait.
        Robolectric.buildActivity(HomeActivity.class, open).setup();
        AppHost.waitFor(() -> shadowOf(notifications).getNotification(5001) != null);
        Notification alert = shadowOf(notifications).getNotification(5001);
        // The alert's full-screen intent carries the heard token under ralnoRiaData.
        assertEquals("39289263", shadowOf(alert.fullScreenIntent).getSavedIntent().getStringExtra("ralnoRiaData"));

        // Sets the recorder's static last token so that clearing it can be seen.
        SoundRecorder.lastToken = "39289263";
        alert.deleteIntent.send();
        // Lets the delete broadcast reach its receiver before the check.
        ShadowLooper.idleMainLooper();
        assertEquals("", SoundRecorder.lastToken);
    }

    @Test
    public void upiStatusIsOnlyStoredAndHomeChecksItInsteadOfAskingForPermissions() throws Exception {
        String status = "{\"transaction_id\":\"TTGQRC1001\",\"status_id\":2,\"amount\":\"150.00\"}";
        push(status);

        // The raw status is stored unchanged under txn_status_fcm, with no notification and no
        // event.
        assertEquals(status, TTSharedPreferenceHelper.getInstance().getDataValue("txn_status_fcm"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(events.isEmpty());
        // Home checks the stored status on start in place of its own prompts (the microphone one comes last otherwise)
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Only the last permission request is inspected.
        assertFalse(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void groceryStatusGivesItsCustomNotificationStoredPayloadAndEvent() {
        String status = "{\"flow\":7,\"order_status\":6,\"payment_status\":2,\"amount\":\"250.00\",\"delivery_type\":0,"
                + "\"order_id\":\"G-1001\",\"refcode\":\"TTGR1001\",\"m_name\":\"Fresh Basket Mart\"}";
        push(status);

        // Order notifications use id 0; contentView is the collapsed layout and bigContentView the
        // expanded one.
        Notification n = shadowOf(notifications).getNotification(0);
        assertEquals("Fresh Basket Mart", text(n.contentView, R.id.tv_notification_collapsed_order_shop_name, context));
        assertEquals("Payment of \u20b9250.00 received for Home Delivery Order id G-1001 at Fresh Basket Mart. Thank you.",
                text(n.bigContentView, R.id.tv_notification_expanded_order_status, context));
        // A grocery payload is stored under grocery_order_fcm; other order payloads go under
        // login_fcm.
        assertEquals(status, TTSharedPreferenceHelper.getInstance().getDataValue("grocery_order_fcm"));
        assertEquals(EventType.EVENT_TYPE_FCM_GROCERY_ORDER_STATUS_FIRED, events.get(0).getEventType());
        // The event carries the raw JSON unchanged.
        assertEquals(status, ((FCMOrderStatusNotificationFiredEvent) events.get(0)).getFCMMessage());
    }

    @Test
    public void qsrStatusShowsTheShortRefcodeAndDeliveryType() {
        String status = "{\"flow\":3,\"order_status\":1,\"payment_status\":2,\"amount\":\"180.00\",\"delivery_type\":2,"
                + "\"order_id\":\"Q-1001\",\"refcode\":\"TTQSR123456\",\"m_name\":\"Spice Route Cafe\"}";
        push(status);

        Notification n = shadowOf(notifications).getNotification(0);
        // Only the refcode's last five characters are shown: TTQSR123456 becomes "23456". order_id
        // Q-1001 does not appear in this text.
        assertEquals("Your Dine-In Order id 23456 at Spice Route Cafe is CONFIRMED.",
                text(n.contentView, R.id.tv_notification_collapsed_order_status, context));
        assertEquals(status, TTSharedPreferenceHelper.getInstance().getDataValue("login_fcm"));
        assertEquals(EventType.EVENT_TYPE_FCM_ORDER_STATUS_FIRED, events.get(0).getEventType());
    }

    @Test
    public void unknownPayloadIsStoredAndAnnouncedButNotShown() {
        // A payload without order fields still takes the login_fcm path and posts the order-status
        // event, but no notification.
        push("{\"note\":\"hello\"}");

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("{\"note\":\"hello\"}", TTSharedPreferenceHelper.getInstance().getDataValue("login_fcm"));
        assertEquals(EventType.EVENT_TYPE_FCM_ORDER_STATUS_FIRED, events.get(0).getEventType());
    }
}
