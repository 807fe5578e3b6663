/*
 * Loads an interstitial through an AdWaterfall that calls back into loadItem for each step of the
 * position's plan. loadItem builds the TTSDK, FWSDK, SigMobSDK or ZFSDK adapter for the step's
 * network and starts its load. Adapters report load results to the waterfall and display events to
 * adapterListener, which forwards them to the app's listener. The waterfall's onLoaded sets
 * isValid. showAd needs that flag and the waterfall's current step to pick the adapter, and a
 * close clears the flag again.
 */
package cj.mobile;

import android.app.Activity;
import android.content.Context;

import cj.mobile.ad.FWSDK;
import cj.mobile.ad.SigMobSDK;
import cj.mobile.ad.TTSDK;
import cj.mobile.ad.ZFSDK;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.AdWaterfall;
import cj.mobile.utils.Common;

/**
 * An interstitial ad: loadAd runs the position's plan (AdWaterfall); onLoad means showAd can show
 * it over the activity. With no server or no fill the listener's onError fires.
 */
public class CJInterstitial {
    public Context context;
    public CJInterstitialListener listener;
    public TTSDK ttsdk;
    public FWSDK fwsdk;
    public SigMobSDK sigMobSDK;
    public ZFSDK zfsdk;
    private boolean isValid;

    private final AdWaterfall waterfall = new AdWaterfall() {
        @Override
        protected boolean loadItem(Item item) {
            return CJInterstitial.this.loadItem(item);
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

    /**
     * Wraps the app's listener for the adapters. Its onLoad does nothing because loading is
     * reported once, by the waterfall's onLoaded. Every forward checks for null since destroy
     * clears the listener.
     */
    private final CJInterstitialListener adapterListener = new CJInterstitialListener() {
        @Override
        public void onLoad() {
        }

        @Override
        public void onShow() {
            if (listener != null) {
                listener.onShow();
            }
        }

        @Override
        public void onClick() {
            if (listener != null) {
                listener.onClick();
            }
        }

        @Override
        public void onClose() {
            // Cleared before forwarding, so the shown ad cannot be shown again: a showAd from the
            // app's onClose returns early until a new load fills.
            isValid = false;
            if (listener != null) {
                listener.onClose();
            }
        }

        @Override
        public void onError(String code, String msg) {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }
    };

    public void loadAd(Context context, String posId, CJInterstitialListener listener) {
        this.context = context;
        this.listener = listener;
        // isValid and the old adapters go before the new plan starts. Each adapter that exists
        // gets its destroy call, then all four fields are nulled.
        isValid = false;
        destroyAdapters();
        waterfall.load(context, posId, AdType.Interstitial);
    }

    private boolean loadItem(AdWaterfall.Item item) {
        String cjPosId = waterfall.cjPosId;
        String requestId = waterfall.requestId;
        // Returns false when the step's network isn't initialised (sig runs only when its flag
        // equals 1) or the plat is unknown, so no adapter is built for that step.
        switch (item.plat) {
            case "csj":
            case "gm":
                if (!(Common.isLoadCSJ || Common.isLoadGM)) {
                    return false;
                }
                ttsdk = new TTSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                ttsdk.loadInterstitial(context, cjPosId, requestId, item.posId, adapterListener, waterfall);
                return true;
            case "fw":
                if (!Common.isLoadFW) {
                    return false;
                }
                fwsdk = new FWSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                // The id arguments come in a different order per adapter: here the step's posId
                // comes before requestId, while the TTSDK call takes requestId first. Keep each
                // call's order when editing.
                fwsdk.loadInterstitial(context, cjPosId, item.posId, requestId, adapterListener, waterfall);
                return true;
            case "sig":
                if (Common.isInitSuccessSIG != 1) {
                    return false;
                }
                sigMobSDK = new SigMobSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                sigMobSDK.loadInterstitial(context, requestId, item.posId, cjPosId, adapterListener, waterfall);
                return true;
            case "zf":
                if (!Common.isLoadZF) {
                    return false;
                }
                zfsdk = new ZFSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                zfsdk.loadInterstitial(context, cjPosId, item.posId, requestId, adapterListener, waterfall);
                return true;
            default:
                return false;
        }
    }

    /** Shows the loaded ad; does nothing before onLoad. */
    public void showAd(Activity activity) {
        if (!isValid || waterfall.current == null) {
            return;
        }
        // A plat with no case falls through and shows nothing.
        switch (waterfall.current.plat) {
            case "csj":
            case "gm":
                ttsdk.showInterstitial(activity);
                break;
            case "fw":
                fwsdk.showInterstitial(activity);
                break;
            case "sig":
                sigMobSDK.showInterstitial(activity);
                break;
            case "zf":
                zfsdk.showInterstitial(activity);
                break;
        }
    }

    public int getEcpm() {
        return waterfall.priceCpm;
    }

    /**
     * The listener is dropped first, so callbacks arriving during teardown are swallowed by the
     * null checks in adapterListener.
     */
    public void destroy() {
        listener = null;
        destroyAdapters();
    }

    private void destroyAdapters() {
        if (ttsdk != null) {
            ttsdk.destroyInterstitial();
        }
        if (fwsdk != null) {
            fwsdk.destroyInterstitial();
        }
        if (sigMobSDK != null) {
            sigMobSDK.destroyInterstitial();
        }
        if (zfsdk != null) {
            zfsdk.destroyInterstitial();
        }
        ttsdk = null;
        fwsdk = null;
        sigMobSDK = null;
        zfsdk = null;
    }
}
