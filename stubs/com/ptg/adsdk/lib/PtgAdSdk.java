// Plain stand-in for the ptg ad SDK (com.ptg.adsdk.lib), written from the calls of cj.mobile.ad.FWSDK:
// it loads no ad and answers every load with "no fill".
package com.ptg.adsdk.lib;

import android.content.Context;

import com.ptg.adsdk.lib.provider.PtgAdNative;

public final class PtgAdSdk {
    private static final PtgAdNative adNative = new PtgAdNative();

    public static void init(Context context, PtgSDKConfig config) {
    }

    public static PtgAdNative get() {
        return adNative;
    }

    public static void setSensorStatus(boolean open) {
    }
}
