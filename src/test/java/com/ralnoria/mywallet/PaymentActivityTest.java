/*
 * Runs PaymentActivity end to end. It opens with a tid and an optional heard amount, and the
 * amount is keyed in when none was heard. Pay looks up the merchant, and an options dialog then
 * lists the UPI apps PayHost installed. The chosen app's Status reply decides the confirmation
 * text. PayHost also finds the dialog and sends the UPI reply, while Refusal listens on the
 * EventBus for what the tone player reports when it plays the confirmation. In these tests only
 * SUCCESS ends as paid; FAILURE, SUBMITTED and an unknown tid all end as failed.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralnoria.mywallet.tonetagsdk.SDKPlayerErrorEvent;
import com.ralnoria.tone.TTUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Pay a merchant by tid from the keypad through the chosen UPI app. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha");
        // Two UPI apps give the dialog a choice; their packages become upi.gpay and upi.phonepe.
        PayHost.upiApps("Gpay", "PhonePe");
    }

    /** What the tone player reported (PaymentActivity shows it in a snackbar). */
    public static class Refusal {
        /**
         * Last error message received; stays null until the player reports one.
         */
        String message;

        @Subscribe
        public void onPlayerError(SDKPlayerErrorEvent event) {
            message = event.getErrorMessage();
        }
    }

    /**
     * As HomeActivity / WalletActivity open it for a heard tid, with the heard amount or none; without one, 250 is typed
     * on the keypad. Then Pay.
     */
    private PaymentActivity pay(String tid, String amount) throws Exception {
        // An empty amount means nothing was heard, and the keypad is used instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("bundle_tid", tid).putExtra("bundle_amount", amount);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // Only for an empty amount, presses 2, 5 and 0 to enter 250; a heard amount sends no keys,
        // since the keypad is hidden then.
        for (int key : amount.isEmpty() ? new int[]{AppResources.id.t9_key_2, AppResources.id.t9_key_5, AppResources.id.t9_key_0} : new int[0]) {
            activity.findViewById(key).performClick();
        }
        // Pay is pressed in both cases; the merchant lookup it starts finishes asynchronously.
        activity.findViewById(AppResources.id.btn_pay).performClick();
        return activity;
    }

    @Test
    public void paysTheMerchantThroughTheChosenUpiApp() throws Exception {
        Refusal refusal = new Refusal();
        EventBus.getDefault().register(refusal);
        PaymentActivity activity = pay("39289263", "");
        TextView seller = activity.findViewById(AppResources.id.tv_seller_name);
        // The options dialog appears only once the merchant is found, so the seller label is
        // checked after waiting for it.
        AppHost.waitFor(() -> PayHost.optionsDialog(activity) != null);
        assertEquals("Paying to Spice Route Cafe", seller.getText().toString());
        PayHost.clickRow(PayHost.optionsDialog(activity), "PhonePe");

        Intent upi = PayHost.answerUpi(activity, "SUCCESS");
        // The UPI intent targets the chosen app's package, and its URI holds the merchant's
        // address (pa), the typed amount (am) and a reference ending in the tid (tr).
        assertEquals("upi.phonepe", upi.getComponent().getPackageName());
        Uri uri = upi.getData();
        assertEquals("spiceroute@upi", uri.getQueryParameter("pa"));
        assertEquals("250", uri.getQueryParameter("am"));
        assertEquals("TTGTTGQRC39289263", uri.getQueryParameter("tr"));
        assertEquals("Payment of ₹250 is successful.", PayHost.confirmation());
        // the confirmation is played as a tone: the tone SDK refuses the app's placeholder licence key
        assertEquals(TTUtils.getErrorMessage(103), refusal.message);
        EventBus.getDefault().unregister(refusal);

        PayHost.confirmationClose();
        // Closing the confirmation returns to HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declinedPaymentOfAHeardAmountAndUnknownMerchantEndAsFailed() throws Exception {
        PaymentActivity activity = pay("39289263", "120.50");
        // A heard amount hides the keypad as INVISIBLE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(AppResources.id.rl_keypad).getVisibility());
        AppHost.waitFor(() -> PayHost.optionsDialog(activity) != null);
        PayHost.clickRow(PayHost.optionsDialog(activity), "Gpay");
        // The heard amount reaches the UPI URI exactly as given, two decimals included.
        assertEquals("120.50", PayHost.answerUpi(activity, "FAILURE").getData().getQueryParameter("am"));
        assertEquals("Payment of ₹120.50 is failed.", PayHost.confirmation());
        // a payment the UPI app only submitted is not paid yet
        PaymentActivity pending = pay("39289263", "80.00");
        AppHost.waitFor(() -> PayHost.optionsDialog(pending) != null);
        PayHost.clickRow(PayHost.optionsDialog(pending), "Gpay");
        PayHost.answerUpi(pending, "SUBMITTED");
        // SUBMITTED is reported the same way as FAILURE.
        assertEquals("Payment of ₹80.00 is failed.", PayHost.confirmation());

        PaymentActivity unknown = pay("99999999", "");
        // An unknown tid ends as failed with no seller name, no options dialog and no UPI request.
        AppHost.waitFor(() -> "Payment of ₹250 is failed.".equals(PayHost.confirmation()));
        assertEquals("", ((TextView) unknown.findViewById(AppResources.id.tv_seller_name)).getText().toString());
        assertNull(PayHost.optionsDialog(unknown));
        assertNull(shadowOf(unknown).getNextStartedActivityForResult());
    }
}
