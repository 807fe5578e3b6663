package cj.mobile.help.beizi;

import android.view.View;

import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;

/** The native express ad handed to the AMPS mediation layer: the ad view and its price. */
public class LYNativeExpressInfo extends AMPSNativeAdExpressInfo {
    public View expressView;
    public int ecpm;

    public LYNativeExpressInfo(View expressView, int ecpm) {
        this.expressView = expressView;
        this.ecpm = ecpm;
    }
}
