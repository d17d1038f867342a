/*
 * Runs ProfileActivity in a 360x800dp window against the stub backend, with a signed-in user whose
 * stored email has been removed. The edit helper opens the edit popup from the email line, types a
 * name and email, presses Done and returns the progress dialog that replaces the popup. The tests
 * wait for that progress dialog to close before checking the screen, the shared preferences and
 * the backend. The first test follows a successful save through the address and invite links to a
 * confirmed logout, which clears the stored appid and phone. The second test stops the backend so
 * the save fails and the old profile stays.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoria.mywallet.oyeti.AddAddressActivity;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** The profile shows the stored user, edits name and email on the backend, leads to addresses and invite, logs out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ProfileActivityTest {

    /**
     * The phone number used to sign in; it is also expected on tv_user_phone.
     */
    private static final String PHONE = "9876543210";
    private Application app;
    private ProfileActivity profile;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        Backend.reset();
        AppHost.signedIn(PHONE, "Asha Rao");
        // This has to run after signedIn and before the activity is built. The failure test's
        // check that no email key exists depends on it.
        TTSharedPreferenceHelper.getInstance().clearStringdata("email");   // a user who gave no email yet
        // The activity is built only after the preferences are set, so it starts up with the
        // signed-in name and phone already stored.
        profile = Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)).setup().get();
    }

    private String shown(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /** Taps the email line, types into the edit popup and presses Done; returns the progress dialog. */
    private Dialog edit(String name, String email) {
        // The edit popup opens from the email line, not from the name line.
        profile.findViewById(R.id.tv_user_email).performClick();
        // Nothing else has been shown since the click, so the latest dialog is the edit popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) popup.findViewById(R.id.et_email_address)).setText(email);
        // Done has to close the popup and put up a progress dialog straight away. After that,
        // getLatestDialog returns the progress dialog, not the popup.
        popup.findViewById(R.id.tv_done).performClick();
        assertFalse(popup.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        return progress;
    }

    private String nextScreen() {
        // This consumes the next started activity. It throws NullPointerException if the preceding
        // action started nothing.
        return shadowOf(profile).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsEditsAndLogsOut() throws Exception {
        assertEquals("Asha Rao", shown(R.id.tv_user_name));
        assertEquals(PHONE, shown(R.id.tv_user_phone));

        Dialog progress = edit("Asha R", "asha@mail.example");
        // The progress dialog closing marks the moment the save answer has been handled; the
        // assertions below are only valid after it.
        AppHost.waitFor(() -> !progress.isShowing());
        assertEquals("Asha R", shown(R.id.tv_user_name));
        assertEquals("asha@mail.example", shown(R.id.tv_user_email));
        // A successful save writes the new email to preferences as well as showing it.
        assertEquals("asha@mail.example", TTSharedPreferenceHelper.getInstance().getDataValue("email"));
        // the backend holds the new profile (a later sign-in gets it back)
        assertEquals("asha@mail.example", AppHost.signedIn(PHONE, "Asha Rao").getString("email"));

        profile.findViewById(R.id.rv_manage_address).performClick();
        Intent addresses = shadowOf(profile).getNextStartedActivity();
        // The manage-address row opens AddAddressActivity and tags the intent with NavigatedFrom
        // set to "ProfileActivity".
        assertEquals(AddAddressActivity.class.getName(), addresses.getComponent().getClassName());
        assertEquals("ProfileActivity", addresses.getStringExtra("NavigatedFrom"));
        profile.findViewById(R.id.rl_invite_people).performClick();
        assertEquals(ReferAndEarnActivity.class.getName(), nextScreen());

        // Logout first asks for confirmation; pressing the confirmation dialog's Done is what
        // carries it out.
        profile.findViewById(R.id.rv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        // A confirmed logout starts LoginActivity, finishes the profile and removes both appid and
        // phone_no from preferences.
        assertTrue(profile.isFinishing());
        assertFalse(TTSharedPreferenceHelper.getInstance().isContain("appid"));
        assertFalse(TTSharedPreferenceHelper.getInstance().isContain("phone_no"));
    }

    @Test
    public void aFailedSaveClosesTheProgressAndKeepsTheProfile() throws Exception {
        // The finally block restarts the backend even if the edit or the wait throws, so a failed
        // assertion cannot leave it stopped for the next test.
        Backend.stop();   // the server does not answer
        try {
            Dialog progress = edit("Asha R", "asha@mail.example");
            AppHost.waitFor(() -> !progress.isShowing());
        } finally {
            Backend.start();
        }
        // After the failed save, the screen and the stored name still hold the sign-in name, and
        // no email key was written.
        assertEquals("Asha Rao", shown(R.id.tv_user_name));
        assertEquals("Asha Rao", TTSharedPreferenceHelper.getInstance().getDataValue("name"));
        assertFalse(TTSharedPreferenceHelper.getInstance().isContain("email"));
    }
}
