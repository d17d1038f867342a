package com.ralnoria.mywallet.oyeti.orders;

/**
 * The "amount" object of a Sodexo payment request. The app reads none of its members, so its
 * content is skipped when parsed.
 */
public class SodexoAmount {
}
