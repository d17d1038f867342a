/*
 * Test helpers for the QSR screens under Robolectric. openMenu repeats the store list's steps: it
 * backs out of the last menu it opened, empties the cached cart, fetches the menu, stores the raw
 * response and the store hours in prefs, and launches QsrMenuTabsActivity with the store details
 * as extras. The static field shown ties successive openMenu calls together, so they must run one
 * at a time. The view helpers share one depth-first walk over visible views (all/collect), which
 * texts, inRow, row and pick build on, and tap clicks a view and then idles so posted work
 * finishes before the next assertion.
 */
package com.ralnoria.mywallet.oyeti.qsr.activities;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrMenuResponse;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the QSR tests share: the store list's way into a menu, and finding and tapping views on a screen. */
public final class QsrScreens {

    /**
     * Only static members, so no instances.
     */
    private QsrScreens() {
    }

    /**
     * The menu activity returned by the last openMenu call; the next call backs out of it if it is
     * still running, so only one menu stays live.
     */
    private static QsrMenuTabsActivity shown;

    /** As the nearby-store list opens a catalogued restaurant (the user having left the menu shown before): the
     * cart blanked, app_fetch_menu, the prefs it keeps, then the menu. */
    public static QsrMenuTabsActivity openMenu(String mid, String storeName, String address) throws Exception {
        // Goes through the activity's own back handling rather than just dropping the reference.
        if (shown != null && !shown.isFinishing()) shown.onBackPressed();
        // Empties the cached cart so items added in an earlier menu do not show up in this one.
        TTSharedPreferenceHelper.getInstance().setDataValue("cache_qsr_menu_cart_items", "");
        // A one-slot array lets the anonymous listener hand the body back out; null means no
        // answer yet, and both failure callbacks store "" so the wait below still ends.
        String[] body = new String[1];
        NetworkModelHelper.getFetchRest("{\"mid\":\"" + mid + "\"}", new ResponseListener() {
            @Override public void onResponse(String response) { body[0] = response; }
            @Override public void onFailure(int code) { body[0] = ""; }
            @Override public void onFailureSecondary(int code, String response) { body[0] = ""; }
        });
        // Blocks until a callback has filled the slot. On a failed fetch the body is "", Gson
        // returns null for empty input, and the first menu.getData() call throws.
        AppHost.waitFor(() -> body[0] != null);
        TTSharedPreferenceHelper prefs = TTSharedPreferenceHelper.getInstance();
        // The same raw body is stored under two keys, here and at fetch_m.
        prefs.setDataValue("fetch_qsr_menu_response", body[0]);
        QsrMenuResponse menu = new Gson().fromJson(body[0], QsrMenuResponse.class);
        prefs.setDataValue("fetch_m", body[0]);
        // Opening and closing times are copied from the parsed store details into prefs before the
        // activity starts.
        prefs.setDataValue("qsr_grocery_start_time", menu.getData().getStoreDetails().getStartTime());
        prefs.setDataValue("qsr_grocery_end_time", menu.getData().getStoreDetails().getEndTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QsrMenuTabsActivity.class);
        intent.putExtra("restaurantName", storeName);
        intent.putExtra("restaurantAddress", address);
        intent.putExtra("deliveryRange", menu.getData().getStoreDetails().getDeliveryRange());
        intent.putExtra("store_lat", menu.getData().getStoreDetails().getLat());
        intent.putExtra("store_long", menu.getData().getStoreDetails().getLong());
        intent.putExtra("mid", mid);
        intent.putExtra("img_url", menu.getData().getStoreDetails().getImageUrl());
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        shown = Robolectric.buildActivity(QsrMenuTabsActivity.class, intent).setup().get();
        // Lets work the activity posted during setup run before callers inspect it.
        idle();
        return shown;
    }

    /**
     * Runs the main-looper tasks that fall due within one second of simulated time.
     */
    public static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Reads the static int field named name from AppResources.id by reflection. An unknown name
     * throws AssertionError carrying that name, so the test fails and reports which id was
     * missing.
     */
    public static int id(String name) {
        try {
            return AppResources.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(name);
        }
    }

    /** The screen the menu list is drawn on: the page the pager shows. */
    public static View menuPage(QsrMenuTabsActivity menu) {
        // The list lives in the menu fragment's view, not in the activity's content view.
        return QsrMenuTabsActivity.getQsrMenuFragment(menu).getView();
    }

    /** Visible views with this id under root, in drawing order. */
    public static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        // Pre-order walk: a parent is added before its children, and children in index order,
        // which matches drawing order.
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        // A view that is INVISIBLE or GONE cuts off its whole subtree, so matches inside a hidden
        // row are never returned.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    public static List<String> texts(View root, String idName) {
        List<String> out = new ArrayList<>();
        // Every match must be a TextView, otherwise the cast throws ClassCastException.
        for (View v : all(root, id(idName))) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The view with id `idName` in the first visible row whose `nameId` text is `name`. */
    public static View inRow(View root, String nameId, String name, String idName) {
        // For each visible label whose text equals name, climb its ancestors one level at a time.
        // The first ancestor whose subtree holds idName counts as the row.
        for (View v : all(root, id(nameId))) {
            if (!((TextView) v).getText().toString().equals(name)) continue;
            // The climb stops when the parent is no longer a View, that is, at the view root.
            for (View p = v; p.getParent() instanceof View; ) {
                p = (View) p.getParent();
                // findViewById ignores visibility, so a hidden button can be returned. If the
                // name's own row lacks the id, the climb widens and can return the view from
                // another row.
                View found = p.findViewById(id(idName));
                if (found != null) return found;
            }
        }
        // Reached only when no visible label matches, or when no ancestor of any match holds
        // idName.
        throw new AssertionError("no row " + name + " with " + idName);
    }

    /** A tap on a menu row's button (text_view_add, tv_addition, tv_surplus, tv_count). */
    public static View row(View root, String item, String button) {
        // Rows are found by their product-name label. For example, row(page, "Veg Burger",
        // "tv_addition") returns the tv_addition view in that item's row.
        return inRow(root, "text_view_product_name", item, button);
    }

    public static void tap(View v) {
        // Fails with a clear assertion rather than a NullPointerException when a lookup returned
        // nothing.
        assertNotNull(v);
        v.performClick();
        idle();
    }

    public static String text(Activity a, String idName) {
        // A missing id gives null and a NullPointerException; a view that is not a TextView gives
        // a ClassCastException.
        return ((TextView) a.findViewById(id(idName))).getText().toString();
    }

    public static View dialogView(FragmentActivity a, String tag) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null unless the fragment exists, has a dialog and that dialog is showing.
        // Otherwise it returns the dialog's decor view so all() and inRow() can search it.
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getDialog().getWindow().getDecorView();
    }

    public static Dialog latestDialog() {
        // Robolectric records the last dialog shown in the process, whichever screen showed it.
        return ShadowDialog.getLatestDialog();
    }

    /** A tap on the row of a size or an add-on in the add-on dialog. */
    public static void pick(View dialog, String name) {
        // Taps the parent of the first visible label that matches, on the basis that the label's
        // parent is the clickable row.
        for (View v : all(dialog, id("tv_addon_item_name"))) {
            if (((TextView) v).getText().toString().equals(name)) {
                tap((View) v.getParent());
                return;
            }
        }
        // No visible choice carries that name.
        throw new AssertionError("no choice " + name);
    }
}
