package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the mine tab reloads.
 */
public class MineRefresh {
}
