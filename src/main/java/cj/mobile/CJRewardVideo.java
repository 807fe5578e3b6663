/*
 * Loads and plays a reward video through an AdWaterfall that calls back into loadItem for each
 * step. loadItem builds the TTSDK, FWSDK or SigMobSDK adapter for the step's network and starts
 * its load with the context set by setMainActivity. Load results go to the waterfall, whose
 * onLoaded and onFailed clear isLoading; onLoaded also sets isValid. Playback events go to
 * adapterListener, which forwards them. On close it clears isValid and, with preload on, starts
 * the next load for the same posId.
 */
package cj.mobile;

import android.app.Activity;
import android.content.Context;

import cj.mobile.ad.FWSDK;
import cj.mobile.ad.SigMobSDK;
import cj.mobile.ad.TTSDK;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.AdWaterfall;
import cj.mobile.utils.Common;

/**
 * A reward video: setMainActivity and setListener, then loadAd runs the position's plan
 * (AdWaterfall); onLoad means showAd can play it, onReward that the user earned the reward. With
 * preload on, closing a video starts the load of the next one. With no server or no fill the
 * listener's onError fires.
 */
public class CJRewardVideo {
    public Context context;
    public CJRewardListener listener;
    /**
     * On by default. destroy turns it off, so a close after destroy starts no reload unless
     * setIsPreLoad turns it back on.
     */
    public boolean isPreLoad = true;
    /**
     * Used instead of Common.userId when building adapters; setUserId keeps it non-null.
     */
    public String userId = "";
    public String posId;
    public TTSDK ttsdk;
    public FWSDK fwsdk;
    public SigMobSDK sigMobSDK;
    private boolean isValid;
    /**
     * True from loadAd until the waterfall reports success or failure; isLoading() exposes it so a
     * caller can tell a load is under way.
     */
    private boolean isLoading;
    private static CJRewardVideo instance;

    /**
     * The reward video the content pages share, so a video one page loaded can be shown by the
     * next page.
     */
    public static synchronized CJRewardVideo getInstance() {
        if (instance == null) {
            instance = new CJRewardVideo();
        }
        return instance;
    }

    private final AdWaterfall waterfall = new AdWaterfall() {
        @Override
        protected boolean loadItem(Item item) {
            return CJRewardVideo.this.loadItem(item);
        }

        @Override
        protected void onLoaded() {
            isLoading = false;
            isValid = true;
            if (listener != null) {
                listener.onLoad();
            }
        }

        @Override
        protected void onFailed(String code, String msg) {
            isLoading = false;
            if (listener != null) {
                listener.onError(code, msg);
            }
        }
    };

    /** What the adapters report to: a closed video is no longer valid, and preload loads the next. */
    private final CJRewardListener adapterListener = new CJRewardListener() {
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
        public void onVideoStart() {
            if (listener != null) {
                listener.onVideoStart();
            }
        }

        @Override
        public void onVideoEnd() {
            if (listener != null) {
                listener.onVideoEnd();
            }
        }

        @Override
        public void onReward(String sign) {
            if (listener != null) {
                listener.onReward(sign);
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
            // Cleared first, so isValid() already returns false inside the app's onClose.
            isValid = false;
            if (listener != null) {
                listener.onClose();
            }
            // The reload comes after the app's onClose. loadAd releases the adapters, including
            // the one whose video just closed, and it needs the posId from an earlier loadAd.
            if (isPreLoad && posId != null) {
                loadAd(posId);
            }
        }

        @Override
        public void onError(String code, String msg) {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }
    };

    public CJRewardVideo setMainActivity(Context context) {
        this.context = context;
        return this;
    }

    public CJRewardVideo setIsPreLoad(boolean isPreLoad) {
        this.isPreLoad = isPreLoad;
        return this;
    }

    public CJRewardVideo setListener(CJRewardListener listener) {
        this.listener = listener;
        return this;
    }

    /** The app's user id, sent with the server-side reward notice of the video shown next. */
    public CJRewardVideo setUserId(String userId) {
        // null is stored as an empty string. The id is then pushed into any adapter already built,
        // so a video loaded before this call uses it too.
        this.userId = userId == null ? "" : userId;
        if (ttsdk != null) {
            ttsdk.setInfo(this.userId, "");
        }
        if (fwsdk != null) {
            fwsdk.setInfo(this.userId, "");
        }
        if (sigMobSDK != null) {
            sigMobSDK.setInfo(this.userId, "");
        }
        return this;
    }

    /**
     * Needs setMainActivity first: the stored context is what reaches the waterfall and the
     * adapters.
     */
    public void loadAd(String posId) {
        this.posId = posId;
        // isValid goes off and isLoading on before the old adapters are released, so showAd is a
        // no-op during the reload.
        isValid = false;
        isLoading = true;
        destroyAdapters();
        waterfall.load(context, posId, AdType.Reward);
    }

    private boolean loadItem(AdWaterfall.Item item) {
        String cjPosId = waterfall.cjPosId;
        String requestId = waterfall.requestId;
        // Returns false, building nothing, when the network is not initialised (sig runs only when
        // its flag equals 1) or the plat is unknown.
        switch (item.plat) {
            case "csj":
            case "gm":
                if (!(Common.isLoadCSJ || Common.isLoadGM)) {
                    return false;
                }
                ttsdk = new TTSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(userId, "");
                ttsdk.loadReward(context, item.posId, cjPosId, requestId, adapterListener, waterfall);
                return true;
            case "fw":
                if (!Common.isLoadFW) {
                    return false;
                }
                fwsdk = new FWSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(userId, "");
                fwsdk.loadReward(context, cjPosId, item.posId, requestId, adapterListener, waterfall);
                return true;
            case "sig":
                if (Common.isInitSuccessSIG != 1) {
                    return false;
                }
                sigMobSDK = new SigMobSDK().setPriceCpm(item.price).setDeduct(item.deduct).setIsBidding(item.bidding)
                        .setInfo(userId, "");
                sigMobSDK.loadReward(context, requestId, item.posId, cjPosId, adapterListener, waterfall);
                return true;
            default:
                return false;
        }
    }

    /** Plays the loaded video; does nothing before onLoad. */
    public void showAd(Activity activity) {
        if (!isValid || waterfall.current == null) {
            return;
        }
        // Each network names its show method differently; a plat with no case plays nothing.
        switch (waterfall.current.plat) {
            case "csj":
            case "gm":
                ttsdk.showRewardAd(activity);
                break;
            case "fw":
                fwsdk.showReward(activity);
                break;
            case "sig":
                sigMobSDK.showRewardAd(activity);
                break;
        }
    }

    public boolean isValid() {
        return isValid;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public int getEcpm() {
        return waterfall.priceCpm;
    }

    /**
     * Drops the listener and preload before releasing the adapters. Forwarded callbacks are then
     * swallowed by the null checks, and a close cannot reload.
     */
    public void destroy() {
        listener = null;
        isPreLoad = false;
        destroyAdapters();
    }

    private void destroyAdapters() {
        if (ttsdk != null) {
            ttsdk.destroyReward();
        }
        if (sigMobSDK != null) {
            sigMobSDK.destroyReward();
        }
        ttsdk = null;
        fwsdk = null;
        sigMobSDK = null;
    }
}
