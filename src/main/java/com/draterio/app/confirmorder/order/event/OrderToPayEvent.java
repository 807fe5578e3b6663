/*
 * Wraps one int position, given at construction and kept in a public, mutable field.
 */
package com.draterio.app.confirmorder.order.event;

/**
 * 去付款
 */

public class OrderToPayEvent {

    public int mPosition;

    public OrderToPayEvent(int position) {
        this.mPosition = position;
    }
}
