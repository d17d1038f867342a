/*
 * Reaches product search from the menu's search action and builds GrocerySearchMenuActivity from
 * the intent the menu starts. Typing sets the SearchView query without submitting, then polls the
 * result list's adapter until it has the expected row count. Products are added from the result
 * rows, and pickup is chosen on the search screen. The checkout screen built from the search
 * screen's intent is then checked to open with that pickup choice and the added item, without
 * asking again.
 */
package com.ralnoria.mywallet.oyeti.grocery.activities;

import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.click;
import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.idle;
import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.row;
import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.grocery.GroceryStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubs.backend.Backend;

/** Search the store's products from the menu, add them, and go to checkout with the delivery type chosen there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GrocerySearchMenuActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha");
    }

    /**
     * Rows with no shown product name, such as headers, give "" and are dropped, so only product
     * names remain.
     */
    private static List<String> products(RecyclerView list) {
        List<String> names = texts(list, R.id.text_view_offer_name);
        names.removeIf(String::isEmpty);
        return names;
    }

    private static void type(GrocerySearchMenuActivity search, String text, int rows) throws InterruptedException {
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(text, false);
        RecyclerView list = search.findViewById(R.id.rv_search_products);
        // The count is polled, since the list may update after setQuery returns; it is the
        // adapter's full row count, headers included.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void searchAddAndCheckOutForPickup() throws Exception {
        ActivityController<GroceryMenuTabsActivity> menu = Robolectric.buildActivity(GroceryMenuTabsActivity.class, GroceryStore.menuIntent("FRSH0001")).setup();
        idle();
        // The search action does not open search by itself under Robolectric; the intent it starts
        // is taken and built into an activity below.
        shadowOf(menu.get()).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        GrocerySearchMenuActivity search = Robolectric.buildActivity(GrocerySearchMenuActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_search_products);
        // Before any query the search list holds all 8 products of the store.
        assertEquals(8, products(list).size());

        // the search filters from three characters on
        type(search, "ch", 13);
        type(search, "chi", 1);
        assertEquals(Arrays.asList("Masala Chips"), products(list));
        type(search, "dal", 1);
        click(row(list, R.id.text_view_offer_name, "Toor Dal"), R.id.text_view_add);
        click(row(list, R.id.text_view_offer_name, "Toor Dal"), R.id.tv_addition);
        // The search screen shows the total with one decimal, unlike the menu's bar.
        assertEquals("2 Items | Tentative ₹ 300.0", ((TextView) search.findViewById(R.id.tv_itemcount)).getText().toString());

        // pickup chosen here goes to checkout, which then neither asks again nor wants an address
        search.findViewById(R.id.tv_place_order).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_store_pickup).performClick();
        Intent checkout = shadowOf(search).getNextStartedActivity();
        // Choosing pickup starts checkout and finishes the search screen.
        assertTrue(search.isFinishing());
        // Clearing the recorded dialogs makes the null check below refer only to dialogs the
        // checkout screen shows.
        ShadowDialog.reset();
        BookingDetailsActivity booking = Robolectric.buildActivity(BookingDetailsActivity.class, checkout).setup().get();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        // No started activity means checkout did not open the address screen for pickup.
        assertNull(shadowOf(booking).getNextStartedActivity());
        assertEquals("Store Pickup", ((TextView) booking.findViewById(R.id.tv_type_order)).getText().toString());
        RecyclerView items = booking.findViewById(R.id.recycler_view_order_items);
        assertEquals(Arrays.asList("Toor Dal\n1.0 kg"), products(items));
        // The first row is the item's header, so its count is ""; the product row counts the two
        // units added.
        assertEquals(Arrays.asList("", "2"), texts(items, R.id.tv_count));
        menu.destroy();
    }
}
