/*
 * Event carrying one playing flag, fixed when the event is constructed.
 */
package com.draterio.app.recommend.event;

/**
 * 推荐页播放状态 eventBus
 */
public class RecommendPlayerEvent {

    public boolean isPlaying;

    public RecommendPlayerEvent(boolean isPlaying) {

        this.isPlaying = isPlaying;
    }
}
