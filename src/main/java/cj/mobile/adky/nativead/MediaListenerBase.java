package cj.mobile.adky.nativead;

import cj.mobile.adky.sdk.api.format.ADKYNativeAdMediaViewListener;

/**
 * 媒体监听器基类
 *
 */
public abstract class MediaListenerBase implements ADKYNativeAdMediaViewListener {
}
