package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the confirm-order sheet was closed.
 */
public class ConfirmOrderDismissEvent {
}
