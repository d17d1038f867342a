/*
 * Runs the nearby-store list for several business types against the backend. storesOf starts
 * OrderAheadActivity with a type extra. The screen then asks about location, and each test either
 * declines the GPS prompt or refuses the permission, so the list falls back to a default place.
 * row finds a listed store among the attached rows, and next skips permission-request intents to
 * return the first screen started with a component. The tests cover name search, opening a menu or
 * the unlisted-store screen, the cart-conflict dialog before a grocery menu, closed stores, and a
 * search with no hits.
 */
package com.ralnoria.mywallet.oyeti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrCartActivity;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The stores of a business type near the user, as the dashboard opens them. */
@RunWith(RobolectricTestRunner.class)
public class OrderAheadActivityTest {

    /**
     * Kept so that permissions and system services are set on the same application the screens run
     * in.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha Rao");
    }

    private OrderAheadActivity storesOf(String type) {
        // The type extra picks the business: oyeti gives transaction_type 1 and retail gives 6, as
        // the tests assert.
        return Robolectric.buildActivity(OrderAheadActivity.class, new Intent(app, OrderAheadActivity.class).putExtra("type", type)).setup().get();
    }

    /** The user refuses the location request the screen made. */
    private static void refuseLocation(OrderAheadActivity stores) {
        // Robolectric records a permission request as a started activity with this action; taking
        // it here also removes it from the queue, so later checks see the next intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(stores).getNextStartedActivity().getAction());
        // Answers as if the user denied fine location.
        stores.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
    }

    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only attached children are scanned, so a store scrolled out of view is reported as
            // not listed.
            if (((TextView) row.findViewById(R.id.text_view_restaurant_name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError(name + " is not listed");
    }

    /** The next screen started, once the store's answer is in (permission requests passed over). */
    public static Intent next(android.app.Activity screen) throws InterruptedException {
        // Polls, because the store's answer must arrive before the next screen is started.
        AppHost.waitFor(() -> {
            // Permission-request intents carry only an action, so every queued intent without a
            // component is dropped until a screen intent is at the head.
            while (shadowOf(screen).peekNextStartedActivity() != null && shadowOf(screen).peekNextStartedActivity().getComponent() == null) {
                shadowOf(screen).getNextStartedActivity();
            }
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        // Consumes the intent, so a second call waits for the next screen.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void restaurantsNearbyFilteredByNameOpenTheirMenuOrTheUnlistedStore() throws Exception {
        // With the permission granted but GPS disabled, the screen asks to turn GPS on instead of
        // requesting permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        OrderAheadActivity stores = storesOf("oyeti");
        // GPS is off and the prompt is declined: the stores around the default place
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        RecyclerView list = stores.findViewById(R.id.recycler_view_nearest);
        // Three stores around the default place, with Chai Point Kiosk in the first row.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Opening restaurants stores transaction_type 1, the value the payment screens later read.
        assertEquals("1", TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type"));
        assertEquals("Chai Point Kiosk", ((TextView) list.getChildAt(0).findViewById(R.id.text_view_restaurant_name)).getText());

        ((SearchView) stores.findViewById(R.id.search_view)).setQuery("Dosa", true);
        // Submitting "Dosa" narrows the list to one store.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.getChildAt(0).findViewById(R.id.linear_layout).performClick();
        // This store has a menu, so the tab menu opens with its name and mid.
        Intent menu = next(stores);
        assertEquals(QsrMenuTabsActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("Dosa Corner", menu.getStringExtra("restaurantName"));
        assertEquals("DOSA0002", menu.getStringExtra("mid"));

        // closing the search brings the nearby list back; a store without a menu opens the unlisted-store screen
        stores.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        // The close button brings back all three nearby stores.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, "Chai Point Kiosk").findViewById(R.id.linear_layout).performClick();
        Intent unlisted = next(stores);
        assertEquals(UnlistedstoreActivity.class.getName(), unlisted.getComponent().getClassName());
        assertEquals("CHAI0003", unlisted.getStringExtra("store_mid"));
        // Coordinates travel as strings, not doubles.
        assertEquals("12.981", unlisted.getStringExtra("store_lat"));
    }

    @Test
    public void aCartFromAnotherStoreIsKeptOrClearedBeforeTheGroceryMenuOpens() throws Exception {
        TTSharedPreferenceHelper prefs = TTSharedPreferenceHelper.getInstance();
        // The cache marks the stored cart as belonging to the restaurant flow, so a grocery store
        // counts as a different store.
        prefs.setDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU, AppConstant.CACHE_FOR_QSR_FLOW);
        prefs.setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "[{\"item_id\":1101,\"count\":2}]");
        OrderAheadActivity stores = storesOf("onlinegrocery");
        // The badge shows 2 for that cart as soon as the screen opens, before any location answer.
        assertEquals("2", ((TextView) stores.findViewById(R.id.tv_cart_badge)).getText().toString());
        // location refused: the stores around the default place
        refuseLocation(stores);
        // Refusing location shows this notice and loads the stores around Bangalore.
        assertEquals("Showing nearby store in Bangalore, please enable GPS for more results", ShadowToast.getTextOfLatestToast());
        RecyclerView list = stores.findViewById(R.id.recycler_view_nearest);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1);

        View store = row(list, "Fresh Basket Mart").findViewById(R.id.linear_layout);
        store.performClick();
        // Opening a grocery store while a restaurant cart is stored raises a warning instead of
        // the menu.
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.tv_go_to_cart).performClick();
        assertEquals(QsrCartActivity.class.getName(), shadowOf(stores).getNextStartedActivity().getComponent().getClassName());
        // Going to the cart leaves the stored items unchanged.
        assertEquals("[{\"item_id\":1101,\"count\":2}]", prefs.getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS));

        // The same row is clicked again; this time the cart is cleared.
        store.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clear_cart).performClick();
        Intent menu = next(stores);
        assertEquals(GroceryMenuTabsActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("FRSH0001", menu.getStringExtra("mid"));
        // Clearing writes an empty string, not null, and the grocery menu answer is cached by the
        // time the menu opens.
        assertEquals("", prefs.getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS));
        assertNotNull(prefs.getDataValue("fetch_grocery_menu_response"));
    }

    @Test
    public void aSearchWithoutHitsSaysNoStoreAndAClosedStoreDoesNotOpen() throws Exception {
        OrderAheadActivity stores = storesOf("retail");
        refuseLocation(stores);
        RecyclerView list = stores.findViewById(R.id.recycler_view_nearest);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Retail stores transaction_type 6.
        assertEquals("6", TTSharedPreferenceHelper.getInstance().getDataValue("transaction_type"));
        row(list, "City Electronics").findViewById(R.id.linear_layout).performClick();
        assertEquals("Store is closed now", ShadowToast.getTextOfLatestToast());
        // A closed store shows only a toast and starts nothing.
        assertEquals(null, shadowOf(stores).getNextStartedActivity());

        ((SearchView) stores.findViewById(R.id.search_view)).setQuery("pizza", true);
        // A search with no hits empties the list and shows the not-found label.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, stores.findViewById(R.id.tv_store_not_found).getVisibility());
    }
}
