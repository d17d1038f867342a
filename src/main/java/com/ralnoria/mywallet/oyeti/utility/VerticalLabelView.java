/*
 * Measures and draws one line of text turned by -90 degrees about the centre of the padded area.
 * The constructor reads the text, colour and size from styled attributes, and onMeasure swaps the
 * text's width and height to size the view. onDraw turns the canvas and centres the text, and
 * setText measures and draws again.
 */
package com.ralnoria.mywallet.oyeti.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoria.mywallet.AppResources;

/**
 * A one-line label drawn turned a quarter to the left, so it reads upwards along the side of a
 * card. text, textColor and textSize come from the layout; setText changes the text.
 */
public class VerticalLabelView extends View {

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";

    public VerticalLabelView(Context context) {
        this(context, null);
    }

    public VerticalLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are empty text, black and 12sp (12 times scaledDensity); recycling in finally
        // returns the TypedArray even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.VerticalLabelView);
        try {
            CharSequence text = a.getText(AppResources.styleable.VerticalLabelView_text);
            mText = text == null ? "" : text.toString();
            mTextPaint.setColor(a.getColor(AppResources.styleable.VerticalLabelView_textColor, Color.BLACK));
            mTextPaint.setTextSize(a.getDimension(AppResources.styleable.VerticalLabelView_textSize,
                    12 * getResources().getDisplayMetrics().scaledDensity));
        } finally {
            a.recycle();
        }
        // Centre alignment makes the x given to drawText the middle of the text, not its left
        // edge.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        // requestLayout because a longer text needs a taller view, invalidate so the new text is
        // drawn even when the size stays.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full line height; e.g. ascent -11.1
        // and descent 2.9 give ceil(14.0) = 14.
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        int textWidth = (int) Math.ceil(mTextPaint.measureText(mText));
        // Turned, the text's height is the view's width and the text's width its height.
        int width = resolveSize(textHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(textWidth + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // save and restore keep the rotation from affecting anything drawn after this.
        canvas.save();
        canvas.rotate(-90, centerX, centerY);
        // Moving the baseline down by half of -(ascent + descent) centres the glyphs on centerY;
        // e.g. ascent -11 and descent 3 put the baseline 4 px below the centre, which after the
        // turn lies across the view.
        canvas.drawText(mText, centerX, centerY - (metrics.ascent + metrics.descent) / 2f, mTextPaint);
        canvas.restore();
    }
}
