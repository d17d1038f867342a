/*
 * Event marking a recorder stop. Its position is 0 from the SDK callback, or the caller's value
 * from stopRecording.
 */
package com.ralnoria.mywallet.tonetagsdk;

public class SDKRecorderStoppedEvent extends BaseRequestEvent {
    private int fragmentPosition;

    public SDKRecorderStoppedEvent(EventType eventType, int fragPos) {
        super(eventType);
        fragmentPosition = fragPos;
    }

    public int getFragmentPosition() {
        return fragmentPosition;
    }
}
