/*
 * Wraps backend calls as static methods that each build a NetworkAsyncTask from a fixed URL, a
 * request body and an HTTP verb, attach an anonymous OnBackgroundProcessListener, and start the
 * task on AsyncTask's shared thread pool. Results reach the caller only through the
 * ResponseListener passed in. A non-null body goes to onResponse, an error callback goes to
 * onFailureSecondary with its code and message unchanged, and most methods report a null body as
 * onFailure(-1). The methods return at once and share no state, so several requests can be in
 * flight together and their callbacks may arrive in any order.
 */
package com.ralnoria.mywallet.oyeti.network;

import android.os.AsyncTask;

import com.ralnoria.mywallet.NetworkAsyncTask;

public class NetworkModelHelper {

    /**
     * Requests addresses with a GET and an empty body, so the caller passes only the listener; the
     * raw response string is handed on unparsed.
     */
    public static void getAddress(final ResponseListener responseListener) {

        String url = "https://api.orders.example/api/v1/profiles/addresses";
        // The empty string means no body is sent; the verb is passed as a plain string, so its
        // spelling must match what NetworkAsyncTask accepts.
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, "", "GET");

        networkAsyncTask.setOnBackgroundProcessListener(
                new NetworkAsyncTask.OnBackgroundProcessListener() {

                    @Override
                    public void onProcessComplete(int resultCode, String responseBody) {
                        // There is no else branch here: a null body invokes no listener method, so
                        // a caller waiting on this call gets no callback for that outcome.
                        if (responseBody != null ) {
                            responseListener.onResponse(responseBody);
                        }
                    }

                    @Override
                    public void onErrorResponse(int resultCode, String message) {
                        // NetworkAsyncTask's code and message are forwarded unchanged; this method
                        // never calls onFailure.
                        responseListener.onFailureSecondary(resultCode, message);

                    }
                });
        // THREAD_POOL_EXECUTOR lets this request run in parallel with other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }



    /**
     * POSTs the caller's body unchanged, so the caller must build it in whatever format the server
     * expects; reply handling matches the other POST methods.
     */
    public static void onCreateAddress(String body,final ResponseListener responseListener) {

        String url = "https://api.orders.example/api/v1/profiles/add_address";
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, body, "POST");

        networkAsyncTask.setOnBackgroundProcessListener(
                new NetworkAsyncTask.OnBackgroundProcessListener() {

                    @Override
                    public void onProcessComplete(int resultCode, String responseBody) {
                        // Only null counts as missing; an empty string is still passed to
                        // onResponse.
                        if (responseBody != null ) {
                            responseListener.onResponse(responseBody);
                        } else {
                            // -1 marks a completed call that returned no body, which keeps it
                            // apart from error callbacks, since those go through
                            // onFailureSecondary instead.
                            responseListener.onFailure(-1);
                        }
                    }

                    @Override
                    public void onErrorResponse(int resultCode, String message) {
                        // The message is forwarded as received, with no null check on the error
                        // path.
                        responseListener.onFailureSecondary(resultCode, message);

                    }
                });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Sends a DELETE with a body; the URL carries no identifier, so which address is affected
     * depends entirely on the body the caller builds.
     */
    public static void deleteAddress(String body,final ResponseListener responseListener) {

        String url = "https://api.orders.example/api/v1/profiles/delete_address";
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, body, "DELETE");

        networkAsyncTask.setOnBackgroundProcessListener(
                new NetworkAsyncTask.OnBackgroundProcessListener() {

                    @Override
                    public void onProcessComplete(int resultCode, String responseBody) {
                        if (responseBody != null ) {
                            responseListener.onResponse(responseBody);
                        } else {
                            responseListener.onFailure(-1);
                        }
                    }

                    @Override
                    public void onErrorResponse(int resultCode, String message) {
                        responseListener.onFailureSecondary(resultCode, message);

                    }
                });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * POSTs the body and returns the raw response string; turning it into a model object is left
     * to the listener.
     */
    public static void getMerchantNumber(String body,final ResponseListener responseListener) {

        String url = "https://api.orders.example/api/v1/profiles/fetch_merchant_details";
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, body, "POST");

        networkAsyncTask.setOnBackgroundProcessListener(
                new NetworkAsyncTask.OnBackgroundProcessListener() {

                    @Override
                    public void onProcessComplete(int resultCode, String responseBody) {
                        if (responseBody != null ) {
                            responseListener.onResponse(responseBody);
                        } else {
                            responseListener.onFailure(-1);
                        }
                    }

                    @Override
                    public void onErrorResponse(int resultCode, String message) {
                        responseListener.onFailureSecondary(resultCode, message);

                    }
                });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same flow as getMerchantNumber but against a different host and API version, so changing one
     * base URL does not affect this call.
     */
    public static void getMerchantName(String body,final ResponseListener responseListener) {

        String url = "https://capp.merchants.example/api/v2/merchants/tid_info";
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, body, "POST");

        networkAsyncTask.setOnBackgroundProcessListener(
                new NetworkAsyncTask.OnBackgroundProcessListener() {

                    @Override
                    public void onProcessComplete(int resultCode, String responseBody) {
                        if (responseBody != null ) {
                            responseListener.onResponse(responseBody);
                        } else {
                            responseListener.onFailure(-1);
                        }
                    }

                    @Override
                    public void onErrorResponse(int resultCode, String message) {
                        responseListener.onFailureSecondary(resultCode, message);

                    }
                });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Uses POST despite the get prefix, because its parameters travel in the request body rather
     * than in the URL.
     */
    public static void getFetchRest(String body,final ResponseListener responseListener) {

        String url = "https://api.orders.example/api/v1/qsr/app_fetch_menu";
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, body, "POST");

        networkAsyncTask.setOnBackgroundProcessListener(
                new NetworkAsyncTask.OnBackgroundProcessListener() {

                    @Override
                    public void onProcessComplete(int resultCode, String responseBody) {
                        if (responseBody != null ) {
                            responseListener.onResponse(responseBody);
                        } else {
                            responseListener.onFailure(-1);
                        }
                    }

                    @Override
                    public void onErrorResponse(int resultCode, String message) {
                        responseListener.onFailureSecondary(resultCode, message);

                    }
                });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Also a POST whose parameters must all be in the body, since the URL is fixed; the reply
     * reaches onResponse unparsed.
     */
    public static void getNearRest(String body,final ResponseListener responseListener) {

        String url = "https://api.orders.example/api/v1/profiles/app_nearby_merchants";
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, body, "POST");

        networkAsyncTask.setOnBackgroundProcessListener(
                new NetworkAsyncTask.OnBackgroundProcessListener() {

                    @Override
                    public void onProcessComplete(int resultCode, String responseBody) {
                        if (responseBody != null ) {
                            responseListener.onResponse(responseBody);
                        } else {
                            responseListener.onFailure(-1);
                        }
                    }

                    @Override
                    public void onErrorResponse(int resultCode, String message) {
                        responseListener.onFailureSecondary(resultCode, message);

                    }
                });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Targets a different path from setApplyCouponQSR; callers choose between the two, and both
     * use the same callback mapping.
     */
    public static void setApplyCoupon(String body,final ResponseListener responseListener) {

        String url = "https://api.orders.example/api/v1/grocery/process_order";
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, body, "POST");

        networkAsyncTask.setOnBackgroundProcessListener(
                new NetworkAsyncTask.OnBackgroundProcessListener() {

                    @Override
                    public void onProcessComplete(int resultCode, String responseBody) {
                        if (responseBody != null ) {
                            responseListener.onResponse(responseBody);
                        } else {
                            responseListener.onFailure(-1);
                        }
                    }

                    @Override
                    public void onErrorResponse(int resultCode, String message) {
                        responseListener.onFailureSecondary(resultCode, message);

                    }
                });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Same request shape as setApplyCoupon: a POST with the caller's body, the raw reply to
     * onResponse, and a null body to onFailure(-1).
     */
    public static void setApplyCouponQSR(String body,final ResponseListener responseListener) {

        String url = "https://api.orders.example/api/v1/payments/apply_coupon";
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, body, "POST");

        networkAsyncTask.setOnBackgroundProcessListener(
                new NetworkAsyncTask.OnBackgroundProcessListener() {

                    @Override
                    public void onProcessComplete(int resultCode, String responseBody) {
                        if (responseBody != null ) {
                            responseListener.onResponse(responseBody);
                        } else {
                            responseListener.onFailure(-1);
                        }
                    }

                    @Override
                    public void onErrorResponse(int resultCode, String message) {
                        responseListener.onFailureSecondary(resultCode, message);

                    }
                });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Picks the path from orderType, appends it to the base host and POSTs the body there. For
     * example, orderType 7 selects the grocery path, so the request goes to the base host followed
     * by that path. orderType -1 skips the whole block, so no request is made and no listener
     * method is ever called.
     */
    public static void getRegenerateRefcode(int orderType,String body,final ResponseListener responseListener) {

        String qsr = "/api/v1/qsr/regenerate_payment";
        String grocery = "/api/v1/grocery/regenerate_payment";
        // Stays empty until the switch below assigns a path.
        String regenOrder = "";

        // -1 is the only value that skips the request, including the listener setup and the
        // executor start.
        if (orderType != -1) {

            // 3 = QSR order, 7 = grocery order
            switch (orderType) {

                case 3:

                    regenOrder = qsr;

                    break;

                case 7:

                    regenOrder = grocery;

                    break;

            }

            // Each path already starts with a slash, so plain concatenation gives a well-formed
            // URL with nothing added between host and path.
            String url = "https://api.orders.example" + regenOrder;
            NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, body, "POST");

            networkAsyncTask.setOnBackgroundProcessListener(
                    new NetworkAsyncTask.OnBackgroundProcessListener() {

                        @Override
                        public void onProcessComplete(int resultCode, String responseBody) {
                            if (responseBody != null ) {
                                responseListener.onResponse(responseBody);
                            } else {
                                responseListener.onFailure(-1);
                            }
                        }

                        @Override
                        public void onErrorResponse(int resultCode, String message) {
                            responseListener.onFailureSecondary(resultCode, message);

                        }
                    });
            networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }


    }

    /**
     * POSTs the caller's body; like the other methods it returns at once, and the result arrives
     * later only through the listener.
     */
    public static void updateOrderDetails(String body,final ResponseListener responseListener) {

        String url = "https://api.orders.example/api/v1/qsr/na_update_order";
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, body, "POST");

        networkAsyncTask.setOnBackgroundProcessListener(
                new NetworkAsyncTask.OnBackgroundProcessListener() {

                    @Override
                    public void onProcessComplete(int resultCode, String responseBody) {
                        if (responseBody != null ) {
                            responseListener.onResponse(responseBody);
                        } else {
                            responseListener.onFailure(-1);
                        }
                    }

                    @Override
                    public void onErrorResponse(int resultCode, String message) {
                        responseListener.onFailureSecondary(resultCode, message);

                    }
                });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * POSTs the caller's body to a rating path; the null-body and error mapping is the same as in
     * the other POST methods.
     */
    public static void setUpdateRating(String body,final ResponseListener responseListener) {

        String url = "https://api.orders.example/api/v1/qsr/order_rating";
        NetworkAsyncTask networkAsyncTask = new NetworkAsyncTask(url, body, "POST");

        networkAsyncTask.setOnBackgroundProcessListener(
                new NetworkAsyncTask.OnBackgroundProcessListener() {

                    @Override
                    public void onProcessComplete(int resultCode, String responseBody) {
                        if (responseBody != null ) {
                            responseListener.onResponse(responseBody);
                        } else {
                            responseListener.onFailure(-1);
                        }
                    }

                    @Override
                    public void onErrorResponse(int resultCode, String message) {
                        responseListener.onFailureSecondary(resultCode, message);

                    }
                });
        networkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


}
