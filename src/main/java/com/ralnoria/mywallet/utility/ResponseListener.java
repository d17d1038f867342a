package com.ralnoria.mywallet.utility;

// Callback that delivers a request's response or failure.
public interface ResponseListener {

    void onResponse(String response);

    void onFailure(int error);

    /**
     * Unlike onFailure, this carries the response code together with the error body.
     */
    void onFailureSecondary(int respCode, String errorResponse);
}
