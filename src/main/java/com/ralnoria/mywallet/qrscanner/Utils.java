package com.ralnoria.mywallet.qrscanner;

import androidx.annotation.NonNull;

final class Utils {

    private Utils() {
    }

    /**
     * Drops errors on purpose; CodeScanner uses it (as ErrorCallback.SUPPRESS) until the screen
     * sets its own ErrorCallback.
     */
    static final class SuppressErrorCallback implements ErrorCallback {
        @Override
        public void onError(@NonNull Exception e) {
            // Ignored by design.
        }
    }
}
