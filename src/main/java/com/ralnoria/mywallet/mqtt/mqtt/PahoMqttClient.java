package com.ralnoria.mywallet.mqtt.mqtt;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.UnsupportedEncodingException;

/**
 * Paho MQTT calls of MqttManager. All calls return at once; the broker's answer comes through
 * the client's callback.
 */
public class PahoMqttClient {

    /**
     * Makes a client for the broker url (e.g. "tcp://host:1883"). A client that cannot be made
     * gives null; the error is printed.
     */
    public MqttAsyncClient getMqttClient(Context context, String brokerUrl, String clientId) {
        MqttAsyncClient mqttClient = null;
        try {
            mqttClient = new MqttAsyncClient(brokerUrl, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            e.printStackTrace();
        }
        return mqttClient;
    }

    /**
     * Starts connecting the client, with automatic reconnect and a clean session. The client's
     * callback must be set first: the plain Paho client tells connectComplete only to the callback
     * it had when connecting. A broker that cannot be reached is told to the listener.
     */
    public void connect(MqttAsyncClient client, IMqttActionListener listener) throws MqttException {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        options.setCleanSession(true);
        client.connect(options, null, listener);
    }

    public void disconnect(MqttAsyncClient client) throws MqttException {
        client.disconnect();
    }

    public void publishMessage(MqttAsyncClient client, String topic, int qos, String msg) throws MqttException, UnsupportedEncodingException {
        MqttMessage message = new MqttMessage(msg.getBytes("UTF-8"));
        message.setQos(qos);
        message.setRetained(false);
        client.publish(topic, message);
    }

    public void subscribe(MqttAsyncClient client, String topic, int qos) throws MqttException {
        client.subscribe(topic, qos);
    }

    public void unSubscribe(MqttAsyncClient client, String topic) throws MqttException {
        client.unsubscribe(topic);
    }
}
