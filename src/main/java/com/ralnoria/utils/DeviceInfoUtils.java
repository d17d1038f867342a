/*
 * Reads device facts fresh on each call from Build, Settings, system services and StatFs; nothing
 * is cached. getDeviceInfo bundles the identifying ones into the JSON sent with requests, and
 * getDeviceInfoSummary gives a file-name-safe label. When a system service is missing, the getters
 * fall back to a value rather than throwing: null network info, "NONE", -1 or false.
 */
package com.ralnoria.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facts about the device for the SDK's requests and logs. Memory and storage are in bytes.
 */
public class DeviceInfoUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Brand, model and Android version joined by "_", usable in a file name, e.g.
     * "google_Pixel-7_14".
     */
    public static String getDeviceInfoSummary() {
        // Every character other than letters, digits, "." and "_" becomes "-", so spaces and
        // slashes cannot break a file path; an "_" inside the brand or model is kept.
        return (getDeviceBrand() + "_" + getDeviceModel() + "_" + getAndroidVersion()).replaceAll("[^A-Za-z0-9._]", "-");
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // The network must be connected, not merely present; a network that is still connecting
        // gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * "WIFI", "MOBILE" and so on for the connected network, or "NONE".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected() ? networkInfo.getTypeName() : "NONE";
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager gives null info, which both callers read as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Each call takes a new snapshot, so getTotalMemory and getAvailableMemory called separately
     * can come from different moments.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static long getTotalMemory(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    public static long getAvailableMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    /**
     * Share of the RAM in use, 0 to 100.
     */
    public static int getMemoryUsagePercent(Context context) {
        // One snapshot supplies both values, so they belong together.
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        // Guards the division below against a zero total.
        if (memoryInfo.totalMem <= 0) {
            return 0;
        }
        // Multiplies before dividing in long arithmetic and truncates: total 8,000,000,000 with
        // 2,100,000,000 available gives 5,900,000,000 × 100 / 8,000,000,000 = 73.
        return (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
    }

    public static long getTotalStorage() {
        // Measures the data partition, where the app's internal storage lives.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Block count times block size, in long, so large volumes do not overflow.
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    public static long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Counts only the blocks available to apps, which can be fewer than the free blocks.
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    /**
     * Battery charge in percent.
     */
    public static int getBatteryLevel(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // -1 stands for an unknown level when there is no BatteryManager.
        return batteryManager == null ? -1 : batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static boolean isPowerSaveMode(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    /**
     * The app process's average CPU load since it started, in percent of all cores. Apps cannot
     * read the load of the whole device.
     */
    public static double getCpuUsage() {
        // Milliseconds since this process started; elapsedRealtime keeps counting during deep
        // sleep.
        long elapsed = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        if (elapsed <= 0) {
            return 0;
        }
        // CPU time is in ms: 2,000 ms of CPU over 10,000 ms on 4 cores gives 2000 × 100 / (10000 ×
        // 4) = 5.0.
        return Process.getElapsedCpuTime() * 100.0 / (elapsed * Runtime.getRuntime().availableProcessors());
    }

    /**
     * The device facts sent with an SDK request.
     */
    public static JSONObject getDeviceInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("device_id", getAndroidId(context));
            deviceInfo.put("brand", getDeviceBrand());
            deviceInfo.put("model", getDeviceModel());
            // network_type comes from getNetworkType, so it is "NONE" when offline.
            deviceInfo.put("os_version", getAndroidVersion());
            deviceInfo.put("network_type", getNetworkType(context));
            deviceInfo.put("app_id", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }
}
