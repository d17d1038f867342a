package com.ralnoria.mywallet;

import android.os.AsyncTask;

import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends a JSON string over HTTPS with the given method (GET, POST, PATCH or DELETE; POST when none
 * is given) and passes the status code and body to the listener on the main thread. Each instance
 * can be executed only once.
 */
public class NetworkAsyncTask extends AsyncTask<Void, Integer, String> {

    private static final String TAG = "NetworkAsyncTask";
    private final LinkedHashMap<String, String> formFieldMap = null;
    private String responseMessage = "error";
    private final String api;
    private final String params;
    private final String method;
    private OnBackgroundProcessListener listener;
    /**
     * The defaults 500 and "error" stay in place until call() sets new values.
     */
    private int respCode = 500;

    public NetworkAsyncTask(String api, String params) {
        this.api = api;
        this.params = params;
        this.method = "POST";
    }

    public NetworkAsyncTask(String api, String params, String method) {
        this.api = api;
        this.params = params;
        this.method = method;
    }

    /**
     * Adds no header here; NetworkAsyncTaskWithHeader adds its own.
     */
    protected void setRequestHeaders(HttpsURLConnection connection) {
    }

    private void call(String apiUrl, String apiParams) throws IOException {
        URL url = new URL(apiUrl);
        url.toString();
        String urlParameters = apiParams;
        HttpsURLConnection connection;
        // The cast requires an https URL. Any other scheme throws, and doInBackground reports that
        // as code -1.
        connection = (HttpsURLConnection) url.openConnection();

        // HttpsURLConnection refuses "PATCH" by name, so a PATCH goes out as a POST that names
        // the real method in X-HTTP-Method-Override.
        if (method.equalsIgnoreCase("PATCH")) {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
        } else {
            connection.setRequestMethod(method);
        }
        // A GET sends no body.
        boolean sendsBody = !method.equalsIgnoreCase("GET");

        connection.setUseCaches(false);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Cache-Control", "no-cache");

        connection.setRequestProperty("Content-Type", "application/json");
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        connection.setDoOutput(sendsBody);
        connection.setDoInput(true);
        setRequestHeaders(connection);


        if (sendsBody) {
            // Send request
            DataOutputStream wr = new DataOutputStream(
                    connection.getOutputStream());
            // The body goes as UTF-8 bytes, so names outside ASCII arrive intact.
            wr.write(urlParameters.getBytes(StandardCharsets.UTF_8));
            wr.flush();
            wr.close();
        }


        // Get Response

        try {
            respCode = connection.getResponseCode();
            // An Authorization header is stored as the token whatever the status code is.
            String authToken = connection.getHeaderField("Authorization");
            if (!Utility.isNullOrEmpty(authToken)) {
                TTSharedPreferenceHelper.getInstance().setDataValue("token", authToken);
            }

            BufferedInputStream is;
            BufferedReader rd;
            String line;
            StringBuilder response = new StringBuilder();

            // The body is read only for status 200, with lines joined without separators. For other
            // codes the message is the status reason phrase.
            if (respCode == 200) {

                is = new BufferedInputStream(connection.getInputStream());
                //read content
                rd = new BufferedReader(new InputStreamReader(is));
                try {
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                    }
                    responseMessage = response.toString();
                } finally {
                    rd.close();
                }
            } else {
                response.append(connection.getResponseMessage());
                responseMessage = response.toString();
            }
        } finally {
            connection.disconnect();
        }
    }


    @Override
    public void onPreExecute() {
        // execute before sending request to server
    }

    public void setOnBackgroundProcessListener(OnBackgroundProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public String doInBackground(Void... voids) {
        // Connect to server and get response
        try {
            call(api, params);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
            // -1 marks an exception; the message taken from the exception may be null.
            respCode = -1;
            responseMessage = e.getMessage();
        }

        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // Only status 200 reaches onProcessComplete. Exceptions thrown by the listener are printed
        // and dropped.
        if (respCode == 200) {
            try {
                listener.onProcessComplete(respCode, responseMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (listener != null) {
                listener.onErrorResponse(respCode, responseMessage);
            }

        }
    }

    public interface OnBackgroundProcessListener {
        void onProcessComplete(int respCode, String respMessage);

        void onErrorResponse(int errCode, String errResp);
    }


}
