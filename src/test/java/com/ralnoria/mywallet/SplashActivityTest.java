/*
 * Drives SplashActivity's one-second handoff to LoginActivity. A deep link's URI is passed on as
 * DeepLinkUrl with its query and fragment stripped, while a launcher start passes no such extra.
 * The main looper is advanced by hand with ShadowLooper, so the delay runs in virtual time.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The splash shows the version, keeps a deep link's scheme, host and path, and hands over to Login after 1 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void deepLinkIsHandedToLoginAfterOneSecond() {
        // The expected DeepLinkUrl drops "?utm=x#top", keeping only the scheme, host and path.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pod.wallet.example/s/AB12CD34/7?utm=x#top"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        assertEquals("v1.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());

        // At 900 ms nothing has started yet. Another 100 ms, reaching 1000 ms in total, brings the
        // handoff, so the delay falls between those two points.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://pod.wallet.example/s/AB12CD34/7", next.getStringExtra("DeepLinkUrl"));
        // The splash finishes after handing over.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherStartCarriesNoDeepLink() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // A full second covers the handoff delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The check is that the extra is absent altogether, not merely empty.
        assertFalse(next.hasExtra("DeepLinkUrl"));
    }
}
