/*
 * Drives the restaurant checkout end to end with Robolectric and checks that the total on screen
 * matches the amount the backend prices. The static helpers chain: menuWith opens a store's menu
 * and taps items into its cart, toCart picks an order type in the place-order chooser and builds
 * the cart from the intent the menu started, and proceed taps btn_proceed and returns the receipt
 * intent. priced then reads the backend's amount from that intent. Screen lookups, taps and
 * dialogs come from the QsrScreens static helpers, and setUp must run before any menu is opened.
 */
package com.ralnoria.mywallet.oyeti.qsr.activities;

import static com.ralnoria.mywallet.oyeti.qsr.activities.QsrScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.oyeti.AddAddressActivity;
import com.ralnoria.mywallet.oyeti.OrderAheadActivity;
import com.ralnoria.mywallet.oyeti.PaymentReceiptActivity;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Locale;

import stubs.backend.Backend;

/** The restaurant checkout, its charges and offers, and the order the backend prices the same way. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class QsrCartActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha");
        // Written to preferences before any activity is built, so a screen that reads it while
        // being created already finds it.
        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "1");
        // These filters are set through static calls on the menu class, not on an activity, so
        // they are cleared here before any menu opens.
        QsrMenuTabsActivity.setVegChecked(false);
        QsrMenuTabsActivity.setEggChecked(false);
    }

    /**
     * The first tap on an item uses text_view_add. Once that button is hidden, further taps use
     * the row's tv_addition. For example, "Masala Dosa" listed twice becomes one add and one plus,
     * giving a count of 2.
     */
    static QsrMenuTabsActivity menuWith(String mid, String name, String... items) throws Exception {
        QsrMenuTabsActivity menu = openMenu(mid, name, "");
        for (String item : items) {
            View add = row(menuPage(menu), item, "text_view_add");
            tap(add.getVisibility() == View.VISIBLE ? add : row(menuPage(menu), item, "tv_addition"));
        }
        return menu;
    }

    /** Place order on the menu, then the delivery type (img_dining, img_store_pickup) in its chooser. */
    static QsrCartActivity toCart(QsrMenuTabsActivity menu, String type) {
        // The chooser is a dialog raised by place order, and the type id is tapped inside it.
        // getNextStartedActivity removes the intent it returns, so the next call sees only a newer
        // one.
        tap(menu.findViewById(id("tv_place_order")));
        tap(latestDialog().findViewById(id(type)));
        return Robolectric.buildActivity(QsrCartActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /** Proceed: the order goes to the backend and the receipt screen opens, with the backend's reply. */
    static Intent proceed(QsrCartActivity cart) throws Exception {
        tap(cart.findViewById(id("btn_proceed")));
        // The order reaches the backend before the receipt starts, so this waits. peek leaves the
        // intent in place for getNextStartedActivity on the next line to take.
        AppHost.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent receipt = shadowOf(cart).getNextStartedActivity();
        assertEquals(PaymentReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        return receipt;
    }

    /** The amount the backend priced the order at. */
    static String priced(Intent receipt) throws Exception {
        // The backend's reply travels as JSON in the "promo" extra. Its data.amount has two
        // decimals, such as "201.00", while the cart's own "amount" extra reads "201.0".
        return new JSONObject(receipt.getStringExtra("promo")).getJSONObject("data").getString("amount");
    }

    static String total(QsrCartActivity cart) {
        return text(cart, "tv_total_amount");
    }

    @Test
    public void pickupOrderWithACouponReachesTheReceipt() throws Exception {
        // Paneer Tikka 180 plus Masala Chai 40 makes the 220 that the tax and total below are
        // based on.
        QsrCartActivity cart = toCart(menuWith("SPCR0001", "Spice Route Cafe", "Paneer Tikka", "Masala Chai"), "img_store_pickup");
        assertEquals(Arrays.asList("Paneer Tikka", "Masala Chai"), texts(cart.findViewById(id("rv_cart")), "text_view_product_name"));
        assertEquals("Self Pickup", text(cart, "tv_delivery_type"));
        // 220 and GST 5 % on top, the packing slab of Rs 20
        assertEquals("\u20b9 11.0", text(cart, "tv_tax_amount"));
        assertEquals("\u20b9 20.0", text(cart, "tv_packaging_charge_amount"));
        assertEquals("Total \u20b9 251.0", total(cart));

        tap(cart.findViewById(id("tv_apply_coupon")));
        // The coupon list is loaded after the tap, so this waits until a showing dialog holds
        // rl_coupons. The null check comes first because no dialog may exist yet.
        AppHost.waitFor(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(id("rl_coupons")) != null);
        View coupons = latestDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("WELCOME50", "SAVE100"), texts(coupons, "tv_coupon_code"));
        // inRow finds the apply button in the row whose code reads WELCOME50. The wait that
        // follows ends once the dialog has closed after applying it.
        tap(inRow(coupons, "tv_coupon_code", "WELCOME50", "tv_apply_coupon"));
        AppHost.waitFor(() -> !latestDialog().isShowing());
        // The discount text carries a leading space. The total becomes 251 minus 50, which is 201.
        assertEquals(" \u20b9 50.0", text(cart, "tv_discount_amount"));
        assertEquals("Total \u20b9 201.0", total(cart));

        Intent receipt = proceed(cart);
        assertEquals("201.00", priced(receipt));
        assertEquals("201.0", receipt.getStringExtra("amount"));
        assertEquals(3, receipt.getIntExtra("flow_type", 0));
        assertEquals("50.0", receipt.getStringExtra("discount_Amount"));
        assertEquals("SPCR0001", receipt.getStringExtra("mid"));
        // After proceeding, the cached menu preference reads empty.
        assertEquals("", TTSharedPreferenceHelper.getInstance().getDataValue("cache_qsr_menu"));
    }

    @Test
    public void theStoreHoursHoldOnADeviceWithOtherAmPmText() throws Exception {
        // The default locale is swapped for this test only, and finally restores it so later tests
        // in the same run keep their locale. The test passes if a pickup order still reaches the
        // receipt while a Korean locale is set.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        try {
            QsrCartActivity cart = toCart(menuWith("SPCR0001", "Spice Route Cafe", "Masala Chai"), "img_store_pickup");
            assertEquals("SPCR0001", proceed(cart).getStringExtra("mid"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void gstInsideOrOnTopAndPackingByOrderType() throws Exception {
        // on top, dine-in: 220 + 11, no packing
        QsrCartActivity cart = toCart(menuWith("SPCR0001", "Spice Route Cafe", "Paneer Tikka", "Masala Chai"), "img_dining");
        // For dine-in the packing row is hidden, so the total is just 220 plus 11 GST.
        assertEquals(View.GONE, cart.findViewById(id("rl_packaging")).getVisibility());
        assertEquals("Total \u20b9 231.0", total(cart));
        // a coupon below its minimum bill is refused and the bill stays
        tap(cart.findViewById(id("tv_apply_coupon")));
        AppHost.waitFor(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(id("rl_coupons")) != null);
        View coupons = latestDialog().getWindow().getDecorView();
        tap(inRow(coupons, "tv_coupon_code", "SAVE100", "tv_apply_coupon"));
        // The coupon is checked after the tap, so this waits for tv_error to fill. Closing the
        // dialog then leaves the 231 total as it was.
        AppHost.waitFor(() -> ((TextView) coupons.findViewById(id("tv_error"))).getText().length() > 0);
        assertEquals("This coupon needs a minimum purchase of Rs 599.00", ((TextView) coupons.findViewById(id("tv_error"))).getText().toString());
        tap(coupons.findViewById(id("iv_close")));
        assertEquals("Total \u20b9 231.0", total(cart));
        assertEquals("231.00", priced(proceed(cart)));

        // inside the price (Dosa Corner): 2 x 90 + 35 less its Rs 25 off above Rs 200, packing slab Rs 10 for pickup;
        // the GST shown is the share inside: 5/105 of each line
        cart = toCart(menuWith("DOSA0002", "Dosa Corner", "Masala Dosa", "Masala Dosa", "Filter Coffee"), "img_store_pickup");
        // GST inside the price is shown as the share already in each line. 2 × 90 × 5/105 is about
        // 8.571, and 35 × 5/105 is about 1.667, which sums to 10.238 and shows as 10.24. The total
        // is 215 − 25 + 10 = 200, with no GST added on top.
        assertEquals("\u20b9 10.24", text(cart, "tv_tax_amount"));
        assertEquals("\u20b9 10.0", text(cart, "tv_packaging_charge_amount"));
        assertEquals(" \u20b9 25.0", text(cart, "tv_discount_amount"));
        assertEquals("Total \u20b9 200.0", total(cart));
        assertEquals("200.00", priced(proceed(cart)));
    }

    @Test
    public void deliveryChargeBySlabOfTheBill() throws Exception {
        // The one-element array lets the anonymous listener hand back its result. null means no
        // reply yet, and both failure callbacks store "", so the wait below ends on success or
        // failure.
        String[] saved = new String[1];
        NetworkModelHelper.onCreateAddress(new JSONObject().put("name", "Home").put("address_line_1", "4 Museum Road")
                .put("address_line_2", "Bengaluru 560001").put("latitude", "12.9730").put("longitude", "77.6020").toString(), new ResponseListener() {
            @Override public void onResponse(String response) { saved[0] = response; }
            @Override public void onFailure(int code) { saved[0] = ""; }
            @Override public void onFailureSecondary(int code, String response) { saved[0] = ""; }
        });
        AppHost.waitFor(() -> saved[0] != null);
        QsrMenuTabsActivity menu = menuWith("SPCR0001", "Spice Route Cafe", "Chicken 65");
        tap(menu.findViewById(id("tv_place_order")));
        // Home delivery first opens the address screen, tagged with the screen it came from,
        // instead of the cart.
        tap(latestDialog().findViewById(id("img_home_delivery")));
        Intent pick = shadowOf(menu).getNextStartedActivity();
        assertEquals("QsrMenuTabsActivity", pick.getStringExtra("NavigatedFrom"));
        // Granted before the address screen is built, because its setup runs inside
        // buildActivity(...).setup().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddAddressActivity addresses = Robolectric.buildActivity(AddAddressActivity.class, pick).setup().get();
        AppHost.waitFor(() -> !all(addresses.getWindow().getDecorView(), id("tv_select_address")).isEmpty());
        // Choosing the first saved address makes the menu start the cart, which is built from the
        // menu's next started intent.
        tap(all(addresses.getWindow().getDecorView(), id("tv_select_address")).get(0));
        QsrCartActivity cart = Robolectric.buildActivity(QsrCartActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("Delivering to - Home", text(cart, "tv_delivery_to"));
        // under Rs 500 the delivery slab is Rs 40: 220 + 11 + 20 + 40
        assertEquals("\u20b9 40.0", text(cart, "tv_delivery_charge_amount"));
        assertEquals("Total \u20b9 291.0", total(cart));

        // three of them: 660 less 10 % (66) is above Rs 500, where delivery is free: 594 + 33 + 20
        tap(inRow(cart.findViewById(id("rv_cart")), "text_view_product_name", "Chicken 65", "tv_plus"));
        tap(inRow(cart.findViewById(id("rv_cart")), "text_view_product_name", "Chicken 65", "tv_plus"));
        assertEquals("\u20b9 0.0", text(cart, "tv_delivery_charge_amount"));
        assertEquals("Total \u20b9 647.0", total(cart));
        Intent receipt = proceed(cart);
        assertEquals("647.00", priced(receipt));
    }

    @Test
    public void oneOfferPerBill() throws Exception {
        // buy one from Beverages, the cheapest other item is free: 40 + 180 + 120 - 120, GST on all, packing
        QsrCartActivity cart = toCart(menuWith("SPCR0001", "Spice Route Cafe", "Masala Chai", "Paneer Tikka", "Egg Bhurji"), "img_store_pickup");
        // Beverage offer: 40 + 180 + 120 − 120 = 220, plus GST 5 % of the full 340 (17), plus
        // packing 20, gives 257.
        assertEquals(" \u20b9 120.0", text(cart, "tv_discount_amount"));
        assertEquals("Total \u20b9 257.0", total(cart));
        assertEquals("257.00", priced(proceed(cart)));

        // the offer of the day at its own price, its saving shown: 149 + 180, GST, packing
        cart = toCart(menuWith("SPCR0001", "Spice Route Cafe", "Veg Biryani", "Paneer Tikka"), "img_store_pickup");
        assertEquals(" \u20b9 50.0", text(cart, "tv_discount_amount"));
        // Offer of the day: 149 + 180 = 329, plus GST 16.45, plus packing 20, gives 365.45. The 50
        // shown is the saving against its menu price.
        assertEquals("Total \u20b9 365.45", total(cart));
        assertEquals("365.45", priced(proceed(cart)));

        // on the third visit the stamp card's item is Rs 1 for its first unit: 1 + 40 + 180, GST on 41 and 180
        cart = toCart(menuWith("SPCR0001", "Spice Route Cafe", "Masala Chai", "Masala Chai", "Paneer Tikka"), "img_store_pickup");
        // Stamp card: the first chai costs 1 instead of 40, hence the 39 off. GST of 5 % on 221 is
        // 11.05, and 221 + 11.05 + 20 = 252.05.
        assertEquals(" \u20b9 39.0", text(cart, "tv_discount_amount"));
        assertEquals("Total \u20b9 252.05", total(cart));
        assertEquals("252.05", priced(proceed(cart)));
    }

    @Test
    public void removingLinesInTheCart() throws Exception {
        QsrCartActivity cart = toCart(menuWith("SPCR0001", "Spice Route Cafe", "Paneer Tikka", "Masala Chai"), "img_dining");
        View rows = cart.findViewById(id("rv_cart"));
        tap(inRow(rows, "text_view_product_name", "Paneer Tikka", "iv_delete"));
        assertEquals(Arrays.asList("Masala Chai"), texts(rows, "text_view_product_name"));
        // Dine-in, so there is no packing charge. Only the chai is left: 40 plus 2 GST.
        assertEquals("Total \u20b9 42.0", total(cart));
        // Minus on the last unit of the only line empties the cart. The screen then starts
        // OrderAheadActivity, and the cart preference is left as an empty JSON array.
        tap(inRow(rows, "text_view_product_name", "Masala Chai", "tv_minus"));
        assertEquals(OrderAheadActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[]", TTSharedPreferenceHelper.getInstance().getDataValue("cache_qsr_menu_cart_items"));
    }
}
