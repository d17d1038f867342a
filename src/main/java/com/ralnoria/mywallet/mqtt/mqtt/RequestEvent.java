/*
 * An enum of five constants, Mode1 through Mode5, without fields.
 */
package com.ralnoria.mywallet.mqtt.mqtt;

public enum RequestEvent {
    Mode1,
    Mode2,
    Mode3,
    Mode4,
    Mode5
}
