/*
 * Event that TTSoundFactory posts when playback finishes, carrying the played strings, the player
 * type and the channel array as the player reported them.
 */
package com.ralnoria.mywallet.tonetagsdk;

public class SDKPlayerDataFoundEvent extends BaseRequestEvent {

    private String[] playedData;
    private int playerType;
    private int[] channel;

    /**
     * Keeps the array references rather than copies, so later changes to those arrays show through
     * the getters.
     */
    public SDKPlayerDataFoundEvent(EventType eventType, String[] refcodeData, int playType, int[] channelToEncode) {
        super(eventType);

        playedData = refcodeData;
        playerType = playType;
        channel = channelToEncode;
    }

    public int[] getChannel() {
        return channel;
    }

    public String[] getPlayedData() {
        return playedData;
    }

    public int getPlayerType() {
        return playerType;
    }
}
