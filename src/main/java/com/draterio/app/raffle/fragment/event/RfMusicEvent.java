/*
 * Event carrying one flag, isMusic, set through the constructor.
 */
package com.draterio.app.raffle.fragment.event;

/**
 * 静音效果切换
 */
public class RfMusicEvent {

    public boolean isMusic;

    public RfMusicEvent(boolean isMusic) {
        this.isMusic = isMusic;
    }
}
