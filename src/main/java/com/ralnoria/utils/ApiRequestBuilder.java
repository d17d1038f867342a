/*
 * Turns a received token and the user's details into the JSON string for the data-entry request,
 * adding the app's package name and the current time.
 */
package com.ralnoria.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies of the SDK's requests.
 */
public class ApiRequestBuilder {

    /**
     * The data-entry body for a token the recorder received, e.g.
     * {"token":"1234","user_id":"98..","user_data":"Asha","app_id":"com..","subscription_key":"..",
     * "token_received":true,"timestamp":1700000000000,"device_info":{..}}.
     */
    public static String buildDataEntryBody(JSONObject deviceInfo, String token, String userId, String userData,
                                            Context context, String subscriptionKey, boolean tokenReceived) {
        JSONObject body = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null token, userId or
            // userData leaves that field out of the body.
            body.put("token", token);
            body.put("user_id", userId);
            body.put("user_data", userData);
            body.put("app_id", context.getPackageName());
            body.put("subscription_key", subscriptionKey);
            body.put("token_received", tokenReceived);
            // Milliseconds since the epoch at the moment the body is built.
            body.put("timestamp", System.currentTimeMillis());
            body.put("device_info", deviceInfo);
        } catch (JSONException e) {
            // On failure the keys already added are still returned.
            e.printStackTrace();
        }
        return body.toString();
    }
}
