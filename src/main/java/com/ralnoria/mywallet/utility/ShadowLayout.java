/*
 * Reads the shadow attributes once in the constructor, turns angle and distance into a fixed x/y
 * offset, and then, on each draw pass, paints one blurred rectangle per visible child before the
 * children themselves are drawn. The paint, the offset and the reused rectangle are the only state
 * shared between construction and drawing.
 */
package com.ralnoria.mywallet.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralnoria.mywallet.AppResources;

/**
 * A FrameLayout that draws a soft shadow behind each visible child: sl_shadow_color blurred by
 * sl_shadow_radius, moved sl_shadow_distance along sl_shadow_angle (degrees, 0 to the right, 90
 * downwards). Nothing is drawn while sl_shadowed is false. Leave padding for the shadow to show.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mShadowRect = new RectF();
    private boolean shadowed;
    private float shadowDx;
    private float shadowDy;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.ShadowLayout);
        try {
            shadowed = a.getBoolean(AppResources.styleable.ShadowLayout_sl_shadowed, true);
            float angle = a.getFloat(AppResources.styleable.ShadowLayout_sl_shadow_angle, 90f);
            // The distance and radius defaults are 2dp and 4dp, converted to pixels through the
            // screen density.
            float distance = a.getDimension(AppResources.styleable.ShadowLayout_sl_shadow_distance, 2 * density);
            float radius = a.getDimension(AppResources.styleable.ShadowLayout_sl_shadow_radius, 4 * density);
            mShadowPaint.setColor(a.getColor(AppResources.styleable.ShadowLayout_sl_shadow_color, 0x40000000));
            // With a zero or negative radius no filter is built, and the shadow is a sharp-edged
            // rectangle.
            if (radius > 0) {
                mShadowPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
            }
            // Polar to x/y: with angle 90 and distance 4px, dx = 4·cos 90° ≈ 0 and dy = 4·sin 90°
            // = 4, so the shadow drops straight down.
            shadowDx = (float) (distance * Math.cos(Math.toRadians(angle)));
            shadowDy = (float) (distance * Math.sin(Math.toRadians(angle)));
        } finally {
            a.recycle();
        }
        // The blur mask is drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shadows are painted before super.dispatchDraw so that every child is drawn on top of
        // its own shadow.
        if (shadowed) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                // The shadow uses the child's laid-out bounds, so it is always a rectangle, and
                // translation or scale set on the child does not move it.
                mShadowRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                mShadowRect.offset(shadowDx, shadowDy);
                canvas.drawRect(mShadowRect, mShadowPaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
