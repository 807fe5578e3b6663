package cj.mobile.content.shortvideo;

/** Play events of the feed's items, by position and whether the item is an ad. */
public interface ShortVideoListener {
    void onStart(int position, boolean isAd);

    void onPause(int position, boolean isAd);

    void onResume(int position, boolean isAd);

    void onCompletion(int position, boolean isAd);
}
