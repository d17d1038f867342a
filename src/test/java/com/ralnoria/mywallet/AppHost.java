package com.ralnoria.mywallet;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;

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
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(provider.authority);
            if (client != null) client.close();
        }
        return context;
    }
}
