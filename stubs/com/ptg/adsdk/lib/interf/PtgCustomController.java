// Plain stand-in for the ptg ad SDK (com.ptg.adsdk.lib), written from the calls of cj.mobile.ad.FWSDK:
// it loads no ad and answers every load with "no fill".
package com.ptg.adsdk.lib.interf;

public abstract class PtgCustomController {
    public boolean isAllowSDKObtainAndroidId() {
        return true;
    }

    public String getMediaAndroidId() {
        return null;
    }

    public boolean isAllowSDKObtainOaId() {
        return true;
    }

    public String getMediaDeviceOaId() {
        return null;
    }

    public boolean isAllowSDKObtainLocation() {
        return true;
    }

    public boolean isAllowSDKObtainWifiState() {
        return true;
    }

    public boolean isAllowSDKInstallList() {
        return true;
    }

    public String getMediaDeviceImei() {
        return null;
    }
}
