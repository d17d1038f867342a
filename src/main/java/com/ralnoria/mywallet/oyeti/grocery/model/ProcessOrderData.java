package com.ralnoria.mywallet.oyeti.grocery.model;

/**
 * Payload of the process-order reply. The app reads none of its members.
 */
public class ProcessOrderData {
}
