/*
 * The constructor builds every view once: the inflated card and, with showArrow, an ArrowView sit
 * inside a full-window FrameLayout overlay, and that overlay is the PopupWindow's content. Nothing
 * is placed at build time; a layout listener on the overlay calls placeNextToAnchor after each
 * layout pass, because only then are the card's size and the on-screen positions of anchor and
 * overlay known. show() needs the anchor attached to a window and may start an endless animator,
 * which the popup's dismiss listener stops however the popup closes. The Builder only collects
 * settings, and build() checks nothing but the anchor.
 */
package com.ralnoria.mywallet.offline;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup card shown next to an anchor view: above it for Gravity.TOP, below it for
 * Gravity.BOTTOM, centred on it otherwise. The card is a layout of the caller's
 * (contentView(layout, textId)); the text goes into its textId view. It covers the whole window and
 * takes the touches outside the card (a modal one also dims the screen); a touch there closes it
 * only with dismissOnOutsideTouch, a touch on the card only with dismissOnInsideTouch. Built with
 * a Builder, shown with show().
 */
public class SimpleTooltip {

    /**
     * ARGB black at alpha 0x99 (153 of 255, about 60 % opaque), used as the overlay's whole
     * background when the tooltip is modal.
     */
    private static final int MODAL_DIM_COLOR = 0x99000000;

    private final Builder mBuilder;
    private final PopupWindow mPopupWindow;
    private final FrameLayout mOverlay;
    private final View mContentView;
    /**
     * Stays null when showArrow is false; placeNextToAnchor then counts the arrow as 0 px tall and
     * leaves no gap for it.
     */
    private View mArrowView;
    /**
     * Set only by show() when animated is on, so it is null for tooltips that don't animate; the
     * dismiss listener checks for that.
     */
    private ObjectAnimator mAnimator;

    private SimpleTooltip(Builder builder) {
        mBuilder = builder;
        Context context = builder.context;

        // Inflated with no parent, so the root's own layout_ sizes are dropped; the WRAP_CONTENT
        // params given when it is added to the overlay apply instead.
        mContentView = LayoutInflater.from(context).inflate(builder.contentLayout, null, false);
        // The text is set only when one was given and the layout really has a view with
        // textViewId; otherwise the card shows its layout's own text.
        if (builder.text != null) {
            TextView textView = mContentView.findViewById(builder.textViewId);
            if (textView != null) {
                textView.setText(builder.text);
            }
        }
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Views on the card (buttons, the amount field) get their touches first; the rest
                // of the card keeps its touches from the overlay behind it.
                if (mBuilder.dismissOnInsideTouch && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                // Returning true on ACTION_DOWN is what makes the later ACTION_UP of the same
                // gesture arrive here, so the dismiss check above can run.
                return true;
            }
        });

        mOverlay = new FrameLayout(context);
        mOverlay.setBackgroundColor(builder.modal ? MODAL_DIM_COLOR : Color.TRANSPARENT);
        mOverlay.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches outside the card reach the overlay itself.
                if (mBuilder.dismissOnOutsideTouch && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                // As for the card, consuming ACTION_DOWN is needed to get the ACTION_UP; with
                // dismissOnOutsideTouch off, outside touches are swallowed and do nothing.
                return true;
            }
        });
        // The card starts at the overlay's top-left corner; placeNextToAnchor later moves it with
        // setX / setY, which change only where it is drawn and trigger no new layout.
        mOverlay.addView(mContentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (builder.showArrow) {
            mArrowView = new ArrowView(context, builder.gravity);
            // A 12 dp square; at a density of 2.75 that is Math.round(33.0) = 33 px on each side.
            int size = Math.round(SimpleTooltipUtils.pxFromDp(12f));
            mOverlay.addView(mArrowView, new FrameLayout.LayoutParams(size, size));
        }
        // Fires after the first layout that follows show() and again whenever the overlay is laid
        // out anew (for example on rotation), so the card keeps following the anchor.
        mOverlay.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                placeNextToAnchor();
            }
        });

        // MATCH_PARENT both ways makes the overlay cover the window; with focusable set, the popup
        // can take input focus, so fields on the card can get the keyboard.
        mPopupWindow = new PopupWindow(mOverlay, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, builder.focusable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lets the popup window reach past the screen bounds instead of being resized or moved to
        // fit inside them.
        mPopupWindow.setClippingEnabled(false);
        // Runs however the popup closes, not only through dismiss(), so the repeating animator
        // never outlives the popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
            }
        });
    }

    /**
     * Puts the card (and its arrow) beside the anchor, kept inside the window.
     */
    private void placeNextToAnchor() {
        View anchor = mBuilder.anchorView;
        int[] anchorLocation = new int[2];
        int[] overlayLocation = new int[2];
        // Both positions are in screen pixels; their difference gives the anchor's place inside
        // the overlay, e.g. anchor at (300, 900) and overlay at (0, 63) give anchorTop 837.
        anchor.getLocationOnScreen(anchorLocation);
        mOverlay.getLocationOnScreen(overlayLocation);
        float anchorLeft = anchorLocation[0] - overlayLocation[0];
        float anchorTop = anchorLocation[1] - overlayLocation[1];
        float anchorCenterX = anchorLeft + anchor.getWidth() / 2f;

        // Sizes from the last layout pass; they are 0 before the card has been measured, which is
        // why this runs from the layout listener.
        int width = mContentView.getWidth();
        int height = mContentView.getHeight();
        int arrowSize = mArrowView == null ? 0 : mArrowView.getHeight();
        // Centres the card on the anchor, then clamps it to the overlay: overlay 1080, card 600,
        // anchor centre 1000 gives min(480, 700) = 480, so the card's right edge meets the
        // window's edge; a card wider than the overlay gets x = 0.
        float x = Math.max(0, Math.min(mOverlay.getWidth() - width, anchorCenterX - width / 2f));
        float y;
        float arrowY;
        if (mBuilder.gravity == Gravity.TOP) {
            // The card ends one arrow height above the anchor and the arrow fills that gap:
            // anchorTop 837, height 200, arrow 33 give y = 604 and arrowY = 804, so the arrow ends
            // at 837.
            y = anchorTop - height - arrowSize;
            arrowY = y + height;
        } else if (mBuilder.gravity == Gravity.BOTTOM) {
            // Mirror of TOP: the arrow starts at the anchor's bottom edge and the card starts just
            // under it.
            y = anchorTop + anchor.getHeight() + arrowSize;
            arrowY = y - arrowSize;
        } else {
            // Any other gravity centres the card vertically on the anchor and puts the arrow at
            // the card's top edge.
            y = anchorTop + (anchor.getHeight() - height) / 2f;
            arrowY = y;
        }
        mContentView.setX(x);
        // Only the top is held at 0; x was already clamped on both sides above.
        mContentView.setY(Math.max(0, y));
        if (mArrowView != null) {
            // The arrow follows the anchor's centre, not the card's, so its tip stays over the
            // anchor even when the card had to be pushed sideways.
            mArrowView.setX(anchorCenterX - arrowSize / 2f);
            mArrowView.setY(arrowY);
        }
    }

    /**
     * Searches only inside the card, so a caller can wire up the card's own buttons and fields.
     */
    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void show() {
        View anchor = mBuilder.anchorView;
        // An anchor that is not yet attached to a window has no token, so the call returns without
        // showing anything; show() can be called again later.
        if (anchor.getWindowToken() == null) {
            return;
        }
        // The root view only provides the window token; (0, 0) with NO_GRAVITY makes the full-size
        // overlay cover the window, and placement follows in the layout listener.
        mPopupWindow.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, 0, 0);
        if (mBuilder.animated) {
            // The card bobs by animationPadding towards and away from the anchor.
            mAnimator = ObjectAnimator.ofFloat(mContentView, View.TRANSLATION_Y,
                    -mBuilder.animationPadding, mBuilder.animationPadding);
            // One run sweeps from -padding to +padding; REVERSE sweeps back, so with 800 ms and a
            // padding of 6 px one full bob takes 1600 ms.
            mAnimator.setDuration(mBuilder.animationDuration);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mAnimator.start();
        }
    }

    public void dismiss() {
        // Guarded so a second call, or a call after a touch already closed the popup, does
        // nothing.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * A small triangle pointing from the card to the anchor.
     */
    private static class ArrowView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final int mGravity;

        ArrowView(Context context, int gravity) {
            super(context);
            mGravity = gravity;
            mPaint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float w = getWidth();
            float h = getHeight();
            mPath.reset();
            if (mGravity == Gravity.BOTTOM) {
                // Card below the anchor: the tip points up.
                mPath.moveTo(0, h);
                mPath.lineTo(w / 2f, 0);
                mPath.lineTo(w, h);
            } else {
                // The tip points down: used for TOP and for every other gravity.
                mPath.moveTo(0, 0);
                mPath.lineTo(w / 2f, h);
                mPath.lineTo(w, 0);
            }
            mPath.close();
            // The triangle fills the view's whole square, base on one edge and tip at the middle
            // of the opposite one.
            canvas.drawPath(mPath, mPaint);
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text;
        /**
         * Defaults to placing the card under the anchor.
         */
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private boolean modal = false;
        private boolean animated = false;
        private boolean showArrow = true;
        /**
         * Time in milliseconds for one sweep of the bobbing animation.
         */
        private long animationDuration = 800L;
        /**
         * Left at 0, animated(true) starts an animator that moves the card by nothing.
         */
        private float animationPadding = 0f;
        /**
         * Must be set through contentView() before build(), which does not check it; the
         * constructor inflates it straight away.
         */
        private int contentLayout;
        private int textViewId;
        private boolean focusable = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public Builder animationDuration(long animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        public Builder animationPadding(float animationPadding) {
            this.animationPadding = animationPadding;
            return this;
        }

        /**
         * The card's layout and the id of the TextView in it that shows text.
         */
        public Builder contentView(int layoutRes, int textViewId) {
            this.contentLayout = layoutRes;
            this.textViewId = textViewId;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public SimpleTooltip build() {
            // The anchor is the one required setting, since both show() and placeNextToAnchor read
            // it without a null check.
            if (anchorView == null) {
                throw new IllegalArgumentException("anchorView is required");
            }
            return new SimpleTooltip(this);
        }
    }
}
