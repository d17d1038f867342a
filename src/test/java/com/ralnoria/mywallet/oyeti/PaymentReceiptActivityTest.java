/*
 * Tests the checkout screen for a restaurant order, from paying it to the receipt and rating.
 * orderAndPay places an order through the backend stub and caches the cart. It copies the returned
 * amount and refcode into both the application object and the launch intent, then opens
 * PaymentReceiptActivity and waits for its payment options dialog. Each test then picks an option
 * and answers the payment, either through PayHost's simulated UPI reply, Backend.pay or an
 * activity result. It checks the screen and the server's copy of the order, fetched by refcode.
 * refcode() reads the application's latest refcode, so it always refers to the order placed most
 * recently.
 */
package com.ralnoria.mywallet.oyeti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.PayHost;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.TxnDetailActivity1;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Pay a QSR order (UPI, Amazon Pay, Sodexo), then the receipt, its loyalty stamps and the rating. */
@RunWith(RobolectricTestRunner.class)
public class PaymentReceiptActivityTest {

    @Before
    public void setUp() throws Exception {
        // The host must start before Backend.reset and signedIn, which act on the running app and
        // the stub server.
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha");
        // Registers three installed UPI apps; clickRow later picks one of them by this label.
        PayHost.upiApps("Gpay", "PhonePe", "OtherPay");
    }

    /**
     * A dine-in order of qty x Chicken 65 at Spice Route Cafe placed as QsrCartActivity places it (na_update_order), then
     * PaymentReceiptActivity opened with what QsrCartActivity hands it; waits for the payment options.
     */
    static PaymentReceiptActivity orderAndPay(int qty) throws Exception {
        TTSharedPreferenceHelper prefs = TTSharedPreferenceHelper.getInstance();
        JSONObject line = new JSONObject().put("item_id", 1102).put("item_name", "Chicken 65").put("item_type", "Non-Veg")
                .put("item_price", 220).put("category_name", "Starters").put("count", qty).put("add_item_quantity", qty).put("offer", "");
        // The stub server answers with the placed order; its "data" gives the amount and refcode
        // that every later step uses.
        String placed = AppHost.post("https://api.orders.example/api/v1/qsr/na_update_order", new JSONObject()
                .put("app_id", prefs.getDataValue("appid")).put("mid", "SPCR0001").put("order_type", 2).put("table_number", "4")
                .put("items", new JSONArray().put(line))).toString();
        JSONObject data = new JSONObject(placed).getJSONObject("data");
        // Stores the cart line under the same cache key the activity reads, so the screen sees the
        // same items the server was sent.
        prefs.setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, new JSONArray().put(line).toString());
        TTApplication app = (TTApplication) RuntimeEnvironment.getApplication();
        // The application's "2" fields carry the same values as the intent extras below, so both
        // hold one consistent order when the screen opens.
        app.setAmount2(data.getString("amount"));
        app.setMid2("SPCR0001");
        app.setRefcode2(data.getString("refcode"));
        app.setPromo2(placed);
        app.setRestaurantName2("Spice Route Cafe");
        app.setImage_url2("");
        app.setDiscount2("");
        Intent intent = new Intent(app, PaymentReceiptActivity.class).putExtra("amount", data.getString("amount"))
                .putExtra("mid", "SPCR0001").putExtra("flow_type", 3).putExtra("refcode", data.getString("refcode"))
                .putExtra("promo", placed).putExtra("restaurantName", "Spice Route Cafe").putExtra("image_url", "");
        PaymentReceiptActivity activity = Robolectric.buildActivity(PaymentReceiptActivity.class, intent).setup().get();
        // Returning only once the options dialog exists lets callers click its rows straight away
        // without a further wait.
        AppHost.waitFor(() -> PayHost.optionsDialog(activity) != null);
        return activity;
    }

    /**
     * Because orderAndPay overwrites this field, a test that places two orders gets the second
     * order's refcode after the second call.
     */
    static String refcode() {
        return ((TTApplication) RuntimeEnvironment.getApplication()).getRefcode2();
    }

    /**
     * Reads the order back from the stub server, so assertions check what the activity posted
     * rather than what it shows.
     */
    private static JSONObject order(String refcode) throws Exception {
        return AppHost.post("https://api.wallet.example/api/v1/profiles/order?", new JSONObject().put("refcode", refcode)).getJSONObject("data");
    }

    private static void waitForReceipt(PaymentReceiptActivity activity) throws InterruptedException {
        // The receipt layout becomes visible only after a confirmed payment; waiting on it keeps
        // the asserts from racing the network.
        AppHost.waitFor(() -> activity.findViewById(AppResources.id.rl_payment_receipt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void paysByUpiThenShowsTheReceiptStampsAndPostsTheRating() throws Exception {
        PaymentReceiptActivity activity = orderAndPay(2);
        PayHost.clickRow(PayHost.optionsDialog(activity), "Gpay");
        // The server is marked paid before the UPI answer arrives, so the check that follows the
        // answer finds the payment confirmed.
        Backend.pay(refcode(), true);
        PayHost.answerUpi(activity, "SUCCESS");
        waitForReceipt(activity);

        // The order number shows the refcode's last five characters; for a refcode "QSR0012345" it
        // would read "12345".
        assertEquals(refcode().substring(refcode().length() - 5), ((TextView) activity.findViewById(AppResources.id.tv_order_no)).getText().toString());
        assertEquals("Get a Masala Chai on your 3rd bill @ ₹ 1", ((TextView) activity.findViewById(AppResources.id.tv_offer_detail)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(AppResources.id.iv_stamp3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(AppResources.id.iv_stamp4).getVisibility());
        // The first stamp still shows the filler image, while the second must have been given a
        // different image.
        assertEquals(AppResources.drawable.ic_stamp_filler, stamp(activity, AppResources.id.iv_stamp1));
        assertNotEquals(AppResources.drawable.ic_stamp_filler, stamp(activity, AppResources.id.iv_stamp2));

        // Tapping the fourth star both posts rating 4 to the server and leaves for
        // OrderAheadActivity, as the next three checks show.
        activity.findViewById(AppResources.id.iv_star_four).performClick();
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderAheadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("oyeti", next.getStringExtra("type"));
        assertEquals(4, order(refcode()).getInt("rating"));
    }

    private static int stamp(Activity activity, int id) {
        ImageView stamp = activity.findViewById(id);
        // Gives 0 for an empty ImageView, otherwise the resource the drawable was inflated from,
        // so it can be compared with drawable ids.
        return stamp.getDrawable() == null ? 0 : shadowOf(stamp.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void amazonPayAndSodexoPayTheOrderOnTheServer() throws Exception {
        // This flag is set before the first order is placed; the test then waits for "₹ 500.00"
        // among the dialog's texts before it taps the wallet row.
        TTSharedPreferenceHelper.getInstance().setDataValue("is_apl_registered", "true");
        PaymentReceiptActivity amazon = orderAndPay(1);
        View options = PayHost.optionsDialog(amazon);
        AppHost.waitFor(() -> PayHost.texts(options).contains("₹ 500.00"));
        options.findViewById(AppResources.id.rl_wallet).performClick();
        waitForReceipt(amazon);
        // The Amazon wallet row needs no further answer from the test; the server already records
        // the payment when the receipt shows.
        assertEquals(2, order(refcode()).getInt("p_status_id"));

        PaymentReceiptActivity sodexo = orderAndPay(1);
        View sodexoOptions = PayHost.optionsDialog(sodexo);
        AppHost.waitFor(() -> PayHost.texts(sodexoOptions).contains("₹750.00"));
        sodexoOptions.findViewById(AppResources.id.rl_sodexo).performClick();
        // Sodexo opens SodexoCustomTabActivity for a result rather than paying in place, so the
        // test must feed that result back.
        AppHost.waitFor(() -> shadowOf(sodexo).peekNextStartedActivityForResult() != null);
        Intent tab = shadowOf(sodexo).getNextStartedActivityForResult().intent;
        assertEquals(SodexoCustomTabActivity.class.getName(), tab.getComponent().getClassName());
        // Returning RESULT_OK from the tab is enough for the screen to show the receipt and for
        // the server to record the same status as the wallet payment.
        shadowOf(sodexo).receiveResult(tab, Activity.RESULT_OK, new Intent());
        waitForReceipt(sodexo);
        assertEquals(2, order(refcode()).getInt("p_status_id"));
    }

    @Test
    public void aDeclinedOrUnconfirmedUpiPaymentOpensTheOrderDetails() throws Exception {
        PaymentReceiptActivity declined = orderAndPay(1);
        PayHost.clickRow(PayHost.optionsDialog(declined), "PhonePe");
        // A FAILURE answer needs no server step; the order details screen starts at once, so no
        // wait comes before reading it.
        PayHost.answerUpi(declined, "FAILURE");
        Intent details = shadowOf(declined).getNextStartedActivity();
        assertEquals(TxnDetailActivity1.class.getName(), details.getComponent().getClassName());
        assertEquals(refcode(), details.getStringExtra("refcode"));

        PaymentReceiptActivity unconfirmed = orderAndPay(1);
        PayHost.clickRow(PayHost.optionsDialog(unconfirmed), "PhonePe");
        // The server is left unpaid while the UPI app reports SUCCESS; the screen trusts the
        // server, opens the details and keeps the receipt hidden.
        Backend.pay(refcode(), false);
        PayHost.answerUpi(unconfirmed, "SUCCESS");
        AppHost.waitFor(() -> shadowOf(unconfirmed).peekNextStartedActivity() != null);
        assertEquals(TxnDetailActivity1.class.getName(), shadowOf(unconfirmed).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, unconfirmed.findViewById(AppResources.id.rl_payment_receipt).getVisibility());
    }
}
