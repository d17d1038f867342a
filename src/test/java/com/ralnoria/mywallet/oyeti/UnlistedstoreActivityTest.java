/*
 * Tests the screen for a store that has no online menu, opened with the extras the dashboard's top
 * picks send. The test checks the store details it shows, then taps each action. It reads the
 * intent each tap starts: the payment screen, a maps URL, WhatsApp chats and a phone call. The
 * call goes through the CALL_PHONE permission, so it is granted and the result is fed back by hand
 * before the dial intent appears. The user's coordinates are stored first because the directions
 * use them as the starting point.
 */
package com.ralnoria.mywallet.oyeti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.ralnoria.mywallet.AppConstant;
import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.PaymentActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A store without an online menu: pay it, call it, write to it on WhatsApp, get directions. */
@RunWith(RobolectricTestRunner.class)
public class UnlistedstoreActivityTest {

    @Test
    public void paysCallsWritesAndNavigates() throws Exception {
        Application app = (Application) AppHost.start();
        // The directions tap reads these stored coordinates as the start; without them the maps
        // URL would lack its source.
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lat, "12.9716");
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.USER_Lon, "77.5946");
        // as the dashboard's top picks open the uncatalogued Chai Point Kiosk (data.json): coordinates as Doubles
        Intent fromTopPicks = new Intent(app, UnlistedstoreActivity.class)
                .putExtra("store_name", "Chai Point Kiosk").putExtra("store_opening_time", "12:01 AM")
                .putExtra("store_closing_time", "11:59 PM").putExtra("store_distance", "1.1 km").putExtra("offer", 0)
                .putExtra("store_lat", Double.valueOf(12.981)).putExtra("store_long", Double.valueOf(77.597))
                .putExtra("store_phone", "9845000103").putExtra("store_mid", "CHAI0003");
        // The coordinates go in as Double extras, which is the type the screen must read them back
        // as.
        UnlistedstoreActivity store = Robolectric.buildActivity(UnlistedstoreActivity.class, fromTopPicks).setup().get();
        ShadowActivity shadow = shadowOf(store);
        assertEquals("Chai Point Kiosk", ((TextView) store.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("1.1 km", ((TextView) store.findViewById(R.id.tv_distance)).getText().toString());
        // An offer of 0 hides the offer section.
        assertEquals(View.GONE, store.findViewById(R.id.ll_offer).getVisibility());

        store.findViewById(R.id.ll_pay_now).performClick();
        Intent pay = shadow.getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The store's mid travels in the bundle_tid extra, and midortid says which kind of id it
        // is.
        assertEquals("CHAI0003", pay.getStringExtra("bundle_tid"));
        assertEquals("mid", pay.getStringExtra("midortid"));
        assertEquals("", pay.getStringExtra("bundle_amount"));
        assertEquals("Chai Point Kiosk", pay.getStringExtra("store_name"));

        store.findViewById(R.id.ll_nav).performClick();
        Intent directions = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The start point is the stored user position and the destination is the store's Double
        // coordinates, each shown as Double.toString gives them, so 12.981 stays "12.981".
        assertEquals("http://maps.google.com/maps?saddr=12.9716,77.5946&daddr=12.981,77.597", directions.getDataString());

        store.findViewById(R.id.ll_whatsapp_store).performClick();
        Intent chat = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The store's ten-digit number gets "+91" in front, so "9845000103" becomes
        // "+919845000103".
        assertTrue(chat.getDataString().startsWith("https://api.whatsapp.com/send?phone=+919845000103&text="));
        assertTrue(chat.getData().getQueryParameter("text").contains("I want to buy"));
        store.findViewById(R.id.tv_send_request).performClick();
        // The send-request button opens the same WhatsApp link with a different message, asking
        // the store to register.
        assertTrue(shadow.getNextStartedActivity().getData().getQueryParameter("text").contains("register on Storely"));

        // the call waits for CALL_PHONE, then dials the store
        store.findViewById(R.id.ll_call_store).performClick();
        // The screen asks with request code 1; the same code is passed to
        // onRequestPermissionsResult below so the screen matches the answer.
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        shadow.getNextStartedActivity();   // the system's permission dialog
        // No dial intent exists until the permission is granted, so after the dialog the queue is
        // empty.
        assertNull(shadow.getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not deliver the permission answer itself, so the grant is recorded and
        // then handed to the activity directly.
        store.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+919845000103", call.getDataString());
    }
}
