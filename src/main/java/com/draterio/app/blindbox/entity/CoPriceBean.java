/*
 * Wraps a single price value; CoCartBean nests it.
 */
package com.draterio.app.blindbox.entity;

public class CoPriceBean {
    public double price;
}
