/*
 * Event marking a recorder start. Its position is 0 from the SDK callback, or the caller's value
 * from startSoundRecorder.
 */
package com.ralnoria.mywallet.tonetagsdk;

public class SDKRecorderStartedEvent extends BaseRequestEvent {

    private int fragmentPosition;

    public SDKRecorderStartedEvent(EventType eventType, int fragPos) {
        super(eventType);
        fragmentPosition = fragPos;
    }

    public int getFragmentPosition() {
        return fragmentPosition;
    }
}
