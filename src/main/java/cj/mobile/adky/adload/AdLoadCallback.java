package cj.mobile.adky.adload;

import cj.mobile.adky.sdk.api.AdError;

/**
 * 广告加载回调接口
 */
public interface AdLoadCallback {

    /**
     * 广告加载成功
     * @param ad 广告对象
     */
    void onAdLoaded(Object ad);

    /**
     * 广告加载失败
     * @param error 错误信息
     */
    void onAdLoadFail(AdError error);
}
