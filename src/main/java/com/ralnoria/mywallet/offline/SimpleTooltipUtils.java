/*
 * Converts dp to pixels with the system display density, e.g. 12 dp at density 2.0 gives 24 px.
 */
package com.ralnoria.mywallet.offline;

import android.content.res.Resources;

public final class SimpleTooltipUtils {

    private SimpleTooltipUtils() {
    }

    public static float pxFromDp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
