/*
 * Exercises the address screen as a menu screen opens it, with the user's addresses kept by the
 * backend. Each open builds a fresh AddAddressActivity, waits for the loading dialog to close and
 * runs the looper so the list shows the backend's data. addOnMap starts the map from an add
 * button, builds MapActivity from the captured intent, taps north of the map's centre, fills
 * house, landmark and label, and saves. returnFromMap hands the map's result back to the address
 * screen as Android would. AddAddressResultOkEvent events caught over EventBus and the shared
 * preferences show which address ends up selected.
 */
package com.ralnoria.mywallet.oyeti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.tonetagsdk.AddAddressResultOkEvent;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

/** The user's addresses: listed from the backend, picked, deleted, and a new one added on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AddAddressActivityTest {

    /**
     * Passed as NavigatedFrom, and expected to reach the map intent unchanged.
     */
    private static final String FROM = "QsrMenuTabsActivity";
    private Application app;
    /**
     * AddAddressResultOkEvent posts collected by onAddressEvent, in arrival order.
     */
    private final List<AddAddressResultOkEvent> events = new ArrayList<>();
    /**
     * The intent last sent to the map, kept so returnFromMap can answer that request.
     */
    private Intent toMap;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha Rao");
        // The user's starting point, 12.9716, 77.5946; the map tap below moves it 0.005 north, to
        // 12.9766.
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lat, "12.9716");
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lon, "77.5946");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Registered per test and unregistered in tearDown, so no test's events reach another's
        // list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onAddressEvent(AddAddressResultOkEvent event) {
        events.add(event);
    }

    /** The address screen as a menu screen opens it, with its list loaded. */
    private AddAddressActivity open() throws InterruptedException {
        Intent fromMenu = new Intent(app, AddAddressActivity.class).putExtra("NavigatedFrom", FROM);
        AddAddressActivity screen = Robolectric.buildActivity(AddAddressActivity.class, fromMenu).setup().get();
        // Waits for the latest dialog, the one shown while the list loads, to close; a dialog must
        // have been shown.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycler_view_address);
    }

    private static View row(Activity screen, int position) {
        // Null for rows not laid out, so callers only ask for rows near the top of the list.
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** "Add new" on the address screen, a tap on the map, the house and the name typed, Save. */
    private ActivityController<MapActivity> addOnMap(AddAddressActivity screen, int addButton, String house, int nameView)
            throws InterruptedException {
        screen.findViewById(addButton).performClick();
        // Taken as started for result, as the address screen waits for the map's answer.
        toMap = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertFalse(screen.isFinishing());   // it waits for the map's answer
        assertEquals(MapActivity.class.getName(), toMap.getComponent().getClassName());
        assertEquals(FROM, toMap.getStringExtra("NavigatedFrom"));
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, toMap).setup();
        MapActivity map = controller.get();
        // The map container's first child receives the touches.
        View picker = ((ViewGroup) map.findViewById(R.id.map)).getChildAt(0);
        // a quarter of the map's shorter side north of its centre: 0.005 degrees of latitude
        float x = picker.getWidth() / 2f;
        // Worked example: on a 360 by 600 picker, y = 300 − 360 / 4 = 210, a quarter of the
        // shorter side above centre.
        float y = picker.getHeight() / 2f - Math.min(picker.getWidth(), picker.getHeight()) / 4f;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at that point serves as the tap that sets the point.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ((EditText) map.findViewById(R.id.et_house_no)).setText(house);
        ((EditText) map.findViewById(R.id.et_landmark)).setText("Near the metro");
        // The label view chosen here names the address, "Work", "Home" or "Other".
        map.findViewById(nameView).performClick();
        map.findViewById(R.id.btn_map_ok).performClick();
        return controller;
    }

    /** The map's answer handed back to the address screen, as Android does when the map closes. */
    private void returnFromMap(AddAddressActivity screen, MapActivity map) {
        // Replays the map's result code and intent into the address screen for the saved request.
        shadowOf(screen).receiveResult(toMap, shadowOf(map).getResultCode(),
                shadowOf(map).getResultIntent());
    }

    @Test
    public void addsOnTheMapListsPicksAndDeletes() throws Exception {
        TTSharedPreferenceHelper prefs = TTSharedPreferenceHelper.getInstance();
        AddAddressActivity first = open();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_no_address).getVisibility());

        MapActivity map = addOnMap(first, R.id.btn_add_new, "12 MG Road", R.id.ll_work).get();
        AppHost.waitFor(map::isFinishing);
        // The map shows the tapped point to six decimals: 12.9716 + 0.005 = 12.9766.
        assertEquals("12.976600, 77.594600", ((TextView) map.findViewById(R.id.tv_address)).getText().toString());
        returnFromMap(first, map);
        // the map's point comes back through the address screen to the menu screen
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        Intent picked = shadowOf(first).getResultIntent();
        assertEquals("Work", picked.getStringExtra("name"));
        assertEquals("12 MG Road", picked.getStringExtra("address"));
        String workId = picked.getStringExtra("id");
        assertFalse(workId.isEmpty());
        // The stored latitude moves to the picked point.
        assertEquals(12.9766, Double.parseDouble(prefs.getDataValue(AppConstant.USER_Lat)), 1e-6);
        // The event carries the same id as the result handed back.
        assertEquals(workId, events.get(0).getAddressId());

        // the list now holds it; a second one is added from the list's own button
        AddAddressActivity second = open();
        // A new screen reloads from the backend and lists the saved address.
        assertEquals(1, list(second).getAdapter().getItemCount());
        assertEquals("Work", text(row(second, 0), R.id.text_view_restaurant_name));
        // With a list present, the add button inside the list is used instead of the empty
        // panel's.
        MapActivity homeMap = addOnMap(second, R.id.btn_add_new_address, "4 Lake View", R.id.ll_home).get();
        AppHost.waitFor(homeMap::isFinishing);
        returnFromMap(second, homeMap);
        assertEquals("4 Lake View", shadowOf(second).getResultIntent().getStringExtra("address"));

        // delete the first, pick the one left
        AddAddressActivity third = open();
        assertEquals(2, list(third).getAdapter().getItemCount());
        // Deleting asks for confirmation; the positive button confirms.
        row(third, 0).findViewById(R.id.tv_delete_address).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals(1, list(third).getAdapter().getItemCount());
        // With one row left, the add-new row stays on view.
        assertEquals(View.VISIBLE, third.findViewById(R.id.ll_add_new).getVisibility());
        // the selection, the address saved last, outlives the delete of another
        assertEquals("Home", prefs.getDataValue("selected_address"));
        // Cleared so that index 0 holds only the event from the pick below.
        events.clear();
        // Picking an address returns it and stores it as the selection.
        row(third, 0).findViewById(R.id.tv_select_address).performClick();
        assertTrue(third.isFinishing());
        Intent chosen = shadowOf(third).getResultIntent();
        assertEquals("Home", chosen.getStringExtra("name"));
        assertEquals("4 Lake View", chosen.getStringExtra("address"));
        assertEquals(chosen.getStringExtra("id"), prefs.getDataValue("selected_address_id"));
        assertEquals("Home", prefs.getDataValue("selected_address"));
        assertEquals("4 Lake View", prefs.getDataValue("selected_address_detail"));
        assertEquals("Home", events.get(0).getAddressName());

        // the backend forgot the deleted one
        AddAddressActivity fourth = open();
        assertEquals(1, list(fourth).getAdapter().getItemCount());
        assertEquals("Home", text(row(fourth, 0), R.id.text_view_restaurant_name));
    }

    @Test
    public void deletingTheLastAddressShowsTheEmptyPanelAndForgetsTheSelection() throws Exception {
        AddAddressActivity first = open();
        MapActivity map = addOnMap(first, R.id.btn_add_new, "12 MG Road", R.id.ll_other).get();
        AppHost.waitFor(map::isFinishing);
        // The label chosen on the map becomes the address name.
        assertEquals("Other", shadowOf(map).getResultIntent().getStringExtra("name"));
        // Saving an address selects it.
        assertTrue(TTSharedPreferenceHelper.getInstance().isContain("selected_address_id"));

        AddAddressActivity screen = open();
        row(screen, 0).findViewById(R.id.tv_delete_address).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Deleting the last address brings back the empty panel and its add button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_address).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_add_new).getVisibility());
        // The stored selection goes with the last address.
        assertFalse(TTSharedPreferenceHelper.getInstance().isContain("selected_address_id"));
        // A fresh load shows the backend kept no address either.
        assertEquals(View.VISIBLE, open().findViewById(R.id.ll_no_address).getVisibility());
    }

    @Test
    public void aSaveTheServerRefusesKeepsTheMapOpenAndSelectsNothing() throws Exception {
        AddAddressActivity screen = open();
        // Reset after the list loads, so the save goes to a backend that no longer knows the user.
        Backend.reset();   // the server no longer knows the user
        MapActivity map = addOnMap(screen, R.id.btn_add_new, "12 MG Road", R.id.ll_home).get();
        // The refusal is shown as a toast.
        AppHost.waitFor(() -> "Please sign in first".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(map.isFinishing());
        // The map never set a result, so it stays canceled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(map).getResultCode());
        assertFalse(TTSharedPreferenceHelper.getInstance().isContain("selected_address_id"));
        // The stored latitude is still the starting point, as the tapped point was not saved.
        assertEquals("12.9716", TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat));
        assertTrue(events.isEmpty());
        // Nothing went back to the menu screen.
        assertNull(shadowOf(screen).getResultIntent());
        assertFalse(screen.isFinishing());
    }
}
