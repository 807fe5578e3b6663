/*
 * Wraps CJSplash as a splash adapter of the AMPS mediation SDK. startBid and loadNetworkAd can
 * both initialise the channel and then load. A completed load reports the eCPM as a bid or signals
 * a plain load, and later show, click and close events are passed on to the base adapter
 * callbacks. showAd displays the splash held in cjSplash.
 */
package cj.mobile.help.beizi;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

import xyz.adscope.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.adscope.amps.ad.splash.adapter.AMPSSplashAdapter;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.model.AMPSAdapterModel;

public class LYSplashAdapter extends AMPSSplashAdapter {

    public CJSplash cjSplash;

    @Override
    public void destroy() {
        super.destroy();
        if(cjSplash!=null){
            cjSplash.destroy();
        }
    }

    /**
     * Loading waits for channel init; an init failure becomes an ad failure with code init-error.
     */
    public void initSdk(){
        LYInitAdapter.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            public void successCallBack() {
                loadAd();
            }

            public void failCallBack(AMPSError ampsError) {
                onAdFailed("init-error", ampsError.getMessage());
            }
        });
    }

    /**
     * True only when a splash has been created and reports itself valid.
     */
    public boolean isValid() {
        if(cjSplash!=null)
            return cjSplash.isValid();
        else
            return false;
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener bidListener) {
        super.startBid(context, adapterModel, bidListener);
        initSdk();
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSSplashAdAdapterListener listener) {
        super.loadNetworkAd(context, adapterModel, listener);
        // Once a bid has created cjSplash, the load is reported without loading again; otherwise
        // init and load run.
        if (isBidding&&cjSplash!=null)
            onAdLoad();
        else
            initSdk();
    }

    /**
     * Must follow loadAd, since cjSplash is used without a null check; the activity passed on is
     * null when mContext is not an Activity.
     */
    public void showAd(ViewGroup container) {
        Activity activity=null;
        if(mContext instanceof Activity){
            activity=(Activity)mContext;
        }
        cjSplash.showAd(activity,container);
    }

    public void loadAd(){
        cjSplash=new CJSplash();
        cjSplash.loadAd(mContext, mSpaceId, viewWidthPx, viewHeightPx, new CJSplashListener() {
            @Override
            public void onError(String code, String msg) {
                onAdFailed(code, msg);
            }

            @Override
            public void onLoad() {
                if (isBidding){
                    onC2SBiddingSuccess(cjSplash.getEcpm());
                }else {
                    onAdLoad();
                }
            }

            @Override
            public void onShow() {
                onAdShow();
            }

            @Override
            public void onShowError(String msg) {
                // No error code is available here, so an empty code is passed along with the
                // message.
                onAdShowFailed("",msg);
            }

            @Override
            public void onClick() {
                onAdClicked();
            }

            @Override
            public void onClose() {
                onAdDismiss();
            }
        });
    }

}
