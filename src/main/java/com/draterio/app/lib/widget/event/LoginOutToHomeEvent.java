package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the member logged out; the app goes back to home.
 */
public class LoginOutToHomeEvent {
}
