package com.ralnoria.mywallet.oyeti.network;

/**
 * Server addresses that are not plain HTTPS endpoints.
 */
public class ApiConstant {

    public static final String MQTT_BROKER_URL = "tcp://mqtt.wallet.example:1883";
}
