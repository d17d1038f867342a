/*
 * Event pairing its EventType with one FCM message string; getFCMMessage returns it exactly as
 * passed.
 */
package com.ralnoria.mywallet.tonetagsdk;

public class FCMTxnStatusNotificationFiredEvent extends BaseRequestEvent {

    private String fcmMessage;

    public FCMTxnStatusNotificationFiredEvent(EventType eventType, String fcmMsg) {
        super(eventType);
        fcmMessage = fcmMsg;
    }

    public String getFCMMessage() {
        return fcmMessage;
    }
}
