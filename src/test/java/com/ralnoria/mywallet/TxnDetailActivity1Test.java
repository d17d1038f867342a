/*
 * Drives TxnDetailActivity1 over orders built by OrderFixtures on the stub backend. Each order is
 * opened as the order history would open it: with its refcode, a flow type (3 for the qsr orders
 * and 7 for the grocery orders here) and navigate_from_History. Backend.advance moves an order to
 * its next state and Backend.pay records a payment outcome, while OrderFixtures.push delivers the
 * order's update so an open screen reloads. The tests check the status line, bill amounts, a
 * coupon, payment by UPI and by the other dialog options, retry of a failed payment, cancel, and
 * the call and directions intents. order() reads the backend's own copy of an order to confirm
 * what the screen sent. setUp signs in, grants CALL_PHONE and installs one UPI app.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.oyeti.SodexoCustomTabActivity;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Backend;

/** An order's details, tracked, rated, paid, retried, cancelled, with the store's phone and directions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TxnDetailActivity1Test {
    /**
     * The application is held for permission grants and for building intents.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        Backend.reset();
        // Signing in comes after the backend reset, so the user exists in the fresh backend state.
        AppHost.signedIn("9876543210", "Asha");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        PayHost.upiApps("BHIM");
    }

    /** The order history's "view details" (RecyclerViewTxnHistoryAdapter1.doNavigateToTxnDetailScreen). */
    private TxnDetailActivity1 open(String refcode, int flow) throws Exception {
        // These extras mirror the history's "view details" intent.
        Intent intent = new Intent(app, TxnDetailActivity1.class).putExtra("refcode", refcode).putExtra("flow_type", flow)
                .putExtra("navigate_from_History", true);
        TxnDetailActivity1 screen = Robolectric.buildActivity(TxnDetailActivity1.class, intent).setup().get();
        // The status line being filled marks the order as loaded; the callers read the other
        // fields right after this.
        AppHost.waitFor(() -> text(screen, R.id.tv_order_status).length() > 0);
        return screen;
    }

    static String text(Activity a, int id) {
        // The cast fails with ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The order as the backend keeps it. */
    static JSONObject order(String refcode) {
        try {
            // The order is read from the data field of the backend's reply.
            return AppHost.post("https://api.orders.example/api/v1/profiles/order", new JSONObject().put("refcode", refcode)).getJSONObject("data");
        } catch (Exception e) {
            // Checked exceptions are wrapped so that callers, including the waitFor conditions, do
            // not have to handle them.
            throw new IllegalStateException(e);
        }
    }

    private static View dialogView(TxnDetailActivity1 screen) throws Exception {
        // The bill and the payment options both appear as the fragment tagged fragment_dialog.
        // requireView throws if the fragment has no view.
        AppHost.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_dialog") != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_dialog")).requireView();
    }

    /** The payment options' UPI app, and the UPI network's answer for the order. */
    private static Intent payByUpi(TxnDetailActivity1 screen) throws Exception {
        RecyclerView apps = dialogView(screen).findViewById(R.id.rv_upi_payment);
        // There is exactly one row because setUp installs one UPI app.
        AppHost.waitFor(() -> apps.getChildCount() == 1);
        apps.getChildAt(0).performClick();
        // The returned intent lets the caller check its UPI query parameters and then feed back a
        // result.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    @Test
    public void qsrOrderIsTrackedByItsPushesRatedAndBilled() throws Exception {
        // The order is advanced once before the screen opens, so the first state shown is
        // ACCEPTED.
        String ref = OrderFixtures.qsr("101", 2, "7", 1101, 1, 1301, 2);
        Backend.advance(ref);
        TxnDetailActivity1 screen = open(ref, 3);
        assertEquals("Spice Route Cafe", text(screen, R.id.tv_store_name));
        assertEquals("Table number 7", text(screen, R.id.tv_table_number));
        // The status sentence contains the backend's order_id and the store name.
        assertEquals("Your Dine-In Order id " + order(ref).getString("order_id") + " at Spice Route Cafe is ACCEPTED.", text(screen, R.id.tv_order_status));
        // The summary shows one decimal (273.0), while the bill's total at the end shows two
        // (273.00); 273 is the 260 item total plus 13 tax.
        assertEquals("₹ 273.0", text(screen, R.id.tv_order_total_amount));

        // the store moves the order on; its push reloads the screen
        Backend.advance(ref);
        // Each advance needs a push before the open screen reloads and shows the new state.
        OrderFixtures.push(ref);
        AppHost.waitFor(() -> text(screen, R.id.tv_order_status).endsWith("is READY."));
        Backend.advance(ref);
        OrderFixtures.push(ref);
        AppHost.waitFor(() -> text(screen, R.id.tv_order_status).endsWith("is SERVED."));
        // The rating row appears once the order is SERVED, and a tap on the fourth star sends
        // rating 4 to the backend.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_rate_order).getVisibility());
        screen.findViewById(R.id.iv_star_four).performClick();
        AppHost.waitFor(() -> order(ref).optInt("rating") == 4);

        // the bill: items and charge lines
        screen.findViewById(R.id.tv_view_details).performClick();
        View bill = dialogView(screen);
        // The bill lists two item lines.
        assertEquals(2, ((RecyclerView) bill.findViewById(R.id.rv_order_details)).getAdapter().getItemCount());
        assertEquals("₹ 260.0", ((TextView) bill.findViewById(R.id.tv_products_total_order_amount)).getText().toString());
        assertEquals("₹ 13.0", ((TextView) bill.findViewById(R.id.tv_products_total_tax_amount)).getText().toString());
        assertEquals("₹ 273.00", ((TextView) bill.findViewById(R.id.tv_total_amount)).getText().toString());

        bill.findViewById(R.id.tv_hide_bill_details).performClick();
        // Hiding the bill removes the dialog fragment.
        AppHost.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_dialog") == null);

        // back to the history it came from
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Opened from the history, back finishes the screen and starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void qsrOrderShowsItsBillAmounts() throws Exception {
        // two Paneer Tikka Wraps (160) with Extra Cheese (30) for pickup: the store's 10% off above 300, 5% GST
        // on the wraps and the cheese, its packaging slab
        JSONArray lines = new JSONArray().put(new JSONObject().put("item_id", 1201).put("add_item_quantity", 2)
                .put("addons", new JSONArray().put(new JSONObject().put("item_id", 5101))));
        // Worked through: 2 x 160 = 320 for the items, 2 x 30 = 60 for the add-ons, 380 in all.
        // The 10% discount is 38, the 5% GST is 19 and the packaging slab is 20, so the total is
        // 380 - 38 + 19 + 20 = 381.
        TxnDetailActivity1 screen = open(OrderFixtures.qsr("101", 3, "", lines), 3);
        assertEquals("₹ 320.0", text(screen, R.id.tv_products_total_order_amount));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_products_total_addon).getVisibility());
        assertEquals("₹ 60.0", text(screen, R.id.tv_products_total_addon_amount));
        assertEquals("₹ 19.0", text(screen, R.id.tv_products_total_tax_amount));
        // The discount and packaging amounts are shown without decimals, unlike the other lines.
        assertEquals("₹ 38", text(screen, R.id.tv_products_total_discounted_amount));
        assertEquals("₹ 20", text(screen, R.id.tv_products_total_packaging_charge_amount));
        assertEquals("₹ 381.0", text(screen, R.id.tv_order_total_amount));
    }

    @Test
    public void confirmedGroceryOrderTakesACouponAndIsPaidByUpi() throws Exception {
        String ref = OrderFixtures.grocery(20101, 1, 20203, 2);
        // One advance brings the grocery order to CONFIRMED, where it asks for payment.
        Backend.advance(ref);
        TxnDetailActivity1 screen = open(ref, 7);
        assertTrue(text(screen, R.id.tv_order_status).endsWith("is CONFIRMED. Please pay to avoid Order Cancellation."));
        assertEquals("₹ 10.0", text(screen, R.id.tv_products_total_discounted_amount));
        assertEquals("₹ 5.0", text(screen, R.id.tv_products_total_packaging_charge_amount));
        assertEquals("₹ 6.0", text(screen, R.id.tv_products_total_tax_amount));
        // The amount due is shown without decimals, here 229.
        assertEquals("Amount to be paid ₹ 229", text(screen, R.id.tv_paid_using));

        screen.findViewById(R.id.tv_apply_coupon).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_coupon_code) != null);
        Dialog coupons = ShadowDialog.getLatestDialog();
        ((EditText) coupons.findViewById(R.id.et_coupon_code)).setText("WELCOME50");
        coupons.findViewById(R.id.tv_done).performClick();
        AppHost.waitFor(() -> text(screen, R.id.tv_apply_coupon).equals("Coupon Applied"));
        // The coupon takes 50 off: the total drops from 229 to 179 and the discount rises from 10
        // to 60.
        assertEquals("₹ 179.0", text(screen, R.id.tv_order_total_amount));
        assertEquals("₹ 60", text(screen, R.id.tv_products_total_discounted_amount));

        screen.findViewById(R.id.btn_pay_now).performClick();
        Intent pay = payByUpi(screen);
        assertEquals("freshbasket@upi", pay.getData().getQueryParameter("pa"));
        // The UPI amount is the post-coupon total, sent without decimals, and pa is the store's
        // UPI id.
        assertEquals("179", pay.getData().getQueryParameter("am"));
        // The payment is recorded on the backend before the SUCCESS result arrives, so the
        // screen's reload finds the order paid.
        Backend.pay(ref, true);
        shadowOf(screen).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("Status", "SUCCESS"));
        AppHost.waitFor(() -> text(screen, R.id.tv_paid_using).equals("₹ 179.0 Paid"));
        // Once the order is paid, the pay button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_pay_now).getVisibility());
    }

    @Test
    public void groceryOrdersArePaidWithAmazonPayAndSodexo() throws Exception {
        // is_apl_registered is set before either screen opens; with it set, the rl_wallet option
        // pays directly and shows a status dialog.
        TTSharedPreferenceHelper.getInstance().setDataValue("is_apl_registered", "true");
        String first = OrderFixtures.grocery(20103, 1);
        String second = OrderFixtures.grocery(20202, 2);
        // Both orders are advanced to the state where they await payment.
        Backend.advance(first);
        Backend.advance(second);

        TxnDetailActivity1 screen = open(first, 7);
        screen.findViewById(R.id.btn_pay_now).performClick();
        // Tapping rl_wallet in the payment options ends in a dialog showing the payment status.
        dialogView(screen).findViewById(R.id.rl_wallet).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_status) != null);
        assertEquals("Payment Successful", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_payment_status)).getText().toString());
        // The backend records the order's payment as success.
        assertEquals("success", order(first).getJSONObject("payment").getString("status"));

        TxnDetailActivity1 other = open(second, 7);
        // the store's merchant details (which say it takes Sodexo) answer apart from the order's
        AppHost.waitFor(() -> ReflectionHelpers.<Boolean>getField(other, "isSodexoEnabledForStore"));
        // Payment is opened only after the private isSodexoEnabledForStore field reads true, so
        // the rl_sodexo row is visible. The wait reads that field by reflection, so renaming it
        // breaks the test.
        other.findViewById(R.id.btn_pay_now).performClick();
        View sodexo = dialogView(other).findViewById(R.id.rl_sodexo);
        assertEquals(View.VISIBLE, sodexo.getVisibility());
        sodexo.performClick();
        AppHost.waitFor(() -> shadowOf(other).peekNextStartedActivityForResult() != null);
        // The rl_sodexo row starts SodexoCustomTabActivity for a result, with the redirect URL
        // under bundle_sodexo_redirect_url.
        Intent tab = shadowOf(other).getNextStartedActivityForResult().intent;
        assertEquals(SodexoCustomTabActivity.class.getName(), tab.getComponent().getClassName());
        assertTrue(tab.getStringExtra("bundle_sodexo_redirect_url").startsWith("https://web.wallet.example/sodexo/pay/"));
        // the user comes back from the card's page
        shadowOf(other).receiveResult(tab, Activity.RESULT_OK, new Intent());
        // A plain OK result with no extras is enough for the screen to reload and show the
        // backend's successful payment.
        AppHost.waitFor(() -> text(other, R.id.tv_paid_using).endsWith(" Paid"));
        assertEquals("success", order(second).getJSONObject("payment").getString("status"));
    }

    @Test
    public void failedPaymentIsRetriedUnderANewReference() throws Exception {
        String ref = OrderFixtures.qsr("102", 3, "", 2101, 2);
        // The failure is recorded before the screen opens, so it loads already showing "Payment
        // failed" together with a retry dialog.
        Backend.pay(ref, false);
        TxnDetailActivity1 screen = open(ref, 3);
        assertTrue(text(screen, R.id.tv_paid_using).endsWith(" Payment failed"));
        Dialog retry = ShadowDialog.getLatestDialog();
        // The retry message gives the order amount parsed as a double, so for example "250"
        // appears as "250.0".
        assertTrue(((TextView) retry.findViewById(R.id.tv_message)).getText().toString()
                .startsWith("Your transaction for ₹ " + Double.parseDouble(order(ref).getString("amount"))));
        retry.findViewById(R.id.tv_done).performClick();
        Intent pay = payByUpi(screen);
        // The UPI tr parameter carries a three-character prefix before the reference, and
        // substring(3) strips it.
        String renewed = pay.getData().getQueryParameter("tr").substring(3);
        assertNotEquals(ref, renewed);
        // The retry reference is new but shares its first ten characters with the original
        // refcode.
        assertEquals(ref.substring(0, 10), renewed.substring(0, 10));
        // The success is recorded under the renewed reference; the screen then shows that
        // reference as its transaction id.
        Backend.pay(renewed, true);
        shadowOf(screen).receiveResult(pay, Activity.RESULT_OK, new Intent());
        AppHost.waitFor(() -> text(screen, R.id.tv_txn_id).equals("Txn ID - " + renewed));
    }

    @Test
    public void cancelledGroceryOrderLeavesForHomeAndShowsAsCancelled() throws Exception {
        String ref = OrderFixtures.grocery(20102, 1);
        Backend.advance(ref);
        TxnDetailActivity1 screen = open(ref, 7);
        // The same btn_cancel id is used twice: first on the screen, then in the confirmation
        // dialog.
        screen.findViewById(R.id.btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppHost.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // A confirmed cancel leaves for HomeActivity and finishes the screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        TxnDetailActivity1 again = open(ref, 7);
        // Reopening the order shows it as CANCELLED with the pay row hidden.
        assertTrue(text(again, R.id.tv_order_status).endsWith(" is CANCELLED."));
        assertEquals(View.GONE, again.findViewById(R.id.rl_pay_now).getVisibility());
    }

    @Test
    public void storeIsCalledAndFoundOnTheMap() throws Exception {
        // The stored user coordinates become the maps start address, saddr.
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lat, "12.97");
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lon, "77.59");
        TxnDetailActivity1 grocery = open(OrderFixtures.grocery(20102, 1), 7);
        grocery.findViewById(R.id.tv_call_store).performClick();
        Intent call = shadowOf(grocery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+919845000201", call.getDataString());
        grocery.findViewById(R.id.tv_directions).performClick();
        // For a grocery order, the destination is the store's coordinates and the map intent
        // starts at once.
        assertEquals("http://maps.google.com/maps?saddr=12.97,77.59&daddr=12.9665,77.601", shadowOf(grocery).getNextStartedActivity().getDataString());

        // a QSR order's directions come from the merchant lookup
        TxnDetailActivity1 qsr = open(OrderFixtures.qsr("102", 3, "", 2201, 1), 3);
        qsr.findViewById(R.id.tv_directions).performClick();
        // A qsr order's destination comes from a merchant lookup, so the map intent is awaited
        // here.
        AppHost.waitFor(() -> shadowOf(qsr).peekNextStartedActivity() != null);
        assertEquals("http://maps.google.com/maps?saddr=12.97,77.59&daddr=12.9752,77.6046", shadowOf(qsr).getNextStartedActivity().getDataString());
        // Opening directions leaves the detail screen running.
        assertFalse(qsr.isFinishing());
    }
}
