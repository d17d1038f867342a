/*
 * Keeps one child View per adapter page and styles the child at the pager's current item as
 * selected. setupViewPager attaches listeners to the pager and an observer to its adapter. A page
 * change restyles the lines, while a new adapter or a data change rebuilds them all. Lines exist
 * only after setupViewPager, because until then the adapter is null and the count is zero.
 */
package com.ralnoria.mywallet.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralnoria.mywallet.AppResources;

/**
 * Page indicator for a ViewPager: one short line per page, the current page's line longer and
 * drawn with the selected drawable. Sizes and drawables come from the ti_* attributes.
 */
public class TooltipIndicator extends LinearLayout {

    private int lineWidth;
    private int lineWidthSelected;
    private int lineHeight;
    private int lineMargin;
    /**
     * Both drawables are resource ids, and 0 means none was given, in which case lineDrawable
     * draws a grey rounded bar instead.
     */
    private int selectedLineDrawable;
    private int unselectedLineDrawable;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;

    /**
     * A swipe or programmatic page change moves the highlight without rebuilding the lines.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    /**
     * When the pager gets a new adapter, the observer moves to that adapter and the lines are
     * rebuilt for its page count.
     */
    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            watchAdapter(newAdapter);
            buildLines();
        }
    };

    /**
     * A call to notifyDataSetChanged on the adapter rebuilds the lines, so a change in page count
     * shows here.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildLines();
        }
    };

    public TooltipIndicator(Context context) {
        this(context, null);
    }

    public TooltipIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.TooltipIndicator);
        try {
            lineWidth = a.getDimensionPixelSize(AppResources.styleable.TooltipIndicator_ti_lineWidth, Math.round(8 * density));
            lineWidthSelected = a.getDimensionPixelSize(AppResources.styleable.TooltipIndicator_ti_lineWidthSelected, Math.round(20 * density));
            lineHeight = a.getDimensionPixelSize(AppResources.styleable.TooltipIndicator_ti_lineHeight, Math.round(4 * density));
            lineMargin = a.getDimensionPixelSize(AppResources.styleable.TooltipIndicator_ti_lineMargin, Math.round(3 * density));
            selectedLineDrawable = a.getResourceId(AppResources.styleable.TooltipIndicator_ti_selectedLineDrawable, 0);
            unselectedLineDrawable = a.getResourceId(AppResources.styleable.TooltipIndicator_ti_unselectedLineDrawable, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Follows the pager's pages from now on. Calling it again (with the same or another pager,
     * after the adapter was replaced) rebuilds the lines and drops the earlier listeners.
     */
    public void setupViewPager(ViewPager viewPager) {
        // The old pager's listeners are removed so that it can no longer drive this indicator once
        // another pager is set.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
        }
        mViewPager = viewPager;
        // The adapter is watched before buildLines runs, because buildLines reads the page count
        // from mAdapter.
        watchAdapter(viewPager.getAdapter());
        viewPager.addOnPageChangeListener(mPageChangeListener);
        viewPager.addOnAdapterChangeListener(mAdapterChangeListener);
        buildLines();
    }

    private void watchAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter is unregistered first, so only the current adapter's changes trigger
            // a rebuild.
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
    }

    private void buildLines() {
        removeAllViews();
        // With no adapter there are no lines, and the select call below then has nothing to style.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View line = new View(getContext());
            LayoutParams params = new LayoutParams(lineWidth, lineHeight);
            params.setMargins(lineMargin, 0, lineMargin, 0);
            addView(line, params);
        }
        // After a rebuild, the highlight is restored to the pager's current page.
        select(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View line = getChildAt(i);
            boolean selected = i == position;
            // The existing layout params are changed in place and requestLayout applies the new
            // width; a position outside the range leaves every line unselected.
            line.getLayoutParams().width = selected ? lineWidthSelected : lineWidth;
            // Each line gets its own drawable instance, so the lines do not share drawable state.
            line.setBackground(lineDrawable(selected));
            line.requestLayout();
        }
    }

    private Drawable lineDrawable(boolean selected) {
        int res = selected ? selectedLineDrawable : unselectedLineDrawable;
        if (res != 0) {
            return ContextCompat.getDrawable(getContext(), res);
        }
        GradientDrawable drawable = new GradientDrawable();
        // Half the line height as the corner radius gives the fallback bar round ends: a 4px-high
        // line has a 2px radius.
        drawable.setCornerRadius(lineHeight / 2f);
        drawable.setColor(selected ? Color.DKGRAY : Color.LTGRAY);
        return drawable;
    }
}
