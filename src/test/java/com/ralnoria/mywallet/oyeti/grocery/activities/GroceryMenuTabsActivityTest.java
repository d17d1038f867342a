/*
 * Exercises a store's menu screen for store FRSH0001, opened fresh in setUp for each test and
 * destroyed in tearDown. Lists are read through GroceryStore.texts, which binds every adapter row
 * itself, so rows off the screen are checked too. Products are added by tapping rows found by
 * their visible text. Totals are checked on the bottom bar, and the cart sheet is read from its
 * own list. Checkout is followed only as far as the intent the menu starts and the delivery type
 * it caches in TTSharedPreferenceHelper. Two tests change process-wide state (default locale,
 * activity recreation), and the locale test restores the locale in a finally block.
 */
package com.ralnoria.mywallet.oyeti.grocery.activities;

import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.click;
import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.idle;
import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.row;
import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.AddAddressActivity;
import com.ralnoria.mywallet.oyeti.grocery.GroceryStore;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubs.backend.Backend;

/** A grocery store's menu by category and sub-category, sizes, the cart sheet, delivery type, then checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h480dp-xhdpi")
public class GroceryMenuTabsActivityTest {

    private ActivityController<GroceryMenuTabsActivity> controller;
    private GroceryMenuTabsActivity menu;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha");
        // The menu intent fetches FRSH0001's menu from the backend, so this follows Backend.reset
        // and sign-in.
        controller = Robolectric.buildActivity(GroceryMenuTabsActivity.class, GroceryStore.menuIntent("FRSH0001")).setup();
        menu = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private RecyclerView list(int id) {
        return menu.findViewById(id);
    }

    /** The page the pager shows: the current category's rows, "#" before a sub-category header. */
    private List<String> page() {
        RecyclerView page = list(R.id.recycler_view_offer);
        List<String> names = texts(page, R.id.text_view_offer_name), headers = texts(page, R.id.tv_body);
        for (int i = 0; i < names.size(); i++) if (names.get(i).isEmpty()) names.set(i, "#" + headers.get(i));
        return names;
    }

    /**
     * The selected tab is the one whose divider is shown; a divider is not a TextView, so texts
     * reports it as "+". If no divider is shown, indexOf gives -1 and get throws.
     */
    private String selectedSubCategory() {
        RecyclerView tabs = list(R.id.rv_sub_category);
        List<String> names = texts(tabs, R.id.tv_sub_category_name), dividers = texts(tabs, R.id.view_divider);
        return names.get(dividers.indexOf("+"));
    }

    private String bar() {
        return ((TextView) menu.findViewById(R.id.tv_item_count)).getText().toString();
    }

    /**
     * Add on a product with sizes opens a DialogFragment tagged "fragment_dialog" in place of
     * adding to the cart; its size list is returned.
     */
    private RecyclerView sizesDialog(String product) {
        click(row(list(R.id.recycler_view_offer), R.id.text_view_offer_name, product), R.id.text_view_add);
        DialogFragment sizes = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        return sizes.getDialog().findViewById(R.id.rv_sizes);
    }

    @Test
    public void browseAddSizesAndCheckOutForHomeDelivery() throws Exception {
        assertEquals(Arrays.asList("Staples", "Dairy & Eggs", "Snacks"), texts(list(R.id.rv_category), R.id.tv_category_name));
        assertEquals(Arrays.asList("Rice & Grains", "Flours"), texts(list(R.id.rv_sub_category), R.id.tv_sub_category_name));
        assertEquals(Arrays.asList("#Rice & Grains", "Basmati Rice", "Toor Dal", "#Flours", "Wheat Atta"), page());

        // a sub-category tab scrolls the list to its header; the list scrolled back moves the tab back
        click(row(list(R.id.rv_sub_category), R.id.tv_sub_category_name, "Flours"), R.id.tv_sub_category_name);
        RecyclerView page = list(R.id.recycler_view_offer);
        // A first visible position above 0 shows the list scrolled away from the first header.
        assertTrue(((LinearLayoutManager) page.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        assertEquals("Flours", selectedSubCategory());
        // Scrolling far upwards brings the list back to its top; idle lets the tab follow the
        // scroll before the check.
        page.scrollBy(0, -2000);
        idle();
        assertEquals("Rice & Grains", selectedSubCategory());

        // another category: its sub-categories and its products
        click(row(list(R.id.rv_category), R.id.tv_category_name, "Dairy & Eggs"), R.id.rl_category);
        assertEquals(Arrays.asList("Milk & Curd", "Eggs"), texts(list(R.id.rv_sub_category), R.id.tv_sub_category_name));
        assertEquals(Arrays.asList("#Milk & Curd", "Toned Milk", "Fresh Curd", "#Eggs", "Farm Eggs"), page());
        click(row(list(R.id.recycler_view_offer), R.id.text_view_offer_name, "Toned Milk"), R.id.text_view_add);
        // Toned Milk has no sizes, so Add puts one unit in the cart at once, at 28.
        assertEquals("1 Item | Tentative ₹ 28", bar());

        // a product with sizes is added through the sizes dialog; its Add to cart closes it
        click(row(list(R.id.rv_category), R.id.tv_category_name, "Staples"), R.id.rl_category);
        RecyclerView sizes = sizesDialog("Basmati Rice");
        assertEquals(Arrays.asList("1.0 kg", "5.0 kg"), texts(sizes, R.id.text_view_item_weight));
        // Add inside the dialog picks that size only; btn_add_to_cart is a sibling of the size
        // list, found through the list's parent.
        click(row(sizes, R.id.text_view_item_weight, "5.0 kg"), R.id.text_view_add);
        ((View) sizes.getParent()).findViewById(R.id.btn_add_to_cart).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2 Items | Tentative ₹ 616", bar());  // 28 + 560 + 5% GST on 560
        RecyclerView cart = list(R.id.rv_products);
        // The cart sheet alternates a category header row and a product row; headers have no shown
        // offer name and products no shown tv_body.
        assertEquals(Arrays.asList("Dairy & Eggs", "", "Staples", ""), texts(cart, R.id.tv_body));
        assertEquals(Arrays.asList("", "Toned Milk", "", "Basmati Rice"), texts(cart, R.id.text_view_offer_name));
        // Row 3 is the Basmati Rice row, so the size chosen in the dialog is carried into the
        // cart.
        assertEquals("5.0 kg", texts(cart, R.id.text_view_item_weight).get(3));

        // home delivery: the address screen opens for a result, and its event on the bus takes the menu to checkout
        GroceryStore.saveAddress(12.97, 77.60);
        menu.findViewById(R.id.tv_place_order).performClick();
        idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.findViewById(R.id.img_store_pickup).isShown());
        chooser.findViewById(R.id.img_home_delivery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(AddAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The address screen is started for result with request code 500.
        assertEquals(500, pick.requestCode);
        // The picked address's result intent is not handed back to the menu here; the next started
        // activity still turns out to be checkout.
        GroceryStore.pickFirstAddress(pick.intent);
        idle();
        Intent checkout = shadowOf(menu).getNextStartedActivity();
        assertEquals(BookingDetailsActivity.class.getName(), checkout.getComponent().getClassName());
        // The chosen delivery type is cached as its display text for the checkout screen to read.
        assertEquals("Home Delivery", TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE));
    }

    @Test
    public void backWithACartAsksBeforeTheCartIsLeft() {
        click(row(list(R.id.rv_category), R.id.tv_category_name, "Dairy & Eggs"), R.id.rl_category);
        click(row(list(R.id.recycler_view_offer), R.id.text_view_offer_name, "Toned Milk"), R.id.text_view_add);
        // With a non-empty cart, back opens a confirmation dialog instead of finishing at once.
        menu.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.exit_from_grocery), ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        // tv_skip dismisses the question and keeps both the menu and the cart, as the unchanged
        // bar shows.
        ask.findViewById(R.id.tv_skip).performClick();
        assertFalse(menu.isFinishing());
        assertEquals("1 Item | Tentative ₹ 28", bar());
    }

    @Test
    public void taxWithPaiseAddsUpOnADeviceWithADecimalComma() {
        // The default locale is process-wide, so it is saved here and restored in finally, keeping
        // the German decimal comma out of later tests.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            click(row(list(R.id.rv_category), R.id.tv_category_name, "Dairy & Eggs"), R.id.rl_category);
            click(row(list(R.id.recycler_view_offer), R.id.text_view_offer_name, "Fresh Curd"), R.id.text_view_add);
            assertEquals("1 Item | Tentative ₹ 47,25", bar());  // 45 + 5% GST, shown in the device's own format
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aRotationWithTheSizesOpenClosesThem() {
        sizesDialog("Basmati Rice");
        // recreate runs a configuration change; the check is on the new activity's fragment
        // manager, which must hold no sizes dialog.
        controller.recreate();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("fragment_dialog"));
    }

    @Test
    public void eachSizeIsACartRowOfItsOwn() {
        RecyclerView sizes = sizesDialog("Basmati Rice");
        click(row(sizes, R.id.text_view_item_weight, "1.0 kg"), R.id.text_view_add);
        // tv_addition on the 1.0 kg row raises that size to 2 before the 5.0 kg size is added.
        click(row(sizes, R.id.text_view_item_weight, "1.0 kg"), R.id.tv_addition);
        click(row(sizes, R.id.text_view_item_weight, "5.0 kg"), R.id.text_view_add);
        ((View) sizes.getParent()).findViewById(R.id.btn_add_to_cart).performClick();
        idle();
        assertEquals("3 Items | Tentative ₹ 840", bar());  // 2 x 120 + 560, and 5% GST
        RecyclerView cart = list(R.id.rv_products);
        assertEquals(Arrays.asList("", "1.0 kg", "5.0 kg"), texts(cart, R.id.text_view_item_weight));
        // Each size keeps its own count: 2 for 1.0 kg and 1 for 5.0 kg, with "" for the header
        // row.
        assertEquals(Arrays.asList("", "2", "1"), texts(cart, R.id.tv_count));

        // one size taken out of the cart sheet leaves the other; the last one out empties the cart
        click(row(cart, R.id.text_view_item_weight, "5.0 kg"), R.id.tv_surplus);
        assertEquals(Arrays.asList("", "1.0 kg"), texts(cart, R.id.text_view_item_weight));
        // 240 + 5% GST of 12 gives 252 once the 5.0 kg row is gone.
        assertEquals("2 Items | Tentative ₹ 252", bar());
        click(row(cart, R.id.text_view_item_weight, "1.0 kg"), R.id.tv_surplus);
        // Two taps are needed because the 1.0 kg row counts 2; after the second, the cart and its
        // header are empty.
        click(row(cart, R.id.text_view_item_weight, "1.0 kg"), R.id.tv_surplus);
        assertEquals(0, cart.getAdapter().getItemCount());
        // With the cart empty, the bottom bar is hidden.
        assertFalse(menu.findViewById(R.id.rl_bottom_view).isShown());
    }

    @Test
    public void belowTheMinimumBillHomeDeliveryGivesWayToPickup() throws Exception {
        GroceryStore.add(menu, "Dairy & Eggs", "Toned Milk", 1);
        menu.findViewById(R.id.tv_place_order).performClick();
        idle();
        // The menu writes the minimum as "₹ 100", while the checkout screen writes "₹ 100.0".
        assertEquals("Home delivery is available for the minimum purchase of ₹ 100 and above.", GroceryStore.snackbar(menu));
        // No chooser tap happens here: under the minimum, the menu starts checkout itself and
        // caches Store Pickup.
        assertEquals(BookingDetailsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Store Pickup", TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_DELIVERY_TYPE));
    }
}
