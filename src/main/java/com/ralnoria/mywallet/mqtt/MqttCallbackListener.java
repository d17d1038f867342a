/*
 * Callbacks for MQTT connection, incoming-message and error events, each reduced to plain strings.
 */
package com.ralnoria.mywallet.mqtt;

public interface MqttCallbackListener {
    void connectComplete(boolean reconnect, String serverURI);
    void connectionLost(String cause);
    void messageArrived(String message);
    void onError(String errorMessage);
}
