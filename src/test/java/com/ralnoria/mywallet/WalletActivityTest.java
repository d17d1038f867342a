/*
 * Drives the wallet screen under Robolectric. Each test opens it with a card position and runs the
 * main looper so it starts listening. It then feeds a code through ToneDevice.hear and checks,
 * through the HomeToneTest helpers, the screen or dialog the code leads to. Tests that need the
 * dashboard build HomeActivity, settle its pager on a card, tap it and pass the started intent to
 * open, pausing and stopping Home around it in the order Android uses when a screen covers
 * another. Before each test the backend, the signed-in user, the audio permission and the tone
 * device factory are set up anew.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.paybill.PayBillActivity;
import com.ralnoria.mywallet.services.MediaPlayerService;
import com.ralnoria.tone.ToneDevice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.backend.Backend;

/**
 * The wallet screen, opened from the dashboard's payment card, listens at once (the SDK refuses the key the app
 * gives); behind that check, a heard code is routed to its bill, invoice, payment, UPI app, menu or welcome banner.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private Application app;
    /**
     * The wallet under test; open replaces it and tearDown clears it, so at most one controller is
     * alive at a time.
     */
    private ActivityController<WalletActivity> screen;
    /**
     * Snackbar texts of the current wallet, captured by open before the screen starts so those
     * shown on start or resume are included.
     */
    private List<String> shown;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha Rao");
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, since listening needs the microphone permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Called before any wallet opens, so each test's screens get their device from a new
        // factory.
        ToneDevice.freshFactory();
        HomeToneTest.noSnackbarsYet();
    }

    @After
    public void tearDown() {
        // Runs the controller through pause, stop and destroy in Android's order; skipped when
        // nothing is open or it was already torn down.
        if (screen != null) screen.pause().stop().destroy();
        screen = null;
    }

    /** The wallet screen as DashBoardFragment1 opens it for its first payment card. */
    private WalletActivity open() {
        // Position 0 is the first card of the dashboard pager.
        return open(new Intent(app, WalletActivity.class).putExtra("frag_position", 0));
    }

    private WalletActivity open(Intent intent) {
        // Closes any wallet still open, so tests that call open or routed several times keep one
        // live controller.
        tearDown();
        screen = Robolectric.buildActivity(WalletActivity.class, intent).create();
        // Hooked between create and start, so the first snackbar, shown once listening begins,
        // lands at index 0.
        shown = HomeToneTest.snackbars(screen.get());
        screen.start().postCreate(null).resume().visible();
        return screen.get();
    }

    /**
     * On Home's dashboard the user swipes to a payment card (the pager settled on it) and taps it; the wallet screen opens over Home, which
     * Android then stops; the wallet hears the code. Returns the screen the code leads to.
     */
    private Intent heardFromCard(ActivityController<HomeActivity> home, int card, String code) throws InterruptedException {
        ViewPager cards = home.get().findViewById(R.id.vp_recorder);
        // false jumps without animation, so the card is current at once.
        cards.setCurrentItem(card, false);
        // Lets the pager and its card fragments settle before the tap.
        ShadowLooper.idleMainLooper();
        DashBoardFragment1Test.tap(cards);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // Home pauses before the wallet is created and stops after it is visible, the order
        // Android uses when one activity covers another.
        home.pause();
        WalletActivity wallet = open(intent);
        home.stop();
        // The tapped card's position travels in the intent, and the wallet's own pager starts on
        // it.
        assertEquals(card, ((ViewPager) wallet.findViewById(R.id.vp_recorder)).getCurrentItem());
        // Lets the wallet start listening before the code is heard.
        ShadowLooper.idleMainLooper();
        ToneDevice.hear(code);
        return HomeToneTest.nextScreen(wallet);
    }

    /** The user comes back to Home from the screens over it. */
    private void backTo(ActivityController<HomeActivity> home) {
        tearDown();
        // Restart then resume, as when the covering screens go away.
        home.restart().resume();
        // the dashboard scrolls back to its first card
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Opens a fresh wallet from the first card, hears the code and returns the intent of the
     * screen it led to.
     */
    private Intent routed(String code) throws InterruptedException {
        WalletActivity wallet = open();
        ShadowLooper.idleMainLooper();
        ToneDevice.hear(code);
        return HomeToneTest.nextScreen(wallet);
    }

    @Test
    public void listensOnOpenThenRoutesAHeardInvoiceCode() throws Exception {
        WalletActivity wallet = open();
        ShadowLooper.idleMainLooper();
        // The SDK's key refusal is the first snackbar, yet the screen still reacts to codes below.
        assertEquals("Invalid subscription key.", shown.get(0));
        // Opening the wallet also starts the media player service.
        assertEquals(MediaPlayerService.class.getName(), shadowOf(wallet).getNextStartedService().getComponent().getClassName());

        ToneDevice.hear("AB12");
        Intent invoice = HomeToneTest.nextScreen(wallet);
        assertEquals(CustomInvoiceActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("39289263", invoice.getStringExtra("tid"));
        assertEquals("1260.00", invoice.getStringExtra("amount"));
        assertEquals("Spice Route Cafe", invoice.getStringExtra("store_name"));
        assertEquals("AB12", invoice.getStringExtra("transaction_id"));
        // The invoice's line items travel as a JSON array string; this one has two.
        assertEquals(2, new JSONArray(invoice.getStringExtra("json")).length());
        // The invoice screen is built from the routed intent to check it renders the store name it
        // was given.
        CustomInvoiceActivity shown = Robolectric.buildActivity(CustomInvoiceActivity.class, invoice).setup().get();
        assertEquals("Spice Route Cafe", ((TextView) shown.findViewById(R.id.tv_store_name)).getText().toString());
    }

    @Test
    public void billCodeOpensItsBillElseTheMerchantsMenu() throws Exception {
        // A ten-digit code with a bill behind it goes to the bill screen, the code echoed as the
        // response's token.
        Intent bill = routed("4455667788");
        assertEquals(PayBillActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("4455667788", new JSONObject(new JSONObject(bill.getStringExtra("bundle_pay_bill_response"))
                .getString("data")).getString("tt_token"));
        // The wallet finishes once it has routed to the bill.
        assertTrue(screen.get().isFinishing());

        // no bill for a grocery store's tid: its menu by the mid the merchant lookup gives
        Intent grocery = routed("86748417");
        assertEquals(GroceryMenuTabsActivity.class.getName(), grocery.getComponent().getClassName());
        assertEquals("FRSH0001", grocery.getStringExtra("mid"));

        // A code of this form opens the restaurant menu, with the merchant's name as an extra.
        Intent qsr = routed("110SPCR0001");
        assertEquals(QsrMenuTabsActivity.class.getName(), qsr.getComponent().getClassName());
        assertEquals("Spice Route Cafe", qsr.getStringExtra("restaurantName"));
    }

    @Test
    public void paymentCodeOpensPaymentFromTheWalletCardElseTheUpiAppOfTheUpiCard() throws Exception {
        // One UPI app is registered before Home is built, so its cards see it.
        PayHost.upiApps("PhonePe");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        AppHost.settle();
        ((ViewPager) home.get().findViewById(R.id.vp_recorder)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // With no default UPI app yet, the UPI card shows the placeholder text instead of an app
        // icon.
        assertEquals(View.GONE, home.get().findViewById(R.id.iv_upi_app).getVisibility());
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.tv_no_default_upi).getVisibility());

        // the wallet card: "21", tid, a 9-character reference, the amount in paise, to the payment screen, where the
        // user pays with PhonePe from the payment options
        Intent pay = heardFromCard(home, 0, "21" + "39289263" + "000000001" + "12500");
        // Worked example: the amount field 12500 paise becomes 12500 / 100 = "125.0" in the
        // extras.
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("39289263", pay.getStringExtra("bundle_tid"));
        assertEquals("125.0", pay.getStringExtra("bundle_amount"));
        ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup();
        payment.get().findViewById(R.id.btn_pay).performClick();
        // The payment options dialog is waited for, as it need not appear at once after the click.
        AppHost.waitFor(() -> PayHost.optionsDialog(payment.get()) != null);
        PayHost.clickRow(PayHost.optionsDialog(payment.get()), "PhonePe");
        // A SUCCESS answer makes this app the default, as the UPI card shows afterwards.
        PayHost.answerUpi(payment.get(), "SUCCESS");
        payment.pause().stop().destroy();
        backTo(home);

        // the UPI card shows PhonePe now; from it the merchant's VPA is paid in PhonePe straight away
        ((ViewPager) home.get().findViewById(R.id.vp_recorder)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // The same card that showed the placeholder now shows the app icon.
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.iv_upi_app).getVisibility());
        assertEquals(View.GONE, home.get().findViewById(R.id.tv_no_default_upi).getVisibility());
        // From the UPI card this code skips the payment screen and opens the default app's pay
        // screen directly.
        Intent upi = heardFromCard(home, 1, "137" + "39289263" + "12500");
        assertEquals("upi.phonepe.PayActivity", upi.getComponent().getClassName());
        Uri uri = upi.getData();
        assertEquals("spiceroute@upi", uri.getQueryParameter("pa"));
        // The transaction reference is the fixed prefix followed by the tid from the code.
        assertEquals("TTGQRC39289263", uri.getQueryParameter("tr"));
        assertEquals("125.0", uri.getQueryParameter("am"));
        backTo(home);

        // the wallet card again: such a code goes to the payment screen
        Intent again = heardFromCard(home, 0, "137" + "39289263" + "9900");
        assertEquals(PaymentActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("99.0", again.getStringExtra("bundle_amount"));
    }

    @Test
    public void welcomeCodeShowsTheMerchantsBanner() throws Exception {
        open();
        ShadowLooper.idleMainLooper();
        ToneDevice.hear("13639289263");
        // The banner is a dialog, so its text is polled for rather than read at once.
        AppHost.waitFor(() -> HomeToneTest.dialogText(R.id.tv_name) != null);
        assertEquals("Welcome to the wallet", HomeToneTest.dialogText(R.id.tv_name));
        assertEquals("Pay any nearby store by sound, scan or tap.", HomeToneTest.dialogText(R.id.tv_message));
    }

    @Test
    public void unmatchedCodeIsOnlyShown() throws Exception {
        WalletActivity wallet = open();
        ShadowLooper.idleMainLooper();
        // A code that matches no known form.
        ToneDevice.hear("XY99Z");
        // Only a snackbar echoes the raw code.
        AppHost.waitFor(() -> shown.contains("Received Data is XY99Z"));
        assertNull(shadowOf(wallet).getNextStartedActivity());
        // The wallet neither starts a screen nor finishes.
        assertFalse(wallet.isFinishing());
    }

    @Test
    public void tutorialPagesThroughItsSteps() {
        WalletActivity wallet = open();
        ShadowLooper.idleMainLooper();
        // Tapping the tutorial link swaps the view panel for the close panel.
        wallet.findViewById(R.id.tv_view_tutorial).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, wallet.findViewById(R.id.rl_view_tutorial).getVisibility());
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.rl_close_tutorial).getVisibility());
        ViewPager steps = wallet.findViewById(R.id.vp_tap_and_pay_steps);
        String[] titles = {"Stay near the counter", "Listen for the merchant", "Pay"};
        for (int page = 0; page < titles.length; page++) {
            steps.setCurrentItem(page);
            ShadowLooper.idleMainLooper();
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which
            // is how each step fragment is found.
            Fragment step = wallet.getSupportFragmentManager().findFragmentByTag("android:switcher:" + steps.getId() + ":" + page);
            assertEquals(titles[page], ((TextView) step.requireView().findViewById(R.id.tv_step_title)).getText().toString());
        }
        // Closing the tutorial restores the original panels.
        wallet.findViewById(R.id.tv_close_tutorial).performClick();
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.rl_view_tutorial).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.rl_close_tutorial).getVisibility());
    }
}

