package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the community tab is opened at this tab position.
 */
public class ChangeCommunityPosition {

    public int position;

    public ChangeCommunityPosition(int position) {
        this.position = position;
    }
}
