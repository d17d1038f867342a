/*
 * Robolectric tests of the bill flow on a 360x640dp screen. setUp starts the app host, resets the
 * backend stub, signs a user in, grants the microphone and registers exactly one UPI app. openBill
 * sends a token through WalletActivity's bill lookup, checks that it starts PayBillActivity,
 * launches that intent and waits until the lookup's dialog closes. paymentOptions opens the
 * payment-choice dialog, and popup reads the outcome message, closes it and checks the move to
 * Home. The three tests cover an itemised bill paid over UPI, a text bill and an image-only bill,
 * each paid through the wallet option.
 */
package com.ralnoria.mywallet.paybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.PayHost;
import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.WalletActivity;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** A bill token heard by the wallet screen opens the bill, which is paid by UPI or Amazon Pay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PayBillActivityTest {

    /**
     * The component the UPI pay intent must target.
     */
    private static final ComponentName BHIM = new ComponentName("upi.bhim", "upi.bhim.PayActivity");
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Cast to Application because shadowOf(app).grantPermissions needs the application shadow.
        app = (Application) AppHost.start();
        // Clears the stub's state, such as previous OTPs or payments, so each test starts from the
        // same backend data.
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha");
        // the wallet screen listens for bill tokens with the microphone
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // One UPI app, so the payment list is expected to hold exactly one row (waited for in the
        // first test).
        PayHost.upiApps("BHIM");
    }

    /** WalletActivity's recorder heard a bill token (startUIThread routes 8-10 characters to the bill lookup). */
    private PayBillActivity openBill(String token) throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent(app, WalletActivity.class)).setup().get();
        // Calls the lookup directly with the heard token; the lookup answers asynchronously, so
        // the next line polls for the started activity.
        WalletActivity.fetchBillApi(wallet, token);
        AppHost.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so later checks on the wallet
        // see only newer starts.
        Intent bill = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PayBillActivity.class.getName(), bill.getComponent().getClassName());
        // The intent WalletActivity built is launched as is, so the extras it carries are the ones
        // under test.
        PayBillActivity screen = Robolectric.buildActivity(PayBillActivity.class, bill).setup().get();
        // the merchant lookup answered
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View paymentOptions(PayBillActivity screen) throws Exception {
        screen.findViewById(R.id.btn_pay_now).performClick();
        // The dialog fragment is added by a transaction, so the test waits until the tag resolves.
        AppHost.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_dialog") != null);
        // requireView throws if the fragment has no view yet, rather than returning null.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_dialog")).requireView();
    }

    private static String popup(PayBillActivity screen) throws Exception {
        // The earlier progress dialog is also the latest dialog for a while; waiting for one that
        // holds tv_msg picks out the outcome popup.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString();
        // Closing the popup starts HomeActivity and finishes the bill screen; both are checked for
        // every outcome.
        dialog.findViewById(R.id.iv_close).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        return message;
    }

    @Test
    public void parsedBillIsShownAndPaidToTheMerchantVpaByUpi() throws Exception {
        // A 10-character token; the other tests use 9, and both lengths fall within the 8 to 10
        // routed to the bill lookup.
        PayBillActivity screen = openBill("4455667788");
        assertEquals("FRESH BASKET MART", text(screen, R.id.tv_shop_name));
        assertEquals("INVOICE NO: FB-1042", text(screen, R.id.tv_invoice_number));
        assertEquals("Total Amount \u20b9668.00", text(screen, R.id.tv_pay_bill_amount));
        RecyclerView items = screen.findViewById(R.id.rv_item);
        assertEquals(View.VISIBLE, items.getVisibility());
        // The RecyclerView lays out its rows later; index 1 is the second item, and its price is
        // shown without the rupee sign.
        AppHost.waitFor(() -> items.getChildCount() == 2);
        assertEquals("Farm Eggs 6 pcs", ((TextView) items.getChildAt(1).findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("108.00", ((TextView) items.getChildAt(1).findViewById(R.id.tv_item_amount)).getText().toString());
        // An itemised bill hides the image view.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_pay_bill).getVisibility());

        View options = paymentOptions(screen);
        RecyclerView apps = options.findViewById(R.id.rv_upi_payment);
        AppHost.waitFor(() -> apps.getChildCount() == 1);
        // Tapping the only app row starts the pay intent for a result, read back on the next line.
        apps.getChildAt(0).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BHIM, pay.getComponent());
        // pa, am and tr are the UPI deep-link payee address, amount and transaction reference,
        // taken from the intent's data URI.
        assertEquals("freshbasket@upi", pay.getData().getQueryParameter("pa"));
        assertEquals("668.00", pay.getData().getQueryParameter("am"));
        assertEquals("TTGTTGQRC86748417", pay.getData().getQueryParameter("tr"));

        // Stands in for the UPI app returning with Status SUCCESS. The popup then renders 668.00
        // as "668.0", with two spaces after "of".
        shadowOf(screen).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("Status", "SUCCESS"));
        assertEquals("Payment of  \u20b9 668.0\nis successful.", popup(screen));
    }

    @Test
    public void textBillIsReadFromItsFileAndPaidWithAmazonPay() throws Exception {
        // The flag is set before the bill screen is built.
        TTSharedPreferenceHelper.getInstance().setDataValue("is_apl_registered", "true");
        PayBillActivity screen = openBill("556677889");
        // The text bill is read asynchronously, so the test waits until its body contains the
        // total.
        AppHost.waitFor(() -> text(screen, R.id.tv_bill).contains("TOTAL 430.00"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sv_bill).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rv_item).getVisibility());

        // The wallet option needs no activity result; the popup follows the tap directly.
        paymentOptions(screen).findViewById(R.id.rl_wallet).performClick();
        assertEquals("Payment of  \u20b9 430.0\nis successful.", popup(screen));
    }

    @Test
    public void imageOnlyBillIsShownAndAnAmazonPayShortfallFails() throws Exception {
        TTSharedPreferenceHelper.getInstance().setDataValue("is_apl_registered", "true");
        PayBillActivity screen = openBill("667788990");
        assertEquals("DOSA CORNER", text(screen, R.id.tv_shop_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_pay_bill).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sv_bill).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rv_item).getVisibility());
        assertEquals("Total Amount \u20b9620.00", text(screen, R.id.tv_pay_bill_amount));

        // Rs 500 on Amazon Pay does not cover Rs 620
        paymentOptions(screen).findViewById(R.id.rl_wallet).performClick();
        // The wallet balance is short, so the same popup reports "is failed" with the amount
        // 620.0.
        assertEquals("Payment of  \u20b9 620.0\nis failed.", popup(screen));
    }
}
