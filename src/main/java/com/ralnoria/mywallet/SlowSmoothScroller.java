/*
 * Smooth scroller for RecyclerView that moves at a fixed, slower rate than LinearSmoothScroller's
 * default.
 */
package com.ralnoria.mywallet;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SlowSmoothScroller extends LinearSmoothScroller {
    private static final float MILLISECONDS_PER_INCH = 200f;

    public SlowSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Time per pixel is 200 ms per inch divided by the screen dpi; for example, 200 / 400
        // gives 0.5 ms per pixel, eight times slower than the library default of 25 ms per inch.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

}
