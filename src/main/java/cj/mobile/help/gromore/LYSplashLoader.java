/*
 * Loads and shows CJ splash ads for GroMore mediation. load saves its context, retries CJ SDK init
 * if needed and loads a splash sized from the ad slot. showAd gets an Activity from that saved
 * context and shows the ad in the given container, waiting for layout if the container has no
 * width yet. Both a show error and a close are reported to mediation as a dismiss.
 */
package cj.mobile.help.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cj.mobile.CJMobileAd;
import cj.mobile.CJSplash;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.utils.Common;
import cj.mobile.utils.SPUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

/**
 * 开屏
 */
public class LYSplashLoader extends MediationCustomSplashLoader {

    public CJSplash cjSplash = new CJSplash();
    /**
     * Set only in showAd, and only when the saved context is an Activity. Otherwise it keeps its
     * earlier value, which starts as null.
     */
    public Activity activity = null;
    /**
     * Saved by load so that showAd, which gets only a container, can find the Activity.
     */
    public Context context;

    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig customConfig) {
        this.context = context;
        // Init is retried only when the SDK state is 0 and an app id was saved, and loadAd does
        // not wait for it.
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

        // The slot's accepted image width and height are passed to CJ as the splash size.
        int imgAcceptedWidth = adSlot.getImgAcceptedWidth();
        int imgAcceptedHeight = adSlot.getImgAcceptedHeight();
        cjSplash.loadAd(context, customConfig.getADNNetworkSlotId(), imgAcceptedWidth, imgAcceptedHeight, new CJSplashListener() {
            @Override
            public void onLoad() {
                // 1 = bidding: report the ecpm with the load result
                if (getBiddingType() == 1) {
                    callLoadSuccess(cjSplash.getEcpm());
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // The CJ error code is dropped, and code 0 is reported with the message.
                callLoadFail(0, msg);
            }

            @Override
            public void onShowError(String s) {
                // A failure to show ends the splash the same way a close does, so mediation always
                // gets a dismiss.
                callSplashAdDismiss();
            }

            @Override
            public void onClick() {
                callSplashAdClicked();
            }

            @Override
            public void onClose() {
                callSplashAdDismiss();
            }

            @Override
            public void onShow() {
                callSplashAdShow();
            }
        });
    }

    public void showAd(final ViewGroup viewGroup) {
        // If load's context was not an Activity, the activity passed to cjSplash.showAd below may
        // be null.
        if (null != context && context instanceof Activity) {
            activity = (Activity) context;
        }
        // container not laid out yet: wait for the first layout pass before showing
        if (viewGroup.getWidth() == 0) {
            // A container with zero width has not been laid out yet. Showing is deferred to the
            // next global layout pass.
            viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    cjSplash.showAd(activity, viewGroup);
                    // The listener removes itself after the first pass, so the ad is shown only
                    // once, not on every re-layout.
                    viewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            return;
        }

        // The container already has a width, so the ad is shown at once.
        cjSplash.showAd(activity, viewGroup);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The saved context is cleared so the loader no longer holds a reference to it after
        // destroy.
        context = null;
        cjSplash.destroy();
    }
}
