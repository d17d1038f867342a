/*
 * Event that TTSoundFactory posts for each newly decoded recorder value. It holds the decoded
 * string, its TTRecorderDataType, the channel, and the fragment position set by the latest start
 * or stop call.
 */
package com.ralnoria.mywallet.tonetagsdk;

import com.ralnoria.tone.TTUtils;

public class SDKRecorderDataFoundEvent extends BaseRequestEvent {

    private String refcodeData;
    private TTUtils.TTRecorderDataType recorderDataType;
    private int channel;
    private int fragmentPosition;

    /**
     * The argument order differs from the field order: fragPos comes first and channelType last.
     * Both are int, so the compiler cannot catch them swapped.
     */
    public SDKRecorderDataFoundEvent(EventType eventType, int fragPos, String refcodeData, TTUtils.TTRecorderDataType recType, int channelType) {
        super(eventType);

        fragmentPosition = fragPos;
        this.refcodeData = refcodeData;
        recorderDataType = recType;
        channel = channelType;
    }

    public int getChannel() {
        return channel;
    }

    public int getFragmentPosition() {
        return fragmentPosition;
    }

    public TTUtils.TTRecorderDataType getRecorderDataType() {
        return recorderDataType;
    }

    public String getRefcodeData() {
        return refcodeData;
    }
}
