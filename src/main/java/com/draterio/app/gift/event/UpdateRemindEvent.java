package com.draterio.app.gift.event;

/**
 * EventBus event: a friend's gift reminder was added, changed or deleted; the reminder lists reload.
 */
public class UpdateRemindEvent {
}
