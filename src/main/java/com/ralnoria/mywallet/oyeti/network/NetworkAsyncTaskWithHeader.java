package com.ralnoria.mywallet.oyeti.network;

import com.ralnoria.mywallet.NetworkAsyncTask;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;

import javax.net.ssl.HttpsURLConnection;

/**
 * A NetworkAsyncTask that also sends the stored "token" pref (the Authorization header of an
 * earlier response) as its Authorization header. With no stored token it sends none.
 */
public class NetworkAsyncTaskWithHeader extends NetworkAsyncTask {

    public NetworkAsyncTaskWithHeader(String api, String params, String method) {
        super(api, params, method);
    }

    @Override
    protected void setRequestHeaders(HttpsURLConnection connection) {
        String authToken = TTSharedPreferenceHelper.getInstance().getDataValue("token");
        if (!Utility.isNullOrEmpty(authToken)) {
            connection.setRequestProperty("Authorization", authToken);
        }
    }
}
