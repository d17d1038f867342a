package com.ralnoria.mywallet.oyeti.orders.histotry.txn;

/**
 * One grocery line of a transaction entry. Data keeps a list of them; none of its members is read.
 */
public class GroceryItem {
}
