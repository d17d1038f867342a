/*
 * Root event type holding one EventType, set once in the constructor and read through
 * getEventType.
 */
package com.ralnoria.mywallet.tonetagsdk;

public class Event {
    private EventType mEventType;

    public Event(EventType eventType) {
        mEventType = eventType;
    }

    public EventType getEventType() {
        return mEventType;
    }
}
