/*
 * Robolectric tests of connectivity handling. network() rebuilds the shadowed
 * ConnectivityManager's state as either no network or one connected Wi-Fi network, then sends the
 * CONNECTIVITY_CHANGE broadcast and idles the main looper so receivers run before the test goes
 * on. Events posted on the default EventBus are kept as their types in order, with registration in
 * setUp and removal in tearDown. The tests cover the no-internet screen opened from login, its
 * try-again button, and which changes post lost or back events.
 */
package com.ralnoria.mywallet.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.LoginActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.tonetagsdk.EventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

/** Connectivity broadcasts become lost/back events; the no-internet screen shows and closes. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAlertDialogTest {

    private Application app;
    private ShadowConnectivityManager connectivity;
    /**
     * Event types in arrival order, compared as a whole list at the end.
     */
    private final List<EventType> events = new ArrayList<>();

    /** What the app's other screens hear on the bus. */
    @Subscribe
    public void onEvent(BaseRequestEvent event) {
        events.add(event.getEventType());
    }

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        Backend.reset();
        // The shadow lets the test set what getActiveNetworkInfo reports.
        connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** The device's network goes (false) or comes (true), and the system says so. */
    private void network(boolean up) {
        // Starts from no networks on every call, so repeated calls do not pile up networks.
        connectivity.clearAllNetworks();
        NetworkInfo wifi = null;
        if (up) {
            // A Wi-Fi NetworkInfo that is available and CONNECTED in both detailed and plain
            // state, with subtype 0.
            wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                    true, NetworkInfo.State.CONNECTED);
            connectivity.addNetwork(ShadowNetwork.newInstance(1), wifi);
        }
        // When the network is down, wifi stays null, so no active network is reported.
        connectivity.setActiveNetworkInfo(wifi);
        // Sent by the legacy action string; without the broadcast the app would never see the
        // change.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void offlineLoginShowsTheScreenAndItClosesWhenTheNetworkIsBack() {
        // The network is down before login exists, so the generate tap sees it offline.
        network(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.edit_name)).setText("Asha Rao");
        ((EditText) login.findViewById(R.id.edit_phone)).setText("9876543210");
        // Offline, generate starts NetworkAlertDialog and sends no OTP, so the backend has none
        // for the number.
        login.findViewById(R.id.btn_generate).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NetworkAlertDialog.class.getName(), next.getComponent().getClassName());
        assertNull(Backend.lastOtp("9876543210"));

        NetworkAlertDialog screen = Robolectric.buildActivity(NetworkAlertDialog.class, next).setup().get();
        // Neither back nor another loss closes the screen; only the network returning does.
        screen.onBackPressed();
        network(false);
        assertFalse(screen.isFinishing());
        network(true);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tryAgainClosesTheScreen() {
        NetworkAlertDialog screen = Robolectric.buildActivity(NetworkAlertDialog.class).setup().get();
        screen.findViewById(R.id.btn_internet_tryagain).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lostIsPostedEachTimeAndBackOnlyAfterALoss() {
        network(true);
        // A first "up" with no earlier loss posts nothing.
        assertEquals(List.of(), events);
        network(false);
        network(false);
        network(true);
        network(true);
        // Trace of the calls above: up gives nothing, down gives DISCONNECTED, down again gives
        // DISCONNECTED, up gives CONNECTED, and up again gives nothing.
        assertEquals(List.of(EventType.EVENT_TYPE_NETWORK_DISCONNECTED, EventType.EVENT_TYPE_NETWORK_DISCONNECTED,
                EventType.EVENT_TYPE_NETWORK_CONNECTED), events);
    }
}
