package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the live room is shown again.
 */
public class LiveRoomShowEvent {
}
