package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the shopping cart tab is opened.
 */
public class ShopCartEvent {
}
