package com.draterio.app.lib.widget.event;

/**
 * EventBus event: an order was placed for this goods (its name), e.g. to tell a live room.
 */
public class OrderGoodMessageEvent {

    public String goodName;

    public OrderGoodMessageEvent(String goodName) {
        this.goodName = goodName;
    }
}
