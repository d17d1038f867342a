/*
 * Builds a three-card onboarding walkthrough and hands it to the inherited onboarder screen.
 * Pressing finish opens the login screen with any stored deep-link shop URL, then clears that URL
 * and closes the walkthrough.
 */
package com.ralnoria.mywallet.walkthrough;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.os.Bundle;

import com.ralnoria.mywallet.LoginActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import java.util.ArrayList;

public class WalkthroughActivity extends WalkthroughOnboarderActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // To add page by page
        WalkthroughCard page1 = new WalkthroughCard("Contactless Payments", "Make secure payments with Wave from a safe distance", R.drawable.p1);
        WalkthroughCard page2 = new WalkthroughCard("Shop groceries", "Order groceries online from local stores, choose for contactless Home Delivery or Self-pickup", R.drawable.p2);
        WalkthroughCard page3 = new WalkthroughCard("Order Food", "Skip the queues & Order food from favourite restaurants, choose for contactless Home Delivery or Self-pickup", R.drawable.p3);

        // Color resource IDs are passed, not resolved color values; all three cards share the same
        // one.
        page1.setBackgroundColor(R.color.trans);
        page2.setBackgroundColor(R.color.trans);
        page3.setBackgroundColor(R.color.trans);

        ArrayList<WalkthroughCard> pages = new ArrayList<>();
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);

        for (WalkthroughCard page : pages) {
            page.setTitleColor(R.color.Black);
            page.setDescriptionColor(R.color.Black);
        }

        setFinishButtonTitle("Lets Begin");
        showNavigationControls(true);

        // Three identical white entries, the same count as the cards.
        ArrayList<Integer> colorList = new ArrayList<Integer>();
        colorList.add(R.color.white);
        colorList.add(R.color.white);
        colorList.add(R.color.white);

        setColorBackground(colorList);
        setFinishButtonDrawableStyle(ContextCompat.getDrawable(this, R.drawable.rounded_button));

        setOnboardPages(pages);
    }

    @Override
    public void onFinishButtonPressed() {

        // Null when no deep-link URL is stored, so the extra is added only when one exists.
        String strUrl = TTSharedPreferenceHelper.getInstance().getDataValue("deep_link_shop_url");
        Intent intent = new Intent(this, LoginActivity.class);

        if (strUrl != null) {
            intent.putExtra("DeepLinkUrl", strUrl);
        }
        startActivity(intent);
        // The URL is cleared after it is copied into the intent, so a later finish press finds
        // none and opens login without it.
        TTSharedPreferenceHelper.getInstance().clearStringdata("deep_link_shop_url");
        // Closes the walkthrough so going back from login does not return here.
        finish();
    }

}
