/*
 * Starts background requests through NetworkAsyncTask and passes their outcome to a
 * ResponseListener supplied by the caller. Each method builds a task from a URL, attaches a
 * listener that maps results onto the ResponseListener, and runs the task on AsyncTask's shared
 * thread pool. All three methods use the same mapping: an error goes to onFailureSecondary, a
 * non-null message goes to onResponse, and a null message becomes onFailure(-1).
 */
package com.ralnoria.mywallet.utility;


import android.os.AsyncTask;

import com.ralnoria.mywallet.oyeti.network.ResponseListener;

public class TTNetworkModule {

  private static final String TAG = "TTNetworkModule";

  /**
   * Requests invoice details, appending the given value to the invoice-details URL.
   */
  public static void onAPICallGet(
          String userName, final ResponseListener responseListener) {

    // The argument is concatenated directly onto the path with nothing between, so "abc" produces
    // a URL ending in invoice-detailsabc. Any separator or query syntax must already be in the
    // argument.
    String finalUrl = "https://api.wallet.example/apl/invoice-details" + userName;

    NetworkAsyncTask task = new NetworkAsyncTask(finalUrl, null);
    task.setOnBackgroundProcessListener(
                    new NetworkAsyncTask.OnBackgroundProcessListener() {

                      @Override
                      public void onErrorResponse(int code, String message) {
                        // The error code and message are passed through unchanged.
                        responseListener.onFailureSecondary(code, message);
                      }

                      @Override
                      public void onProcessComplete(int code, String message) {
                        // A completion without a message counts as a failure, and the caller
                        // receives -1. In both branches the completion code itself is discarded.
                        if (message != null) {
                          responseListener.onResponse(message);
                        } else {
                          responseListener.onFailure(-1);
                        }
                      }
                    });
    // THREAD_POOL_EXECUTOR lets several of these requests run at the same time instead of queuing
    // on AsyncTask's default serial executor.
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Unlike onAPICallGet, this takes the complete URL from the caller.
   */
  public static void onGetStatus(
          String strUrl, final ResponseListener responseListener) {
    NetworkAsyncTask task = new NetworkAsyncTask(strUrl, null);
    task.setOnBackgroundProcessListener(
                    new NetworkAsyncTask.OnBackgroundProcessListener() {
                      @Override
                      public void onErrorResponse(int code, String message) {
                        responseListener.onFailureSecondary(code, message);
                      }

                      @Override
                      public void onProcessComplete(int code, String message) {
                        if (message != null) {
                          responseListener.onResponse(message);
                        } else {
                          responseListener.onFailure(-1);
                        }
                      }
                    });
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Follows the same flow as onGetStatus, so the URL alone decides what is fetched.
   */
  public static void onGetTxnList(
          String strUrl, final ResponseListener responseListener) {
    NetworkAsyncTask task = new NetworkAsyncTask(strUrl, null);
    task.setOnBackgroundProcessListener(
                    new NetworkAsyncTask.OnBackgroundProcessListener() {
                      @Override
                      public void onErrorResponse(int code, String message) {
                        responseListener.onFailureSecondary(code, message);
                      }

                      @Override
                      public void onProcessComplete(int code, String message) {
                        if (message != null) {
                          responseListener.onResponse(message);
                        } else {
                          responseListener.onFailure(-1);
                        }
                      }
                    });
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
}
