package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the member logged in.
 */
public class LoginEvent {
}
