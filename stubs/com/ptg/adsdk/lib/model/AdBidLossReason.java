// Plain stand-in for the ptg ad SDK (com.ptg.adsdk.lib), written from the calls of cj.mobile.ad.FWSDK:
// it loads no ad and answers every load with "no fill".
package com.ptg.adsdk.lib.model;

public class AdBidLossReason {
    public void setLossCode(String code) {
    }

    public void setWinAdnId(String adnId) {
    }

    public void setWinPrice(int price) {
    }
}
