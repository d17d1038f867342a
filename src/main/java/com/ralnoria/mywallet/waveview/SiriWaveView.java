package com.ralnoria.mywallet.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moving sine waves across the view while a tone plays: startAnim sets them running, setVolume
 * (0 to 100) sets how high they swing, stopAnim flattens them to a still line.
 */
public class SiriWaveView extends View {

    private static final int WAVE_COUNT = 4;
    private static final float MAX_VOLUME = 100f;
    /**
     * Phase moved per frame, in radians.
     */
    private static final float PHASE_STEP = 0.15f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float volume = 0f;
    private float phase = 0f;
    private boolean animating = false;

    public SiriWaveView(Context context) {
        this(context, null);
    }

    public SiriWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
    }

    public void startAnim() {
        animating = true;
        postInvalidateOnAnimation();
    }

    public void stopAnim() {
        animating = false;
        invalidate();
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(MAX_VOLUME, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float midY = getHeight() / 2f;
        float amplitude = animating ? (getHeight() / 2f) * (volume / MAX_VOLUME) : 0f;
        for (int w = 0; w < WAVE_COUNT; w++) {
            // The first wave is the strongest; each next one is lower, fainter and shifted.
            float waveAmplitude = amplitude * (1f - w / (float) WAVE_COUNT);
            float wavePhase = phase + w * 0.8f;
            mPaint.setAlpha(255 - w * (200 / WAVE_COUNT));
            mPath.reset();
            for (int x = 0; x <= width; x += 4) {
                float t = x / width;
                // Pinned at both ends: the swing grows to the middle and dies away at the sides.
                float envelope = (float) Math.sin(Math.PI * t);
                float y = midY + waveAmplitude * envelope * (float) Math.sin(2 * Math.PI * 1.5 * t + wavePhase);
                if (x == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            canvas.drawPath(mPath, mPaint);
        }
        if (animating) {
            phase += PHASE_STEP;
            postInvalidateOnAnimation();
        }
    }
}
