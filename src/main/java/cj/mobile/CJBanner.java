/*
 * Loads a banner by letting an AdWaterfall walk the position's plan. For each step the waterfall
 * calls back into loadItem, which builds the TTSDK or FWSDK adapter for that step's network and
 * starts its load. When a step fills, onLoaded marks the banner valid and tells the listener.
 * showAd then gives the container to the adapter of the waterfall's current step.
 */
package cj.mobile;

import android.app.Activity;
import android.view.ViewGroup;

import cj.mobile.ad.FWSDK;
import cj.mobile.ad.TTSDK;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.AdWaterfall;
import cj.mobile.utils.Common;

/**
 * A banner ad: loadAd runs the position's plan (AdWaterfall) for a banner of the given size in
 * pixels; onLoad means showAd can put it into a container. With no server or no fill the
 * listener's onError fires and the container stays as it was.
 */
public class CJBanner {
    public Activity activity;
    public CJBannerListener listener;
    public TTSDK ttsdk;
    public FWSDK fwsdk;
    private int width;
    private int height;
    private boolean isValid;

    /**
     * Bridges the shared waterfall logic to this class; onLoaded here is the only place isValid
     * becomes true.
     */
    private final AdWaterfall waterfall = new AdWaterfall() {
        @Override
        protected boolean loadItem(Item item) {
            return CJBanner.this.loadItem(item);
        }

        @Override
        protected void onLoaded() {
            isValid = true;
            if (listener != null) {
                listener.onLoad();
            }
        }

        @Override
        protected void onFailed(String code, String msg) {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }
    };

    public void loadAd(Activity activity, String posId, int width, int height, CJBannerListener listener) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.listener = listener;
        // Cleared before the adapters are dropped, so a showAd during the new load returns early
        // instead of reaching a nulled adapter.
        isValid = false;
        destroyAdapters();
        waterfall.load(activity, posId, AdType.Banner);
    }

    /**
     * Returns false, building nothing, when the step's network is not initialised or its plat is
     * unknown; returns true once the adapter's load has started. csj and gm share TTSDK, and
     * either Common flag lets both run.
     */
    private boolean loadItem(AdWaterfall.Item item) {
        String cjPosId = waterfall.cjPosId;
        String requestId = waterfall.requestId;
        switch (item.plat) {
            case "csj":
            case "gm":
                if (!(Common.isLoadCSJ || Common.isLoadGM)) {
                    return false;
                }
                // The step's price, deduction and bidding flag travel with the adapter. The app's
                // listener is handed over unwrapped, and the waterfall is what the adapter reports
                // its result to.
                ttsdk = new TTSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                ttsdk.loadBanner(activity, cjPosId, requestId, item.posId, width, height, listener, waterfall);
                return true;
            case "fw":
                if (!Common.isLoadFW) {
                    return false;
                }
                fwsdk = new FWSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                fwsdk.loadBanner(activity, cjPosId, requestId, item.posId, listener, waterfall);
                return true;
            default:
                return false;
        }
    }

    /** Puts the loaded banner into the container; does nothing before onLoad. */
    public void showAd(ViewGroup container) {
        if (!isValid || waterfall.current == null) {
            return;
        }
        switch (waterfall.current.plat) {
            case "csj":
            case "gm":
                ttsdk.showBanner(container);
                break;
            case "fw":
                fwsdk.showBanner(container);
                break;
        }
    }

    public int getEcpm() {
        return waterfall.priceCpm;
    }

    public void destroy() {
        listener = null;
        destroyAdapters();
    }

    private void destroyAdapters() {
        if (ttsdk != null) {
            ttsdk.destroyBanner();
        }
        ttsdk = null;
        fwsdk = null;
    }
}
