/*
 * One Robolectric test of onboarding on a 360x800dp screen. It stores a deep-link URL in prefs,
 * launches WalkthroughActivity and steps through its three pager pages with the next arrow,
 * checking at each page which arrows and which finish button are shown. On the last page the
 * finish button starts LoginActivity with the stored link as an extra, removes that pref and
 * finishes the walkthrough.
 */
package com.ralnoria.mywallet.walkthrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.LoginActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The onboarding cards, page by page, then Login with the stored shop link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WalkthroughActivityTest {

    /**
     * The stored shop link that must reach Login unchanged.
     */
    private static final String LINK = "https://pod.wallet.example/s/AB12CD34/7";

    /** Whether one of the pager's cards (the current one and its neighbours) has the title. */
    private static boolean hasCard(ViewPager pager, String title) {
        // The pager keeps the current page and its off-screen neighbours as children in no fixed
        // page order, so every child is searched rather than indexing by page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (title.equals(((TextView) pager.getChildAt(i).findViewById(R.id.title)).getText().toString())) return true;
        }
        return false;
    }

    @Test
    public void threeCardsThenLogin() throws Exception {
        Application app = (Application) AppHost.start();
        TTSharedPreferenceHelper.getInstance().setDataValue("deep_link_shop_url", LINK);
        WalkthroughActivity walkthrough = Robolectric.buildActivity(WalkthroughActivity.class,
                new Intent(app, WalkthroughActivity.class)).setup().get();
        ViewPager pager = walkthrough.findViewById(R.id.vp_pager);
        Button finish = walkthrough.findViewById(R.id.btn_next);
        // Exactly three pages, which is why two next taps reach the last one.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(hasCard(pager, "Contactless Payments"));
        // On the first page the finish button is GONE and the back arrow is INVISIBLE.
        assertEquals(View.GONE, finish.getVisibility());
        assertEquals(View.INVISIBLE, walkthrough.findViewById(R.id.ivPrev).getVisibility());

        walkthrough.findViewById(R.id.ivNext).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(hasCard(pager, "Shop groceries"));
        walkthrough.findViewById(R.id.ivNext).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(hasCard(pager, "Order Food"));
        // Only the last page shows the finish button, and there the next arrow becomes INVISIBLE.
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals(View.INVISIBLE, walkthrough.findViewById(R.id.ivNext).getVisibility());
        assertEquals("Lets Begin", finish.getText().toString());

        finish.performClick();
        Intent login = shadowOf(walkthrough).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The link moves from prefs into the DeepLinkUrl extra.
        assertEquals(LINK, login.getStringExtra("DeepLinkUrl"));
        // The pref is removed once handed over, so a later launch does not carry it again.
        assertFalse(TTSharedPreferenceHelper.getInstance().isContain("deep_link_shop_url"));
        assertTrue(walkthrough.isFinishing());
    }
}
