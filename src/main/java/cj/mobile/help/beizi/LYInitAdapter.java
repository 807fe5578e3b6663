package cj.mobile.help.beizi;

import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;
import cj.mobile.utils.Common;

import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.init.AMPSInitAdapterConfig;
import xyz.adscope.amps.init.inter.IAMPSChannelInitCallBack;

/**
 * Starts the CJ SDK for the AMPS mediation layer: the adapters call initSDK before each load; once
 * an init has succeeded the callback is answered at once (and the app's init listener is kept).
 */
public class LYInitAdapter {
    private static final LYInitAdapter instance = new LYInitAdapter();

    public static LYInitAdapter getInstance() {
        return instance;
    }

    public void initSDK(AMPSInitAdapterConfig config, final IAMPSChannelInitCallBack callBack) {
        if (Common.initState == 2 && CJMobileAd.successStr != null && !CJMobileAd.successStr.equals("")) {
            callBack.successCallBack();
            return;
        }
        CJMobileAd.init(config.getContext(), config.getAppId(), new CJInitListener() {
            @Override
            public void initSuccess() {
                callBack.successCallBack();
            }

            @Override
            public void initFailed(String errorMsg) {
                callBack.failCallBack(new AMPSError("init-error", errorMsg));
            }
        });
    }
}
