/*
 * Checks where the failed-payment screen's back icon leads for each stored transaction type. back
 * stores the type, builds PaymentFailedActivity without extras, taps back and returns the screen
 * it started. Types 3 and 1 lead to the store list for grocery or restaurants, and type 2 leads to
 * the home screen.
 */
package com.ralnoria.mywallet.oyeti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The failed-payment screen goes back where the transaction type of the payment says. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFailedActivityTest {

    /** Started without extras after the caller stored the transaction type; the back icon is tapped. */
    private static Intent back(String transactionType) {
        // The screen takes the type from shared preferences, so the type must be stored before the
        // activity is built.
        TTSharedPreferenceHelper.getInstance().setDataValue("transaction_type", transactionType);
        PaymentFailedActivity activity = Robolectric.buildActivity(PaymentFailedActivity.class).setup().get();
        // The proceed button stays hidden on this screen.
        assertEquals(View.GONE, activity.findViewById(AppResources.id.btn_proceed).getVisibility());
        activity.findViewById(AppResources.id.iv_back).performClick();
        // Going back also finishes the failed screen, so it leaves the back stack.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void routesBackByTransactionType() throws Exception {
        AppHost.start();
        Intent grocery = back("3");
        assertEquals(OrderAheadActivity.class.getName(), grocery.getComponent().getClassName());
        assertEquals("onlinegrocery", grocery.getStringExtra("type"));
        Intent restaurant = back("1");
        assertEquals(OrderAheadActivity.class.getName(), restaurant.getComponent().getClassName());
        assertEquals("oyeti", restaurant.getStringExtra("type"));
        assertEquals(HomeActivity.class.getName(), back("2").getComponent().getClassName());
    }
}
