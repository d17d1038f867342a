/*
 * Wraps a Paho asynchronous MQTT client and forwards its events to one MqttCallbackListener as
 * plain strings. connect creates the helper and the client and stores both; disconnect, publish,
 * subscribe and unSubscribe reuse them, so connect must run first. The listener is read each time
 * an event fires, so it may be set before or after connecting.
 */
package com.ralnoria.mywallet.mqtt;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import android.content.Context;

import com.ralnoria.mywallet.mqtt.mqtt.PahoMqttClient;

import java.io.UnsupportedEncodingException;

import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttManager {

    private PahoMqttClient mPahoMqttClient;
    private MqttAsyncClient client;
    private String mBroker_url;
    private String mClient_id;
    private Context mContext;
    private MqttCallbackListener mMqttCallbackListener;

    /**
     * Only stores the arguments; nothing is created or connected until connect runs.
     */
    public MqttManager(Context context, String broker_url, String client_id) {
        mContext = context;
        mBroker_url = broker_url;
        mClient_id = client_id;
    }


    /**
     * Each call replaces the helper and the client with new instances; the callback is set before
     * connecting so the first connectComplete is not missed.
     */
    public void connect() {
        mPahoMqttClient = new PahoMqttClient();
        client = mPahoMqttClient.getMqttClient(mContext, mBroker_url, mClient_id);

        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                // With no listener set, events are dropped silently.
                if (mMqttCallbackListener != null) {
                    mMqttCallbackListener.connectComplete(reconnect, serverURI);
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                if (mMqttCallbackListener != null) {
                    // Only the throwable's message is passed on, and it can be null.
                    mMqttCallbackListener.connectionLost(cause.getMessage());
                }
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                // The topic is dropped and the payload is decoded with the platform default
                // charset, so the listener cannot tell which subscription sent it.
                if (mMqttCallbackListener != null && message.getPayload() != null) {
                    mMqttCallbackListener.messageArrived(new String(message.getPayload()));
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                try {
                    String.valueOf(iMqttDeliveryToken.getMessage());
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }

        });
        try {
            mPahoMqttClient.connect(client, new IMqttActionListener() {
                // Nothing to do here; success is reported through the callback's connectComplete.
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // Asynchronous failures arrive here and failures thrown while starting are
                    // caught below; both reach the listener through onError.
                    if (mMqttCallbackListener != null) {
                        mMqttCallbackListener.onError(exception.getMessage());
                    }
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
            if (mMqttCallbackListener != null) {
                mMqttCallbackListener.onError(e.getMessage());
            }
        }
    }

    /**
     * Errors are only printed, never passed to the listener.
     */
    public void disconnect() {
        try {
            mPahoMqttClient.disconnect(client);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }


    /**
     * Publishes at QoS 2; encoding and MQTT errors are only printed, so the listener never learns
     * of a failed publish.
     */
    public void publish(String topic, String publishText) {
        try {
            mPahoMqttClient.publishMessage(client, topic, 2, publishText);
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * May be called at any time; passing null stops all forwarding.
     */
    public void setMqttCallbackListener(MqttCallbackListener listener) {
        mMqttCallbackListener = listener;
    }

    /**
     * Subscribes at QoS 2; matching messages reach messageArrived without their topic.
     */
    public void subscribe(String topic) {
        try {
            mPahoMqttClient.subscribe(client, topic, 2);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void unSubscribe(String topic) {
        try {
            mPahoMqttClient.unSubscribe(client, topic);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }




}
