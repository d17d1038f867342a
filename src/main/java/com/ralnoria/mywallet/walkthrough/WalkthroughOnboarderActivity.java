/*
 * Builds the pager, indicator and controls in onCreate. setOnboardPages then fills the shared page
 * list, which the inner adapter reads to inflate each card. Page-change callbacks drive the
 * background blend and the visibility of the arrows and finish button. setOnboardPages,
 * setColorBackground and the other setters use views found in onCreate, so they must be called
 * after it.
 */
package com.ralnoria.mywallet.walkthrough;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.utility.TooltipIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the onboarding walkthrough: the subclass's WalkthroughCards as swipeable pages, a page
 * indicator, previous/next arrows (showNavigationControls) and, on the last page, the finish
 * button, which calls onFinishButtonPressed. With setColorBackground the screen's background
 * blends from one page's colour to the next while swiping.
 */
public abstract class WalkthroughOnboarderActivity extends AppCompatActivity {

    /**
     * The adapter reads this list directly, so it must only change through setOnboardPages, which
     * also notifies the adapter.
     */
    private final List<WalkthroughCard> mPages = new ArrayList<>();
    /**
     * Holds colour values already resolved from the resource ids given to setColorBackground.
     */
    private final List<Integer> mBackgroundColors = new ArrayList<>();
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private View mRootView;
    private ViewPager mViewPager;
    private TooltipIndicator mIndicator;
    private ImageView mIvPrev;
    private ImageView mIvNext;
    private Button mBtnFinish;
    private boolean navigationControls = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_walkthrough);
        // The root is the first child of the content frame, which is the inflated walkthrough
        // layout; its background is the one that gets blended.
        mRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        mViewPager = findViewById(AppResources.id.vp_pager);
        mIndicator = findViewById(AppResources.id.circle_indicator_view);
        mIvPrev = findViewById(AppResources.id.ivPrev);
        mIvNext = findViewById(AppResources.id.ivNext);
        mBtnFinish = findViewById(AppResources.id.btn_next);

        // The adapter is set before the indicator is attached, so the indicator registers its
        // observer on this adapter and rebuilds its lines when setOnboardPages notifies.
        mViewPager.setAdapter(new CardsAdapter());
        mIndicator.setupViewPager(mViewPager);
        // onPageScrolled keeps the background blend in step with the finger, and onPageSelected
        // updates the arrows and the finish button once a page is settled.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                showBackground(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                showControls();
            }
        });
        mIvPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping before the first page or past the last is clamped by ViewPager to the
                // valid range.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
            }
        });
        mIvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
        });
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishButtonPressed();
            }
        });
        // With no pages yet, the list is empty and counts as the last page, so the finish button
        // shows until pages are set.
        showControls();
    }

    public void setOnboardPages(List<WalkthroughCard> pages) {
        mPages.clear();
        mPages.addAll(pages);
        // Notifying the adapter makes the pager and the indicator's observer pick up the new page
        // count.
        mViewPager.getAdapter().notifyDataSetChanged();
        // The background colour is reapplied for the current page at rest, with offset 0.
        showBackground(mViewPager.getCurrentItem(), 0f);
        showControls();
    }

    public void setFinishButtonTitle(CharSequence title) {
        mBtnFinish.setText(title);
    }

    public void setFinishButtonDrawableStyle(Drawable drawable) {
        mBtnFinish.setBackground(drawable);
    }

    public void showNavigationControls(boolean show) {
        navigationControls = show;
        showControls();
    }

    /**
     * Background colour resources, one per page in page order.
     */
    public void setColorBackground(List<Integer> colorRes) {
        mBackgroundColors.clear();
        for (Integer res : colorRes) {
            mBackgroundColors.add(ContextCompat.getColor(this, res));
        }
        showBackground(mViewPager.getCurrentItem(), 0f);
    }

    public abstract void onFinishButtonPressed();

    private void showControls() {
        int position = mViewPager.getCurrentItem();
        // An empty page list counts as the last page, so the finish button stays reachable.
        boolean last = mPages.isEmpty() || position == mPages.size() - 1;
        mIvPrev.setVisibility(navigationControls && position > 0 ? View.VISIBLE : View.INVISIBLE);
        mIvNext.setVisibility(navigationControls && !last ? View.VISIBLE : View.INVISIBLE);
        // The arrows become INVISIBLE and keep their space, while the finish button becomes GONE
        // so the layout can close up around it.
        mBtnFinish.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    private void showBackground(int position, float offset) {
        if (mBackgroundColors.isEmpty()) {
            return;
        }
        // Both indices are capped at the last colour: with 3 colours and position 2, from and to
        // are both colour 2. With fewer colours than pages, the later pages keep the last colour.
        int from = mBackgroundColors.get(Math.min(position, mBackgroundColors.size() - 1));
        int to = mBackgroundColors.get(Math.min(position + 1, mBackgroundColors.size() - 1));
        // The offset is the fraction from 0 to 1 of the swipe toward the next page; 0.25 on page 0
        // gives a colour a quarter of the way from colour 0 to colour 1.
        mRootView.setBackgroundColor((Integer) mArgbEvaluator.evaluate(offset, from, to));
    }

    private class CardsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's inflated view is itself the key object returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            WalkthroughCard card = mPages.get(position);
            View page = LayoutInflater.from(container.getContext())
                    .inflate(AppResources.layout.fragment_walkthrough, container, false);
            CardView cardView = page.findViewById(AppResources.id.cv_cardview);
            ImageView image = page.findViewById(AppResources.id.iv_image);
            TextView title = page.findViewById(AppResources.id.title);
            TextView description = page.findViewById(AppResources.id.description);
            image.setImageResource(card.imageResourceId);
            title.setText(card.title);
            description.setText(card.description);
            // A colour of 0 means none was set, so the card keeps the colour from its layout.
            if (card.backgroundColor != 0) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(container.getContext(), card.backgroundColor));
            }
            if (card.titleColor != 0) {
                title.setTextColor(ContextCompat.getColor(container.getContext(), card.titleColor));
            }
            if (card.descriptionColor != 0) {
                description.setTextColor(ContextCompat.getColor(container.getContext(), card.descriptionColor));
            }
            // The page is inflated without attaching and must be added to the container here,
            // which destroyItem later undoes.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
