/*
 * Lists three scan modes: SINGLE, CONTINUOUS and PREVIEW, with no data attached.
 */
package com.ralnoria.mywallet.qrscanner;

public enum ScanMode {
    SINGLE,
    CONTINUOUS,
    PREVIEW
}
