/*
 * Drives PodtransactionActivity under Robolectric against the stub backend. Each test first posts
 * a payment through amazonPayment to get a refcode. It then opens the screen the way a payment row
 * in the history does, waits until the status text is filled, and checks what is shown. The
 * call-store row behaves differently depending on CALL_PHONE. When it is granted, the click goes
 * straight to an ACTION_CALL intent. When it is not granted, the click ends in a permission
 * request and no call. setUp resets the backend and signs in with the same phone number that the
 * payment posts.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** A payment from the history row, and a call to its store. */
@RunWith(RobolectricTestRunner.class)
public class PodtransactionActivityTest {

    @Before
    public void setUp() throws Exception {
        // The host starts first and the backend is reset before the sign-in, so every test's
        // sign-in and payment land on the same fresh backend state.
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9123456780", "Ravi");
    }

    /** A payment to a merchant by Amazon Pay, as PaymentActivity makes it; returns its refcode. */
    private static String amazonPayment(String amount) throws Exception {
        // Only the amount differs between tests, and the stub backend's answer to it decides the
        // outcome: 35 comes back as a successful payment, while 90 is refused for short balance.
        // The refcode is read from the JSON reply; if the field is absent, getString throws and
        // the test fails.
        return AppHost.post("https://web.wallet-service.example/api/v1/transactions/app_amazon_pay?", new JSONObject()
                .put("phone", "9123456780").put("tid", "39289263").put("transaction_id", "").put("amount", amount)
                .put("payment_metadata", "")).getString("refcode");
    }

    /** RecyclerViewTxnHistoryAdapter1's intent for a payment row. */
    private static PodtransactionActivity open(String refcode) throws Exception {
        // flow_type 0 together with the refcode are the extras a payment row carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodtransactionActivity.class)
                .putExtra("refcode", refcode).putExtra("flow_type", 0);
        // setup() takes the activity through create, start and resume, so its load is already
        // under way when get returns.
        PodtransactionActivity activity = Robolectric.buildActivity(PodtransactionActivity.class, intent).setup().get();
        TextView status = activity.findViewById(AppResources.id.tv_payment_status);
        // The filled status text is taken as the sign that the payment answer has been bound. The
        // other fields are read after this with no further wait, so they have to be set in the
        // same pass as the status.
        AppHost.waitFor(() -> status.getText().length() > 0);
        return activity;
    }

    private static String text(PodtransactionActivity activity, int id) {
        // The cast fails with ClassCastException if the id belongs to a view that is not a
        // TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePaymentAndCallsTheStore() throws Exception {
        PodtransactionActivity activity = open(amazonPayment("35"));
        assertEquals("Payment Successful", text(activity, AppResources.id.tv_payment_status));
        assertEquals("Paid @ Spice Route Cafe", text(activity, AppResources.id.tv_payment_details));
        // The amount is shown as the rupee sign, a space and two decimals: 35 becomes "₹ 35.00".
        assertEquals("₹ 35.00", text(activity, AppResources.id.tv_payment_amount));

        // CALL_PHONE is granted only here, once the screen is up. That way the click below takes
        // the direct call path, not the permission request the second test exercises.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(AppResources.id.rl_call_store).performClick();
        // The start may land after performClick returns, so the wait peeks without consuming, and
        // getNextStartedActivity then takes the intent.
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed URI is the store's number with the +91 prefix.
        assertEquals("tel:+919845000101", call.getDataString());
    }

    @Test
    public void aPaymentRefusedForShortBalanceShowsFailedAndTheCallWaitsForPermission() throws Exception {
        PodtransactionActivity activity = open(amazonPayment("90"));
        // A refused payment shows as failed. Its amount still appears, but in tv_paid_using rather
        // than tv_payment_amount.
        assertEquals("Payment Failed", text(activity, AppResources.id.tv_payment_status));
        assertEquals("₹ 90.00", text(activity, AppResources.id.tv_paid_using));

        // No CALL_PHONE grant was made in this test, so the click has to ask for the permission
        // instead of calling.
        activity.findViewById(AppResources.id.rl_call_store).performClick();
        AppHost.waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // Robolectric records the request twice: as the requested permission array and as a
        // started REQUEST_PERMISSIONS activity.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // After the permission-request activity has been consumed, nothing else is queued, which
        // shows that no call intent went out.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
