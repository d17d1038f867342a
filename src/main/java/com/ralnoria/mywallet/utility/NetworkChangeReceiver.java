/*
 * Turns connectivity broadcasts into EventBus events. On each broadcast it scans all networks for
 * a connected one; a disconnected event is posted whenever none is found, and a connected event
 * only on a change from disconnected back to connected. isConnected and count live on the receiver
 * instance, so these transitions rely on one instance receiving every broadcast.
 */
package com.ralnoria.mywallet.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.ralnoria.mywallet.tonetagsdk.EventType;
import com.ralnoria.mywallet.tonetagsdk.FCMNetworkAvailabilityEvent;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "CheckNetworkStatus";
    private TextView networkStatus;
    private NetworkChangeReceiver receiver;
    private boolean isConnected = false;
    /**
     * Counts broadcasts that found no connection; while it is zero, a connected state is recorded
     * without posting, so the first check does not announce a reconnection.
     */
    int count = 0;

    private void isNetworkAvailable(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {

                        // Example: a first connected broadcast (isConnected false, count 0) only
                        // sets the flag; a loss posts disconnected and makes count 1; the next
                        // connection posts EVENT_TYPE_NETWORK_CONNECTED, and later connected
                        // broadcasts return without posting.
                        if (!isConnected) {
                            if (count > 0) {

                                // Sending Network Connected Event to App.
                                EventBus.getDefault().post(new FCMNetworkAvailabilityEvent(EventType.EVENT_TYPE_NETWORK_CONNECTED, "Connected"));
                            }
                            isConnected = true;
                        }
                        return;
                    }
                }
            }
        }

        // Sending Network Disconnected Event to App.
        EventBus.getDefault().post(new FCMNetworkAvailabilityEvent(EventType.EVENT_TYPE_NETWORK_DISCONNECTED, "Disconnected"));
        count++;
        isConnected = false;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        isNetworkAvailable(context);
    }
}
