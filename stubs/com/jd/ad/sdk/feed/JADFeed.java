// Plain stand-in for the JD ad SDK (com.jd.ad.sdk), written from the calls of cj.mobile.ad.JDSDK: it loads
// no ad and answers every load with "no fill".
package com.jd.ad.sdk.feed;

import android.content.Context;

import com.jd.ad.sdk.dl.model.JADAd;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADFeed extends JADAd {
    public JADFeed(Context context, JADSlot slot) {
    }

    public void loadAd(JADFeedListener listener) {
        answerNoFill(listener);
    }

    public JADExtra getExtra() {
        return null;
    }
}
