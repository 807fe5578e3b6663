package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the goods detail sheet's content scrolled (true) or went back to its top (false).
 */
public class GoodDetailScrollEvent {

    public boolean isScroll;

    public GoodDetailScrollEvent(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
