/*
 * Adds nothing to Event; every event class in this package extends it.
 */
package com.ralnoria.mywallet.tonetagsdk;

public class BaseRequestEvent extends Event {

    public BaseRequestEvent(EventType eventType) {
        super(eventType);
    }
}
