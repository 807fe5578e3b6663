package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the location permission is asked for.
 */
public class RequestMLocationPermissionEvents {
}
