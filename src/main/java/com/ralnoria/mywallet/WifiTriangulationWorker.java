/*
 * Looks up nearby stores from Wi-Fi access point ids and a position, and announces each one with a
 * short-lived notification. doWork takes the JSON input, or builds it with scannedWifiData, and
 * copies lat, long and wifi into a new request body. It then runs NetworkAsyncTask synchronously
 * on the worker thread. The success callback sets completed and calls updateNotification once per
 * store in the response. completed is the state shared between that callback and doWork, and it
 * alone decides the result.
 */
package com.ralnoria.mywallet;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.WifiStoreData;
import com.ralnoria.mywallet.oyeti.models.nearRestaurant.WifiTriangulationResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

/**
 * The background form of HomeActivity's Wi-Fi store lookup. Its input
 * "wifi_triangulation_input_data" is JSON of the form {"lat":..,"long":..,"wifi":["aa:bb:..",..]}
 * (without input, the device's latest scan results and location);
 * it posts the same body to fetch_wifi_triangulation_ids and raises one "Found X nearby"
 * notification per store found, which opens SplashActivity with the whole response under
 * "api_response".
 */
public class WifiTriangulationWorker extends Worker {

    // HomeActivity.WIFI_NOTIFICATION_CHANNEL_ID, the channel made below
    private static final String WIFI_NOTIFICATION_CHANNEL_ID = "Wifi_Notification_Channel_Id";

    /**
     * Set only in onProcessComplete; it stays false if the error callback runs, and the run then
     * fails.
     */
    private boolean completed;

    public WifiTriangulationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String wifiData = getInputData().getString("wifi_triangulation_input_data");
        if (wifiData == null) {
            // TTApplication schedules it without input: the latest scan results and location fix
            wifiData = scannedWifiData();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Malformed input JSON throws here, and the run fails.
            JSONObject input = new JSONObject(wifiData);
            // Without any of the three there is nothing to look up.
            if (input.isNull("lat") || input.isNull("long") || input.isNull("wifi")) {
                return Result.failure();
            }
            // Only these three fields reach the request body; any other input keys are dropped.
            jsonObject.put("lat", input.getDouble("lat"));
            jsonObject.put("long", input.getDouble("long"));
            JSONArray wifiArray = input.getJSONArray("wifi");
            JSONArray wifiBssidArray = new JSONArray();
            // Copies each id as a string in the same order; an empty list is still sent.
            for (int i = 0; i < wifiArray.length(); i++) {
                wifiBssidArray.put(wifiArray.getString(i));
            }
            jsonObject.put("wifi", wifiBssidArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return Result.failure();
        }
        NetworkAsyncTask networkRequestAsyncTask = new NetworkAsyncTask("https://api.wallet.example/api/v1/profiles/fetch_wifi_triangulation_ids", jsonObject.toString());
        networkRequestAsyncTask.setOnBackgroundProcessListener(new NetworkAsyncTask.OnBackgroundProcessListener() {
            @Override
            public void onProcessComplete(int code, String response) {
                completed = true;
                // Gson gives null for an empty response, and that case raises no notification.
                WifiTriangulationResponse wifiTriangulationResponse = new Gson().fromJson(response, WifiTriangulationResponse.class);
                if (wifiTriangulationResponse != null && wifiTriangulationResponse.getSuccess()) {
                    // Each notification carries the whole response, so every one of them opens
                    // SplashActivity with the same data.
                    for (int i = 0; i < wifiTriangulationResponse.getWifiStoreData().size(); i++) {
                        updateNotification("Found " + wifiTriangulationResponse.getWifiStoreData().get(i).getMerchantName() + " nearby", "api_response", response);
                    }
                }
            }

            @Override
            public void onErrorResponse(int code, String errorMessage) {
            }
        });
        // A worker already runs off the main thread, so the request and its listener run here
        // one after the other.
        networkRequestAsyncTask.doInBackground();
        networkRequestAsyncTask.onPostExecute(null);
        // Both task calls above run on this thread, so any callback has already run by the time
        // completed is read.
        return completed ? Result.success() : Result.failure();
    }

    /**
     * The device's latest Wi-Fi scan results and last known location (0.0 without one), in the
     * form of the input.
     */
    private String scannedWifiData() {
        Context context = getApplicationContext();
        JSONArray wifiBssidArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Uses the results of the system's last scan; this method starts no new scan.
            for (ScanResult scanResult : wifiManager.getScanResults()) {
                wifiBssidArray.put(scanResult.BSSID);
            }
            LocationManager locationManager = context.getSystemService(LocationManager.class);
            // The GPS fix is tried first, with the network provider as fallback.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // Without any fix, lat and long are 0.0, which still passes the isNull check in
            // doWork.
            jsonObject.put("lat", location != null ? location.getLatitude() : 0.0);
            jsonObject.put("long", location != null ? location.getLongitude() : 0.0);
            jsonObject.put("wifi", wifiBssidArray);
        } catch (SecurityException | JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The notification HomeActivity raises for a store found; it is removed after five seconds.
     */
    private void updateNotification(String contentTitle, String extraKey, String extraValue) {
        Context context = getApplicationContext();
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Creating a channel that already exists does not create a second one, so calling this
        // once per store is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(WIFI_NOTIFICATION_CHANNEL_ID, HomeActivity.WIFI_NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(extraKey, extraValue);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and FLAG_UPDATE_CURRENT make every notification share one PendingIntent,
        // whose extra the latest call replaces.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, WIFI_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(AppResources.drawable.ic_oyeti_filled)
                .setColor(ContextCompat.getColor(context, AppResources.color.colorPrimary))
                .setContentTitle(contentTitle)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(false)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
        // A random id keeps the notifications for several stores from replacing each other.
        int notificationId = new Random().nextInt();
        notificationManager.notify(notificationId, notification);
        // The notification is ongoing and cannot be swiped away; this removes it 5000 ms later on
        // the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(() -> notificationManager.cancel(notificationId), 5000L);
    }
}
