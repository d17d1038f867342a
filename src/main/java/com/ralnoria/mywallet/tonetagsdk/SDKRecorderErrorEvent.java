/*
 * Event that TTSoundFactory posts on a recorder error, holding the status code, the message and
 * the fragment position current at that moment.
 */
package com.ralnoria.mywallet.tonetagsdk;

public class SDKRecorderErrorEvent extends BaseRequestEvent {
    private int statusCode;
    private String errorMsg;
    private int fragmentPosition;

    /**
     * fragPos and statusCode are both int, so keep them in this order; TTSoundFactory passes the
     * fragment position first.
     */
    public SDKRecorderErrorEvent(EventType eventType, int fragPos, int statusCode, String errMsg) {
        super(eventType);

        fragmentPosition = fragPos;
        this.statusCode = statusCode;
        errorMsg = errMsg;
    }

    public String getErrorMessage() {
        return errorMsg;
    }

    public int getFragmentPosition() {
        return fragmentPosition;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
