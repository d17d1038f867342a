/*
 * Runs one HTTP GET against a URL off the main thread and hands the outcome to a listener on the
 * main thread. The constructor stores the URL, doInBackground calls callGet, which records the
 * status code and body in fields, and onPostExecute reads those fields to choose between the
 * success and error callbacks. The listener should be set before execute, because the callbacks
 * read it only once the request ends.
 */
package com.ralnoria.mywallet.utility;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

public class NetworkAsyncTask extends AsyncTask<Void, Integer, String> {

    private static final String TAG = NetworkAsyncTask.class.getSimpleName();
    private final LinkedHashMap<String, String> formFieldMap = null;
    /**
     * These defaults matter: a non-200 response overwrites only respCode, so for example a 404
     * reaches onErrorResponse as (404, "error").
     */
    private int respCode = 500;
    private String responseMessage = "error";
    private OnBackgroundProcessListener listener;
    private String api;

    public NetworkAsyncTask(String api,String value) {

        this.api = api;
    }


    private void callGet(String httpUrl,String get) throws IOException {

        StringBuilder response = new StringBuilder();
        URL url = new URL(httpUrl);

        // Open connection
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setUseCaches(false);
        connection.setAllowUserInteraction(false);
        // Both timeouts are in milliseconds, so connecting and each read may wait up to 100
        // seconds.
        connection.setConnectTimeout(100000);
        connection.setReadTimeout(100000);

        // connect call
        connection.connect();

        /* 200 represents HTTP OK */
        respCode = connection.getResponseCode();

        // Only a 200 body is read; any other status leaves responseMessage at its default.
        if (respCode == HttpURLConnection.HTTP_OK) {

            BufferedReader inputReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;

            try {
                while ((line = inputReader.readLine()) != null) {
                    // Each line is stored with a trailing newline, so a body with lines "a" and
                    // "b" becomes "a\nb\n".
                    response.append(line.concat("\n"));
                }
            } finally {
                inputReader.close();
                connection.disconnect();
            }
            responseMessage = response.toString();
        }

    }


    /**
     * Need this interface to send the response back to the class where the BGT is initiated
     */
    public void setOnBackgroundProcessListener(OnBackgroundProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public String doInBackground(Void... params) {
        // Any failure, such as a malformed URL or a timeout, sets respCode to -1 and passes the
        // exception message on; onPostExecute reads the fields rather than the returned value.
        try {
            callGet(api, "");
        } catch (Exception e) {
            e.printStackTrace();
            respCode = -1;
            responseMessage = e.getMessage();
        }
        return null;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);

        // Runs on the main thread after doInBackground. The success callback sits inside a try, so
        // an exception thrown by the listener is printed instead of propagating.
        if (respCode == HttpURLConnection.HTTP_OK) {
            try {
                // sending response back
                listener.onProcessComplete(respCode,responseMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Catching and showing meaningful exception
            if (listener != null) {
                listener.onErrorResponse(respCode,responseMessage);
            }
        }
    }

    /**
     * After completion of background task it call the particular method
     */
    public interface OnBackgroundProcessListener {
        void onProcessComplete(int responseCode, String message);
        void onErrorResponse(int responseCode, String message);
    }
}
