// Plain stand-in for the AMPS mediation SDK (xyz.adscope.amps), written from the calls of cj.mobile.help.beizi:
// the mediation layer that drives these custom-network adapters is not present, so what an adapter
// reports to it goes nowhere.
package xyz.adscope.amps.ad.nativead.adapter;

import android.content.Context;

import xyz.adscope.amps.ad.base.AMPSBaseAdapter;
import xyz.adscope.amps.model.AMPSAdapterModel;

public abstract class AMPSNativeAdapter extends AMPSBaseAdapter {
    protected int expressViewWidth;
    protected int expressViewHeight;

    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSNativeAdAdapterListener listener) {
        mContext = context;
    }
}
