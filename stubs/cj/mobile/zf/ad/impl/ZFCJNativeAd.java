// Plain stand-in for the zf ad network SDK (cj.mobile.zf), written from the calls of cj.mobile.ad.ZFSDK:
// it loads no ad and answers every load with "no fill".
package cj.mobile.zf.ad.impl;

import android.content.Context;

import cj.mobile.zf.ad.listener.ZFCJNativeAdListener;
import cj.mobile.zf.exception.ZFCJAdError;

public class ZFCJNativeAd extends ZFCJAd {
    private ZFCJNativeAdListener listener;

    public ZFCJNativeAd(Context context) {
    }

    public void setZFCJAdListener(ZFCJNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFailed(ZFCJAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
