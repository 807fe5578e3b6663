package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the viewer followed (true) or unfollowed (false) the shown user.
 */
public class AttentionStatusChangeEvent {

    public boolean isAttention;

    public AttentionStatusChangeEvent(boolean isAttention) {
        this.isAttention = isAttention;
    }
}
