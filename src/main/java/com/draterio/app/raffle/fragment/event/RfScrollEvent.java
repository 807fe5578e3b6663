/*
 * Event carrying a single scroll flag set through its constructor.
 */
package com.draterio.app.raffle.fragment.event;

public class RfScrollEvent {

    public boolean isScroll;

    public RfScrollEvent(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
