package com.ralnoria.mywallet.oyeti.grocery.model;

/**
 * The customer of a grocery order. The app reads none of its members.
 */
public class Customer {
}
