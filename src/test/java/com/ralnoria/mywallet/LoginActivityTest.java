/*
 * Drives LoginActivity under Robolectric, with AppHost starting the app and Backend cleared before
 * each test. Each test opens the screen through open(), which passes a deep link the way
 * SplashActivity would, then fills fields with type(), requests an OTP with askForOtp() and looks
 * for on-screen messages with shows(). The tests check three outcomes. A valid OTP stores the
 * profile in TTSharedPreferenceHelper and hands the deep link on to HomeActivity. Empty or wrong
 * input keeps the user on the form. A stored login skips the form and goes to PermissionActivity.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

/** WhatsApp-OTP login against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Phone number used by every test; Backend.lastOtp looks up the OTP that was issued to it.
     */
    private static final String PHONE = "9876543210";
    /**
     * Deep link passed in at launch, which the tests expect to reach the next screen unchanged.
     */
    private static final String LINK = "https://pod.wallet.example/s/AB12CD34/7";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        // Clears OTPs and profiles left by earlier tests; assertNull(Backend.lastOtp(PHONE)) in
        // the empty-name test depends on this.
        Backend.reset();
    }

    /** Login as SplashActivity starts it. */
    private LoginActivity open() {
        // Carries LINK under "DeepLinkUrl", the same key the tests later read from the intent
        // LoginActivity starts.
        Intent fromSplash = new Intent(app, LoginActivity.class).putExtra("DeepLinkUrl", LINK);
        // setup() takes the activity through create, start and resume, so a redirect made during
        // launch, as for a stored login, is already recorded when this returns.
        return Robolectric.buildActivity(LoginActivity.class, fromSplash).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void askForOtp(LoginActivity login, String name) throws InterruptedException {
        type(login, R.id.edit_name, name);
        type(login, R.id.edit_phone, PHONE);
        login.findViewById(R.id.btn_generate).performClick();
        // The OTP request completes asynchronously, so this waits for the OTP row to become
        // visible; callers read Backend.lastOtp only after that.
        AppHost.waitFor(() -> login.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
    }

    /** Whether a view of the activity's window (a Snackbar included) shows the text. */
    static boolean shows(Activity a, String text) {
        // Runs pending main-looper tasks first, so a Snackbar or view change posted by a click is
        // in the hierarchy before it is searched.
        ShadowLooper.idleMainLooper();
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        // Matches only the whole text of a TextView that is actually shown, so hidden views and
        // partial matches don't count.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        // Depth-first over children, returning at the first match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void otpLoginStoresTheProfileAndOpensHome() throws Exception {
        AppHost.signedIn(PHONE, "Asha");   // a returning user, known to the backend by an older name
        // Clears the stored login that signedIn left, so the form is shown rather than skipped as
        // in the stored-login test, while the backend still knows the user.
        app.getSharedPreferences("appdata", 0).edit().clear().commit();
        // Location and microphone are granted up front; PermissionActivityTest shows these are
        // what the permission screen asks for before Home.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);

        LoginActivity login = open();
        askForOtp(login, "Asha Rao");
        // Once the OTP is sent, the name and phone rows are hidden and only the OTP row remains.
        assertEquals(View.GONE, login.findViewById(R.id.ll_name).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_phone).getVisibility());
        // Types the exact OTP the backend issued for PHONE.
        type(login, R.id.edit_otp, Backend.lastOtp(PHONE));
        login.findViewById(R.id.btn_submit).performClick();
        ShadowActivity shadow = shadowOf(login);
        // The verify reply arrives asynchronously; peek waits without consuming the intent, which
        // getNextStartedActivity reads next.
        AppHost.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getStringExtra("DeepLinkUrl"));
        assertTrue(login.isFinishing());

        TTSharedPreferenceHelper prefs = TTSharedPreferenceHelper.getInstance();
        // appid 1001 and referral code ASHA1001 are the backend's values for this user, but name
        // is the one typed now, not the older "Asha".
        assertEquals("1001", prefs.getDataValue("appid"));
        assertEquals("Asha Rao", prefs.getDataValue("name"));
        assertEquals(PHONE, prefs.getDataValue("phone_no"));
        // Only the presence of the email key is checked, not its value.
        assertTrue(prefs.isContain("email"));
        assertEquals("ASHA1001", prefs.getDataValue(AppConstant.REFERRAL_CODE));
        assertEquals("50", prefs.getDataValue(AppConstant.REFERRAL_CREDIT));
        assertTrue(prefs.getDataValue(AppConstant.REFERRAL_MESSAGE).contains("ASHA1001"));
        assertEquals("true", prefs.getDataValue("is_apl_registered"));   // the phone has an Amazon Pay balance (data.json)
        // the profile PATCH gave the backend the name typed now
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Reads the profile back through signedIn; getting "Asha Rao" rather than "Someone" or the
        // older "Asha" is what the profile update left.
        assertEquals("Asha Rao", AppHost.signedIn(PHONE, "Someone").getString("name"));
    }

    @Test
    public void anEmptyNameAsksForTheNameAndSendsNoOtp() {
        LoginActivity login = open();
        type(login, R.id.edit_phone, PHONE);
        login.findViewById(R.id.btn_generate).performClick();
        // Validation runs before any request: the message appears, no OTP is recorded for PHONE,
        // and the phone row stays visible.
        assertTrue(shows(login, "Please enter your name"));
        assertNull(Backend.lastOtp(PHONE));
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_phone).getVisibility());
    }

    @Test
    public void anEmptyOrRefusedOtpIsShownAndLoginStays() throws Exception {
        LoginActivity login = open();
        askForOtp(login, "Asha Rao");
        // Submitting with the OTP field still empty is rejected on the screen with a message.
        login.findViewById(R.id.btn_submit).performClick();
        assertTrue(shows(login, "Please enter the OTP"));

        String otp = Backend.lastOtp(PHONE);
        // Picks a code certain to differ from the issued one: 000000, or 111111 if the backend
        // happened to issue 000000.
        type(login, R.id.edit_otp, otp.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_submit).performClick();
        AppHost.waitFor(() -> shows(login, "Invalid OTP, please try again"));
        // A refused OTP starts no other screen and stores no appid.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(TTSharedPreferenceHelper.getInstance().isContain("appid"));
    }

    @Test
    public void aStoredLoginSkipsTheFormAndAsksForPermissionsFirst() throws Exception {
        AppHost.signedIn(PHONE, "Asha Rao");
        LoginActivity login = open();
        // Nothing is typed; because signedIn left a stored login, the redirect is already queued
        // when open() returns.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getStringExtra("DeepLinkUrl"));
    }
}
