// Plain stand-in for the ptg ad SDK (com.ptg.adsdk.lib), written from the calls of cj.mobile.ad.FWSDK:
// it loads no ad and answers every load with "no fill".
package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.PtgAdvertData;

/** What every loaded ad offers; the stand-in never loads one. */
public interface PtgAd {
    PtgAdvertData getAdvertData();

    double getEcpm();

    void notifyBidWin(int secondPrice, int winPrice);

    void notifyBidLoss(AdBidLossReason reason);

    void destroy();
}
