/*
 * Carries a new activity title, held in a public field, to whoever receives the event.
 */
package com.draterio.app.employee.event;

/**
 * 刷新活动标题
 */
public class RefreshActivityTitleEvent {
    public String activityTitle;

    public RefreshActivityTitleEvent(String activityTitle) {
        this.activityTitle = activityTitle;
    }
}
