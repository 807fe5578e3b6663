/*
 * Event carrying a Boolean visibility flag that starts as true until setVisible changes it.
 */
package com.draterio.app.recommend.entity.event;

public class PublishVisibleEvent extends BaseEvent {
    public Boolean isVisible = true;

    public Boolean getVisible() {
        return isVisible;
    }

    public void setVisible(Boolean visible) {
        isVisible = visible;
    }
}
