/*
 * Receives an exception through onError; SUPPRESS holds one shared Utils.SuppressErrorCallback
 * instance.
 */
package com.ralnoria.mywallet.qrscanner;

public interface ErrorCallback {
    ErrorCallback SUPPRESS = new Utils.SuppressErrorCallback();

    void onError(Exception e);
}
