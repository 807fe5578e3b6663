/*
 * Loads a video-flow ad through an AdWaterfall whose own loadItem handles the steps. Only csj and
 * gm are tried, with a TTSDK adapter given the requested size; every other plat returns false.
 * When a step fills, onLoaded hands the listener the adapter's view.
 */
package cj.mobile;

import android.app.Activity;

import cj.mobile.ad.TTSDK;
import cj.mobile.listener.CJVideoFlowListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.AdWaterfall;
import cj.mobile.utils.Common;

/**
 * A video-flow ad (a full-page video between short videos): loadAd runs the position's plan
 * (AdWaterfall); onLoad hands over the ad view. With no server or no fill the listener's onError
 * fires.
 */
public class CJVideoFlow {
    public Activity activity;
    public CJVideoFlowListener listener;
    public TTSDK ttsdk;
    private int width;
    private int height;

    private final AdWaterfall waterfall = new AdWaterfall() {
        @Override
        protected boolean loadItem(Item item) {
            switch (item.plat) {
                case "csj":
                case "gm":
                    if (!(Common.isLoadCSJ || Common.isLoadGM)) {
                        return false;
                    }
                    ttsdk = new TTSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                            .setInfo(Common.userId, "");
                    // requestId and cjPosId are the waterfall's own fields, and this passes the
                    // waterfall itself as the adapter's report target.
                    ttsdk.loadVideoFlow(activity, item.posId, requestId, cjPosId, width, height, listener, this);
                    return true;
                default:
                    return false;
            }
        }

        @Override
        protected void onLoaded() {
            if (listener != null) {
                // The view comes from ttsdk, the only adapter this class builds.
                listener.onLoad(ttsdk.getVideoFlowView());
            }
        }

        @Override
        protected void onFailed(String code, String msg) {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }
    };

    public void loadAd(Activity activity, String posId, int width, int height, CJVideoFlowListener listener) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.listener = listener;
        // The previous adapter is destroyed and cleared before the new plan starts.
        if (ttsdk != null) {
            ttsdk.destroyVideoFlow();
            ttsdk = null;
        }
        waterfall.load(activity, posId, AdType.VideoFlow);
    }
}
