/*
 * Keeps a checked flag and a progress value from 0 to 1. onDraw turns the progress into track
 * colours and the knob position, and a ValueAnimator slides the progress when the state flips.
 * Taps reach toggle through onTouchEvent and performClick, while code reaches it through
 * setChecked or toggle. toggle is the only place the state changes and the listener is called.
 */
package com.ralnoria.mywallet.utility;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoria.mywallet.AppResources;

/**
 * A toggle drawn as a rounded track with a round knob: knob left and track in sb_background when
 * off, knob right and track in sb_checked_color when on. A tap toggles it. Every change of state,
 * by tap or by code, is reported to the OnCheckedChangeListener.
 */
public class SwitchButton extends View {

    private boolean checked;
    private int checkedColor;
    private int uncheckColor;
    private int backgroundColor;
    private int buttonColor;
    private float borderWidth;
    private int effectDuration;
    private boolean enableEffect;

    /**
     * Knob position, 0 when off and 1 when on; between them while the knob slides.
     */
    private float progress;
    /**
     * Holds the running slide animation, if any, so that the next toggle can cancel it before
     * starting another.
     */
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.SwitchButton);
        try {
            checked = a.getBoolean(AppResources.styleable.SwitchButton_sb_checked, false);
            checkedColor = a.getColor(AppResources.styleable.SwitchButton_sb_checked_color, 0xFF51D367);
            uncheckColor = a.getColor(AppResources.styleable.SwitchButton_sb_uncheck_color, 0xFFDDDDDD);
            backgroundColor = a.getColor(AppResources.styleable.SwitchButton_sb_background, Color.WHITE);
            buttonColor = a.getColor(AppResources.styleable.SwitchButton_sb_button_color, Color.WHITE);
            borderWidth = a.getDimension(AppResources.styleable.SwitchButton_sb_border_width, density);
            effectDuration = a.getInt(AppResources.styleable.SwitchButton_sb_effect_duration, 300);
            enableEffect = a.getBoolean(AppResources.styleable.SwitchButton_sb_enable_effect, true);
        } finally {
            a.recycle();
        }
        // The knob starts at rest at the side given by sb_checked, without animating.
        progress = checked ? 1f : 0f;
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The wanted size is 48×28dp plus padding, for example 96×56px plus padding at density 2;
        // resolveSize then fits it to the parent's limits.
        int width = resolveSize(Math.round(48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(Math.round(28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTrack.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // A corner radius of half the track's height makes both ends fully round.
        float radius = mTrack.height() / 2f;

        mPaint.setStyle(Paint.Style.FILL);
        // The fill fades from the background colour to the checked colour, and the border below
        // fades from the uncheck colour, both following the knob's progress.
        mPaint.setColor(blend(backgroundColor, checkedColor, progress));
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(borderWidth);
        mPaint.setColor(blend(uncheckColor, checkedColor, progress));
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        // The knob is inset by the border width so that it sits inside the track's outline.
        float knobRadius = radius - borderWidth;
        // The knob centre moves from one end cap to the other: for a 96×56px track, radius is 28
        // and knobX runs from left+28 at progress 0 to left+68 at 1, with left+48 at 0.5.
        float knobX = mTrack.left + radius + (mTrack.width() - 2 * radius) * progress;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(buttonColor);
        canvas.drawCircle(knobX, mTrack.centerY(), knobRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(uncheckColor);
        canvas.drawCircle(knobX, mTrack.centerY(), knobRadius, mPaint);
    }

    private static int blend(int from, int to, float fraction) {
        // Each channel is interpolated linearly. Halfway from white to 0xFF51D367, red is 255 +
        // (81 − 255)·0.5 = 168, green is 233 and blue is 179.
        int a = Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false and so does not take the gesture.
        if (!isEnabled()) {
            return false;
        }
        // A tap is counted only when the finger lifts, and every other action is consumed so that
        // the view keeps receiving the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so click listeners and accessibility clicks
        // see the new state.
        toggle();
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again does nothing and does not call the listener; any real
        // change animates like a tap.
        if (this.checked != checked) {
            toggle();
        }
    }

    public void toggle() {
        toggle(true);
    }

    /**
     * Flips the state; animate false moves the knob at once.
     */
    public void toggle(boolean animate) {
        // The state flips at once, even though the knob may still be sliding.
        checked = !checked;
        float target = checked ? 1f : 0f;
        if (mAnimator != null) {
            // Cancelling first stops two animators from writing progress at the same time. Because
            // the new one starts from the current progress, reversing mid-slide turns back
            // smoothly.
            mAnimator.cancel();
        }
        // If the effect is disabled or the duration is 0 or less, the knob jumps straight to its
        // end.
        if (animate && enableEffect && effectDuration > 0) {
            mAnimator = ValueAnimator.ofFloat(progress, target);
            mAnimator.setDuration(effectDuration);
            mAnimator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            progress = target;
            invalidate();
        }
        // The listener is told immediately, before any slide animation has finished.
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
