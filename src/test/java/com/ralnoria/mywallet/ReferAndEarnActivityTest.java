/*
 * Shows the referral code stored after sign-in and shares the referral message through a chooser.
 * The single test copies referral_code and referral_message from the sign-in answer into
 * preferences, then builds ReferAndEarnActivity. It checks the shown code, then the chooser
 * started by the share button and the plain-text send intent nested inside it. Finally, it checks
 * that the back icon starts ProfileActivity and finishes the screen.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/** Refer and earn shows the referral code the login stored, shares the message, and goes back to the profile. */
@RunWith(RobolectricTestRunner.class)
public class ReferAndEarnActivityTest {

    @Test
    public void showsTheCodeSharesTheMessageAndReturnsToTheProfile() throws Exception {
        Application app = (Application) AppHost.start();
        Backend.reset();
        // signedIn returns the backend's user JSON, which carries referral_code and
        // referral_message.
        JSONObject user = AppHost.signedIn("9876543210", "Asha Rao");
        // what LoginActivity stores from the sign-in answer
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.REFERRAL_CODE, user.getString("referral_code"));
        // Both values are stored before the activity is built, so it finds them when it starts.
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.REFERRAL_MESSAGE, user.getString("referral_message"));

        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class,
                new Intent(app, ReferAndEarnActivity.class)).setup().get();
        // The expected code is the one the stub backend issues for this user.
        assertEquals("ASHA1001", ((TextView) refer.findViewById(R.id.tv_referral_code)).getText().toString());

        refer.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Invite via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the actual share intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Refer and earn", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(user.getString("referral_message"), share.getStringExtra(Intent.EXTRA_TEXT));
        // The shared text is the stored message unchanged, and it contains the referral code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("ASHA1001"));

        refer.findViewById(R.id.iv_back).performClick();
        // Back explicitly starts ProfileActivity as well as finishing the screen.
        assertEquals(ProfileActivity.class.getName(), shadowOf(refer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(refer.isFinishing());
    }
}
