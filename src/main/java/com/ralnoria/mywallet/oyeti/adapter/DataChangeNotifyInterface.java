/*
 * Callback contract with a single no-argument onReload method for implementers to run when asked.
 */
package com.ralnoria.mywallet.oyeti.adapter;

public interface DataChangeNotifyInterface {

    void onReload();
}
