/*
 * Event pairing its EventType with one FCM message string; getFCMMessage returns it exactly as
 * passed.
 */
package com.ralnoria.mywallet.tonetagsdk;

public class FCMOrderStatusNotificationFiredEvent extends BaseRequestEvent {

    private String fcmMessage;

    public FCMOrderStatusNotificationFiredEvent(EventType eventType, String fcmMsg) {
        super(eventType);
        fcmMessage = fcmMsg;
    }

    public String getFCMMessage() {
        return fcmMessage;
    }
}
