/*
 * Stores the Context passed to its constructor and exposes no methods.
 */
package com.ralnoria.mywallet.utility;

import android.content.Context;

public class TTinstance {
    Context context;

    public TTinstance(Context context) {
        this.context = context;
    }
}
