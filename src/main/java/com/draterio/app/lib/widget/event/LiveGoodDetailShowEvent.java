package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the goods detail over a live room is shown (true) or hidden (false).
 */
public class LiveGoodDetailShowEvent {

    public boolean isShow;

    public LiveGoodDetailShowEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
