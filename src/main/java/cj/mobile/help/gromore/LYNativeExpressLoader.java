/*
 * Loads CJ template (express) feed ads for GroMore mediation. load retries CJ SDK init if it has
 * not run, then requests a template view sized from the ad slot. On success it wraps the view in
 * the shared LYNativeAd and returns it as a one-item list. Later show, click and close events are
 * forwarded through that same LYNativeAd.
 */
package cj.mobile.help.gromore;

import android.content.Context;
import android.view.View;

import cj.mobile.CJMobileAd;
import cj.mobile.CJNativeExpress;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.utils.Common;
import cj.mobile.utils.SPUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流模板广告
 */
public class LYNativeExpressLoader extends MediationCustomNativeLoader {

    /**
     * Both fields are created once per loader, so a second load reuses cjNativeAd and replaces its
     * view.
     */
    public CJNativeExpress cjNativeExpress = new CJNativeExpress();
    public LYNativeAd cjNativeAd = new LYNativeAd();

    public void load(final Context context, AdSlot adSlot, MediationCustomServiceConfig customConfig){
        // Init is retried only when the SDK state is 0 and an app id was saved. loadAd runs right
        // away and does not wait for init.
        if (Common.initState == 0 && !SPUtils.getString(context, "gm-appId").equals("")) {
            CJMobileAd.init(context, SPUtils.getString(context, "gm-appId"), new CJInitListener() {
                @Override
                public void initSuccess() {

                }

                @Override
                public void initFailed(String s) {

                }
            });
        }

        // The slot's accepted image width and height become the size requested for the CJ
        // template.
        int imgAcceptedWidth = adSlot.getImgAcceptedWidth();
        int imgAcceptedHeight = adSlot.getImgAcceptedHeight();
        cjNativeExpress.loadAd(context, imgAcceptedWidth, imgAcceptedHeight, customConfig.getADNNetworkSlotId(), new CJNativeExpressListener() {
            @Override
            public void loadSuccess(View view) {
                List<MediationCustomNativeAd> cjNativeAds = new ArrayList<>();
                cjNativeAd.setExpressView(view);
                // The ad is flagged as express type because it carries a ready-made view instead
                // of separate assets.
                cjNativeAd.setExpressAd(true);
                // any bidding type other than 0 reports the ecpm as bidding price
                if (getBiddingType() != 0) {
                    cjNativeAd.setBiddingPrice(cjNativeExpress.getEcpm());
                }
                cjNativeAds.add(cjNativeAd);
                // Mediation always receives exactly one ad per successful load.
                callLoadSuccess(cjNativeAds);
            }

            @Override
            public void onError(String code, String msg) {
                // The CJ error code is dropped, and code 0 is reported with the message.
                callLoadFail(0, msg);
            }

            @Override
            public void onShow(View view) {
                cjNativeAd.callAdShow();
            }

            @Override
            public void onClick(View view) {
                // The click goes to GrowingIO's VdsAgent before it reaches mediation.
                VdsAgent.onClick(this, view);
                cjNativeAd.callAdClick();
            }

            @Override
            public void onClose(View view) {
                // Closing the CJ view is reported as a dislike choice at index 0 with the reason
                // "not like".
                cjNativeAd.callDislikeSelected(0, "not like");
            }
        });
    }
}
