/*
 * Event carrying one flag, isTabClick, set through the constructor.
 */
package com.draterio.app.raffle.fragment.event;

public class RfVipTabEvent {

    public boolean isTabClick;

    public RfVipTabEvent(boolean isTabClick) {
        this.isTabClick = isTabClick;
    }
}
