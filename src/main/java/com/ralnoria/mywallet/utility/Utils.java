/*
 * Holds a shared log tag and extra key, and reports whether the app may draw overlays over other
 * apps.
 */
package com.ralnoria.mywallet.utility;

import android.content.Context;
import android.provider.Settings;

public class Utils {
    public static String LogTag = "apptest";
    public static String EXTRA_MSG = "extra_msg";

    public static boolean canDrawOverlays(Context context) {
        if (Settings.canDrawOverlays(context))
            return true;
        else
            return false;
    }
}
