package com.ralnoria.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the SDK's values from the app's preferences file "appdata", the one TTSharedPreferenceHelper
 * uses.
 */
public class PrefsHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue, Context context) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
