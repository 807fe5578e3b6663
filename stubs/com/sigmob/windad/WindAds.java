// Plain stand-in for the Sigmob ad SDK (com.sigmob.windad), written from the calls of cj.mobile.ad.SigMobSDK:
// it starts, loads no ad and answers every load with "no fill".
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds shared = new WindAds();
    /** The options of the last init; SigMobSDK.updateKey replaces this field by reflection. */
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return shared;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public String getAppId() {
        return options == null ? null : options.appId;
    }

    public void setDebugEnable(boolean enable) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void init(Context context, WindAdOptions options, OnInitializationListener listener) {
        this.options = options;
        if (listener != null) {
            listener.onInitializationSuccess();
        }
    }

    public void start(OnStartListener listener) {
        if (listener == null) {
            return;
        }
        if (options == null) {
            listener.onStartFail("init not called");
        } else {
            listener.onStartSuccess();
        }
    }
}
