/*
 * Event that carries nothing beyond its EventType, marking a cancelled address result.
 */
package com.ralnoria.mywallet.tonetagsdk;

public class AddAddressResultCancelledEvent extends BaseRequestEvent {
    public AddAddressResultCancelledEvent(EventType type) {
        super(type);
    }
}
