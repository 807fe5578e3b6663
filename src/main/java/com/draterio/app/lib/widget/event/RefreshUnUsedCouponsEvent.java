package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the unused coupon list reloads.
 */
public class RefreshUnUsedCouponsEvent {
}
