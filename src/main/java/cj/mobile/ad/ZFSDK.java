/*
 * Adapts a third-party ad SDK's splash, native express and interstitial ads to this program's ad
 * loader. Each load method records the request, checks the context, arms a 3-second timeout on the
 * main looper and registers an SDK listener. Whichever of the timeout, receive or failure first
 * flips the shared isCallBack flag reports the outcome through HttpUtils and the
 * NewLoadItemListener; later ones are dropped. A received ad's price comes from the bid when
 * bidding, or from setPriceCpm otherwise, is discounted by deduct, and is reused by later show and
 * click reports. Each load overwrites the same public fields, so one instance holds state for its
 * most recent load only.
 */
package cj.mobile.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.NewLoadItemListener;
import cj.mobile.utils.PhoneUtils;
import cj.mobile.zf.ZFCJAdSdk;
import cj.mobile.zf.ad.bean.AdSize;
import cj.mobile.zf.ad.bean.ZFCJAdInfo;
import cj.mobile.zf.ad.bean.ZFCJInterstitialAdInfo;
import cj.mobile.zf.ad.bean.ZFCJNativeAdInfo;
import cj.mobile.zf.ad.impl.ZFCJInterstitialAd;
import cj.mobile.zf.ad.impl.ZFCJNativeAd;
import cj.mobile.zf.ad.impl.ZFCJSplashAd;
import cj.mobile.zf.ad.listener.DeviceParamsController;
import cj.mobile.zf.ad.listener.ZFCJInterstitialAdListener;
import cj.mobile.zf.ad.listener.ZFCJNativeAdListener;
import cj.mobile.zf.ad.listener.ZFCJSplashAdListener;
import cj.mobile.zf.ad.utils.ZFCJAdUtil;
import cj.mobile.zf.exception.ZFCJAdError;

import java.util.List;

/**
 * Callers set options with the chainable setters, call one load method, and after onLoad call the
 * matching show method; destroy releases the SDK object.
 */
public class ZFSDK {


    public Context context;
    public String requestId;

    public ZFCJInterstitialAd interstitialAd;
    /**
     * Set in the interstitial onAdReceive before the bidding check. showInterstitial does nothing
     * while it is null, and destroyInterstitial clears it.
     */
    public ZFCJInterstitialAdInfo interstitialAdInfo;

    public String userId;

    /**
     * Share withheld from the reported price. It is applied to priceCpm on each received ad and is
     * also passed along in success, show and click reports.
     */
    public int deduct;
    public String extend;

    /**
     * Setters return this for chaining and must run before the load call, because onAdReceive
     * reads deduct, priceCpm and isBidding only when the result arrives.
     */
    public ZFSDK setDeduct(int deduct) {
        this.deduct = deduct;
        return this;
    }

    /**
     * userId is sent with show and click reports.
     */
    public ZFSDK setInfo(String userId, String extend) {
        this.userId = userId;
        this.extend = extend;
        return this;
    }


    /**
     * Without bidding this is the price reported on load, before the deduct discount. With bidding
     * it is the floor a bid must reach, and it is then replaced by the bid.
     */
    public ZFSDK setPriceCpm(int priceCpm) {
        this.priceCpm = priceCpm;
        return this;
    }

    public ZFCJSplashAd splashAd;

    public ZFCJNativeAd nativeAd;


    /**
     * Besides the floor check, this also adds "-bidding" to the load log tag for native and
     * interstitial loads.
     */
    public boolean isBidding;

    public ZFSDK setIsBidding(boolean isBidding) {
        this.isBidding = isBidding;
        return this;
    }

    public boolean isServiceShow;

    public ZFSDK setIsServiceShow(boolean isServiceShow) {
        this.isServiceShow = isServiceShow;
        return this;
    }

    /**
     * Overwritten in place on each successful receive, first with the bid when bidding and then
     * with the discount. The resulting value is what later show and click reports send.
     */
    public int priceCpm;

    /**
     * Kept as a field because the timeout handler cannot see each load method's listener
     * parameter.
     */
    public NewLoadItemListener loadItemListener;
    public String adTypeStr;
    public int adType;
    public String cjPosId;
    public String posId;
    /**
     * Prefixed to every log tag and passed as the platform in every HttpUtils report.
     */
    public final String plat = "zf";
    /**
     * Request id read from the SDK ad on a successful receive. It stays empty until then and is
     * sent with show reports.
     */
    public String prid = "";
    // Reports a timeout if no load callback arrives in time
    public Handler handler;

    /**
     * splashView is the container handed to the SDK splash ad. nativeExpressView is returned by
     * getNativeExpressView and passed to every CJNativeExpressListener callback.
     */
    public FrameLayout splashView, nativeExpressView;
    // Set once the current load has reported a result
    public boolean isCallBack;

    public View getNativeExpressView() {
        return nativeExpressView;
    }

    public boolean isVideoSound = true;

    public ZFSDK setIsVideoSound(boolean isVideoSound) {
        this.isVideoSound = isVideoSound;
        return this;
    }


    public ZFSDK() {
        // Bound to the main looper, so the timeout check runs on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // posId is read from the message rather than the field, so the log and report name
                // the position the timer was armed for, even if a newer load has changed
                // this.posId.
                String posId = (String) msg.obj;
                // The delayed message is never removed when a load finishes. This check alone
                // keeps a load that already reported a receive or a failure from also being
                // reported as timed out.
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                LogUtils.logV(adTypeStr, plat + "-" + posId + "----timeOut");
                HttpUtils.httpTaskError(plat, posId, requestId, "timeOut");
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
            }
        };
    }

    /**
     * Sets the device-parameter controller and the debug flag on the SDK singleton, then calls
     * initZFCJ. The log line records the SDK version and how many milliseconds init took.
     */
    public void init(Context context, String pid) {
        long l = System.currentTimeMillis();
        ZFCJAdSdk.getInstance().setDeviceParamsController(new DeviceParamsController() {
            public String getAndroidId() {
                // Uses the context passed to init, which the anonymous controller captures.
                return PhoneUtils.getAndroidId(context);
            }

            public boolean isCanUseWifiState() {
                // Wi-Fi state may be used only while Common.privacyCompliance is false.
                return !Common.privacyCompliance;
            }

            public boolean isCanUsePhoneState() {
                // Phone state access is always declined.
                return false;
            }

        });
        ZFCJAdSdk.getInstance().setZFCJDebug(Common.isDebug);

        ZFCJAdSdk.getInstance().initZFCJ(context, pid);
        LogUtils.logV("init-" + plat, "success-version-" + ZFCJAdSdk.getSdkVersion() + ":" + (System.currentTimeMillis() - l));
    }


    /**
     * Releases the SDK ad and drops the container. Because splashView becomes null, a later
     * showSplash does nothing until the next load.
     */
    public void destroySplash() {
        if (splashAd != null) {
            splashAd.release();
        }
        if (splashView != null) {
            splashView = null;
        }
    }

    /**
     * Sends a request report first. It then fails fast, with an error report and onError but no
     * timer, when the context is null, Common.isOpenShake is off, or the context is not an
     * Activity. imgW and imgH become the SDK ad size.
     */
    public void loadSplash(Context context, String cjPosId, String requestId, String posId, int imgW, int imgH, final CJSplashListener listener, final NewLoadItemListener loadListener) {

        this.posId = posId;
        loadItemListener = loadListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = context;
        this.adType = AdType.Splash;
        this.adTypeStr = "splash";

        LogUtils.logV(adTypeStr + "-load", plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);

        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");

            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");

            if (loadListener != null) {
                loadListener.onError(plat, posId);
            }
            return;
        }

        // Only the splash path has this gate: with Common.isOpenShake off, no splash is loaded at
        // all.
        if (!Common.isOpenShake) {
            HttpUtils.httpTaskError(plat, posId, requestId, "shake=false,off");

            LogUtils.logV(adTypeStr, plat + "-" + posId + "-shake=false,off");

            if (loadListener != null) {
                loadListener.onError(plat, posId);
            }
            return;
        }

        if (context instanceof Activity) {

            Activity activity = (Activity) context;

            // Cleared before the timer is armed so that a result already reported for a previous
            // load does not suppress this one.
            isCallBack = false;

            Message message = new Message();
            message.obj = posId;
            // After 3000 ms the handler reports a timeout unless onAdReceive or onAdFailed has
            // reported first.
            handler.sendMessageDelayed(message, 3000);

            splashView = new FrameLayout(context);

            splashAd = new ZFCJSplashAd(activity, splashView, false);
            splashAd.setAdSize(new AdSize(imgW, imgH));
            splashAd.setZFCJAdId(posId);
            splashAd.setSkipViewToTop();
            splashAd.setImmersive(true);
            splashAd.setZFCJAdListener(new ZFCJSplashAdListener() {
                public void onAdReceive(ZFCJAdInfo adInfo) {

                    if (isCallBack) {
                        return;
                    }
                    isCallBack = true;


                    // Even with the result claimed, a missing ad object is reported as an error
                    // rather than as a load.
                    if (splashAd == null) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");

                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");

                        if (loadListener != null) {
                            loadListener.onError(plat, posId);
                        }
                        return;
                    }

                    // In bidding, reject bids below the configured price
                    if (isBidding) {
                        // Example: with priceCpm 2000 as the floor, a bid of 1500 ends here as an
                        // error, while a bid of 2500 passes and replaces priceCpm.
                        if (splashAd.getZFCJBidPrice() < priceCpm) {
                            HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");

                            LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");

                            if (loadListener != null) {
                                loadListener.onError(plat, posId);
                            }
                            return;
                        }
                        // If reading the bid price throws, priceCpm falls to 0 and the ad is still
                        // reported as loaded at price 0.
                        try {
                            priceCpm = splashAd.getZFCJBidPrice();
                        } catch (Exception e) {
                            priceCpm = 0;
                        }
                    }

                    prid = splashAd.getZFCJReqId();
                    // Deduct is given in units of 1/10000
                    priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                    // Example: priceCpm 2500 with deduct 500 becomes 2500 × 0.95 = 2375, which is
                    // sent here and to onLoad. A deduct of 0 leaves the price unchanged.
                    HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");

                    if (loadListener != null) {
                        loadListener.onLoad(plat, posId, priceCpm);
                    }
                }

                // Both close and skip reach the caller as onClose.
                public void onAdClose(ZFCJAdInfo adInfo) {
                    if (listener != null) {
                        listener.onClose();
                    }
                }

                // Ignored if the timeout or a receive already reported. Otherwise the SDK error
                // code and message go into the error report.
                public void onAdFailed(ZFCJAdError adError) {
                    if (isCallBack) {
                        return;
                    }
                    isCallBack = true;

                    HttpUtils.httpTaskError(plat, posId, requestId, adError.errorCode() + "-" + adError.errorMsg());

                    if (loadListener != null) {
                        loadListener.onError(plat, posId);
                    }

                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.errorCode() + "-" + adError.errorMsg());
                }

                public void onAdClick(ZFCJAdInfo adInfo) {
                    // The click report carries the discounted priceCpm from the receive.
                    HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);

                    if (listener != null) {
                        listener.onClick();
                    }
                }

                public void onAdExpose(ZFCJAdInfo adInfo) {
                    // The show report also carries prid, which was captured when the ad was
                    // received.
                    HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, prid, "", "");

                    if (listener != null) {
                        listener.onShow();
                    }
                }

                public void onAdSkip(ZFCJAdInfo adInfo) {
                    if (listener != null) {
                        listener.onClose();
                    }
                }

                public void onAdTick(long timestamp) {

                }

            });
            // The ad is only loaded here. showSplash later attaches splashView to the caller's
            // container and calls showAd.
            splashAd.doNoShow();
            splashAd.loadZFCJAd();
        } else {
            // No timer was armed on this path, so reporting the error directly is the only
            // outcome.
            HttpUtils.httpTaskError(plat, posId, requestId, "context no activity");

            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context no activity");

            if (loadListener != null) {
                loadListener.onError(plat, posId);
            }
        }

    }

    /**
     * Does nothing unless a splash load built both the ad and its container and destroySplash has
     * not cleared the container since. Otherwise it adds splashView to viewGroup before asking the
     * SDK to show.
     */
    public void showSplash(ViewGroup viewGroup) {
        if (splashView != null && splashAd != null) {
            viewGroup.addView(splashView);
            splashAd.showAd();
        }
    }


    /**
     * Releases only the SDK ad. nativeExpressView stays set, so a caller's reference to it remains
     * usable.
     */
    public void destroyNativeExpress() {

        if (nativeAd != null) {
            nativeAd.release();
        }

    }

    /**
     * Same flow as loadSplash without the shake gate. The rendered ad appears in nativeExpressView
     * once the caller attaches it.
     */
    public void loadNativeExpress(Context context, String cjPosId, final String posId, String requestId, int imgW, int imgH, final CJNativeExpressListener listener, final NewLoadItemListener loadListener) {

        this.posId = posId;
        loadItemListener = loadListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = context;
        this.adType = AdType.NativeExpress;
        this.adTypeStr = "nativeExpress";

        LogUtils.logV(isBidding ? adTypeStr + "-load-bidding" : adTypeStr + "-load", plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);

        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");

            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");

            if (loadListener != null) {
                loadListener.onError(plat, posId);
            }
            return;
        }

        if (context instanceof Activity) {

            Activity activity = (Activity) context;

            isCallBack = false;

            // Created before loading so the container already exists when receive and interaction
            // callbacks use it.
            nativeExpressView = new FrameLayout(context);

            Message message = new Message();
            message.obj = posId;
            handler.sendMessageDelayed(message, 3000);

            nativeAd = new ZFCJNativeAd(activity);
            nativeAd.setZFCJAdId(posId);
            nativeAd.setZFCJAdListener(new ZFCJNativeAdListener() {
                public void onAdReceive(final List<ZFCJNativeAdInfo> adInfos) {

                    if (isCallBack) {
                        return;
                    }
                    isCallBack = true;

                    // A null or empty list counts as a failed load.
                    if (adInfos == null || adInfos.size() == 0) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "list=null");

                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-list=null");

                        if (loadListener != null) {
                            loadListener.onError(plat, posId);
                        }
                        return;
                    }
                    // Render the ad once the container is attached
                    nativeExpressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // Only the first ad in the list is rendered. The listener removes
                            // itself, so detaching and re-attaching the view does not render the
                            // ad again.
                            ZFCJAdUtil.showZFCJNaiveAd(nativeExpressView, adInfos.get(0));
                            nativeExpressView.removeOnAttachStateChangeListener(this);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {

                        }
                    });

                    // In bidding, reject bids below the configured price
                    if (isBidding) {
                        if (nativeAd.getZFCJBidPrice() < priceCpm) {
                            HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                            LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");
                            if (loadListener != null) {
                                loadListener.onError(plat, posId);
                            }

                            return;
                        }
                        try {
                            priceCpm = nativeAd.getZFCJBidPrice();
                        } catch (Exception e) {
                            priceCpm = 0;
                        }
                    }

                    prid = nativeAd.getZFCJReqId();
                    // Example: priceCpm 1000 with deduct 1500 becomes 1000 × 0.85 = 850.
                    priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                    HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                    if (loadListener != null) {
                        loadListener.onLoad(plat, posId, priceCpm);
                    }
                }

                // A render failure counts as a load failure only if it arrives before any other
                // result. After onAdReceive has reported, it is ignored.
                public void onRenderFailed(ZFCJNativeAdInfo adInfo, ZFCJAdError adError) {
                    if (isCallBack) {
                        return;
                    }
                    isCallBack = true;
                    HttpUtils.httpTaskError(plat, posId, requestId, adError.errorCode() + "-" + adError.errorMsg());

                    if (loadListener != null) {
                        loadListener.onError(plat, posId);
                    }

                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.errorCode() + "-" + adError.errorMsg());
                }

                public void onAdFailed(ZFCJAdError adError) {

                    if (isCallBack) {
                        return;
                    }
                    isCallBack = true;
                    HttpUtils.httpTaskError(plat, posId, requestId, adError.errorCode() + "-" + adError.errorMsg());

                    if (loadListener != null) {
                        loadListener.onError(plat, posId);
                    }
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.errorCode() + "-" + adError.errorMsg());

                }

                @Override
                public void onAdClose(ZFCJNativeAdInfo adInfo) {
                    if (listener != null) {
                        // The container is passed back so the caller can remove it from its
                        // layout.
                        listener.onClose(nativeExpressView);
                    }
                }

                @Override
                public void onAdClick(ZFCJNativeAdInfo adInfo) {
                    HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);

                    if (listener != null) {
                        listener.onClick(nativeExpressView);
                    }
                }

                @Override
                public void onAdExpose(ZFCJNativeAdInfo adInfo) {
                    HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, prid, "", "");

                    if (listener != null) {
                        listener.onShow(nativeExpressView);
                    }
                }

                // This two-argument overload does nothing. Clicks are reported only by the
                // one-argument onAdClick above.
                public void onAdClick(ZFCJNativeAdInfo adInfo, String s) {

                }

            });
            nativeAd.loadZFCJAd();
        } else {
            HttpUtils.httpTaskError(plat, posId, requestId, "context no activity");

            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context no activity");

            if (loadListener != null) {
                loadListener.onError(plat, posId);
            }
        }
    }

    /**
     * Releases the SDK ad and clears the stored info, so showInterstitial does nothing until the
     * next successful receive.
     */
    public void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.release();
        }
        if (interstitialAdInfo != null) {
            interstitialAdInfo = null;
        }
    }

    /**
     * Unlike the other two load methods, this one arms the timeout before checking whether the
     * context is an Activity.
     */
    public void loadInterstitial(Context context, String cjPosId, String posId, String
            requestId, final CJInterstitialListener listener, final NewLoadItemListener loadListener) {
        this.loadItemListener = loadListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = context;
        this.adType = AdType.Interstitial;
        this.adTypeStr = "interstitial";

        LogUtils.logV(isBidding ? adTypeStr + "-load-bidding" : adTypeStr + "-load", plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);


        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");

            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");

            if (loadListener != null) {
                loadListener.onError(plat, posId);
            }
            return;
        }
        // The flag is reset and the timer armed for every non-null context, including one that is
        // not an Activity.
        isCallBack = false;
        Message message = new Message();
        message.obj = posId;
        handler.sendMessageDelayed(message, 3000);

        if (context instanceof Activity) {

            Activity activity = (Activity) context;

            interstitialAd = new ZFCJInterstitialAd(activity);
            interstitialAd.setZFCJAdId(posId);
            interstitialAd.setCloseTime(5000);
            interstitialAd.setZFCJAdListener(new ZFCJInterstitialAdListener() {
                @Override
                public void onAdReceive(ZFCJInterstitialAdInfo adInfo) {
                    if (isCallBack) {
                        return;
                    }
                    isCallBack = true;

                    if (interstitialAd == null) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");

                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");

                        if (loadListener != null) {
                            loadListener.onError(plat, posId);
                        }
                        return;
                    }

                    // A receive without ad info cannot be shown later, so it is reported as an
                    // error.
                    if (adInfo == null) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "adInfo=null");

                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-adInfo=null");

                        if (loadListener != null) {
                            loadListener.onError(plat, posId);
                        }
                        return;
                    }
                    // Stored before the bidding check, so it is kept even when the bid is then
                    // rejected.
                    interstitialAdInfo = adInfo;
                    // In bidding, reject bids below the configured price
                    if (isBidding) {
                        if (interstitialAd.getZFCJBidPrice() < priceCpm) {
                            HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");

                            LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<\u540e\u53f0\u8bbe\u5b9a");

                            if (loadListener != null) {
                                loadListener.onError(plat, posId);
                            }
                            return;
                        }
                        priceCpm = interstitialAd.getZFCJBidPrice();
                    }

                    prid = interstitialAd.getZFCJReqId();
                    priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                    HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");

                    if (loadListener != null) {
                        loadListener.onLoad(plat, posId, priceCpm);
                    }
                }

                // Nothing happens here; the load result is reported in onAdReceive.
                @Override
                public void onAdReady(ZFCJInterstitialAdInfo adInfo) {

                }

                public void onAdFailed(ZFCJAdError error) {

                    if (isCallBack) {
                        return;
                    }
                    isCallBack = true;
                    HttpUtils.httpTaskError(plat, posId, requestId, error.errorCode() + "-" + error.errorMsg());

                    if (loadListener != null) {
                        loadListener.onError(plat, posId);
                    }

                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + error.errorCode() + "-" + error.errorMsg());
                }

                @Override
                public void onAdExpose(ZFCJInterstitialAdInfo adInfo) {
                    HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, prid, "", "");

                    if (listener != null) {
                        listener.onShow();
                    }
                }

                public void onAdClick(ZFCJInterstitialAdInfo adInfo, String s) {

                }

                @Override
                public void onAdClick(ZFCJInterstitialAdInfo adInfo) {
                    HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);

                    if (listener != null) {
                        listener.onClick();
                    }
                }

                @Override
                public void onAdClose(ZFCJInterstitialAdInfo adInfo) {
                    if (listener != null) {
                        listener.onClose();
                    }
                }

            });
            interstitialAd.loadZFCJAd();
        } else {
            // The timer is already armed on this path. Marking the load as reported stops the
            // timeout from sending a second error for the same request.
            isCallBack = true;
            HttpUtils.httpTaskError(plat, posId, requestId, "context no activity");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context no activity");

            if (loadListener != null) {
                loadListener.onError(plat, posId);
            }
        }
    }

    /**
     * Shows the interstitial on the given Activity using the info saved by onAdReceive, and does
     * nothing if none has been saved.
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAdInfo != null) {
            interstitialAdInfo.showInterstitial(activity);
        }
    }

}
