/*
 * Lays out the camera preview and the scan-frame overlay and reports the preview surface's
 * lifetime to the scanner. The constructor stacks a SurfaceView under a FrameView and copies the
 * XML attributes into the FrameView's paints and sizes. Surface callbacks flip surfaceReady and
 * then notify the CodeScanner that setCodeScanner attached, which reaches the surface through
 * getPreviewHolder and isSurfaceReady. Once setPreviewSize reports the frame size, onLayout scales
 * and centres the preview so that it covers the whole view, while the overlay always matches the
 * view's bounds.
 */
package com.ralnoria.mywallet.qrscanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ralnoria.mywallet.AppResources;

/**
 * The scanner's screen area: the camera preview (filling the view, cut to keep its proportions)
 * with a dimmed mask around a clear frame that shows where to hold the code. The frame's size is
 * frameSize (a fraction of the smaller side) at the frameAspectRatioWidth:frameAspectRatioHeight
 * ratio, outlined at the corners in frameColor; the mask is maskColor.
 */
public class CodeScannerView extends FrameLayout {

    /**
     * The surface the camera frames are drawn onto; onLayout may size it larger than this view.
     */
    private final SurfaceView mPreviewView;
    private final FrameView mFrameView;
    /**
     * Null until setCodeScanner is called, so both surface callbacks check it before notifying.
     */
    private CodeScanner mCodeScanner;
    /**
     * True only between surfaceCreated and surfaceDestroyed, and set before the scanner is
     * notified so that a read during the notification already sees the new state.
     */
    private boolean surfaceReady = false;
    /**
     * Size of the camera frames as shown on screen (turned to the display), 0 until known.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;

    public CodeScannerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Builds both children, reads the styled attributes and adds the preview before the overlay.
     */
    public CodeScannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreviewView = new SurfaceView(context);
        mPreviewView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                surfaceReady = true;
                if (mCodeScanner != null) {
                    mCodeScanner.onSurfaceChanged();
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                surfaceReady = false;
                if (mCodeScanner != null) {
                    mCodeScanner.onSurfaceChanged();
                }
            }
        });
        mFrameView = new FrameView(context);

        // Converts the dp defaults to pixels: at density 3, the 2 dp stroke becomes 6 px and the
        // 50 dp corner marks become 150 px.
        float density = getResources().getDisplayMetrics().density;
        // The attributes are read in a try block so that the finally block recycles the TypedArray
        // even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.CodeScannerView);
        try {
            mFrameView.maskPaint.setColor(a.getColor(AppResources.styleable.CodeScannerView_maskColor, 0x77000000));
            mFrameView.framePaint.setColor(a.getColor(AppResources.styleable.CodeScannerView_frameColor, Color.WHITE));
            mFrameView.framePaint.setStrokeWidth(a.getDimension(AppResources.styleable.CodeScannerView_frameThickness, 2 * density));
            mFrameView.cornersSize = a.getDimension(AppResources.styleable.CodeScannerView_frameCornersSize, 50 * density);
            mFrameView.cornersRadius = a.getDimension(AppResources.styleable.CodeScannerView_frameCornersRadius, 0f);
            // With the defaults, the frame is a square whose side is 0.75 of the view's smaller
            // side.
            mFrameView.frameSize = a.getFloat(AppResources.styleable.CodeScannerView_frameSize, 0.75f);
            mFrameView.ratioWidth = a.getFloat(AppResources.styleable.CodeScannerView_frameAspectRatioWidth, 1f);
            mFrameView.ratioHeight = a.getFloat(AppResources.styleable.CodeScannerView_frameAspectRatioHeight, 1f);
        } finally {
            a.recycle();
        }
        // Children draw in the order they were added, so the preview goes first and the overlay is
        // painted on top of it.
        addView(mPreviewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mFrameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setCodeScanner(CodeScanner codeScanner) {
        mCodeScanner = codeScanner;
    }

    SurfaceHolder getPreviewHolder() {
        return mPreviewView.getHolder();
    }

    boolean isSurfaceReady() {
        return surfaceReady;
    }

    /**
     * Only a real change triggers a layout pass, so repeated calls with the same size cost
     * nothing.
     */
    void setPreviewSize(int width, int height) {
        if (width != previewWidth || height != previewHeight) {
            previewWidth = width;
            previewHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The overlay always takes the full bounds; the preview fills them plainly until a
        // positive preview size is known.
        int width = right - left;
        int height = bottom - top;
        mFrameView.layout(0, 0, width, height);
        if (previewWidth <= 0 || previewHeight <= 0) {
            mPreviewView.layout(0, 0, width, height);
            return;
        }
        // Scale the preview up until it covers the view, then centre it.
        float scale = Math.max(width / (float) previewWidth, height / (float) previewHeight);
        int scaledWidth = Math.round(previewWidth * scale);
        int scaledHeight = Math.round(previewHeight * scale);
        // For a 480x640 preview in a 1080x1920 view, scale = max(2.25, 3.0) = 3.0, giving
        // 1440x1920 at x = -180, y = 0. The preview spills 180 px past each side, and the
        // FrameLayout's default child clipping cuts that part off.
        int x = (width - scaledWidth) / 2;
        int y = (height - scaledHeight) / 2;
        // The preview is measured with EXACTLY specs before layout so that its measured size
        // matches the bounds it is given.
        mPreviewView.measure(MeasureSpec.makeMeasureSpec(scaledWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY));
        mPreviewView.layout(x, y, x + scaledWidth, y + scaledHeight);
    }

    /**
     * The mask with the clear frame, drawn over the preview.
     */
    private static class FrameView extends View {
        /**
         * These fields are set by the outer constructor before the first draw; onDraw reads them
         * on every frame.
         */
        final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float cornersSize;
        float cornersRadius;
        float frameSize;
        float ratioWidth;
        float ratioHeight;
        private final RectF mFrame = new RectF();
        private final Path mPath = new Path();

        FrameView(Context context) {
            super(context);
            // A stroke style makes the path draw outlined corner marks rather than filled shapes.
            framePaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float width = getWidth();
            float height = getHeight();
            // Example: in a 1080x1920 view with frameSize 0.75, side = 810. A ratio of 1 gives an
            // 810x810 frame at left 135, top 555, and a 2:1 ratio gives 810x405.
            float side = Math.min(width, height) * frameSize;
            float ratio = ratioWidth / ratioHeight;
            float frameWidth = ratio >= 1 ? side : side * ratio;
            float frameHeight = ratio >= 1 ? side / ratio : side;
            mFrame.set((width - frameWidth) / 2f, (height - frameHeight) / 2f,
                    (width + frameWidth) / 2f, (height + frameHeight) / 2f);

            // The four bands meet at the frame's edges without overlapping (the left and right
            // bands span only from top to bottom), so the translucent mask has the same depth
            // everywhere.
            canvas.drawRect(0, 0, width, mFrame.top, maskPaint);
            canvas.drawRect(0, mFrame.bottom, width, height, maskPaint);
            canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, maskPaint);
            canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, maskPaint);

            // The mark length is capped at half of the shorter frame side so that marks from
            // neighbouring corners cannot cross. The radius is capped at the mark length so that
            // the curve fits inside the mark.
            float corner = Math.min(cornersSize, Math.min(frameWidth, frameHeight) / 2f);
            float r = Math.min(cornersRadius, corner);
            // The path is reused across draws and is reset each time so that old marks do not pile
            // up.
            mPath.reset();
            // Four corner marks, each an L of side corner, rounded by r.
            mPath.moveTo(mFrame.left, mFrame.top + corner);
            mPath.lineTo(mFrame.left, mFrame.top + r);
            mPath.quadTo(mFrame.left, mFrame.top, mFrame.left + r, mFrame.top);
            mPath.lineTo(mFrame.left + corner, mFrame.top);
            mPath.moveTo(mFrame.right - corner, mFrame.top);
            mPath.lineTo(mFrame.right - r, mFrame.top);
            mPath.quadTo(mFrame.right, mFrame.top, mFrame.right, mFrame.top + r);
            mPath.lineTo(mFrame.right, mFrame.top + corner);
            mPath.moveTo(mFrame.right, mFrame.bottom - corner);
            mPath.lineTo(mFrame.right, mFrame.bottom - r);
            mPath.quadTo(mFrame.right, mFrame.bottom, mFrame.right - r, mFrame.bottom);
            mPath.lineTo(mFrame.right - corner, mFrame.bottom);
            mPath.moveTo(mFrame.left + corner, mFrame.bottom);
            mPath.lineTo(mFrame.left + r, mFrame.bottom);
            mPath.quadTo(mFrame.left, mFrame.bottom, mFrame.left, mFrame.bottom - r);
            mPath.lineTo(mFrame.left, mFrame.bottom - corner);
            canvas.drawPath(mPath, framePaint);
        }
    }
}
