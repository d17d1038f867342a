package com.google.firebase.messaging;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.ralnoria.mywallet.utility.Utility;

/**
 * The app's own window-insets listeners, kept in this package by the release build (not part of
 * Firebase): 2 pads a CoordinatorLayout, 3 pads a screen, for the system bars.
 */
public class m_2 implements OnApplyWindowInsetsListener {

    private final int type;

    public m_2(int type) {
        this.type = type;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (type == 2) {
            return Utility.applyInsetsForCoordinatorLayout(view, insets);
        }
        return Utility.applyInsetsForScreenBars(view, insets);
    }
}
