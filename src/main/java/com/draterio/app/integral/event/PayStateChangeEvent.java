/*
 * Carries a change in payment state: whether payment is in progress, the pay count, points and
 * order id, all stored by the constructor.
 */
package com.draterio.app.integral.event;

/**
 * function:支付状态变化
 */

public class PayStateChangeEvent {

    public boolean isPaying = false;

    public String payCount;

    public String point;

    public String order_id;

    public PayStateChangeEvent(boolean isPaying, String payCount, String point, String order_id) {
        this.isPaying = isPaying;
        this.payCount = payCount;
        this.point = point;
        this.order_id = order_id;
    }

}
