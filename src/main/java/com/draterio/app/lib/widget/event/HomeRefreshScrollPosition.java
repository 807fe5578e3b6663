package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the home list scrolls back to its top.
 */
public class HomeRefreshScrollPosition {
}
