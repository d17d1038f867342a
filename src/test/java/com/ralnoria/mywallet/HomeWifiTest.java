/*
 * Checks that HomeActivity and the Wi-Fi triangulation worker turn the access points of a Wi-Fi
 * scan into one notification per store on the Wi-Fi channel. It also checks that Home holds
 * location listeners only while it is started. WifiLink replaces WifiManager.disconnect with a
 * counter, reset in setUp, so a test can assert the scan never drops the connection. accessPoints
 * installs scan results and found collects the sorted titles of Wi-Fi notifications. Each test
 * grants location at a different moment: before Home starts, after it through the permission
 * callback, or before starting the worker directly.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubs.backend.Backend;

/** The Wi-Fi access points around -> fetch_wifi_triangulation_ids -> a "found nearby" notification per store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeWifiTest.WifiLink.class)
public class HomeWifiTest {

    /** The phone's Wi-Fi connection, which counts the times an app drops it. */
    @Implements(WifiManager.class)
    public static class WifiLink extends ShadowWifiManager {
        /**
         * Robolectric creates the shadow instance, so the count is static and read through the
         * class. setUp zeroes it because static state carries over between tests.
         */
        static int disconnects;

        @Implementation
        protected boolean disconnect() {
            disconnects++;
            return true;
        }
    }

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private Context context;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        context = AppHost.start();
        Backend.reset();
        AppHost.signedIn("9800000040", "Kiran");
        notifications = context.getSystemService(NotificationManager.class);
        WifiLink.disconnects = 0;
    }

    /** What the device's Wi-Fi scan sees (data.json: Spice Route Cafe has two access points, Dosa Corner one). */
    private void accessPoints(String... bssids) {
        List<ScanResult> results = new ArrayList<>();
        // The entries share the SSID, security flags, -60 dBm signal and 2437 MHz frequency, so
        // only the BSSID differs between them.
        for (String bssid : bssids) results.add(ShadowScanResult.newInstance("store-wifi", bssid, "[WPA2-PSK-CCMP][ESS]", -60, 2437));
        shadowOf(context.getSystemService(WifiManager.class)).setScanResults(results);
    }

    private List<String> found() {
        // getAllNotifications also holds notifications from other channels. The filter keeps only
        // Home's Wi-Fi channel, and sorting makes the comparison independent of posting order.
        return shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> HomeActivity.WIFI_NOTIFICATION_CHANNEL_ID.equals(n.getChannelId()))
                .map(n -> n.extras.getCharSequence(Notification.EXTRA_TITLE).toString()).sorted().collect(Collectors.toList());
    }

    @Test
    public void homesScanRaisesOneNotificationPerStoreAround() throws Exception {
        shadowOf((Application) context).grantPermissions(LOCATION);
        // Two of Spice Route Cafe's access points, Dosa Corner's one and an unmatched one give two
        // stores, so two notifications.
        accessPoints("a4:2b:b0:10:01:01", "a4:2b:b0:10:02:01", "a4:2b:b0:10:01:02", "0e:99:00:00:00:01");

        Robolectric.buildActivity(HomeActivity.class).setup();
        AppHost.waitFor(() -> found().size() == 2);
        assertEquals(List.of("Found Dosa Corner nearby", "Found Spice Route Cafe nearby"), found());
        // The content intent's saved Intent shows that a tap opens SplashActivity and carries the
        // lookup response as api_response.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("api_response").contains("Dosa Corner"));
        // the scan leaves the phone on its Wi-Fi network
        assertEquals(0, WifiLink.disconnects);
    }

    @Test
    public void homeTakesLocationUpdatesOnlyWhileItIsShown() {
        shadowOf((Application) context).grantPermissions(LOCATION);
        ShadowLocationManager location = shadowOf(context.getSystemService(LocationManager.class));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // After setup Home is resumed with exactly one listener. stop removes it and start
        // registers it again.
        assertEquals(1, location.getLocationUpdateListeners().size());
        home.pause().stop();
        assertTrue(location.getLocationUpdateListeners().isEmpty());
        home.start();
        assertEquals(1, location.getLocationUpdateListeners().size());
    }

    @Test
    public void afterTheLocationGrantTheWorkerLooksUpTheStoresAround() throws Exception {
        accessPoints("a4:2b:b0:10:02:01");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((Application) context).grantPermissions(LOCATION);
        // The permission is granted after Home has started, then the result is delivered by hand.
        // Grant results of 0 equal PERMISSION_GRANTED.
        home.onRequestPermissionsResult(HomeActivity.LOCATION_REQUEST_CODE, LOCATION, new int[]{0, 0});

        AppHost.waitFor(() -> found().size() == 1);
        assertEquals(List.of("Found Dosa Corner nearby"), found());
        // The unique work named TTApplicationOyeti is still ENQUEUED after the notification was
        // posted.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfosForUniqueWork("TTApplicationOyeti").get().get(0).getState());
    }

    @Test
    public void noAccessPointsAroundNoNotification() throws Exception {
        accessPoints();
        shadowOf((Application) context).grantPermissions(LOCATION);
        ((TTApplication) context).startWifiTriangulationWorkerManager();

        // Waits for a run tagged with the worker's class name to reach SUCCEEDED, so the empty
        // check below follows a finished scan and not one that has not run yet.
        AppHost.waitFor(() -> {
            try {
                return WorkManager.getInstance(context).getWorkInfosByTag(WifiTriangulationWorker.class.getName()).get().stream()
                        .anyMatch(w -> w.getState() == WorkInfo.State.SUCCEEDED);
            } catch (Exception e) {
                // get() throws if interrupted or if the future failed. Either case counts as not
                // done, and the wait retries.
                return false;
            }
        });
        assertTrue(found().isEmpty());
    }
}
