package com.ralnoria.mywallet.qrscanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

/**
 * Told of each code that CodeScanner reads from the camera, on the main thread.
 */
public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}
