// Plain stand-in for the AMPS mediation SDK (xyz.adscope.amps), written from the calls of cj.mobile.help.beizi:
// the mediation layer that drives these custom-network adapters is not present, so what an adapter
// reports to it goes nowhere.
package xyz.adscope.amps.ad.base;

import android.content.Context;

import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.init.AMPSInitAdapterConfig;
import xyz.adscope.amps.model.AMPSAdapterModel;

/** The fields and reporting calls the splash and native adapters share. */
public abstract class AMPSBaseAdapter {
    protected Context mContext;
    protected String mSpaceId;
    protected AMPSInitAdapterConfig mInitAdapterConfig;
    protected boolean isBidding;

    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener bidListener) {
        mContext = context;
        isBidding = true;
    }

    protected void onAdLoad() {
    }

    protected void onAdFailed(String code, String msg) {
    }

    protected void onC2SBiddingSuccess(double ecpm) {
    }

    protected void onAdShow() {
    }

    protected void onAdClicked() {
    }

    protected void onAdDismiss() {
    }

    public void destroy() {
    }
}
