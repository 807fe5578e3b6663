package cj.mobile.listener;

/** The short video page's play events, per position in the feed and whether it is an ad. */
public interface CJShortVideoListener {
    void startVideo(int position, boolean isAd);

    void pauseVideo(int position, boolean isAd);

    void resumeVideo(int position, boolean isAd);

    void endVideo(int position, boolean isAd);
}
