/*
 * Callbacks that AdEventHandler both implements and forwards to. The handler accepts a null
 * AdActionInfo for show and click.
 */
package cj.mobile.adky.event;

import cj.mobile.adky.error.AdErrorInfo;

public interface AdEventListener {
    void onAdShow(AdActionInfo adActionInfo);
    void onAdClick(AdActionInfo adActionInfo);
    void onDeeplinkCallback(boolean z10);
    void onAdClosed();
    void onShowFailed(AdErrorInfo adError);
}
