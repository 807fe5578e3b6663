package com.draterio.app.lib.widget.event;

/**
 * EventBus event: the permission explanation of this screen type is shown (the share sheet's type).
 */
public class RequestPermissionShowEvents {

    public int showType;

    public RequestPermissionShowEvents(int showType) {
        this.showType = showType;
    }
}
