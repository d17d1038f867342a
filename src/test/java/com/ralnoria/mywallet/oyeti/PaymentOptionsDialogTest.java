/*
 * Drives the payment options dialog that PaymentReceiptActivity opens after an order placed
 * through PaymentReceiptActivityTest.orderAndPay. setUp registers three UPI apps through PayHost.
 * The dialog lists the apps it knows by name and shows wallet balances. It hands the chosen app to
 * the activity, which stores the package and starts the UPI intent for a result. The other tests
 * link Amazon Pay with a code challenge and refuse Sodexo when the card balance is short.
 */
package com.ralnoria.mywallet.oyeti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.PayHost;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import stubs.backend.Backend;

/** The payment options: UPI apps on the device, Amazon Pay and Sodexo balances, the choice back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsDialogTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.reset();
        // OtherPay is registered too; it stays out of the list because the dialog does not know
        // its name.
        PayHost.upiApps("PhonePe", "OtherPay", "Gpay");
    }

    @Test
    public void listsUpiAppsAndBalancesAndHandsTheChosenAppToTheCaller() throws Exception {
        AppHost.signedIn("9876543210", "Asha");
        TTSharedPreferenceHelper prefs = TTSharedPreferenceHelper.getInstance();
        // Marks this user as already linked to Amazon Pay, unlike the user in the next test.
        prefs.setDataValue("is_apl_registered", "true");
        PaymentReceiptActivity activity = PaymentReceiptActivityTest.orderAndPay(1);
        View options = PayHost.optionsDialog(activity);
        // Balances load asynchronously, so both amounts must appear before the texts are read.
        AppHost.waitFor(() -> PayHost.texts(options).containsAll(Arrays.asList("₹ 500.00", "₹750.00")));
        List<String> texts = PayHost.texts(options);
        // Only the known apps are listed, in this order, regardless of the order in which they
        // were registered.
        assertEquals(Arrays.asList("Gpay", "PhonePe"), PayHost.texts(options.findViewById(AppResources.id.rv_upi_payment)));
        assertTrue(texts.contains("Total amount to be paid is ₹ 231"));

        PayHost.clickRow(options, "PhonePe");
        // Besides starting the app, the choice is stored in preferences as a package and an
        // activity class.
        assertEquals("upi.phonepe", prefs.getDataValue(AppConstant.UPI_PACKAGE));
        assertEquals("upi.phonepe.PayActivity", prefs.getDataValue(AppConstant.UPI_PACKAGE_INTENT));
        Intent upi = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("upi.phonepe.PayActivity", upi.getComponent().getClassName());
        Uri uri = upi.getData();
        assertEquals("spiceroute@upi", uri.getQueryParameter("pa"));
        // The amount is the 231 total with two decimals; tr is the order refcode prefixed with
        // TTG.
        assertEquals("231.00", uri.getQueryParameter("am"));
        assertEquals("TTG" + PaymentReceiptActivityTest.refcode(), uri.getQueryParameter("tr"));
        // Choosing an app dismisses the dialog.
        AppHost.waitFor(() -> PayHost.optionsDialog(activity) == null);
    }

    @Test
    public void linksAmazonPayWithTheChallengeOfItsVerifier() throws Exception {
        AppHost.signedIn("9000000001", "Meera");
        PaymentReceiptActivity activity = PaymentReceiptActivityTest.orderAndPay(1);
        View options = PayHost.optionsDialog(activity);
        // The link label shows because this user has not linked Amazon Pay yet.
        assertEquals(View.VISIBLE, options.findViewById(AppResources.id.tv_amazon_wallet_link).getVisibility());
        options.findViewById(AppResources.id.rl_wallet).performClick();
        Uri page = shadowOf(activity).peekNextStartedActivityForResult().intent.getData();
        // The page's code_challenge must be derived from the shared code_verifier held in Utility.
        assertEquals(Utility.generateCodeChallenge(Utility.code_verifier), page.getQueryParameter("code_challenge"));

        // Completes the link as if the user allowed it; the balance, 0.00 for this user, then
        // replaces the link label.
        PayHost.allowAmazonPayLink(activity);
        AppHost.waitFor(() -> PayHost.texts(options).contains("₹ 0.00"));
        assertEquals("true", TTSharedPreferenceHelper.getInstance().getDataValue("is_apl_registered"));
        assertEquals(View.GONE, options.findViewById(AppResources.id.tv_amazon_wallet_link).getVisibility());
    }

    @Test
    public void refusesSodexoWhenTheCardBalanceIsShort() throws Exception {
        AppHost.signedIn("9876543210", "Asha");
        // Order variant 4 costs more than the card balance, so the Sodexo option is refused.
        PaymentReceiptActivity activity = PaymentReceiptActivityTest.orderAndPay(4);
        View options = PayHost.optionsDialog(activity);
        AppHost.waitFor(() -> PayHost.texts(options).contains("₹750.00"));
        options.findViewById(AppResources.id.rl_sodexo).performClick();
        TextView error = options.findViewById(AppResources.id.tv_error_msg);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(AppResources.string.insufficient_sodexo_balance_load_money), error.getText().toString());
        // Nothing is started for a refused Sodexo payment.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // a rotation with the options open closes them instead of crashing
        activity.recreate();
        // Runs the recreation's queued work; the test passes as long as no exception is thrown
        // while the open dialog is torn down.
        ShadowLooper.idleMainLooper();
    }
}
