/*
 * RecyclerView that passes each touch event to a GestureDetector first and consumes downward,
 * mostly vertical flings. Events the detector does not report as handled fall through to
 * RecyclerView's own touch handling.
 */
package com.ralnoria.mywallet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeableRecyclerView extends RecyclerView {

    private GestureDetector gestureDetector;

    public SwipeableRecyclerView(@NonNull Context context) {
        super(context, null);
        init();
    }

    public SwipeableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // This is a short-circuit: when the detector reports an event as handled,
        // super.onTouchEvent is not called for that event.
        return gestureDetector.onTouchEvent(e) || super.onTouchEvent(e);
    }

    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private SwipeGestureListener() {}

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes the detector report each down event as handled, so the
            // or-expression above does not pass those events to super.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // For example, a start y of 100, an end y of 400, velocityX 300 and velocityY 2000
            // means the finger moved down and vertical speed dominates, so the fling is consumed.
            if (e2.getY() - e1.getY() > 0 && Math.abs(velocityY) > Math.abs(velocityX)) {
                // Swipe down gesture detected

                return true; // Consume the event
            }
            return false;
        }
    }
}
