package com.ralnoria.mywallet.mqtt;

/**
 * Receives MQTT events from MqttManager, with payloads and lost-connection causes passed as
 * strings.
 */
public interface MqttCallbackListener {
    void connectComplete(boolean b, String s);
    void connectionLost(String s);
    void messageArrived(String s);
    void onError(String s);
}
