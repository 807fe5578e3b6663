package com.draterio.app.recommend.entity.event;

/**
 * Posted by the community tab when it comes on or goes off screen, so the feeds inside it start or
 * stop their videos.
 */
public class ParentVisibleEvent extends BaseEvent {
    public boolean isVisible;

    public ParentVisibleEvent(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
