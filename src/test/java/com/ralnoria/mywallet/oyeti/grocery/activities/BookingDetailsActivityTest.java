/*
 * Runs grocery checkout end to end under Robolectric. Each test opens a store's menu through
 * GroceryStore.menuIntent, fills the cart with GroceryStore.add, and builds BookingDetailsActivity
 * from the intent that GroceryStore.checkout returns. The totals rows are read off the screen as
 * one pipe-joined string, so a hidden row and an empty one can be told apart. Orders are checked
 * on the backend through GroceryStore.lastOrder or the orders endpoint. The confirmation dialog is
 * polled for with AppHost.waitFor rather than expected right after the tap.
 */
package com.ralnoria.mywallet.oyeti.grocery.activities;

import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.add;
import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.checkout;
import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.idle;
import static com.ralnoria.mywallet.oyeti.grocery.GroceryStore.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.oyeti.OrderAheadActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.backend.Backend;

/** Checkout of a grocery cart: totals, delivery type, the minimum bill, place_order and the confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookingDetailsActivityTest {

    /**
     * Set only by menu(mid), and held here so tearDown can destroy the menu activity after the
     * test.
     */
    private ActivityController<GroceryMenuTabsActivity> menu;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The backend is reset after the app host starts and before sign-in, so every test starts
        // without earlier tests' addresses and orders.
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha");
    }

    @After
    public void tearDown() {
        // menu stays null if a test fails before menu(mid) runs, so the guard keeps tearDown from
        // throwing.
        if (menu != null) menu.destroy();
    }

    private GroceryMenuTabsActivity menu(String mid) throws Exception {
        // menuIntent posts fetch_menu and caches the reply and store hours before the activity is
        // built, so the menu's setup finds them.
        menu = Robolectric.buildActivity(GroceryMenuTabsActivity.class, GroceryStore.menuIntent(mid)).setup();
        idle();
        return menu.get();
    }

    private static String text(Activity screen, int id) {
        View v = screen.findViewById(id);
        // "hidden" stands in for any view that is not shown, so a row the screen hides can be told
        // apart from one showing an empty text; the cast fails if the id is not a TextView.
        return v.isShown() ? ((TextView) v).getText().toString() : "hidden";
    }

    /** Tax, delivery, packing, discount and total as the screen shows them. */
    private static String totals(Activity screen) {
        return text(screen, R.id.tv_tax_amount) + " | " + text(screen, R.id.tv_delivery_charge_amount) + " | "
                + text(screen, R.id.tv_packaging_charge_amount) + " | " + text(screen, R.id.tv_discount_amount) + " | "
                + text(screen, R.id.tv_total_amount);
    }

    /** The order type changed on the checkout screen to home delivery: chooser, then the address screen's result. */
    private static void switchToHomeDelivery(BookingDetailsActivity booking) throws Exception {
        booking.findViewById(R.id.ll_order_type).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_home_delivery).performClick();
        // Home delivery starts the address screen for a result; its intent is taken from the
        // shadow so the same screen can be run by hand.
        Intent pick = shadowOf(booking).getNextStartedActivityForResult().intent;
        // pickFirstAddress runs that screen and picks the first saved address, and its result
        // intent is handed back to the checkout screen as if the screen had returned RESULT_OK.
        shadowOf(booking).receiveResult(pick, Activity.RESULT_OK, GroceryStore.pickFirstAddress(pick));
        idle();
    }

    private static void bookNow(BookingDetailsActivity booking) {
        // Advancing the main looper's clock by a full second also lets any queued work run before
        // the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // taps closer than a second apart count once
        booking.findViewById(R.id.btn_book_now).performClick();
    }

    @Test
    public void totalsPlaceOrderAndConfirmation() throws Exception {
        GroceryMenuTabsActivity menu = menu("FRSH0001");
        add(menu, "Staples", "Wheat Atta", 1);
        add(menu, "Dairy & Eggs", "Fresh Curd", 2);
        add(menu, "Snacks", "Butter Cookies", 2);
        // checkout(menu, false) picks store pickup in the chooser, so the booking screen opens
        // with pickup as the order type.
        BookingDetailsActivity booking = Robolectric.buildActivity(BookingDetailsActivity.class, checkout(menu, false)).setup().get();
        idle();
        assertEquals("Store Pickup", text(booking, R.id.tv_type_order));
        assertEquals("Fresh Basket Mart", text(booking, R.id.text_view_restaurant_name));
        // 240 + 2 x 45 + 2 x 60 = 450, less 15 + 2 x 5 off; 5% of 90 and 18% of 120 on top; packing 2 x 2 per curd
        assertEquals("₹ 26.1 | hidden | ₹ 4.0 | ₹ 25.0 | Tentative Total ₹ 455.1", totals(booking));

        // The address must exist before the switch, because pickFirstAddress waits until the
        // address list has at least one row.
        GroceryStore.saveAddress(12.97, 77.60);
        switchToHomeDelivery(booking);
        assertEquals("Home Delivery", text(booking, R.id.tv_type_order));
        // 455.1 plus 30.0 delivery gives 485.1; tax, packing and discount stay as they were for
        // pickup.
        assertEquals("₹ 26.1 | ₹ 30.0 | ₹ 4.0 | ₹ 25.0 | Tentative Total ₹ 485.1", totals(booking));  // 425 is in the 0-499 slab

        bookNow(booking);
        // The dialog is polled for until it exists and holds the done button, which marks the
        // confirmation.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_done) != null);
        // The backend stores the amount with two decimals, so 485.1 on screen is "485.10" here.
        assertEquals("485.10", GroceryStore.lastOrder().getString("amount"));
        assertEquals(5, GroceryStore.lastOrder().getInt("o_status_id"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        // The done button on the confirmation closes the checkout screen.
        assertEquals(true, booking.isFinishing());
    }

    @Test
    public void pricesWithGstIncludedPackagingSlabAndFlatDelivery() throws Exception {
        GroceryMenuTabsActivity menu = menu("GREN0002");
        add(menu, "Vegetables", "Spinach", 2);
        add(menu, "Vegetables", "Onion", 1);
        assertEquals("3 Items | Tentative ₹ 82", ((TextView) menu.findViewById(R.id.tv_item_count)).getText().toString());
        BookingDetailsActivity booking = Robolectric.buildActivity(BookingDetailsActivity.class, checkout(menu, false)).setup().get();
        idle();
        // the 5% GST is inside Spinach's 21 (1 a unit), so it is shown and not added; packing from the 0-100000 slab
        assertEquals("₹ 2.0 | hidden | ₹ 5.0 | hidden | Tentative Total ₹ 87", totals(booking));
        GroceryStore.saveAddress(12.98, 77.60);
        switchToHomeDelivery(booking);
        // 87 + 20.0 flat delivery = 107.
        assertEquals("₹ 2.0 | ₹ 20.0 | ₹ 5.0 | hidden | Tentative Total ₹ 107", totals(booking));  // a 0-0 slab: flat
        bookNow(booking);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_done) != null);
        assertEquals("107.00", GroceryStore.lastOrder().getString("amount"));
    }

    @Test
    public void minimumBillForDeliveryThenAnEmptyCartLeaves() throws Exception {
        GroceryMenuTabsActivity menu = menu("FRSH0001");
        add(menu, "Staples", "Wheat Atta", 1);
        add(menu, "Dairy & Eggs", "Toned Milk", 1);
        GroceryStore.saveAddress(12.97, 77.60);
        // checkout(menu, true) runs the address pick inside, so the booking screen opens already
        // set to home delivery.
        BookingDetailsActivity booking = Robolectric.buildActivity(BookingDetailsActivity.class, checkout(menu, true)).setup().get();
        idle();
        assertEquals("Home Delivery", text(booking, R.id.tv_type_order));
        RecyclerView items = booking.findViewById(R.id.recycler_view_order_items);

        // Wheat Atta taken out: its row and its category go, and 28 + 30 delivery is under the 100 minimum
        GroceryStore.click(GroceryStore.row(items, R.id.text_view_offer_name, "Wheat Atta\n5.0 kg"), R.id.tv_surplus);
        // The second row is the product row, whose category view is not shown, so texts reports it
        // as "".
        assertEquals(java.util.Arrays.asList("Dairy & Eggs", ""), texts(items, R.id.tv_category_name));
        // Only Toned Milk's 28 is left; 28 + 30.0 delivery = 58, and tax and packing fall to 0.0.
        assertEquals("₹ 0.0 | ₹ 30.0 | ₹ 0.0 | hidden | Tentative Total ₹ 58", totals(booking));
        bookNow(booking);
        idle();
        assertEquals("Home delivery is available for the minimum purchase of ₹ 100.0 and above.", GroceryStore.snackbar(booking));
        // A total_count of 0 shows that no order reached the backend after the refused tap.
        assertEquals(0, GroceryStore.post("https://api.wallet.example/api/v1/profiles/orders?page=1", new org.json.JSONObject())
                .getJSONObject("data").getInt("total_count"));

        // the last item taken out: the cart is cleared and the grocery stores list opens
        GroceryStore.click(GroceryStore.row(items, R.id.text_view_offer_name, "Toned Milk\n500.0 ml"), R.id.tv_surplus);
        // The screen's last started activity is the store list, opened for the grocery type after
        // the last item goes.
        Intent next = shadowOf(booking).getNextStartedActivity();
        assertEquals(OrderAheadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("onlinegrocery", next.getStringExtra("type"));
        // The cached cart is cleared to an empty string, not removed.
        assertEquals("", TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS));
        assertEquals(true, booking.isFinishing());
    }
}
