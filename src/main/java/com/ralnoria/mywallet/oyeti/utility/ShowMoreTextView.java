package com.ralnoria.mywallet.oyeti.utility;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows a long text cut to the first setShowingLine lines, ending in "... More".
 * Tapping More shows the whole text followed by Less, and tapping Less cuts it again. A text that
 * fits in those lines is shown as it is. setText starts again from the cut form.
 */
public class ShowMoreTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "... ";

    private int showingLine = 0;
    private String showMore = "More";
    private String showLess = "Less";
    private int showMoreTextColor = Color.BLUE;
    private int showLessTextColor = Color.BLUE;

    /**
     * The whole text as last set from outside; the cut and expanded forms are built from it. It
     * has no initialiser because TextView's constructor already calls setText.
     */
    private CharSequence mainText;
    private boolean expanded;
    private boolean settingOwnText;

    private final Runnable mApplyRunnable = this::applyShowingLine;

    public ShowMoreTextView(Context context) {
        super(context);
    }

    public ShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!settingOwnText) {
            mainText = text == null ? "" : text;
            expanded = false;
            scheduleApply();
        }
        super.setText(text, type);
    }

    public void setShowingLine(int lines) {
        showingLine = lines;
        scheduleApply();
    }

    public void addShowMoreText(String text) {
        showMore = text;
        scheduleApply();
    }

    public void addShowLessText(String text) {
        showLess = text;
        scheduleApply();
    }

    public void setShowMoreTextColor(int color) {
        showMoreTextColor = color;
        scheduleApply();
    }

    public void setShowLessTextColor(int color) {
        showLessTextColor = color;
        scheduleApply();
    }

    /**
     * The cut needs the laid-out lines, so it is made after the next layout pass.
     */
    private void scheduleApply() {
        if (mApplyRunnable == null) {
            // Still inside TextView's constructor.
            return;
        }
        removeCallbacks(mApplyRunnable);
        post(mApplyRunnable);
    }

    private void applyShowingLine() {
        if (showingLine <= 0 || mainText == null || mainText.length() == 0) {
            return;
        }
        if (getWidth() == 0) {
            // Not laid out yet: onSizeChanged tries again.
            return;
        }
        Layout layout = layoutOf(mainText);
        if (layout.getLineCount() <= showingLine) {
            setOwnText(mainText);
            return;
        }
        if (expanded) {
            SpannableStringBuilder builder = new SpannableStringBuilder(mainText).append(" ");
            appendLink(builder, showLess, showLessTextColor, false);
            setOwnText(builder);
        } else {
            int end = layout.getLineEnd(showingLine - 1);
            int cut = Math.max(0, end - ELLIPSIS.length() - showMore.length());
            SpannableStringBuilder builder = new SpannableStringBuilder(mainText.subSequence(0, cut)).append(ELLIPSIS);
            appendLink(builder, showMore, showMoreTextColor, true);
            setOwnText(builder);
        }
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void appendLink(SpannableStringBuilder builder, String label, final int color, final boolean expand) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                expanded = expand;
                applyShowingLine();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setOwnText(CharSequence text) {
        settingOwnText = true;
        setText(text);
        settingOwnText = false;
    }

    /**
     * The text laid out at this view's width, whatever the view shows now.
     */
    private Layout layoutOf(CharSequence text) {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        return new StaticLayout(text, getPaint(), Math.max(1, width), Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            scheduleApply();
        }
    }
}
