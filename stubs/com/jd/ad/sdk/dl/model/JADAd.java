// Plain stand-in for the JD ad SDK (com.jd.ad.sdk), written from the calls of cj.mobile.ad.JDSDK: it loads
// no ad and answers every load with "no fill".
package com.jd.ad.sdk.dl.model;

import android.os.Handler;
import android.os.Looper;

/** A splash or feed request: its load is answered with "no fill", so no material or price is set. */
public abstract class JADAd {
    public static final int NO_FILL = 40001;
    private final Handler main = new Handler(Looper.getMainLooper());

    protected void answerNoFill(final JADAdListener listener) {
        main.post(() -> listener.onLoadFailure(NO_FILL, "no fill"));
    }

    public JADMaterialData getJADMaterialData() {
        return null;
    }

    public void destroy() {
    }
}
