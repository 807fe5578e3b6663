package com.draterio.app.lib.widget.event;

/**
 * EventBus event: a draft was deleted.
 */
public class DelDraftEvent {
}
