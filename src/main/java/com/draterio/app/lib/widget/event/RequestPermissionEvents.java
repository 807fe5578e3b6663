package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the storage permission is asked for.
 */
public class RequestPermissionEvents {
}
