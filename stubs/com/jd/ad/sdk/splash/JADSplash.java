// Plain stand-in for the JD ad SDK (com.jd.ad.sdk), written from the calls of cj.mobile.ad.JDSDK: it loads
// no ad and answers every load with "no fill".
package com.jd.ad.sdk.splash;

import android.content.Context;

import com.jd.ad.sdk.dl.model.JADAd;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADSplash extends JADAd {
    public JADSplash(Context context, JADSlot slot) {
    }

    public void loadAd(JADSplashListener listener) {
        answerNoFill(listener);
    }

    public JADExtra getJADExtra() {
        return null;
    }
}
