// Plain stand-in for the AMPS mediation SDK (xyz.adscope.amps), written from the calls of cj.mobile.help.beizi:
// the mediation layer that drives these custom-network adapters is not present, so what an adapter
// reports to it goes nowhere.
package xyz.adscope.amps.ad.splash.adapter;

import android.content.Context;

import xyz.adscope.amps.ad.base.AMPSBaseAdapter;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSSplashAdapter extends AMPSBaseAdapter {
    protected int viewWidthPx;
    protected int viewHeightPx;

    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSSplashAdAdapterListener listener) {
        mContext = context;
    }

    protected void onAdShowFailed(String code, String msg) {
    }
}
