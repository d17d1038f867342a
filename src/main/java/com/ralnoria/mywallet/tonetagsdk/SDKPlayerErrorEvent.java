/*
 * Event that TTSoundFactory posts on a playback error, holding the player's status code and
 * message unchanged.
 */
package com.ralnoria.mywallet.tonetagsdk;

public class SDKPlayerErrorEvent extends BaseRequestEvent {
    private int statuscode;
    private String errorMsg;

    public SDKPlayerErrorEvent(EventType eventType, int statusCode, String errMsg) {
        super(eventType);

        statuscode = statusCode;
        errorMsg = errMsg;
    }

    public String getErrorMessage() {
        return errorMsg;
    }

    public int getStatusCode() {
        return statuscode;
    }
}
