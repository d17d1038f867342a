/*
 * Checks HomeActivity's bottom chip bar and back handling on a 360x800 dp screen. Each test builds
 * a fresh signed-in Home. shown idles the main looper so pending fragment transactions commit
 * before fragment_container is read, and selected reads a chip's selected state. The tests cover
 * switching between the dashboard and order history, the account chip falling back to the
 * dashboard, and back presses. A back press first leaves order history, then shows the exit
 * prompt, then finishes. An expanded bottom sheet is collapsed before any of that.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralnoria.mywallet.oyeti.OrderHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

/** Home's chip bar switches dashboard and order history; back collapses the sheet, then asks twice to exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HomeActivityTest {

    /**
     * LoginActivityTest.shows matches the prompt against this exact text, including the second
     * sentence.
     */
    private static final String EXIT = "Are you sure you want to exit app? Press again.";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha Rao");
    }

    private HomeActivity open(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static Fragment shown(HomeActivity home) {
        // Fragment replacements commit on the main looper, so without idling findFragmentById
        // could still return the previous screen.
        ShadowLooper.idleMainLooper();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static boolean selected(HomeActivity home, int chip) {
        return home.findViewById(chip).isSelected();
    }

    @Test
    public void chipBarSwitchesScreensAndBackAsksTwiceToExit() {
        HomeActivity home = open(new Intent(app, HomeActivity.class));
        assertTrue(shown(home) instanceof DashBoardFragment1);
        assertTrue(selected(home, R.id.menu_oyeti));

        home.findViewById(R.id.menu_order).performClick();
        assertTrue(shown(home) instanceof OrderHistoryFragment);
        assertTrue(selected(home, R.id.menu_order));
        home.findViewById(R.id.menu_oyeti).performClick();
        assertTrue(shown(home) instanceof DashBoardFragment1);

        // back from the orders returns to the dashboard
        home.findViewById(R.id.menu_order).performClick();
        assertTrue(shown(home) instanceof OrderHistoryFragment);
        // Back from order history switches the container and the chip selection, and does not
        // leave Home.
        home.onBackPressed();
        assertTrue(shown(home) instanceof DashBoardFragment1);
        assertTrue(selected(home, R.id.menu_oyeti));

        // on the dashboard, the first back asks, the second leaves
        home.onBackPressed();
        // The first press only warns, so the activity keeps running.
        assertTrue(LoginActivityTest.shows(home, EXIT));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // A second press right after the warning finishes Home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void accountChipShowsTheDashboardAndDoesNotStaySelected() {
        HomeActivity home = open(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.menu_order).performClick();
        assertTrue(shown(home) instanceof OrderHistoryFragment);
        home.findViewById(R.id.menu_account).performClick();
        assertTrue(shown(home) instanceof DashBoardFragment1);
        // The account chip swaps in the dashboard but hands the selection to the oyeti chip
        // instead of keeping it.
        assertFalse(selected(home, R.id.menu_account));
        assertTrue(selected(home, R.id.menu_oyeti));
    }

    @Test
    public void backFirstCollapsesAnOpenSheet() throws Exception {
        // the store welcome push opens Home with the store's mid; the store sheet comes up expanded
        HomeActivity home = open(new Intent(app, HomeActivity.class).putExtra("fcm_mid", "SPCR0001"));
        View sheet = home.findViewById(R.id.bottom_sheet_layout);
        AppHost.waitFor(() -> sheet.getVisibility() == View.VISIBLE);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        // The fcm_mid extra opens the sheet already expanded, so back has something to collapse.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());

        home.onBackPressed();
        // Idling lets the collapse finish before getState is read.
        ShadowLooper.idleMainLooper();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());
        // The collapse uses up the press, so no exit prompt appears and Home does not finish.
        assertFalse(LoginActivityTest.shows(home, EXIT));
        assertFalse(home.isFinishing());
    }
}
