// Plain stand-in for the zf ad network SDK (cj.mobile.zf), written from the calls of cj.mobile.ad.ZFSDK:
// it loads no ad and answers every load with "no fill".
package cj.mobile.zf.ad.listener;

import cj.mobile.zf.ad.bean.ZFCJInterstitialAdInfo;
import cj.mobile.zf.exception.ZFCJAdError;

public interface ZFCJInterstitialAdListener {
    void onAdReceive(ZFCJInterstitialAdInfo adInfo);

    void onAdReady(ZFCJInterstitialAdInfo adInfo);

    void onAdFailed(ZFCJAdError error);

    void onAdExpose(ZFCJInterstitialAdInfo adInfo);

    void onAdClick(ZFCJInterstitialAdInfo adInfo);

    void onAdClose(ZFCJInterstitialAdInfo adInfo);
}
