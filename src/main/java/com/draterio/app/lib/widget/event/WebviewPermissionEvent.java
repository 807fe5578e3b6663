package com.draterio.app.lib.widget.event;

/**
 * EventBus event: a web page asked for the camera and storage permissions.
 */
public class WebviewPermissionEvent {
}
