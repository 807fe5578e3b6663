/*
 * Relays the four media-view playback events (progress, start, completion, error) to a wrapped
 * listener, and drops each event silently when no listener was given. NativeMediaAd.createView
 * builds one and hands it to the media view it creates.
 */
package cj.mobile.adky.nativead;

import cj.mobile.adky.adload.MediaViewListenerWrapper;
import cj.mobile.adky.sdk.api.format.ADKYNativeAdMediaViewListener;

/**
 * 媒体监听代理类
 *
 */
public final class MediaListenerProxy extends MediaListenerBase {

    /**
     * 所属广告对象
     */
    public final NativeMediaAd host;

    /**
     * 实际监听器
     */
    public final ADKYNativeAdMediaViewListener listener;

    /**
     * 构造函数
     *
     * @param host     所属广告对象
     * @param listener 实际监听器
     */
    public MediaListenerProxy(NativeMediaAd host,
                              MediaViewListenerWrapper listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void onProgressUpdate(long progress, long duration) {
        // A null listener is allowed; every relay method checks it, so events then go nowhere.
        if (listener != null) {
            listener.onProgressUpdate(progress, duration);
        }
    }

    @Override
    public final void onVideoAdComplete() {
        if (listener != null) {
            listener.onVideoAdComplete();
        }
    }

    @Override
    public final void onVideoAdStartPlay(long videoLength) {
        if (listener != null) {
            listener.onVideoAdStartPlay(videoLength);
        }
    }

    /**
     * Error code and message are passed through unchanged.
     */
    @Override
    public final void onVideoError(String errorCode, String errorMsg) {
        if (listener != null) {
            listener.onVideoError(errorCode, errorMsg);
        }
    }
}
