package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoria.mywallet.oyeti.WebViewActivity;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.tone.ToneDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

/**
 * Listening for a tone at Home and playing the payment confirmation as a tone: from the UI both end where the SDK
 * refuses the key the app gives; behind that check, a heard code is routed by Home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeToneTest {

    private Application app;
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha Rao");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        ToneDevice.freshFactory();
        noSnackbarsYet();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
    }

    /**
     * Material's snackbar queue is one per process: a snackbar left showing by an earlier test (whose looper is gone)
     * would hold back this test's, so each test starts with an empty queue.
     */
    static void noSnackbarsYet() {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(HomeToneTest.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
    }

    /** The texts of the snackbars the screen shows from now on. */
    static List<String> snackbars(Activity activity) {
        List<String> shown = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                TextView text = child.findViewById(com.google.android.material.R.id.snackbar_text);
                if (text != null) shown.add(text.getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return shown;
    }

    /** The text of a view in the last dialog shown that has it, or null. */
    static String dialogText(int id) {
        String text = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(id);
            if (view != null) text = view.getText().toString();
        }
        return text;
    }

    private HomeActivity home() {
        screen = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        return (HomeActivity) screen.get();
    }

    /** The next screen the activity started, past the system's permission prompts. */
    static Intent nextScreen(Activity activity) throws InterruptedException {
        AppHost.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void micAtHomeIsRefusedByTheLicenceCheck() {
        HomeActivity home = home();
        List<String> shown = snackbars(home);
        home.findViewById(R.id.iv_recorder_inactive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Invalid subscription key.", shown.get(0));
        assertFalse(ToneDevice.recorder().isRecordingOn());
    }

    @Test
    public void heardCodeAtHomeOpensItsStoreTheMerchantSheetOrItsPage() throws Exception {
        HomeActivity home = home();
        ToneDevice.hear("39289263");
        Intent menu = nextScreen(home);
        assertEquals(QsrMenuTabsActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("SPCR0001", menu.getStringExtra("mid"));

        ToneDevice.hear("86748417");
        AppHost.waitFor(() -> home.findViewById(R.id.bottom_sheet_layout).getVisibility() == View.VISIBLE);
        assertEquals("Fresh Basket Mart", ((TextView) home.findViewById(R.id.tv_store_name)).getText().toString());

        ToneDevice.hear("HELLO7");
        Intent page = nextScreen(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://pod.wallet.example/sonic_page/HELLO7-9876543210-Asha Rao", page.getStringExtra("url"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void receiptConfirmationToneIsRefusedByTheLicenceCheck() throws Exception {
        // as PaymentReceiptActivity opens it once a wallet payment succeeded
        screen = Robolectric.buildActivity(PaymentActivity.class, new Intent(app, PaymentActivity.class).putExtra("amount", "125.0")).create();
        List<String> shown = snackbars(screen.get());
        screen.start().postCreate(null).resume().visible();
        AppHost.waitFor(() -> !shown.isEmpty());
        assertEquals("Invalid subscription key.", shown.get(0));
        assertEquals("Payment of ₹125.0 is successful.", dialogText(R.id.tv_msg));
    }
}
