/*
 * Event holding its EventType, an error code and a raw data string.
 */
package com.ralnoria.mywallet.tonetagsdk;

public class WifiTriangulationErrorDataFoundEvent extends BaseRequestEvent {

    private String datString;
    private int errorCode;

    public WifiTriangulationErrorDataFoundEvent(EventType type, int eCode, String rawDataString) {
        super(type);

        errorCode = eCode;
        datString = rawDataString;
    }

    public String getDataString() {
        return datString;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Only errorCode has a setter; the data string keeps its constructed value.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
