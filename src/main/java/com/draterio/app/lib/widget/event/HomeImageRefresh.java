package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the home tab's image is refreshed for this list position (0 = top).
 */
public class HomeImageRefresh {

    public int adapterPosition;

    public HomeImageRefresh(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
