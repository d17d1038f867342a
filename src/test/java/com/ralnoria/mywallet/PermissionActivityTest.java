/*
 * Exercises PermissionActivity at a fixed 360x800dp size, opened as LoginActivity would open it,
 * with a deep link. answer() plays the part of the system dialog: it grants through the shadow
 * Application or marks the permissions denied, then feeds the result to
 * onRequestPermissionsResult. nextScreen() skips system intents and returns the first screen
 * started inside the app's own package. The tests check three outcomes. Granting a row marks it
 * done. Proceed asks for location and then microphone before going on to Home. A refusal keeps the
 * user on the screen.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The permission screen lists what the app needs, asks for it, and goes on to Home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PermissionActivityTest {

    private static final String LINK = "https://pod.wallet.example/s/AB12CD34/7";
    /**
     * Exact permission arrays, in order, that each request is expected to carry.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
    private Application app;
    private PermissionActivity screen;
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        Intent fromLogin = new Intent(app, PermissionActivity.class).putExtra("DeepLinkUrl", LINK);
        screen = Robolectric.buildActivity(PermissionActivity.class, fromLogin).setup().get();
        shadow = shadowOf(screen);
    }

    private View row(int position) {
        RecyclerView list = screen.findViewById(R.id.rv_permission_list);
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so this
        // relies on the list showing the requested position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen of the app this one started, past the system's permission dialogs. */
    private Intent nextScreen() {
        for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
            // Intents with no component or from another package, such as the system's permission
            // dialogs, are skipped.
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) return i;
        }
        return null;
    }

    /** The system's permission dialog: the user answers the last request. */
    private void answer(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // results starts as all zeros, which equals PERMISSION_GRANTED; a grant also updates the
        // app's permission state, while a denial fills PERMISSION_DENIED and leaves it ungranted.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
        else java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Calls the activity's callback directly, as the system would after the user answers.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs UI updates the callback posted, such as refreshing the row.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void asksRowByRowAndGoesOnToHome() {
        String[] titles = {"Location", "Microphone", "Phone", "Storage", "Camera"};
        // Rows come in this fixed order, each with its request button visible before anything is
        // granted.
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row(i).findViewById(R.id.tv_title)).getText().toString());
            assertEquals(View.VISIBLE, row(i).findViewById(R.id.btn_permission).getVisibility());
        }
        row(0).findViewById(R.id.btn_permission).performClick();
        assertArrayEquals(LOCATION, shadow.getLastRequestedPermission().requestedPermissions);
        answer(true);
        // A granted row swaps its button for the done icon.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_permission).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.btn_permission).getVisibility());

        // "proceed" asks for what Home still needs, then goes on with the login's deep link
        screen.findViewById(R.id.btn_proceed).performClick();
        // Location is already granted, so Proceed asks only for the microphone and does not leave
        // yet.
        assertArrayEquals(MICROPHONE, shadow.getLastRequestedPermission().requestedPermissions);
        assertNull(nextScreen());
        answer(true);
        screen.findViewById(R.id.btn_proceed).performClick();
        // With both granted, Proceed starts HomeActivity with the deep link this screen received.
        Intent next = nextScreen();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getStringExtra("DeepLinkUrl"));
    }

    @Test
    public void aRefusalKeepsTheScreenAndSaysWhy() {
        screen.findViewById(R.id.btn_proceed).performClick();
        // With nothing granted, Proceed asks for location first; denying it shows a toast, keeps
        // row 0's button, and starts no app screen.
        assertArrayEquals(LOCATION, shadow.getLastRequestedPermission().requestedPermissions);
        answer(false);
        assertEquals("Location and microphone are needed to go on", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.btn_permission).getVisibility());
        assertNull(nextScreen());
    }
}
