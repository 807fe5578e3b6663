// Plain stand-in for the ptg ad SDK (com.ptg.adsdk.lib), written from the calls of cj.mobile.ad.FWSDK:
// it loads no ad and answers every load with "no fill".
package com.ptg.adsdk.lib.interf;

public interface PtgVideoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoProgressUpdate(long current, long duration);

    void onVideoComplete();

    void onVideoError(int code, String msg);
}
