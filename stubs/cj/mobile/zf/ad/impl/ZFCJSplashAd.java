// Plain stand-in for the zf ad network SDK (cj.mobile.zf), written from the calls of cj.mobile.ad.ZFSDK:
// it loads no ad and answers every load with "no fill".
package cj.mobile.zf.ad.impl;

import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.zf.ad.bean.AdSize;
import cj.mobile.zf.ad.listener.ZFCJSplashAdListener;
import cj.mobile.zf.exception.ZFCJAdError;

public class ZFCJSplashAd extends ZFCJAd {
    private ZFCJSplashAdListener listener;

    public ZFCJSplashAd(Context context, ViewGroup container, boolean fullScreen) {
    }

    public void setAdSize(AdSize size) {
    }

    public void setZFCJAdListener(ZFCJSplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFailed(ZFCJAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    public void setSkipViewToTop() {
    }

    public void setImmersive(boolean immersive) {
    }

    public void doNoShow() {
    }

    public void showAd() {
    }
}
