/*
 * Receives broadcasts and takes no action on them, as onReceive is empty.
 */
package com.ralnoria.mywallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RestartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
