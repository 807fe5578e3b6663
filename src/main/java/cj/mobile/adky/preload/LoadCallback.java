package cj.mobile.adky.preload;

import cj.mobile.adky.error.AdErrorInfo;

/**
 * Callback notified when an ad load finishes or fails.
 */
public interface LoadCallback {
    /**
     * Called at most once, when every stage of the latch has completed.
     */
    void onSuccess();
    /**
     * Called at most once, and never after onSuccess.
     */
    void onFailure(AdErrorInfo errInfo);
}
