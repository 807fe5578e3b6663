// Plain stand-in for the zf ad network SDK (cj.mobile.zf), written from the calls of cj.mobile.ad.ZFSDK:
// it loads no ad and answers every load with "no fill".
package cj.mobile.zf.ad.listener;

import cj.mobile.zf.ad.bean.ZFCJAdInfo;
import cj.mobile.zf.exception.ZFCJAdError;

public interface ZFCJSplashAdListener {
    void onAdReceive(ZFCJAdInfo adInfo);

    void onAdFailed(ZFCJAdError error);

    void onAdExpose(ZFCJAdInfo adInfo);

    void onAdClick(ZFCJAdInfo adInfo);

    void onAdTick(long remaining);

    void onAdSkip(ZFCJAdInfo adInfo);

    void onAdClose(ZFCJAdInfo adInfo);
}
