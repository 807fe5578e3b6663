package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the lucky-draw rules are shown.
 */
public class ShowLuckRulesEvent {
}
