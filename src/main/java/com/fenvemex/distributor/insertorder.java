package com.fenvemex.distributor;

/**
 * The order screen that product details' Place Order opens: the same screen as insertofflineorder.
 */
public class insertorder extends insertofflineorder {
}
