/*
 * Drives the older tab menu end to end under Robolectric. openTabs fetches a store's menu through
 * NetworkModelHelper, stores the raw answer under fetch_m, and starts DynamicTabsActivity with
 * store extras taken from that same answer. add, confirm and proceed then carry the cart through
 * OrderConfirmActivity to the intent that starts PaymentReceipt. Screen lookups such as id, tap,
 * texts and inRow come from QsrScreens. setUp resets the backend, signs a user in, and returns
 * transaction_type and the static veg filter to known values, since both outlive a single
 * activity.
 */
package com.ralnoria.mywallet.oyeti;

import static com.ralnoria.mywallet.oyeti.qsr.activities.QsrScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.oyeti.network.NetworkModelHelper;
import com.ralnoria.mywallet.oyeti.network.ResponseListener;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrScreens;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

import stubs.backend.Backend;

/** The older restaurant menu by tabs, started by an Intent, its order confirmation, payment and receipt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class DynamicTabsActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha");
        // Transaction type 1 is the value the store list stores for restaurants, so the payment
        // screens here treat the order as a restaurant order.
        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", "1");
        // The veg filter is set through a static method, so a switch tapped in one test would
        // otherwise still be on in the next and hide items.
        DynamicTabsActivity.setVegFilterChecked(false);
    }

    /** The menu as app_fetch_menu gives it, kept under fetch_m, and the screen started with the extras it reads. */
    static DynamicTabsActivity openTabs(String mid, String name, String address) throws Exception {
        // A one-element array lets the anonymous listener hand the body out, because a captured
        // local must be effectively final; null means no answer yet.
        String[] body = new String[1];
        NetworkModelHelper.getFetchRest(new JSONObject().put("mid", mid).toString(), new ResponseListener() {
            @Override public void onResponse(String response) { body[0] = response; }
            // Failures store an empty body so the wait below ends; parsing that empty string then
            // throws, which fails the test at the JSON step instead of hanging it.
            @Override public void onFailure(int code) { body[0] = ""; }
            @Override public void onFailureSecondary(int code, String response) { body[0] = ""; }
        });
        AppHost.waitFor(() -> body[0] != null);
        // The menu is kept under fetch_m before the activity is built, so it is in place when the
        // screen starts.
        TTSharedPreferenceHelper.getInstance().setDataValue("fetch_m", body[0]);
        // Image, delivery range and coordinates come from the same answer's store_details, so the
        // extras match the menu being shown.
        JSONObject store = new JSONObject(body[0]).getJSONObject("data").getJSONObject("store_details");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicTabsActivity.class)
                .putExtra("restaurantName", name).putExtra("restaurantAddress", address)
                .putExtra("img_url", store.getString("image_url")).putExtra("deliveryRange", store.getDouble("delivery_range"))
                .putExtra("store_lat", store.getDouble("lat")).putExtra("store_long", store.getDouble("long")).putExtra("mid", mid);
        // setup() takes the activity through create, start and resume before it is returned.
        DynamicTabsActivity menu = Robolectric.buildActivity(DynamicTabsActivity.class, intent).setup().get();
        idle();
        return menu;
    }

    static View page(DynamicTabsActivity menu) {
        // The rows live in the item-search fragment the activity exposes, not in the activity's
        // own layout, so row lookups go through that fragment's view.
        return DynamicTabsActivity.getRestaurantItemSearch(menu).getView();
    }

    static void add(DynamicTabsActivity menu, String item) {
        View add = inRow(page(menu), "text_view_offer_name", item, "text_view_add");
        // A row shows text_view_add only while the item is not yet in the cart; after that it
        // shows tv_addition. Calling add twice for Masala Dosa therefore taps add and then plus,
        // which gives a count of 2.
        tap(add.getVisibility() == View.VISIBLE ? add : inRow(page(menu), "text_view_offer_name", item, "tv_addition"));
    }

    /** Place order, a delivery type in the chooser, and the confirmation screen it opens. */
    static OrderConfirmActivity confirm(DynamicTabsActivity menu, String type) {
        tap(menu.findViewById(id("btn_place_order")));
        // type names the chooser's view id, for example img_store_pickup for self pickup.
        tap(latestDialog().findViewById(id(type)));
        // The confirmation screen is built from the intent the menu started, so it receives
        // whatever extras the menu passed; taking the intent also removes it from the queue.
        return Robolectric.buildActivity(OrderConfirmActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    static Intent proceed(OrderConfirmActivity confirm) throws Exception {
        tap(confirm.findViewById(id("btn_proceed")));
        // Proceeding answers asynchronously, so the test polls until an activity has been queued
        // before taking it.
        AppHost.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent receipt = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PaymentReceipt.class.getName(), receipt.getComponent().getClassName());
        return receipt;
    }

    /** A UPI app on the device (the payment options list only the ones it knows by name). */
    static void installUpiApp(String label, String pkg) {
        // Robolectric's package manager resolves intents only against the packages and filters
        // registered here.
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        apps.installPackage(info);
        // An activity named pkg + ".Pay", with a VIEW/DEFAULT filter on the upi scheme, makes a
        // query for upi: links resolve to this package, for example com.phonepe.app.Pay for
        // PhonePe.
        ComponentName pay = new ComponentName(pkg, pkg + ".Pay");
        apps.addActivityIfNotPresent(pay);
        IntentFilter upi = new IntentFilter(Intent.ACTION_VIEW);
        upi.addCategory(Intent.CATEGORY_DEFAULT);
        upi.addDataScheme("upi");
        apps.addIntentFilterForActivity(pay, upi);
    }

    @Test
    public void menuByTabsToConfirmPayAndReceipt() throws Exception {
        DynamicTabsActivity menu = openTabs("SPCR0001", "Spice Route Cafe", "12 Brigade Road");
        // The offer tab comes first, followed by the menu categories in the order the backend
        // returns them.
        assertEquals(Arrays.asList("Offer Of The Day", "Starters", "Wraps", "Beverages"), texts(menu.findViewById(id("recycler_tabs")), "tv_body"));
        SearchView search = menu.findViewById(id("search_view"));
        // The query filters without submitting; "pan" matches both Paneer items, so matching
        // ignores case.
        search.setQuery("pan", false);
        idle();
        assertEquals(Arrays.asList("Paneer Tikka", "Paneer Tikka Wrap"), texts(page(menu), "text_view_offer_name"));
        // Clearing the query brings back the full list before the veg switch is tried; the second
        // tap turns the filter off again, so the later adds see every item.
        search.setQuery("", false);
        tap(menu.findViewById(id("switch_button")));
        assertTrue(!texts(page(menu), "text_view_offer_name").contains("Chicken 65"));
        tap(menu.findViewById(id("switch_button")));

        add(menu, "Masala Chai");
        add(menu, "Paneer Tikka");
        // Two items whose prices add up to 220, with the sum shown as a double with one decimal.
        assertEquals("2 Item | \u20b9 220.0", text(menu, "tv_itemcount"));

        OrderConfirmActivity confirm = confirm(menu, "img_store_pickup");
        assertEquals("Self Pickup", text(confirm, "tv_type_order"));
        View rows = confirm.findViewById(id("recycler_view_order_items"));
        assertEquals(Arrays.asList("Masala Chai", "Paneer Tikka"), texts(rows, "text_view_offer_name"));
        // the older checkout draws the GST share out of each line (5/105) and adds it; packing is the items' own
        assertEquals("\u20b9 15.0", text(confirm, "tv_packaging_charge_amount"));
        // Worked: 220 for the items plus 15 packing is 235; adding the GST share 220 x 5/105 =
        // 10.48 gives 245.48.
        assertEquals("Total \u20b9 245.48", text(confirm, "tv_total_amount"));
        // Tapping plus on Masala Chai raises its count to 2, which the receipt later shows as X 2
        // and which moves the total to 292.38.
        tap(inRow(rows, "text_view_offer_name", "Masala Chai", "tv_addition"));
        assertEquals("Total \u20b9 292.38", text(confirm, "tv_total_amount"));

        Intent pay = proceed(confirm);
        // The amount travels as a two-decimal string equal to the confirmed total.
        assertEquals("292.38", pay.getStringExtra("amount"));
        // The app is installed before the receipt screen is built, so its payment options can find
        // it.
        installUpiApp("PhonePe", "com.phonepe.app");
        PaymentReceipt receipt = Robolectric.buildActivity(PaymentReceipt.class, pay).setup().get();
        // The payment options appear as a dialog fragment after the screen starts, so the test
        // waits for that fragment.
        AppHost.waitFor(() -> dialogView(receipt, "fragment_dialog") != null);
        tap(inRow(dialogView(receipt, "fragment_dialog"), "tv_app_name", "PhonePe", "rl_upi"));
        Intent upi = shadowOf(receipt).getNextStartedActivity();
        assertEquals("com.phonepe.app", upi.getComponent().getPackageName());
        // In a upi: link, pa is the payee address and am the amount; they must match the store's
        // UPI id and the order total.
        assertEquals("spiceroute@upi", upi.getData().getQueryParameter("pa"));
        assertEquals("292.38", upi.getData().getQueryParameter("am"));

        // Delivers the UPI app's result with Status SUCCESS to the receipt, as its result handler
        // would receive it.
        shadowOf(receipt).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("Status", "SUCCESS"));
        idle();
        // After that result, the receipt panel is shown with the paid lines and their counts.
        assertEquals(View.VISIBLE, receipt.findViewById(id("rl_payment_receipt")).getVisibility());
        View lines = receipt.findViewById(id("recycler_view_order_items"));
        assertEquals(Arrays.asList("Masala Chai", "Paneer Tikka"), texts(lines, "text_view_offer_name"));
        assertEquals(Arrays.asList("X 2", "X 1"), texts(lines, "tv_count"));
        // The success is also recorded as a string flag in shared preferences.
        assertEquals("true", TTSharedPreferenceHelper.getInstance().getDataValue("transaction_success"));
    }

    static String priced(Intent receipt) throws Exception {
        // The confirm screen puts its priced order JSON in the promo extra; data.amount holds the
        // total as a two-decimal string.
        return new JSONObject(receipt.getStringExtra("promo")).getJSONObject("data").getString("amount");
    }

    @Test
    public void confirmPricesEachOfferByTheOlderRules() throws Exception {
        // GST inside the prices (Dosa Corner): shown, not added; its Rs 25 off above Rs 200; the items' packing
        DynamicTabsActivity menu = openTabs("DOSA0002", "Dosa Corner", "45 Church Street");
        add(menu, "Masala Dosa");
        add(menu, "Masala Dosa");
        add(menu, "Filter Coffee");
        OrderConfirmActivity confirm = confirm(menu, "img_store_pickup");
        // Worked: the items come to 215, because 203 = 215 + 13 packing - 25 discount; the GST
        // inside them is 215 x 5/105 = 10.24, which is shown but not added.
        assertEquals("\u20b9 10.24", text(confirm, "tv_tax_amount"));
        assertEquals("\u20b9 13.0", text(confirm, "tv_packaging_charge_amount"));
        // Discount texts start with a space, unlike the other amounts.
        assertEquals(" \u20b9 25.0", text(confirm, "tv_discount_amount"));
        assertEquals("Total \u20b9 203.0", text(confirm, "tv_total_amount"));
        assertEquals("203.00", priced(proceed(confirm)));

        // buy one from Beverages, the cheapest other item free: 340 - 120, packing 20, GST share 340 x 5/105
        menu = openTabs("SPCR0001", "Spice Route Cafe", "12 Brigade Road");
        add(menu, "Masala Chai");
        add(menu, "Paneer Tikka");
        add(menu, "Egg Bhurji");
        confirm = confirm(menu, "img_store_pickup");
        assertEquals(" \u20b9 120.0", text(confirm, "tv_discount_amount"));
        // Worked: 340 - 120 = 220, plus 20 packing is 240, plus 340 x 5/105 = 16.19 gives 256.19.
        // The GST share is taken from the full 340, not from the discounted sum.
        assertEquals("Total \u20b9 256.19", text(confirm, "tv_total_amount"));
        assertEquals("256.19", priced(proceed(confirm)));

        // the offer of the day at its price, its saving shown; taken out of the list, no discount is left behind
        menu = openTabs("SPCR0001", "Spice Route Cafe", "12 Brigade Road");
        add(menu, "Veg Biryani");
        add(menu, "Paneer Tikka");
        confirm = confirm(menu, "img_store_pickup");
        assertEquals(" \u20b9 50.0", text(confirm, "tv_discount_amount"));
        assertEquals("Total \u20b9 369.67", text(confirm, "tv_total_amount"));
        View rows = confirm.findViewById(id("recycler_view_order_items"));
        // tv_surplus is the minus control; at a count of 1 it removes Veg Biryani from the list.
        tap(inRow(rows, "text_view_offer_name", "Veg Biryani", "tv_surplus"));
        assertEquals(Arrays.asList("Paneer Tikka"), texts(rows, "text_view_offer_name"));
        // With the offer item gone, the discount row hides and the total drops to the Paneer Tikka
        // line alone.
        assertEquals(View.GONE, confirm.findViewById(id("rv_discount")).getVisibility());
        assertEquals("Total \u20b9 198.57", text(confirm, "tv_total_amount"));
        Intent receipt = proceed(confirm);
        // Once the offer is removed, no discount_Amount extra is sent to the receipt.
        assertNull(receipt.getStringExtra("discount_Amount"));
        assertEquals("198.57", priced(receipt));
    }
}
