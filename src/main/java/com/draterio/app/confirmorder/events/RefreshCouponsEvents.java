/*
 * An event with no data; ConfirmOrderActivity reacts to its arrival by setting a refresh flag and
 * reloading coupons.
 */
package com.draterio.app.confirmorder.events;

public class RefreshCouponsEvents {

    public RefreshCouponsEvents() {

    }

}
