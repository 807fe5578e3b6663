// Plain stand-in for the zf ad network SDK (cj.mobile.zf), written from the calls of cj.mobile.ad.ZFSDK:
// it loads no ad and answers every load with "no fill".
package cj.mobile.zf.ad.listener;

import cj.mobile.zf.ad.bean.ZFCJNativeAdInfo;
import cj.mobile.zf.exception.ZFCJAdError;

import java.util.List;

public interface ZFCJNativeAdListener {
    void onAdReceive(List<ZFCJNativeAdInfo> adInfos);

    void onAdFailed(ZFCJAdError error);

    void onRenderFailed(ZFCJNativeAdInfo adInfo, ZFCJAdError error);

    void onAdExpose(ZFCJNativeAdInfo adInfo);

    void onAdClick(ZFCJNativeAdInfo adInfo);

    void onAdClose(ZFCJNativeAdInfo adInfo);
}
