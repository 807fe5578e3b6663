/*
 * Ties an MRAID web view listener to its native media ad; NativeMediaAd sets one on each MRAID
 * media view it creates.
 */
package cj.mobile.adky.nativead;

import cj.mobile.adky.callbacks.MraidWebViewListener;

/**
 * MRAID 监听器
 *
 */
public final class MraidListener implements MraidWebViewListener {

    /**
     * 所属广告对象
     */
    public final NativeMediaAd host;

    /**
     * 构造函数
     *
     * @param host 所属广告对象
     */
    public MraidListener(NativeMediaAd host) {
        this.host = host;
    }
}
