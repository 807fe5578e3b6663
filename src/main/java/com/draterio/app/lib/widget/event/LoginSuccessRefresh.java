package com.draterio.app.lib.widget.event;

/**
 * EventBus event: after a login the screens reload their member data.
 */
public class LoginSuccessRefresh {
}
