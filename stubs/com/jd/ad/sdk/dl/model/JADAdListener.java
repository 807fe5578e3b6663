// Plain stand-in for the JD ad SDK (com.jd.ad.sdk), written from the calls of cj.mobile.ad.JDSDK: it loads
// no ad and answers every load with "no fill".
package com.jd.ad.sdk.dl.model;

import android.view.View;

/** The callbacks the splash and feed listeners share. */
public interface JADAdListener {
    void onLoadSuccess();

    void onLoadFailure(int errorCode, String errorMsg);

    void onRenderSuccess(View view);

    void onRenderFailure(int errorCode, String errorMsg);

    void onExposure();

    void onClick();

    void onClose();
}
