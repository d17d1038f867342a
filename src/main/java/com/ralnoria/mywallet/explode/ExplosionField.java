package com.ralnoria.mywallet.explode;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A see-through layer over the whole window, on which an explosion effect can be drawn above the
 * screen's views. It takes no touches, so the screen below works as usual.
 */
public class ExplosionField extends View {

    public ExplosionField(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
    }

    /**
     * Adds a new layer on top of the activity's window content and returns it.
     */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }
}
