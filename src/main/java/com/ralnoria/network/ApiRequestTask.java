/*
 * Makes one HTTP call off the main thread and hands the outcome back on it. doInBackground stores
 * the status and body in the responseCode and responseBody fields, and onPostExecute, which
 * AsyncTask runs after it on the main thread, reads them to choose the listener callback. The
 * listener is read only at that point, so it can be set any time before the request ends; if it is
 * still null then, the result is dropped.
 */
package com.ralnoria.network;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a JSON body with the given method and passes the status code and body to the listener
 * on the main thread: onSuccess for a 2xx status, onFailure otherwise (-1 when the request could
 * not be made). The bic and the subscription key go as the "bic" and "subscription-key" headers
 * when given. Each instance can be executed only once.
 */
public class ApiRequestTask extends AsyncTask<Void, Void, Void> {

    private final String url;
    private final String body;
    private final String bic;
    private final String subscriptionKey;
    private final String method;
    private ResponseListener listener;
    /**
     * Starts at -1, the same value the catch block sets, so a task whose result is read without a
     * status counts as a failure.
     */
    private int responseCode = -1;
    /**
     * Holds the server's body, the status message when there is no stream, or the exception's
     * message, which can be null.
     */
    private String responseBody;

    public ApiRequestTask(String url, String body, String bic, String subscriptionKey, String method) {
        this.url = url;
        this.body = body;
        this.bic = bic;
        this.subscriptionKey = subscriptionKey;
        this.method = method;
    }

    public void setResponseListener(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Declared outside the try so the finally block can disconnect even when a later step
        // throws.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/json");
            // An empty bic is treated like null: the header is left out rather than sent blank.
            if (bic != null && !bic.isEmpty()) {
                connection.setRequestProperty("bic", bic);
            }
            if (subscriptionKey != null && !subscriptionKey.isEmpty()) {
                connection.setRequestProperty("subscription-key", subscriptionKey);
            }
            // Milliseconds: up to 30 s to connect and 60 s for each read.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            // A GET never writes the body, even when one is given, in any letter case of "GET".
            if (body != null && !"GET".equalsIgnoreCase(method)) {
                connection.setDoOutput(true);
                // Closing the stream here ends the body before getResponseCode waits for the
                // answer.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            responseCode = connection.getResponseCode();
            // getInputStream throws for error statuses, so non-2xx answers are read from the error
            // stream, which is null when the server sent no body.
            InputStream in = responseCode >= 200 && responseCode < 300
                    ? connection.getInputStream() : connection.getErrorStream();
            responseBody = in == null ? connection.getResponseMessage() : read(in);
        } catch (Exception e) {
            responseCode = -1;
            responseBody = e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Lines are joined with no separator, so "a\nb" comes back as "ab".
     */
    private static String read(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        }
        return text.toString();
    }

    @Override
    protected void onPostExecute(Void result) {
        if (listener == null) {
            return;
        }
        // 200 to 299 inclusive: 201 goes to onSuccess; 304, 404 and -1 go to onFailure.
        if (responseCode >= 200 && responseCode < 300) {
            listener.onSuccess(responseCode, responseBody);
        } else {
            listener.onFailure(responseCode, responseBody);
        }
    }

    public interface ResponseListener {
        void onSuccess(int responseCode, String responseBody);

        void onFailure(int responseCode, String responseBody);
    }
}
