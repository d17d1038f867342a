package com.ralnoria.mywallet.oyeti.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages can be turned by swiping only while paging is enabled. With paging off
 * the swipe goes to the page's own views (a vertical list scrolls as usual) and pages change only
 * through setCurrentItem, e.g. from the category tabs.
 */
public class NonHorizontalSwipeViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public NonHorizontalSwipeViewPager(Context context) {
        super(context);
    }

    public NonHorizontalSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
