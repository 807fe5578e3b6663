/*
 * A marker class with no fields: instances carry no data, so only their type can signal anything.
 */
package com.draterio.app.confirmorder.order.event;

public class OrderListCountChangeEvent {
    public OrderListCountChangeEvent() {
    }
}
