/*
 * Tests the two store searches. From OrderAheadActivity's search icon, ElasticSearchActivity sends
 * the typed keyword to the stub server and lists the matching stores of the list's type.
 * SearchStoresActivity loads nearby stores once and narrows them by name on the device. Both tests
 * type into the SearchView and wait on the adapter's item count. The count changes after
 * asynchronous work, except when a short query clears the list.
 */
package com.ralnoria.mywallet.oyeti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/** Keyword search on the server (from the store list's search icon) and the local filter of nearby stores. */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha Rao");
    }

    private static String firstName(RecyclerView list) {
        // Reads the name view of the first laid-out row, so it needs at least one child in the
        // list.
        return ((TextView) list.getChildAt(0).findViewById(R.id.text_view_restaurant_name)).getText().toString();
    }

    @Test
    public void keywordSearchFindsStoresOfTheListsType() throws Exception {
        OrderAheadActivity stores = Robolectric.buildActivity(OrderAheadActivity.class,
                new Intent(app, OrderAheadActivity.class).putExtra("type", "oyeti")).setup().get();
        // The store list first starts a location request; it is taken off the queue so the next
        // started activity is the search screen.
        shadowOf(stores).getNextStartedActivity(); // the location request, left unanswered
        stores.findViewById(R.id.iv_search).performClick();
        Intent opened = shadowOf(stores).getNextStartedActivity();
        assertEquals(ElasticSearchActivity.class.getName(), opened.getComponent().getClassName());

        // Builds the search screen from the very intent the store list started, so it keeps the
        // "oyeti" type extra.
        ElasticSearchActivity search = Robolectric.buildActivity(ElasticSearchActivity.class, opened).setup().get();
        SearchView field = search.findViewById(R.id.search_view);
        RecyclerView list = search.findViewById(R.id.recycler_view_nearest);
        // "masala" is on the menus of two restaurants and of no other store
        field.setQuery("Masala", true);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, search.findViewById(R.id.tv_store_not_found).getVisibility());
        // fewer than 3 characters clear the list
        field.setQuery("Ma", false);
        // The list clears without a server call, so the count is checked at once with no wait.
        assertEquals(0, list.getAdapter().getItemCount());
        // a store of another type is left out: nothing found
        field.setQuery("electronics", true);
        // The not-found view is the signal that the server has answered; only after it is the
        // empty list meaningful.
        AppHost.waitFor(() -> search.findViewById(R.id.tv_store_not_found).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void nearbyStoresAreFilteredByNameOnTheDevice() throws Exception {
        // no stored location: the server refuses, and the list is asked for around the default place
        SearchStoresActivity search = Robolectric.buildActivity(SearchStoresActivity.class,
                new Intent(app, SearchStoresActivity.class).putExtra("type", "oyeti")).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler_view_nearest);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The stored latitude stays empty after the load, so the default place is used without
        // being saved.
        assertEquals("", TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.USER_Lat));

        SearchView field = search.findViewById(R.id.search_view);
        // Upper-case "SPICE" still matches "Spice Route Cafe", so the filter ignores case, and
        // submit=false shows it runs without a server search.
        field.setQuery("SPICE", false);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Spice Route Cafe", firstName(list));
        field.setQuery("", false);
        // Clearing the query brings back all three stores loaded at start, not a new server
        // result.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }
}
