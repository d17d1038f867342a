package com.ralnoria.mywallet;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import stubs.backend.Backend;

/**
 * The host's part at the start of the app's process, for the start and the tests: the backend stand-in runs, and the
 * manifest's content providers are started as Android starts them (Robolectric makes them only on first use), which
 * initialises Firebase and WorkManager.
 */
public final class AppHost {

    private AppHost() {
    }

    public static Context start() throws PackageManager.NameNotFoundException {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // Android names the app's process after its package (the manifest names no other); Robolectric leaves the
        // name out, and WorkManager runs work only in the app's own process
        context.getApplicationInfo().processName = context.getPackageName();
        // each test has a new Application, but androidx.startup and WorkManager keep an earlier test's in statics:
        // forget those, so the providers below start WorkManager on this Application (its database, its services)
        WorkManagerImpl workManager = WorkManagerImpl.getInstance();
        if (workManager != null && workManager.getApplicationContext() != context) {
            ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
            ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
            ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        }
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(provider.authority);
            if (client != null) client.close();
        }
        return context;
    }

    /**
     * Runs the main looper until the condition holds (the app's requests run on background threads and answer on the
     * main looper); fails after 15 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Waits until no request of the app is running or queued, and their answers have reached the main looper. */
    public static void settle() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        ShadowLooper.idleMainLooper();
    }

    /**
     * A stored login, for tests that begin behind the login screen: the user signs in on the backend stand-in (OTP
     * made, read where WhatsApp would deliver it, checked) and the prefs hold what LoginActivity stores.
     */
    public static JSONObject signedIn(String phone, String name) throws Exception {
        post("https://api.wallet.example/api/v1/profiles/generate_whats_app_otp?", new JSONObject().put("phone", phone));
        post("https://web.wallet.example/api/v1/users/verify_otp?",
                new JSONObject().put("phone", phone).put("otp", Backend.lastOtp(phone)));
        JSONObject user = post("https://api.wallet.example/api/v1/users/sign_in", new JSONObject().put("phone", phone)
                .put("number_validated", "true").put("fcm_id", "").put("name", name)).getJSONObject("user");
        TTSharedPreferenceHelper prefs = TTSharedPreferenceHelper.getInstance();
        prefs.setDataValue("appid", user.getString("app_id"));
        prefs.setDataValue("name", name);
        prefs.setDataValue("phone_no", user.getString("phone"));
        prefs.setDataValue("email", user.optString("email"));
        return user;
    }

    /** A POST to the backend stand-in, as a screen the test does not drive would send it; returns the reply. */
    public static JSONObject post(String url, JSONObject body) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }
}
