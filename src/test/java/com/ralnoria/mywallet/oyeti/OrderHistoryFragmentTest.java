/*
 * Checks the home screen's order history against orders created through OrderFixtures and the
 * backend. ordersTab builds HomeActivity once, switches to the Orders tab and waits until the list
 * has rows. rows reads each attached row as a header label, a live store with its status, or a
 * completed store with its amount, chosen by which section is visible. The home field is shared
 * between calls, so a test sets it to null to rebuild the screen and fetch again. The tests cover
 * dashboard cards, a push reload, paging on scroll, a cancelled order and a wallet payment.
 */
package com.ralnoria.mywallet.oyeti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.OrderFixtures;
import com.ralnoria.mywallet.PodtransactionActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TxnDetailActivity1;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stubs.backend.Backend;

/** The Orders tab of the home screen: live and completed orders, a page at a time, reloaded by pushes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OrderHistoryFragmentTest {

    private Application app;
    /**
     * Reused by ordersTab; setting it to null forces a fresh HomeActivity and a new history fetch.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha");
    }

    /** The home screen (the dashboard first). */
    private void home() {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
    }

    /** The home screen's Orders tab. */
    private RecyclerView ordersTab() throws Exception {
        // Builds the home screen only when none exists, so the dashboard from an earlier step is
        // reused.
        if (home == null) home();
        home.findViewById(R.id.menu_order).performClick();
        AppHost.waitFor(() -> home.findViewById(R.id.recycler_view_history) != null);
        RecyclerView list = home.findViewById(R.id.recycler_view_history);
        // Waits for both adapter items and laid-out children, because rows reads attached children
        // only.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** What each row shows: a header's label, a live order's store and status, a completed order's store and amount. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row holds all three layouts, and visibility decides which one applies: header
            // first, then live, otherwise completed.
            if (row.findViewById(R.id.tv_order_type_header).getVisibility() == View.VISIBLE) {
                out.add(text(row, R.id.tv_order_type_header));
            } else if (row.findViewById(R.id.ll_live_store_details).getVisibility() == View.VISIBLE) {
                out.add(text(row, R.id.tv_live_store_name) + " | " + text(row, R.id.tv_live_order_status));
            } else {
                out.add(text(row, R.id.tv_store_name) + " | " + text(row, R.id.tv_amount));
            }
        }
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void liveAndCompletedOrdersAreListedAndReloadedByAPush() throws Exception {
        String served = OrderFixtures.qsr("102", 3, "", 2101, 1);
        // Both orders are advanced before the home screen exists, so the first fetch already sees
        // their moved statuses.
        for (int i = 0; i < 3; i++) Backend.advance(served);
        String accepted = OrderFixtures.qsr("101", 2, "4", 1301, 2);
        Backend.advance(accepted);
        // A grocery order is added as well; it heads the live list as Fresh Basket Mart | BOOKED.
        OrderFixtures.grocery(20101, 1);

        // the dashboard's order cards: live orders first
        home();
        RecyclerView recent = home.findViewById(R.id.rv_recent_order);
        // The dashboard shows three cards, with the grocery order first.
        AppHost.waitFor(() -> recent.getAdapter().getItemCount() == 3 && recent.getChildCount() > 0);
        assertEquals("Your Order", ((TextView) home.findViewById(R.id.tv_track_your_order)).getText().toString());
        assertEquals("Fresh Basket Mart", text(recent.getChildAt(0), R.id.tv_live_store_name));

        RecyclerView list = ordersTab();
        // Headers are rows of their own: 2 headers, 2 live orders and 1 completed order make 5
        // rows.
        assertEquals(List.of("Live Orders", "Fresh Basket Mart | BOOKED", "Spice Route Cafe | ACCEPTED",
                "Completed Orders", "Dosa Corner | 100"), rows(list));

        // the store marks the order ready; the push reloads the list
        Backend.advance(accepted);
        // The status is advanced before the push, so the reload the push triggers fetches READY.
        OrderFixtures.push(accepted);
        // Polls on the third row, because the push reload is asynchronous.
        AppHost.waitFor(() -> rows(list).get(2).endsWith("| READY"));

        list.getChildAt(2).findViewById(R.id.ll_live_store_details).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(TxnDetailActivity1.class.getName(), details.getComponent().getClassName());
        assertEquals(accepted, details.getStringExtra("refcode"));
        // These are the extras the detail screen receives when it is opened from history.
        assertEquals(3, details.getIntExtra("flow_type", -1));
        assertTrue(details.getBooleanExtra("navigate_from_History", false));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void laterPagesAreLoadedOnScrollUntilTheLastOne() throws Exception {
        for (int i = 0; i < 12; i++) OrderFixtures.qsr("102", 3, "", 2201, 1 + i);
        RecyclerView list = ordersTab();
        // page 1: ten orders under the live header, and the completed header
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        // Scrolling to the end loads page 2 with the remaining 2 orders, giving 14.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 14);
        // page 3 is empty: nothing is added twice
        list.scrollBy(0, 100000);
        list.scrollBy(0, 100000);
        // Uses a fixed real-time wait of 1.5 s, since there is no item count to wait for when
        // nothing should arrive.
        long answered = System.currentTimeMillis() + 1500;
        AppHost.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(14, list.getAdapter().getItemCount());
        HashSet<String> amounts = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String amount = text(list.getChildAt(i), R.id.tv_live_order_amount);
            // Headers have an empty amount; every other visible amount must be new, so a page
            // appended twice would fail here.
            assertTrue(amount, amount.isEmpty() || amounts.add(amount));
        }
    }

    @Test
    public void emptyHistoryShowsOnlyTheHeadersAndACancelledOrderHasNoTracker() throws Exception {
        RecyclerView list = ordersTab();
        // With no orders, both headers still show.
        assertEquals(List.of("Live Orders", "Completed Orders"), rows(list));

        String ref = OrderFixtures.grocery(20203, 1);
        // Cancels the order through the backend, outside the screens.
        AppHost.post("https://api.orders.example/api/v1/payments/cancel_grocery_order", new org.json.JSONObject().put("refcode", ref));
        // Drops the cached home so that ordersTab builds a new one and fetches again.
        home = null;
        list = ordersTab();
        assertEquals(List.of("Live Orders", "Fresh Basket Mart | CANCELLED", "Completed Orders"), rows(list));
        // The cancelled live order hides its step tracker.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ll_step_view).getVisibility());
    }

    @Test
    public void aPaymentIsACompletedRowThatOpensThePayment() throws Exception {
        // A wallet payment made directly through the backend becomes history without an order
        // fixture.
        String payment = AppHost.post("https://web.wallet-service.example/api/v1/transactions/app_amazon_pay?", new JSONObject()
                .put("phone", "9876543210").put("tid", "39289263").put("transaction_id", "").put("amount", "35")
                .put("payment_metadata", "")).getString("refcode");
        RecyclerView list = ordersTab();
        // The payment is listed under Completed Orders with its amount of 35.
        assertEquals(List.of("Live Orders", "Completed Orders", "Spice Route Cafe | 35"), rows(list));

        list.getChildAt(2).findViewById(R.id.ll_completed_store_details).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        // A completed payment row opens the payment screen, not the order detail screen.
        assertEquals(PodtransactionActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(payment, details.getStringExtra("refcode"));
    }
}
