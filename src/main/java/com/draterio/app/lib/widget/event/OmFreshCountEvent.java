package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the shopping cart count changed.
 */
public class OmFreshCountEvent {
}
