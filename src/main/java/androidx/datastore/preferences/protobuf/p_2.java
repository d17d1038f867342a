package androidx.datastore.preferences.protobuf;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The app's own small helpers, kept in this package by the release build (not part of DataStore).
 */
public class p_2 {

    /**
     * Parses json into an object of the given class; null for null or empty json.
     */
    public static <T> T j(Class<T> cls, String json) {
        return new Gson().fromJson(json, cls);
    }

    /**
     * Parses json into the given type (a TypeToken type such as List of items); null for null or
     * empty json.
     */
    public static <T> T k(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Rounds value to the given DecimalFormat pattern, e.g. d("#.##", 10.456) is 10.46.
     */
    public static double d(String pattern, double value) {
        return Double.parseDouble(new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value));
    }

    /**
     * True when the stored pref under key equals value, ignoring case.
     */
    public static boolean v(String key, String value) {
        return TTSharedPreferenceHelper.getInstance().getDataValue(key).equalsIgnoreCase(value);
    }

    /**
     * Starts a transaction on the first manager; callers pass the same manager twice.
     */
    public static FragmentTransaction g(FragmentManager fragmentManager, FragmentManager manager) {
        return fragmentManager.beginTransaction();
    }

    /**
     * Appends text to the builder and shows the result in textView.
     */
    public static void t(StringBuilder builder, String text, TextView textView) {
        textView.setText(builder.append(text).toString());
    }
}
