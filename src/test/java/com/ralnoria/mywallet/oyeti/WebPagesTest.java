/*
 * Tests two screens that show web content. The first is the page HomeActivity opens for a heard
 * tone code, which loads in a WebView with a progress dialog and asks the user before a site gets
 * the location. The second is SodexoCustomTabActivity, which opens a redirect URL in a Chrome
 * custom tab and returns RESULT_OK when the user comes back. The WebView's own callbacks are
 * called by hand through ShadowWebView, because Robolectric loads no page. fetch reads the page
 * host directly so the test can check the served content.
 */
package com.ralnoria.mywallet.oyeti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;

import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.HomeActivity;
import com.ralnoria.mywallet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

import stubs.backend.Backend;

/** The web page a tone code opens (with its location prompt), and the Sodexo page in a custom tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WebPagesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        Backend.reset();
        AppHost.signedIn("9876543210", "Asha Rao");
    }

    private static String fetch(String url) throws Exception {
        // The page URL contains the user's name with a space, which URL does not encode, so spaces
        // become %20 before connecting.
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // "\\A" matches only at the start of input, so the Scanner returns the whole response
            // body as one token.
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Test
    public void theToneCodesPageLoadsAndAsksBeforeSharingTheLocation() throws Exception {
        // Home hands a heard code (the Chai Point Kiosk's tid, data.json) to the web page
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("ralnoRiaData", "51770033")).setup().get();
        Intent toPage = shadowOf(home).getNextStartedActivity();
        // Home starts permission dialogs first; the loop discards started activities until it
        // reaches the WebViewActivity intent, and it fails if none comes.
        while (toPage.getComponent() == null || !WebViewActivity.class.getName().equals(toPage.getComponent().getClassName())) {
            toPage = shadowOf(home).getNextStartedActivity();   // past the system's permission dialogs
        }
        // The expected URL joins the heard code, the signed-in phone and the signed-in name with
        // dashes.
        String url = "https://pod.wallet.example/sonic_page/51770033-9876543210-Asha Rao";
        assertEquals(url, toPage.getStringExtra("url"));
        // Settling first lets Home close the shared progress dialog, so the dialog checked below
        // belongs to the page.
        AppHost.settle();   // Home's own requests answer (and close the shared progress) before the page opens

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals(url, shadowWebView.getLastLoadedUrl());
        assertTrue(fetch(url).contains("Hello Asha Rao"));   // what the page host serves there
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The WebView never finishes a load under Robolectric, so onPageFinished is called
        // directly to make the page dismiss its progress.
        shadowWebView.getWebViewClient().onPageFinished(webView, url);   // the WebView's part
        assertFalse(progress.isShowing());

        List<Boolean> answers = new ArrayList<>();
        // The same prompt is raised twice, answered once with the positive button and once with
        // the negative, so one prompt's allow value can be told apart from the other's.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            shadowWebView.getWebChromeClient().onGeolocationPermissionsShowPrompt("https://pod.wallet.example",
                    (origin, allow, retain) -> answers.add(allow));
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            prompt.getButton(button).performClick();
            // Runs the callback the click posted before the next prompt is raised, keeping the
            // answers in button order.
            ShadowLooper.idleMainLooper();
        }
        // The positive button must grant and the negative must deny, in that order.
        assertEquals(List.of(true, false), answers);

        page.onBackPressed();
        // Back from the page returns to HomeActivity and finishes the page.
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSodexoPageOpensInACustomTabAndItsReturnIsOk() {
        String redirect = "https://web.wallet.example/sodexo/pay/SDXR1001";
        // as PaymentReceiptActivity opens it with the initiate_pay answer
        Intent fromReceipt = new Intent(app, SodexoCustomTabActivity.class)
                .putExtra("bundle_sodexo_redirect_url", redirect).putExtra("bundle_sodexo_txn_id", "SDXR1001");
        ActivityController<SodexoCustomTabActivity> controller =
                Robolectric.buildActivity(SodexoCustomTabActivity.class, fromReceipt).setup();
        SodexoCustomTabActivity screen = controller.get();
        // The first started activity is the custom tab itself: ACTION_VIEW on the redirect URL,
        // with the session extra that CustomTabsIntent adds.
        Intent tab = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(redirect, tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        // The screen stays open while the tab is showing; it finishes only once it comes back to
        // the front.
        assertFalse(screen.isFinishing());

        // Pausing and resuming stands for the tab covering the screen and the user returning,
        // which makes the screen finish with RESULT_OK for PaymentReceiptActivity.
        controller.pause().resume();   // the tab covered the screen, the user came back
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
