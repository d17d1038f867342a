/*
 * Opens HomeActivity as a signed-in user and checks what the dashboard fragment shows and which
 * screens it starts. setUp copies the user's is_apl_registered flag into preferences and grants
 * the audio and notification permissions. Each test then adds its own state, such as an order,
 * cart JSON, location permission or a provider setting, before home() builds the activity. The
 * first test waits for top picks, the order card and a 500 balance, then clicks a store type and
 * taps the wallet card. Each started intent is read through OrderAheadActivityTest.next. The
 * second test feeds a denied location result to the fragment and follows a pick to the
 * unlisted-store screen.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralnoria.mywallet.oyeti.OrderAheadActivity;
import com.ralnoria.mywallet.oyeti.OrderAheadActivityTest;
import com.ralnoria.mywallet.oyeti.UnlistedstoreActivity;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** The dashboard in Home, behind a stored login. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardFragment1Test {

    private Application app;
    private TTSharedPreferenceHelper prefs;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        Backend.reset();
        JSONObject user = AppHost.signedIn("9876543210", "Asha Rao");
        prefs = TTSharedPreferenceHelper.getInstance();
        // String.valueOf turns the boolean from the sign-in response into true or false text,
        // because setDataValue takes strings.
        prefs.setDataValue("is_apl_registered", String.valueOf(user.getBoolean("is_apl_registered")));
        // These are granted before Home is built, so they are already held when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
    }

    private HomeActivity home() {
        // setup() carries Home through to visible, so the dashboard fragment is attached and laid
        // out when this returns.
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user's finger taps the card the pager shows. */
    static void tap(ViewPager cards) {
        // Both events share the downTime t and the same point, with the up 40 ms after the down,
        // so the pager sees one short gesture. x is the card's centre and y sits 2 px above the
        // pager's bottom edge. The final 0 is the meta state.
        long t = SystemClock.uptimeMillis();
        float x = cards.getWidth() / 2f, y = cards.getHeight() - 2f;
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void dashboardShowsStoresOrderCartAndWalletAndOpensThem() throws Exception {
        // a live order at a store, and two lines in a restaurant cart
        AppHost.post("https://api.orders.example/api/v1/qsr/na_update_order", new JSONObject().put("app_id", prefs.getDataValue("appid"))
                .put("id", "101").put("order_type", "3").put("items", new JSONArray().put(new JSONObject().put("item_id", 1101).put("add_item_quantity", 1))));
        prefs.setDataValue(AppConstant.CACHE_FOR_QSR_GROCERY_MENU, AppConstant.CACHE_FOR_QSR_FLOW);
        // Counts of 2 and 1 add up to the 3 that the cart badge shows later.
        prefs.setDataValue(AppConstant.CACHE_QSR_MENU_CART_ITEMS, "[{\"item_id\":1101,\"count\":2},{\"item_id\":1102,\"count\":1}]");
        // location allowed, GPS off: the GPS prompt is declined (Play services gives no fix either)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        HomeActivity home = home();
        // The GPS prompt appears asynchronously. Once an AlertDialog exists, the first one gets
        // its negative button clicked. map does nothing if the filter finds none.
        AppHost.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst()
                .map(d -> ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick());

        RecyclerView picks = home.findViewById(R.id.rv_top_picks);
        TextView balance = home.findViewById(R.id.tv_balance);
        // Waits for three separate loads: the top picks, the track-your-order card and the 500
        // balance.
        AppHost.waitFor(() -> picks.getAdapter().getItemCount() > 0 && home.findViewById(R.id.rl_track_your_order).isShown()
                && balance.getText().toString().contains("500"));
        // the stores around the default place, nearest first
        assertEquals("12.95396", prefs.getDataValue(AppConstant.USER_Lat));
        assertEquals(6, picks.getAdapter().getItemCount());
        // getChildAt(0) is the first row laid out, which is the nearest store.
        assertEquals("Chai Point Kiosk", text(picks.getChildAt(0), R.id.tv_store_name));
        assertEquals("Your Order", text(home.getWindow().getDecorView(), R.id.tv_track_your_order));
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_recent_order)).getAdapter().getItemCount());
        assertEquals("3", text(home.getWindow().getDecorView(), R.id.tv_cart_badge));

        // a store type opens the store list of that type
        RecyclerView types = home.findViewById(R.id.rv_store_types);
        // rl_main is the clickable area inside each row. The first store type starts
        // OrderAheadActivity and stores transaction_type as 1.
        types.getChildAt(0).findViewById(R.id.rl_main).performClick();
        Intent next = OrderAheadActivityTest.next(home);
        assertEquals(OrderAheadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("oyeti", next.getStringExtra("type"));
        assertEquals("1", prefs.getDataValue("transaction_type"));

        // a tap on the wallet card opens the wallet at that card
        tap(home.findViewById(R.id.vp_recorder));
        next = OrderAheadActivityTest.next(home);
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
        // -1 is returned only when the extra is missing. 0 is the card the pager shows after
        // setup.
        assertEquals(0, next.getIntExtra("frag_position", -1));
    }

    @Test
    public void refusedLocationLoadsTheStoresAroundTheDefaultPlaceAndAPickWithoutMenuOpensAsUnlisted() throws Exception {
        HomeActivity home = home();
        DashBoardFragment1 dashboard = (DashBoardFragment1) home.getSupportFragmentManager().findFragmentByTag("dashboard_screen");
        // Calls the fragment's permission callback directly with a denial, as the system dialog
        // would deliver it.
        dashboard.onRequestPermissionsResult(1100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        RecyclerView picks = home.findViewById(R.id.rv_top_picks);
        AppHost.waitFor(() -> picks.getAdapter().getItemCount() > 0);
        assertTrue(home.findViewById(R.id.rl_top_picks_for_you).isShown());
        assertEquals("77.4908575", prefs.getDataValue(AppConstant.USER_Lon));
        // no place name without a fix, and no cart: no badge
        assertEquals("", text(home.getWindow().getDecorView(), R.id.tv_location));
        // This test stored no cart items, so the badge is gone rather than showing 0.
        assertEquals(View.GONE, home.findViewById(R.id.tv_cart_badge).getVisibility());

        // the nearest pick has no menu: the unlisted-store screen opens, with the store's place as text
        picks.getChildAt(0).findViewById(R.id.rl_main).performClick();
        Intent unlisted = OrderAheadActivityTest.next(home);
        assertEquals(UnlistedstoreActivity.class.getName(), unlisted.getComponent().getClassName());
        // The store's latitude travels as a string extra, not a double.
        assertEquals("12.981", unlisted.getStringExtra("store_lat"));
    }
}
