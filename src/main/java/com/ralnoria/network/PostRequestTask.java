package com.ralnoria.network;

/**
 * An ApiRequestTask that posts its JSON body without bic or key headers.
 */
public class PostRequestTask extends ApiRequestTask {

    public PostRequestTask(String url, String body) {
        super(url, body, null, null, "POST");
    }

    public interface ResponseListener2 extends ResponseListener {
    }
}
