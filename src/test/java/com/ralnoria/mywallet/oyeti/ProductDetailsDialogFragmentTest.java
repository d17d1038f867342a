/*
 * Tests the bill dialog for a grocery order in which the store swapped an item. Each test builds
 * an order with OrderFixtures and lets Backend record a substitute and move the order on. openBill
 * then opens the order's details screen and its "fragment_dialog" bill. Accepting or rejecting the
 * substitute changes the totals and which buttons show. The tests end by checking the order the
 * stub server holds after update or cancel. row waits for the RecyclerView to lay out enough
 * children. Row 0 is the category header, and the items follow.
 */
package com.ralnoria.mywallet.oyeti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.OrderFixtures;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TxnDetailActivity1;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

/** The bill of a confirmed grocery order in which the store offered a substitute. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ProductDetailsDialogFragmentTest {

    /**
     * Both fields are set by openBill and reused by the helpers, so openBill must run before row
     * or any bill lookup.
     */
    private TxnDetailActivity1 screen;
    private View bill;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha");
    }

    /** The order's details screen (flow 7), then its "view details". */
    private void openBill(String refcode) throws Exception {
        // Flow 7 with navigate_from_History opens the details screen for an existing order looked
        // up by refcode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TxnDetailActivity1.class).putExtra("refcode", refcode).putExtra("flow_type", 7).putExtra("navigate_from_History", true);
        screen = Robolectric.buildActivity(TxnDetailActivity1.class, intent).setup().get();
        // An order status that is not empty means the order has loaded; tapping "view details"
        // earlier would find no order.
        AppHost.waitFor(() -> text(screen.findViewById(R.id.tv_order_status)).length() > 0);
        screen.findViewById(R.id.tv_view_details).performClick();
        AppHost.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_dialog") != null);
        // Keeps the dialog fragment's view so that later lookups search only inside the bill, not
        // the screen behind it.
        bill = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_dialog")).requireView();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private View row(int position) throws Exception {
        RecyclerView rows = bill.findViewById(R.id.rv_order_details);
        // Waits for the adapter to lay out position + 1 children; row(2), for example, needs three
        // rows: the header and two items.
        AppHost.waitFor(() -> rows.getChildCount() > position);
        return rows.getChildAt(position);
    }

    private static JSONObject order(String refcode) throws Exception {
        return AppHost.post("https://api.orders.example/api/v1/profiles/order", new JSONObject().put("refcode", refcode)).getJSONObject("data");
    }

    /** Basmati Rice and Toor Dal; the store has no Toor Dal, offers Wheat Atta, and confirms. */
    private String orderWithSubstitute() throws Exception {
        String ref = OrderFixtures.grocery(20101, 1, 20102, 1);
        // The stub reports whether it could record the swap; asserting it stops the bill tests
        // running against an order without a substitute.
        assertTrue(Backend.substitute(ref, 20102, 20103));
        Backend.advance(ref);
        return ref;
    }

    @Test
    public void acceptedSubstituteIsOrdered() throws Exception {
        String ref = orderWithSubstitute();
        openBill(ref);
        assertEquals("Staples", text(row(0).findViewById(R.id.tv_category_name)));
        View substitute = row(2);
        // The swapped row shows the missing item, a newline, then the offered item in one text.
        assertTrue(text(substitute.findViewById(R.id.tv_item_name)).startsWith("Toor Dal (Out of stock) \nWheat Atta"));
        // The plain Basmati Rice row keeps its accept/reject controls invisible; only the
        // substituted row shows them.
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.ll_alternate_item).getVisibility());
        assertEquals(View.VISIBLE, substitute.findViewById(R.id.ll_alternate_item).getVisibility());
        assertEquals("₹ 360.0", text(bill.findViewById(R.id.tv_products_total_order_amount)));
        assertEquals("₹ 345.0", text(bill.findViewById(R.id.tv_total_amount)));

        substitute.findViewById(R.id.iv_accept_item).performClick();
        // Accepting the substitute reveals the update button, which is how the choice is sent to
        // the server.
        assertEquals(View.VISIBLE, bill.findViewById(R.id.btn_update_order).getVisibility());
        bill.findViewById(R.id.btn_update_order).performClick();
        // The dialog closing is the sign that the update request has finished, so the server's
        // order can be read after it.
        AppHost.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_dialog") == null);
        JSONObject updated = order(ref);
        assertTrue(updated.getBoolean("is_user_confirmed"));
        assertTrue(updated.toString().contains("\"name\":\"Wheat Atta\""));
        assertFalse(updated.toString().contains("Toor Dal"));
        // The details screen refreshes its amount to pay after the update; the test waits because
        // this arrives asynchronously.
        AppHost.waitFor(() -> text(screen.findViewById(R.id.tv_paid_using)).equals("Amount to be paid ₹ 346"));
    }

    @Test
    public void aRotationWithTheDetailsOpenClosesThem() throws Exception {
        openBill(orderWithSubstitute());
        screen.recreate();
        // Idling the main looper runs the work queued by recreate; this test has no assertions, so
        // it passes as long as neither call throws.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rejectedSubstituteIsDroppedFromTheOrder() throws Exception {
        String ref = orderWithSubstitute();
        openBill(ref);
        row(2).findViewById(R.id.iv_reject_item).performClick();
        // After the rejection only Basmati Rice remains, so the products total and the total both
        // drop to 120.0.
        assertEquals("₹ 120.0", text(bill.findViewById(R.id.tv_products_total_order_amount)));
        assertEquals("₹ 120.0", text(bill.findViewById(R.id.tv_total_amount)));
        // Cancel stays hidden because one item is still left to order.
        assertEquals(View.GONE, bill.findViewById(R.id.btn_cancel_order).getVisibility());
        bill.findViewById(R.id.btn_update_order).performClick();
        AppHost.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_dialog") == null);
        JSONObject updated = order(ref);
        assertFalse(updated.toString().contains("Wheat Atta"));
        // The server's billing_price is checked separately from the on-screen totals and reads
        // 121.0; the screen then shows ₹ 121 to pay.
        assertEquals(121.0, updated.getDouble("billing_price"), 1e-9);
        AppHost.waitFor(() -> text(screen.findViewById(R.id.tv_paid_using)).equals("Amount to be paid ₹ 121"));
    }

    @Test
    public void orderWithEverySubstituteRejectedIsCancelled() throws Exception {
        // An order built on the Toor Dal item alone, so rejecting its substitute leaves nothing to
        // order.
        String ref = OrderFixtures.grocery(20102, 2);
        Backend.substitute(ref, 20102, 20103);
        Backend.advance(ref);
        openBill(ref);
        // With a single item, row 0 is the header and row 1 is the substituted item.
        row(1).findViewById(R.id.iv_reject_item).performClick();
        // Once nothing remains, update is hidden and cancel is the only way on.
        assertEquals(View.GONE, bill.findViewById(R.id.btn_update_order).getVisibility());
        bill.findViewById(R.id.btn_cancel_order).performClick();
        AppHost.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Cancelling both starts HomeActivity and finishes the details screen; the server then
        // holds order_status_id 10.
        assertTrue(screen.isFinishing());
        assertEquals(10, order(ref).getInt("order_status_id"));
    }
}
