/*
 * Event holding its EventType and one raw data string, which getDataString returns as given.
 */
package com.ralnoria.mywallet.tonetagsdk;

public class WifiTriangulationDataFoundEvent extends BaseRequestEvent {

    private String datString;

    public WifiTriangulationDataFoundEvent(EventType type, String rawDataString) {
        super(type);
        datString = rawDataString;
    }

    public String getDataString() {
        return datString;
    }
}
