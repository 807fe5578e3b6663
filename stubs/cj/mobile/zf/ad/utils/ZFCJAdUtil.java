// Plain stand-in for the zf ad network SDK (cj.mobile.zf), written from the calls of cj.mobile.ad.ZFSDK:
// it loads no ad and answers every load with "no fill".
package cj.mobile.zf.ad.utils;

import android.view.ViewGroup;

import cj.mobile.zf.ad.bean.ZFCJNativeAdInfo;

public final class ZFCJAdUtil {
    public static void showZFCJNaiveAd(ViewGroup container, ZFCJNativeAdInfo adInfo) {
    }
}
