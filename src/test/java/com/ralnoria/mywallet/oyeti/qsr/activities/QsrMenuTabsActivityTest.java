/*
 * Exercises the restaurant menu screen with Robolectric: category tabs, veg and egg filters,
 * search, add-on dialogs, the bottom bar totals, and the cart the screen writes to shared
 * preferences. Each test opens a store's menu through QsrScreens.openMenu, taps rows and dialogs,
 * and then reads the bar or the stored cart. cart() reads that cart back, so its lines can be
 * checked after the screen has closed. Bar totals add 5 % GST on each unit and on each of its
 * add-ons.
 */
package com.ralnoria.mywallet.oyeti.qsr.activities;

import static com.ralnoria.mywallet.oyeti.qsr.activities.QsrScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrCategoryItem;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubs.backend.Backend;

/** The restaurant menu of a store, its filters, search and add-on choices, and the cart it keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class QsrMenuTabsActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha");
        // Written before any menu opens, and the static food-type flags are cleared, so a filter
        // chosen in one test does not reach the next.
        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "1");
        QsrMenuTabsActivity.setVegChecked(false);
        QsrMenuTabsActivity.setEggChecked(false);
    }

    static List<QsrCategoryItem> cart() {
        // The anonymous TypeToken subclass keeps the List<QsrCategoryItem> element type at
        // runtime, so Gson builds QsrCategoryItem objects rather than maps.
        return new Gson().fromJson(TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS),
                new TypeToken<List<QsrCategoryItem>>() { }.getType());
    }

    @Test
    public void menuToCartThatOutlivesTheScreen() throws Exception {
        QsrMenuTabsActivity menu = openMenu("SPCR0001", "Spice Route Cafe", "12 Brigade Road");
        assertEquals(Arrays.asList("Best Sellers", "Offer Of The Day", "Starters", "Wraps", "Beverages"),
                texts(menu.findViewById(id("rv_qsr_category")), "tv_category_name"));
        assertEquals("Offers (3)", text(menu, "tv_offers_label"));

        tap(row(menuPage(menu), "Masala Chai", "text_view_add"));
        // After the first add, the row swaps to a counter, and tv_addition raises it to 2.
        tap(row(menuPage(menu), "Masala Chai", "tv_addition"));
        assertEquals("2", ((TextView) row(menuPage(menu), "Masala Chai", "tv_count")).getText().toString());
        tap(row(menuPage(menu), "Paneer Tikka Wrap", "text_view_add"));
        // An item with add-on groups opens a dialog instead of adding straight away. dialogView
        // finds it by its layout name.
        View dialog = dialogView(menu, "fragment_dialog");
        pick(dialog, "Large");
        pick(dialog, "Extra Cheese");
        // The label shows the base price after the Large pick (210) and the add-ons' sum (30)
        // separately.
        assertEquals("ADD - \u20b9210 + \u20b930", ((TextView) dialog.findViewById(id("tv_add_item_price"))).getText().toString());
        tap(dialog.findViewById(id("tv_add_item_price")));
        // chai 2 x 40, wrap 210 + cheese 30; GST 5 % on top: 320 + 16
        assertEquals("3 Items", text(menu, "tv_item_count"));
        assertEquals("\u20b9 336", text(menu, "tv_item_total_price"));

        menu.onBackPressed();
        // The two chai units share one line and the wrap is the other, so the stored cart holds 2
        // lines after the screen closes.
        assertEquals(2, cart().size());
        // the store list's cart icon opens the cart from the prefs alone
        QsrCartActivity cart = Robolectric.buildActivity(QsrCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QsrCartActivity.class)).setup().get();
        // The cart opens its order-type chooser on start. idle lets that dialog show before
        // img_store_pickup is tapped.
        idle();
        tap(latestDialog().findViewById(id("img_store_pickup")));
        assertEquals(Arrays.asList("Masala Chai", "Paneer Tikka Wrap"), texts(cart.findViewById(id("rv_cart")), "text_view_product_name"));
        assertEquals("Large | Extra Cheese", texts(cart.findViewById(id("rv_cart")), "text_view_addon").get(0));
        // for pickup the store's packing slab (Rs 20) comes on, and its 10 % off above Rs 300: 336 + 20 - 32
        assertEquals("Total \u20b9 324.0", text(cart, "tv_total_amount"));
    }

    static List<String> names(View root) {
        return texts(root, "text_view_product_name");
    }

    @Test
    public void anItemsPictureOpensFullScreen() throws Exception {
        QsrMenuTabsActivity menu = openMenu("SPCR0001", "Spice Route Cafe", "12 Brigade Road");
        tap(row(menuPage(menu), "Masala Chai", "iv_product"));
        assertNotNull(latestDialog().findViewById(id("fullscreen_image")));
    }

    @Test
    public void foodTypeFiltersTheMenuAndTheSearch() throws Exception {
        QsrMenuTabsActivity menu = openMenu("SPCR0001", "Spice Route Cafe", "12 Brigade Road");
        tap(QsrMenuTabsActivity.getSwitchTypeButton(menu));
        assertTrue(names(menuPage(menu)).contains("Paneer Tikka"));
        // With the veg switch on, both non-veg items are dropped from the list.
        assertFalse(names(menuPage(menu)).contains("Chicken 65"));
        assertFalse(names(menuPage(menu)).contains("Egg Bhurji"));

        tap(menu.findViewById(id("tv_food_type")));
        tap(latestDialog().findViewById(id("tv_egg_food_type")));
        assertEquals("Egg", text(menu, "tv_food_type"));
        assertEquals(Arrays.asList("Egg Bhurji"), names(menuPage(menu)));

        // the search keeps to the food type chosen last, from 3 characters on
        tap(menu.findViewById(id("cv_search")));
        View search = dialogView(menu, "fragment_search_dialog");
        SearchView query = search.findViewById(id("search_view"));
        assertEquals("Showing egg options only", ((TextView) search.findViewById(id("tv_veg_filter_label"))).getText().toString());
        query.setQuery("bh", false);
        idle();
        // Two characters are below the search threshold, so nothing is listed.
        assertEquals(0, names(search).size());
        query.setQuery("bhu", false);
        idle();
        assertEquals(Arrays.asList("Egg Bhurji"), names(search));
        query.setQuery("pan", false);
        idle();
        // "pan" would match Paneer Tikka, but the egg filter chosen last keeps it out.
        assertEquals(0, names(search).size());
    }

    @Test
    public void addOnChoicesKeepWithinTheirLimits() throws Exception {
        QsrMenuTabsActivity menu = openMenu("SPCR0001", "Spice Route Cafe", "12 Brigade Road");
        tap(row(menuPage(menu), "Chicken Wrap", "text_view_add"));
        View dialog = dialogView(menu, "fragment_dialog");
        TextView add = dialog.findViewById(id("tv_add_item_price"));
        tap(add);
        // Adding before the required sauces are picked shows this message, and the dialog stays
        // open.
        assertEquals("Please add 1 more addon from Sauces", ((TextView) dialog.findViewById(id("tv_error_msg"))).getText().toString());
        pick(dialog, "Large");
        pick(dialog, "Mint Mayo");
        pick(dialog, "Chilli Sauce");
        pick(dialog, "Cheese Sauce");
        // The sauce group allows two picks, so the third is refused with a toast. The price stays
        // at 20 for the two sauces already chosen.
        assertEquals("You have reached the limit", ShadowToast.getTextOfLatestToast());
        assertEquals("ADD - \u20b9240 + \u20b920", add.getText().toString());
        tap(add);
        assertEquals(null, dialogView(menu, "fragment_dialog"));
        // 240 + 20, GST 5 % on the wrap and on both sauces
        assertEquals("1 Item", text(menu, "tv_item_count"));
        // (240 + 20) × 1.05 = 273.
        assertEquals("\u20b9 273", text(menu, "tv_item_total_price"));
    }

    @Test
    public void otherAddOnsMakeAnotherLineAndRemovingToZeroEmptiesTheCart() throws Exception {
        QsrMenuTabsActivity menu = openMenu("SPCR0001", "Spice Route Cafe", "12 Brigade Road");
        tap(row(menuPage(menu), "Masala Chai", "text_view_add"));
        tap(row(menuPage(menu), "Masala Chai", "tv_surplus"));
        // Taking chai back from 1 to 0 hides the bottom bar and brings back its add button.
        assertEquals(View.GONE, menu.findViewById(id("rl_bottom_view")).getVisibility());
        assertEquals(View.VISIBLE, row(menuPage(menu), "Masala Chai", "text_view_add").getVisibility());

        tap(row(menuPage(menu), "Paneer Tikka Wrap", "text_view_add"));
        pick(dialogView(menu, "fragment_dialog"), "Extra Cheese");
        tap(dialogView(menu, "fragment_dialog").findViewById(id("tv_add_item_price")));
        tap(row(menuPage(menu), "Paneer Tikka Wrap", "tv_addition"));
        pick(dialogView(menu, "fragment_dialog"), "Mint Dip");
        tap(dialogView(menu, "fragment_dialog").findViewById(id("tv_add_item_price")));
        tap(row(menuPage(menu), "Paneer Tikka Wrap", "tv_addition"));
        pick(dialogView(menu, "fragment_dialog"), "Extra Cheese");
        tap(dialogView(menu, "fragment_dialog").findViewById(id("tv_add_item_price")));
        assertEquals("3", ((TextView) row(menuPage(menu), "Paneer Tikka Wrap", "tv_count")).getText().toString());
        List<Integer> counts = new java.util.ArrayList<>();
        // Rows with matching add-ons merge into one line. Extra Cheese twice gives the first line
        // a count of 2, and Mint Dip makes a second line of 1, in that order.
        for (QsrCategoryItem line : cart()) if (line.getItemId() == 1201) counts.add(line.getCount());
        assertEquals(Arrays.asList(2, 1), counts);
        // (160 + 30) x 2 + (160 + 15); GST 5 % on every unit, its add-ons too: 555 + 27.75
        assertEquals("\u20b9 582.75", text(menu, "tv_item_total_price"));

        tap(row(menuPage(menu), "Paneer Tikka Wrap", "tv_surplus"));
        View remove = dialogView(menu, "fragment_delete_dialog");
        // The delete dialog lists one row per cart line of the item, labelled with size and
        // add-ons.
        assertEquals(Arrays.asList("Regular | Extra Cheese", "Regular | Mint Dip"), texts(remove, "text_view_addon"));
        tap(inRow(remove, "text_view_addon", "Regular | Mint Dip", "iv_delete"));
        assertEquals(Arrays.asList("Regular | Extra Cheese"), texts(remove, "text_view_addon"));
        assertEquals("2 Items", text(menu, "tv_item_count"));
        // With the Mint Dip line gone: 190 × 2 × 1.05 = 399.
        assertEquals("\u20b9 399", text(menu, "tv_item_total_price"));
        tap(inRow(remove, "text_view_addon", "Regular | Extra Cheese", "iv_delete"));
        assertEquals(null, dialogView(menu, "fragment_delete_dialog"));
        assertEquals(View.GONE, menu.findViewById(id("rl_bottom_view")).getVisibility());
        // Each line still in the stored cart has a count of 0.
        for (QsrCategoryItem line : cart()) assertEquals(0, (int) line.getCount());
    }

    @Test
    public void aRotationClosesAnOpenDialogInsteadOfCrashing() throws Exception {
        QsrMenuTabsActivity menu = openMenu("SPCR0001", "Spice Route Cafe", "12 Brigade Road");
        tap(row(menuPage(menu), "Chicken Wrap", "text_view_add"));
        assertNotNull(dialogView(menu, "fragment_dialog"));
        // The test passes if recreating with the add-on dialog open, then idling, throws nothing.
        // The same check follows for the search dialog and the delete dialog.
        menu.recreate();
        idle();

        // A fresh menu is opened rather than reusing the recreated one.
        menu = openMenu("SPCR0001", "Spice Route Cafe", "12 Brigade Road");
        tap(menu.findViewById(id("cv_search")));
        assertNotNull(dialogView(menu, "fragment_search_dialog"));
        menu.recreate();
        idle();

        menu = openMenu("SPCR0001", "Spice Route Cafe", "12 Brigade Road");
        tap(row(menuPage(menu), "Paneer Tikka Wrap", "text_view_add"));
        pick(dialogView(menu, "fragment_dialog"), "Extra Cheese");
        tap(dialogView(menu, "fragment_dialog").findViewById(id("tv_add_item_price")));
        tap(row(menuPage(menu), "Paneer Tikka Wrap", "tv_addition"));
        pick(dialogView(menu, "fragment_dialog"), "Mint Dip");
        tap(dialogView(menu, "fragment_dialog").findViewById(id("tv_add_item_price")));
        tap(row(menuPage(menu), "Paneer Tikka Wrap", "tv_surplus"));
        assertNotNull(dialogView(menu, "fragment_delete_dialog"));
        menu.recreate();
        idle();
    }

    /**
     * This narrower width replaces the class's qualifiers for this test only, so the tab strip
     * cannot show all five categories. At first its last visible index is below 4.
     */
    @Test
    @Config(qualifiers = "w100dp-h640dp")
    public void tabsFollowTheListAfterAJumpFromTheMenuDialog() throws Exception {
        QsrMenuTabsActivity menu = openMenu("SPCR0001", "Spice Route Cafe", "12 Brigade Road");
        RecyclerView tabs = menu.findViewById(id("rv_qsr_category"));
        LinearLayoutManager strip = (LinearLayoutManager) tabs.getLayoutManager();
        assertTrue(strip.findLastVisibleItemPosition() < 4);
        tap(menu.findViewById(id("tv_menu")));
        tap(inRow(latestDialog().getWindow().getDecorView(), "tv_category_name", "Beverages", "rl_main"));
        // Jumping to Beverages through the menu dialog scrolls the strip to index 4 and shows that
        // tab's divider.
        assertEquals(4, strip.findLastVisibleItemPosition());
        assertEquals(View.VISIBLE, inRow(tabs, "tv_category_name", "Beverages", "view_divider").getVisibility());

        RecyclerView list = menuPage(menu).findViewById(id("recycler_view_offer"));
        // Scrolling the item list back to the top brings the strip back to index 0, with the
        // divider moved to Best Sellers. idle lets that layout settle first.
        list.scrollToPosition(0);
        idle();
        assertEquals(0, strip.findFirstVisibleItemPosition());
        assertEquals(View.VISIBLE, inRow(tabs, "tv_category_name", "Best Sellers", "view_divider").getVisibility());
    }
}
