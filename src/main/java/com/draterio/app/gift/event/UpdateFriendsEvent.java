package com.draterio.app.gift.event;

/**
 * EventBus event: a friend was added, changed or deleted; the friend lists reload.
 */
public class UpdateFriendsEvent {
}
