/*
 * Callback contract through which NetworkModelHelper returns a raw response body or a failure.
 */
package com.ralnoria.mywallet.oyeti.network;

public interface ResponseListener {

    public void onResponse(String responseStr);

    public void onFailure(int errorType);

    public void onFailureSecondary(int errorType, String message);
}
