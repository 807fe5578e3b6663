/*
 * Loads a native express ad through an AdWaterfall that calls back into loadItem for each step.
 * loadItem builds the TTSDK, FWSDK, ZFSDK or JDSDK adapter for the step's network with the
 * requested width and height, then starts its load. The app's listener goes to the adapters
 * unwrapped. The waterfall's onLoaded pulls the view from the adapter of the current step and
 * passes it to loadSuccess. There is no valid flag or showAd: the app places the view itself.
 */
package cj.mobile;

import android.content.Context;
import android.view.View;

import cj.mobile.ad.FWSDK;
import cj.mobile.ad.JDSDK;
import cj.mobile.ad.TTSDK;
import cj.mobile.ad.ZFSDK;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.AdWaterfall;
import cj.mobile.utils.Common;

/**
 * A native express ad: loadAd runs the position's plan (AdWaterfall) for an ad view of the given
 * size in pixels (height 0: as tall as the ad needs); loadSuccess hands over the view to add to a
 * container. With no server or no fill the listener's onError fires.
 */
public class CJNativeExpress {
    public Context context;
    public CJNativeExpressListener listener;
    public TTSDK ttsdk;
    public FWSDK fwsdk;
    public ZFSDK zfsdk;
    public JDSDK jdsdk;
    private int width;
    private int height;

    /**
     * The waterfall's success path is the only place this class calls loadSuccess; a null view
     * from getExpressView reaches the listener as is.
     */
    private final AdWaterfall waterfall = new AdWaterfall() {
        @Override
        protected boolean loadItem(Item item) {
            return CJNativeExpress.this.loadItem(item);
        }

        @Override
        protected void onLoaded() {
            if (listener != null) {
                listener.loadSuccess(getExpressView());
            }
        }

        @Override
        protected void onFailed(String code, String msg) {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }
    };

    public void loadAd(Context context, int width, int height, String posId, CJNativeExpressListener listener) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.listener = listener;
        // Releases the previous load's adapters before the new plan starts, since each step
        // overwrites only its own field.
        destroyAdapters();
        waterfall.load(context, posId, AdType.NativeExpress);
    }

    /**
     * Returns false, building nothing, when the step's network is not initialised or the plat is
     * unknown. csj and gm share TTSDK and run if either of their flags is set.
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
                ttsdk = new TTSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                ttsdk.loadNativeExpress(context, requestId, cjPosId, width, height, 1, item.posId, listener, waterfall);
                return true;
            case "fw":
                if (!Common.isLoadFW) {
                    return false;
                }
                fwsdk = new FWSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                // fw, zf and jd take the ids in their own orders, unlike the TTSDK call, which
                // passes requestId first. Keep each call's order when editing.
                fwsdk.loadNativeExpress(context, cjPosId, item.posId, requestId, width, height, listener, waterfall);
                return true;
            case "zf":
                if (!Common.isLoadZF) {
                    return false;
                }
                zfsdk = new ZFSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                zfsdk.loadNativeExpress(context, cjPosId, item.posId, requestId, width, height, listener, waterfall);
                return true;
            case "jd":
                if (!Common.isLoadJD) {
                    return false;
                }
                jdsdk = new JDSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(Common.userId, "");
                jdsdk.loadNativeExpress(context, requestId, cjPosId, item.posId, width, height, listener, waterfall);
                return true;
            default:
                return false;
        }
    }

    /**
     * The view of the step that filled, the plan's current one: an earlier step's adapter may still
     * hold a view (zf's container made before its load, or an ad whose render failed).
     */
    private View getExpressView() {
        // With no current step, the switch lands on default and the listener is given null.
        String plat = waterfall.current == null ? "" : waterfall.current.plat;
        switch (plat) {
            case "csj":
            case "gm":
                // Null-checked, so a field that was cleared yields null instead of throwing.
                return ttsdk == null ? null : ttsdk.getNativeExpressView();
            case "fw":
                return fwsdk == null ? null : fwsdk.getNativeExpressView();
            case "zf":
                return zfsdk == null ? null : zfsdk.getNativeExpressView();
            case "jd":
                return jdsdk == null ? null : jdsdk.getNativeExpressView();
            default:
                return null;
        }
    }

    public int getEcpm() {
        return waterfall.priceCpm;
    }

    /**
     * Drops the listener before releasing the adapters, so waterfall callbacks after destroy find
     * no one to tell.
     */
    public void destroy() {
        listener = null;
        destroyAdapters();
    }

    private void destroyAdapters() {
        if (ttsdk != null) {
            ttsdk.destroyInformation();
        }
        if (zfsdk != null) {
            zfsdk.destroyNativeExpress();
        }
        if (jdsdk != null) {
            jdsdk.destroyNativeExpress();
        }
        ttsdk = null;
        fwsdk = null;
        zfsdk = null;
        jdsdk = null;
    }
}
