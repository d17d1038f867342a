/*
 * Checks the routes by which HomeActivity reaches a store. A deep link can arrive in its intent. A
 * code heard through the tone SDK can arrive on the EventBus as SDKRecorderDataFoundEvent. A
 * welcome push can be handled by MyFirebaseMessagingService. setUp starts the app, clears Backend
 * and signs a user in before Home is built. Menu launches are read through
 * OrderAheadActivityTest.next, and the names, mids and coordinates asserted are the backend's
 * store records. The last test also checks that offers appear on the welcome sheet, on the menu,
 * and on Home after it is recreated.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.ralnoria.mywallet.oyeti.OrderAheadActivityTest;
import com.ralnoria.mywallet.oyeti.grocery.activities.GroceryMenuTabsActivity;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.services.MyFirebaseMessagingService;
import com.ralnoria.mywallet.tonetagsdk.EventType;
import com.ralnoria.mywallet.tonetagsdk.SDKRecorderDataFoundEvent;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.backend.Backend;

/** Home opens a store by deep link, tone code or welcome push; the welcome sheet and its notification. */
@RunWith(RobolectricTestRunner.class)
public class OpenStoreTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        Backend.reset();
        // Every test builds HomeActivity with a signed-in user already stored.
        AppHost.signedIn("9876543210", "Asha Rao");
    }

    private HomeActivity home(Intent intent) {
        // setup() takes Home to resumed, by which point it has acted on the deep link in its
        // intent.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private Intent deepLink(String url) {
        // Same "DeepLinkUrl" extra that LoginActivity and PermissionActivity forward to Home.
        return new Intent(app, HomeActivity.class).putExtra("DeepLinkUrl", url);
    }

    @Test
    public void deepLinksOpenTheRestaurantMenu() throws Exception {
        // an 8-character mid
        Intent menu = OrderAheadActivityTest.next(home(deepLink("https://qsr.example/s/SPCR0001")));
        // The menu intent carries the store's name, address, mid, location and delivery range; the
        // mid is also cached under CACHE_QSR_MENU_MID.
        assertEquals(QsrMenuTabsActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("Spice Route Cafe", menu.getStringExtra("restaurantName"));
        assertEquals("12 Brigade Road", menu.getStringExtra("restaurantAddress"));
        assertEquals("SPCR0001", menu.getStringExtra("mid"));
        // 0 is the default when the extra is missing, so a missing coordinate fails; doubles are
        // compared within 1e-9.
        assertEquals(12.9719, menu.getDoubleExtra("store_lat", 0), 1e-9);
        assertEquals(8.0, menu.getDoubleExtra("deliveryRange", 0), 1e-9);
        assertEquals("SPCR0001", TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.CACHE_QSR_MENU_MID));

        // a Base64 store link (its last segment is the store id): the menu opens and Home closes
        HomeActivity home = home(deepLink("https://qsr.example/aHR0cHM6Ly9xc3IuZXhhbXBsZS9zdG9yZS8xMDI="));
        menu = OrderAheadActivityTest.next(home);
        assertEquals("Dosa Corner", menu.getStringExtra("restaurantName"));
        assertEquals("DOSA0002", menu.getStringExtra("mid"));
        // Unlike the plain mid link, this case also checks that Home finishes after opening the
        // menu.
        assertTrue(home.isFinishing());

        // a table link: mid, then the table number
        menu = OrderAheadActivityTest.next(home(deepLink("https://qsr.example/t/DOSA0002/7")));
        assertEquals("DOSA0002", menu.getStringExtra("mid"));
        // The segment after the mid is stored as the table number rather than checked on the menu
        // intent.
        assertEquals("7", TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.QSR_TABLE_NUMBER));
    }

    @Test
    public void aHeardStoreCodeOpensItsMenu() throws Exception {
        HomeActivity home = home(new Intent(app, HomeActivity.class));
        // Posting on the default EventBus plays the part of the tone SDK hearing a code; this one
        // is assertedly a restaurant, so its menu opens at once.
        EventBus.getDefault().post(new SDKRecorderDataFoundEvent(EventType.EVENT_TYPE_SDK_RECORDER_DATA_FOUND, 0, "24552442", null, 0));
        Intent menu = OrderAheadActivityTest.next(home);
        assertEquals(QsrMenuTabsActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("Dosa Corner", menu.getStringExtra("restaurantName"));
    }

    @Test
    public void aHeardMerchantCodeShowsTheWelcomeSheetAndItsNotification() throws Exception {
        HomeActivity home = home(new Intent(app, HomeActivity.class));
        EventBus.getDefault().post(new SDKRecorderDataFoundEvent(EventType.EVENT_TYPE_SDK_RECORDER_DATA_FOUND, 0, "86748417", null, 0));
        // A merchant code shows the welcome bottom sheet instead of opening a menu; the sheet
        // appears asynchronously, hence the wait.
        AppHost.waitFor(() -> home.findViewById(R.id.bottom_sheet_layout).isShown());
        assertEquals("Fresh Basket Mart", ((TextView) home.findViewById(R.id.tv_store_name)).getText().toString());
        // Hearing the code also raises notification 5001, whose content intent carries the heard
        // code under "ralnoRiaData".
        Notification raised = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(5001);
        assertEquals("86748417", shadowOf(raised.contentIntent).getSavedIntent().getStringExtra("ralnoRiaData"));

        // a grocery store: the swipe opens its grocery menu
        home.findViewById(R.id.btn_swipe).performClick();
        Intent menu = OrderAheadActivityTest.next(home);
        // The store type decides the menu: this grocery store opens GroceryMenuTabsActivity, while
        // the restaurants above open QsrMenuTabsActivity.
        assertEquals(GroceryMenuTabsActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("FRSH0001", menu.getStringExtra("mid"));
        assertEquals("Fresh Basket Mart", menu.getStringExtra("restaurantName"));
    }

    @Test
    public void theWelcomePushOpensHomeOnTheStoreSheet() throws Exception {
        // setupService creates the app's own messaging service, so onMessageReceived runs its real
        // push handling.
        MyFirebaseMessagingService fcm = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Only the "body" data field is set, built by Backend.welcomeBody for the mid.
        fcm.onMessageReceived(new RemoteMessage.Builder("wallet@fcm").addData("body", Backend.welcomeBody("SPCR0001")).build());
        Notification welcome = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(123);
        Intent tapped = shadowOf(welcome.contentIntent).getSavedIntent();
        // The welcome push raises notification 123, whose tap intent names the store under
        // "fcm_mid"; Home is then built from that intent.
        assertEquals("SPCR0001", tapped.getStringExtra("fcm_mid"));

        // The controller is kept so Home can be recreated later in the test.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, tapped).setup();
        HomeActivity home = controller.get();
        AppHost.waitFor(() -> home.findViewById(R.id.bottom_sheet_layout).isShown());
        assertEquals("Spice Route Cafe", ((TextView) home.findViewById(R.id.tv_store_name)).getText().toString());
        // the store's offers come up under its details after their animation
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ViewPager homeOffers = home.findViewById(R.id.viewpager);
        // Offers load asynchronously, so the test waits until the ViewPager has pages.
        AppHost.waitFor(() -> homeOffers.getChildCount() > 0);
        // a restaurant: the swipe opens its menu
        home.findViewById(R.id.btn_swipe).performClick();
        Intent menu = OrderAheadActivityTest.next(home);
        assertEquals(QsrMenuTabsActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("SPCR0001", menu.getStringExtra("mid"));

        // the menu shows its own offers; Home, rebuilt behind it as after a rotation, keeps its payment page
        ViewPager menuOffers = Robolectric.buildActivity(QsrMenuTabsActivity.class, menu).setup().get().findViewById(R.id.viewpager);
        AppHost.waitFor(() -> menuOffers.getChildCount() > 0);
        // recreate() destroys and rebuilds Home, as on a configuration change.
        controller.recreate();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Looks up the ViewPager on the new instance; homeOffers belongs to the destroyed one.
        ViewPager offers = controller.get().findViewById(R.id.viewpager);
        AppHost.waitFor(() -> offers.getChildCount() > 0);
        boolean paymentPage = false;
        for (int i = 0; i < offers.getChildCount(); i++) {
            // Any attached page showing cv_store_payment passes; ViewPager holds only the current
            // page and its neighbours as children.
            paymentPage |= offers.getChildAt(i).findViewById(R.id.cv_store_payment).getVisibility() == View.VISIBLE;
        }
        assertTrue(paymentPage);
    }
}
