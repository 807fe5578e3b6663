package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the home page's activities changed; it reloads its template.
 */
public class UpdateActivityEvents {
}
