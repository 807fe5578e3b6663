/*
 * Loads a splash through an AdWaterfall that calls back into loadItem for each step of the
 * position's plan. loadItem builds the adapter for the step's network, or for "sup" a Splash whose
 * listener reports straight to the waterfall. Load results end in the waterfall's onLoaded, which
 * sets isValid, while adapter events go to adapterListener. Both paths pass through reportLoad, so
 * the app's onLoad fires at most once per loadAd and only after isValid is set. showAd then puts
 * the ad of the waterfall's current step into the container.
 */
package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.ad.FWSDK;
import cj.mobile.ad.JDSDK;
import cj.mobile.ad.SigMobSDK;
import cj.mobile.ad.TTSDK;
import cj.mobile.ad.ZFSDK;
import cj.mobile.ad.supply.splash.Splash;
import cj.mobile.ad.supply.splash.SplashListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.AdWaterfall;
import cj.mobile.utils.Common;

/**
 * A splash ad: loadAd runs the position's plan (AdWaterfall) through the networks' adapters and the
 * SDK's own ads ("sup"); onLoad means showAd can put the ad into a container. With no server or no
 * fill the listener's onError ends the splash.
 */
public class CJSplash {
    public CJSplashListener listener;
    public TTSDK ttsdk;
    public SigMobSDK sigMobSDK;
    public JDSDK jdsdk;
    public FWSDK fwsdk;
    public ZFSDK zfsdk;
    public Splash supSplash;
    /**
     * Public and also exposed by isValid(); set only by the waterfall's onLoaded and cleared by
     * loadAd.
     */
    public boolean isValid;
    /**
     * Reset by each loadAd; once true, later onLoad calls for that load are dropped.
     */
    private boolean loadReported;

    private final AdWaterfall waterfall = new AdWaterfall() {
        @Override
        protected boolean loadItem(Item item) {
            return CJSplash.this.loadItem(item);
        }

        @Override
        protected void onLoaded() {
            // Setting isValid before reportLoad is what lets the report through.
            isValid = true;
            reportLoad();
        }

        @Override
        protected void onFailed(String code, String msg) {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }
    };

    /** What the adapters report to; a second onLoad for the same load is dropped. */
    private final CJSplashListener adapterListener = new CJSplashListener() {
        @Override
        public void onLoad() {
            reportLoad();
        }

        @Override
        public void onShow() {
            if (listener != null) {
                listener.onShow();
            }
        }

        @Override
        public void onShowError(String msg) {
            if (listener != null) {
                listener.onShowError(msg);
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

    private int width;
    private int height;
    private Context context;

    /**
     * Trace: an adapter calls adapterListener.onLoad before the waterfall has accepted its fill,
     * so isValid is false and the call returns. The waterfall's onLoaded then sets isValid, and
     * reportLoad tells the app. A repeat onLoad from the adapter finds loadReported true and is
     * dropped.
     */
    private void reportLoad() {
        if (loadReported || !isValid) {
            return;
        }
        loadReported = true;
        if (listener != null) {
            listener.onLoad();
        }
    }

    public void loadAd(Context context, String posId, int width, int height, CJSplashListener listener) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.listener = listener;
        // Both flags are reset before the old adapters go. A showAd during the new load returns
        // early, and the new fill can report its own onLoad.
        this.isValid = false;
        this.loadReported = false;
        destroyAdapters();
        waterfall.load(context, posId, AdType.Splash);
    }

    private boolean loadItem(AdWaterfall.Item item) {
        String cjPosId = waterfall.cjPosId;
        String requestId = waterfall.requestId;
        // Returns false, with nothing built, when the step's network is not initialised (sig needs
        // its flag to equal 1) or the plat is unknown. sup has no such check.
        switch (item.plat) {
            case "csj":
            case "gm":
                if (!(Common.isLoadCSJ || Common.isLoadGM)) {
                    return false;
                }
                ttsdk = new TTSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                // The TTSDK, JDSDK, FWSDK and ZFSDK calls get the requested width and height; the
                // SigMobSDK call takes none.
                ttsdk.loadSplash(context, cjPosId, requestId, item.posId, width, height, adapterListener, waterfall);
                return true;
            case "sig":
                if (Common.isInitSuccessSIG != 1) {
                    return false;
                }
                sigMobSDK = new SigMobSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                sigMobSDK.loadSplash(context, cjPosId, requestId, item.posId, adapterListener, waterfall);
                return true;
            case "jd":
                if (!Common.isLoadJD) {
                    return false;
                }
                jdsdk = new JDSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                jdsdk.loadSplash(context, cjPosId, requestId, item.posId, width, height, adapterListener, waterfall);
                return true;
            case "fw":
                if (!Common.isLoadFW) {
                    return false;
                }
                fwsdk = new FWSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                fwsdk.loadSplash(context, cjPosId, requestId, item.posId, width, height, adapterListener, waterfall);
                return true;
            case "zf":
                if (!Common.isLoadZF) {
                    return false;
                }
                zfsdk = new ZFSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                zfsdk.loadSplash(context, cjPosId, requestId, item.posId, width, height, adapterListener, waterfall);
                return true;
            // The SDK's own ad. Its listener reports load and error to the waterfall under the
            // plat "sup" with the step's posId, passing the step's price as is. Show, click and
            // close go through adapterListener, with tp and url dropped.
            case "sup":
                supSplash = new Splash();
                supSplash.loadSplash(context, item.posId, requestId, new SplashListener() {
                    @Override
                    public void onLoad() {
                        waterfall.onLoad("sup", item.posId, item.price);
                    }

                    @Override
                    public void onShow(int tp, String url) {
                        adapterListener.onShow();
                    }

                    @Override
                    public void onClick(int tp, String url) {
                        adapterListener.onClick();
                    }

                    @Override
                    public void onClose() {
                        adapterListener.onClose();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // A load error goes to the waterfall, not to adapterListener, so the app
                        // is not told about this step directly.
                        waterfall.onError("sup", item.posId);
                    }
                });
                return true;
            default:
                return false;
        }
    }

    /** Puts the loaded ad into the container; does nothing before onLoad. */
    public void showAd(Activity activity, ViewGroup container) {
        if (!isValid || waterfall.current == null) {
            return;
        }
        // A plat with no case leaves the container empty. sup's ad is shown by the Splash made in
        // loadItem.
        switch (waterfall.current.plat) {
            case "csj":
            case "gm":
                ttsdk.showSplash(container);
                break;
            case "sig":
                sigMobSDK.showSpalsh(container);
                break;
            case "jd":
                jdsdk.showSplash(container);
                break;
            case "fw":
                fwsdk.showSplash(container);
                break;
            case "zf":
                zfsdk.showSplash(container);
                break;
            case "sup":
                supSplash.show(container);
                break;
        }
    }

    /** The filled network's price (after its deduction), for bidding mediation layers. */
    public int getEcpm() {
        return waterfall.priceCpm;
    }

    public boolean isValid() {
        return isValid;
    }

    /**
     * The listener goes first, so callbacks during teardown stop at the null checks.
     */
    public void destroy() {
        listener = null;
        destroyAdapters();
    }

    /**
     * Each built network adapter gets its destroy call. Every field, supSplash included, is then
     * nulled, so the next load's steps start from empty.
     */
    private void destroyAdapters() {
        if (ttsdk != null) {
            ttsdk.destroySplash();
        }
        if (sigMobSDK != null) {
            sigMobSDK.destroySplash();
        }
        if (jdsdk != null) {
            jdsdk.destroySplash();
        }
        if (fwsdk != null) {
            fwsdk.destroySplash();
        }
        if (zfsdk != null) {
            zfsdk.destroySplash();
        }
        ttsdk = null;
        sigMobSDK = null;
        jdsdk = null;
        fwsdk = null;
        zfsdk = null;
        supSplash = null;
    }
}
