// Stand-in for the player control interface of the DKPlayer library (com.dueeeke.videoplayer,
// not served here): what a BaseVideoController may ask of the player it drives.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {

    void start();

    void pause();

    /** Length of the video in ms, 0 while not known. */
    long getDuration();

    /** Play position in ms. */
    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    void setMute(boolean isMute);

    boolean isMute();

    void setScreenScale(int screenScale);

    void startFullScreen();

    void stopFullScreen();

    boolean isFullScreen();
}
