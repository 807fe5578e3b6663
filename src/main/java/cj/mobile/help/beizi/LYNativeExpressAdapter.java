/*
 * Wraps a CJNativeExpress feed ad as a native adapter of the AMPS mediation SDK. Both startBid and
 * loadNetworkAd can reach initSdk, which initialises the channel and then calls loadAd. A loaded
 * view is wrapped together with its eCPM in adExpressInfo and reported either as a bid price or as
 * a plain load. Show, click and close events are forwarded both to the base adapter callbacks and
 * to the listener attached to adExpressInfo, when one is set.
 */
package cj.mobile.help.beizi;

import android.content.Context;
import android.view.View;

import cj.mobile.CJNativeExpress;
import cj.mobile.listener.CJNativeExpressListener;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener;
import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.adscope.amps.inner.AMPSAdBiddingListener;
import xyz.adscope.amps.model.AMPSAdapterModel;

public class LYNativeExpressAdapter extends AMPSNativeAdapter {

    /**
     * Created anew by each loadAd call and destroyed together with the adapter.
     */
    public CJNativeExpress cjNativeExpress;

    /**
     * Set only when a load succeeds and null until then, which is exactly what isValid tests.
     */
    public LYNativeExpressInfo adExpressInfo;

    @Override
    public void destroy() {
        super.destroy();
        if (cjNativeExpress != null) {
            cjNativeExpress.destroy();
        }
    }

    /**
     * Always returns a one-element list; before a successful load that single element is null.
     */
    public List<AMPSNativeAdExpressInfo> getNativeListInfo() {
        List<AMPSNativeAdExpressInfo> list = new ArrayList<>();
        list.add(adExpressInfo);
        return list;
    }

    public void initSdk(){
        // Channel init must succeed before loading; a failure is reported as an ad failure with
        // code init-error.
        LYInitAdapter.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            public void successCallBack() {
                loadAd();
            }

            public void failCallBack(AMPSError ampsError) {
                onAdFailed("init-error", ampsError.getMessage());
            }
        });
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener bidListener) {
        super.startBid(context, adapterModel, bidListener);
        initSdk();
    }

    public boolean isValid() {
        return adExpressInfo!=null;
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSNativeAdAdapterListener nativeAdAdapterListener) {
        super.loadNetworkAd(context, adapterModel, nativeAdAdapterListener);
        // When a bid has already created cjNativeExpress, the load is reported without a second
        // request; otherwise init and load run now.
        if (isBidding&&cjNativeExpress!=null)
            onAdLoad();
        else
            initSdk();
    }

    public void loadAd(){
        cjNativeExpress = new CJNativeExpress();
        cjNativeExpress.loadAd(mContext, expressViewWidth, expressViewHeight, mSpaceId, new CJNativeExpressListener() {
            @Override
            public void onError(String code, String msg) {
                onAdFailed(code, msg);
            }

            @Override
            public void loadSuccess(View expressAdView) {
                adExpressInfo =new LYNativeExpressInfo(expressAdView,cjNativeExpress.getEcpm());
                // In bidding mode the eCPM goes back as the bid price; otherwise the load is
                // reported directly.
                if (isBidding){
                    onC2SBiddingSuccess(cjNativeExpress.getEcpm());
                }else {
                    onAdLoad();
                }
            }

            @Override
            public void onShow(View view) {
                onAdShow();
                if(adExpressInfo!=null
                        &&adExpressInfo.getListener()!=null){
                    adExpressInfo.getListener().onAdShow();
                }
            }

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onAdClicked();
                if(adExpressInfo!=null
                        &&adExpressInfo.getListener()!=null){
                    adExpressInfo.getListener().onAdClicked();
                }
            }

            @Override
            public void onClose(View expressAdView) {
                onAdDismiss();
                if(adExpressInfo!=null
                        &&adExpressInfo.getListener()!=null){
                    adExpressInfo.getListener().onAdClosed(expressAdView);
                }
            }
        });
    }

}
