/*
 * Drives CustomInvoiceActivity with the extras HomeActivity or WalletActivity builds from an
 * invoice-details response, then checks the store name, item count, pay label and item list it
 * renders. setUp signs a user in and offers one UPI app named Gpay. open fetches the invoice JSON
 * over HTTP, copies its fields into an intent, and runs the activity through its whole lifecycle
 * before PayHost.settled. pay clicks proceed and waits for the options dialog. The tests then pick
 * the UPI row or the wallet row and assert the confirmation text and the remaining balance.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import stubs.backend.Backend;

/** An invoice from its extras (items, image), paid by UPI or Amazon Pay. */
@RunWith(RobolectricTestRunner.class)
public class CustomInvoiceActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha");
        // The options dialog later lists this app by its name, which is the row clickRow selects
        // in the UPI test.
        PayHost.upiApps("Gpay");
    }

    /** The invoice of a 4-character code, as HomeActivity reads it from invoice-details. */
    private static JSONObject invoice(String code) throws Exception {
        try (InputStream in = new URL("https://api.wallet.example/apl/invoice-details?code=" + code).openStream();
             Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. The invoice sits under data.data, and a missing key throws
            // JSONException, which fails the test.
            return new JSONObject(s.useDelimiter("\\A").next()).getJSONObject("data").getJSONObject("data");
        }
    }

    /** HomeActivity's intent for an invoice code; WalletActivity's leaves out the image and logo extras. */
    private static CustomInvoiceActivity open(String code, boolean fromWallet, String base64) throws Exception {
        JSONObject inv = invoice(code);
        // Commas are stripped from amount, so a value such as 1,260.00 would reach the activity as
        // 1260.00. transaction_id carries the invoice code itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomInvoiceActivity.class)
                .putExtra("amount", inv.getString("amount").replaceAll(",", "")).putExtra("tid", inv.getString("tid"))
                .putExtra("store_name", inv.getString("store_name")).putExtra("store_address", inv.getString("store_address"))
                .putExtra("json", inv.getString("items")).putExtra("transaction_id", code);
        // WalletActivity's intent has no store_image, image_url or base64 extras, and the second
        // test relies on that to find the logo hidden.
        if (!fromWallet) {
            intent.putExtra("store_image", inv.getString("store_image")).putExtra("image_url", inv.getString("image_url"))
                    .putExtra("base64", base64);
        }
        // setup() runs create, start, postCreate, resume and visible, so the views are laid out
        // before any assertion reads them.
        CustomInvoiceActivity activity = Robolectric.buildActivity(CustomInvoiceActivity.class, intent).setup().get();
        PayHost.settled();
        return activity;
    }

    private static String text(CustomInvoiceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pay(CustomInvoiceActivity activity) throws Exception {
        activity.findViewById(AppResources.id.btn_proceed).performClick();
        // performClick returns before the dialog exists, so the wait polls until PayHost finds it.
        // Callers fetch the dialog again with optionsDialog.
        AppHost.waitFor(() -> PayHost.optionsDialog(activity) != null);
    }

    @Test
    public void showsTheInvoiceItemsAndPaysItByUpi() throws Exception {
        CustomInvoiceActivity activity = open("AB12", false, "");
        assertEquals("Spice Route Cafe", text(activity, AppResources.id.tv_store_name));
        assertEquals("Product : 2", text(activity, AppResources.id.tv_product_count));
        assertEquals("Pay ₹ 1260.00", text(activity, AppResources.id.btn_proceed));
        RecyclerView items = activity.findViewById(AppResources.id.recycler_view_order_items);
        assertEquals(2, items.getAdapter().getItemCount());
        assertTrue(PayHost.texts(items).contains("Catering tray (veg)"));

        pay(activity);
        PayHost.clickRow(PayHost.optionsDialog(activity), "Gpay");
        // The am query parameter of the UPI reply carries the amount with two decimals. The
        // confirmation prints it as a double, 1260.0, after two spaces.
        assertEquals("1260.00", PayHost.answerUpi(activity, "SUCCESS").getData().getQueryParameter("am"));
        assertEquals("Payment of  ₹ 1260.0\nis successful.", PayHost.confirmation());
    }

    @Test
    public void showsTheBase64ImageOrOpensWithoutImageExtrasAsWalletActivitySendsThem() throws Exception {
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==";
        CustomInvoiceActivity image = open("AB12", false, png);
        // With a non-empty base64 image the item list is hidden.
        assertEquals(View.GONE, image.findViewById(AppResources.id.recycler_view_order_items).getVisibility());

        // A null base64 together with fromWallet set to true sends no image extras at all.
        CustomInvoiceActivity wallet = open("EF56", true, null);
        assertEquals("Paying at Dosa Corner", text(wallet, AppResources.id.tv_paying_at));
        assertEquals(View.GONE, wallet.findViewById(AppResources.id.img_logo).getVisibility());
    }

    @Test
    public void amazonPayChargesTheBalanceAndRefusesWhenItIsShort() throws Exception {
        // Setting this flag makes the options dialog offer the rl_wallet row along with its
        // balance.
        TTSharedPreferenceHelper.getInstance().setDataValue("is_apl_registered", "true");
        CustomInvoiceActivity small = open("EF56", true, null);
        pay(small);
        View options = PayHost.optionsDialog(small);
        // The click waits until the balance, 500.00, shows in the dialog.
        AppHost.waitFor(() -> PayHost.texts(options).contains("₹ 500.00"));
        options.findViewById(AppResources.id.rl_wallet).performClick();
        AppHost.waitFor(() -> PayHost.confirmation() != null);
        assertEquals("Payment of  ₹ 180.0\nis successful.", PayHost.confirmation());
        // 500.00 minus the 180.0 charge leaves 320.00.
        assertEquals("320.00", PayHost.amazonPayBalance("9876543210"));

        CustomInvoiceActivity big = open("AB12", false, "");
        pay(big);
        View bigOptions = PayHost.optionsDialog(big);
        AppHost.waitFor(() -> PayHost.texts(bigOptions).contains("₹ 320.00"));
        bigOptions.findViewById(AppResources.id.rl_wallet).performClick();
        // confirmation() still returns the 180 message from the first payment, so the wait also
        // requires 1260 in the text.
        AppHost.waitFor(() -> PayHost.confirmation() != null && PayHost.confirmation().contains("1260"));
        assertEquals("Payment of  ₹ 1260.0\nis failed.", PayHost.confirmation());
        // The 1260 charge is more than the 320.00 balance, so it is refused and the balance stays
        // the same.
        assertEquals("320.00", PayHost.amazonPayBalance("9876543210"));
    }
}
