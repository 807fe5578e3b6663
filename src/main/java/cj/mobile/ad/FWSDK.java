/*
 * Wraps one third-party ad SDK behind the app's own listener types for splash, interstitial,
 * reward video, banner, template native and self-rendered native ads. Each load method stores the
 * request ids, resets the shared isCallBack flag, arms a 3000 ms timer on a main-thread handler
 * and asks the SDK for an ad. Whichever comes first among SDK error, SDK load, render result or
 * timer sets isCallBack and reports once to HttpUtils and the NewLoadItemListener; later outcome
 * callbacks return early. On success the price may be checked against a bidding floor, is replaced
 * by the ad's eCPM in bidding mode, is scaled down by deduct and is cached with image, title and
 * resource id for show and click reports. Show, destroy, bind and bidding methods then act on the
 * ad object the matching load stored, picked by adType. Ids, price and flag live in instance
 * fields, so a new load overwrites them and cancels the earlier timer.
 */
package cj.mobile.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.R;
import cj.mobile.constants.RenderAdInfo;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJMediaListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRenderListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.NewLoadItemListener;
import cj.mobile.utils.Utils;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.PtgSDKConfig;
import com.ptg.adsdk.lib.interf.PtgCustomController;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.interf.PtgVideoAdListener;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the state of the latest load in public fields: identifiers, the running price, the
 * isCallBack guard and one SDK ad object per format. The chainable setters (setDeduct,
 * setPriceCpm, setIsBidding, setIsVideoSound, setIsServiceShow, setCountDownTime, setInfo) only
 * store values, which the loads read either when the AdSlot is built or when their callbacks run,
 * so they take effect only if called before the relevant load.
 */
public class FWSDK {

    /**
     * Platform tag passed first to every HttpUtils task report and every loadItemListener call,
     * and prefixed to each log line this class writes.
     */
    public final String plat = "fw";
    /**
     * SDK slot id: goes into AdSlot.setPtgSlotId and into every report; also the obj of the
     * timeout message, so the handler logs the position that timed out.
     */
    public String posId;
    /**
     * App-side position id; used only in show, click and show-error reports and in the reward
     * server call and its MD5 signature, never in the SDK request.
     */
    public String cjPosId;
    /**
     * Links the request, success, error, show and click reports of one load, and is hashed into
     * both reward signatures in loadReward.
     */
    public String requestId;
    public String userId;
    public String extend;
    public String adTypeStr;
    /**
     * imageUrl, title, desc and resId are copied from the loaded ad's advert data and sent in
     * success and show reports. Outside splash they are written only when the image list is
     * non-empty, and no load clears them, so they can still hold the previous load's values.
     */
    public String imageUrl;
    public String title;
    public String desc;
    public String resId;
    public View bannerView;
    /**
     * One-shot guard for a load's outcome. Each load sets it to false right before arming the
     * timer; the first of SDK error, SDK load, render fail/success, splash onTimeout or handler
     * timeout sets it to true and every later one returns at once. It is set before the null,
     * render and bidding checks, so a rejected ad still counts as the outcome and stops the timer
     * from reporting again.
     */
    public boolean isCallBack;
    /**
     * Cut applied to the price, on a scale where 10000 is the whole price: reported price =
     * (int)(priceCpm * (10000 - deduct) / 10000.0). Example: priceCpm 800 and deduct 1500 give 800
     * * 0.85 = 680. It also goes out as-is in every success, show and click report.
     */
    public int deduct;
    /**
     * Serves three roles in turn: the value set by setPriceCpm; in bidding mode the floor the ad's
     * eCPM is compared with, then replaced by that eCPM; and after scaling by deduct, the price
     * given to onLoad and read by the show and click listeners when those events fire.
     */
    public int priceCpm;
    /**
     * Set by each load to its AdType constant; biddingSuccess and biddingFail branch on it to find
     * the ad object. RenderNative and NativeExpress both map to nativeExpressAd.
     */
    public int adType;
    /**
     * Unmuted by default: loads pass !isVideoSound to AdSlot.setPlayMuted. loadSplash does not
     * read it.
     */
    public boolean isVideoSound = true;
    public Context context;
    /**
     * When true, each load rejects an ad whose eCPM is below priceCpm and otherwise adopts the
     * eCPM as the price; it also adds "-bidding" to the load log tag in every load except splash.
     */
    public boolean isBidding;
    /**
     * Ad objects, one per format, assigned only inside load callbacks once a non-null ad arrives;
     * show, destroy and bidding methods skip their work while the field is null. Banner uses its
     * own bannerAd field, so a banner load leaves nativeExpressAd as it was.
     */
    public PtgSplashAd splashAd;
    public PtgInteractionAd interactionAd;
    public PtgNativeExpressAd nativeExpressAd;
    public PtgRewardVideoAd rewardVideoAd;
    public PtgNativeExpressAd bannerAd;
    /**
     * View handed over by onRenderSuccess in loadNativeExpress; passed back to the express
     * listener on click, show and close and returned by getNativeExpressView. Null until a
     * template render succeeds.
     */
    public View nativeExpressView;
    /**
     * Receives at most one onLoad or onError per load; the context-null path reports before any
     * timer exists, every other path is gated by isCallBack.
     */
    public NewLoadItemListener loadItemListener;
    /**
     * Decides when the reward server call goes out in loadReward: true sends it from onAdShow on
     * Common.fixedThreadPool, false sends it from onRewardVerify after a verified reward. In both
     * cases it is skipped when userId is null or empty.
     */
    public boolean isServiceShow;
    /**
     * Code sent by biddingFail. It starts at "1002"; loads overwrite it with "1005" on an SDK or
     * render error, "1004" on a splash SDK error, "1003" on either timeout and "1001" when a
     * bidding ad clears the floor. A new load does not reset it, and a floor rejection leaves the
     * previous value.
     */
    public String lossReason = "1002";

    /**
     * Copied into the splash AdSlot via setCountdownTime; only loadSplash reads it, and 0 is what
     * it passes when nothing was set.
     */
    public int countDownTime = 0;

    /**
     * 构造
     */
    public FWSDK() {
    }

    /**
     * Chainable; the value is read only when loadSplash builds its AdSlot, so set it before that
     * call.
     */
    public FWSDK setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
        return this;
    }

    /**
     * 初始化SDK
     *
     * @param context
     * @param mediaId
     * @param mediaSecret
     */
    public void init(final Context context, String mediaId, String mediaSecret) {
        // Starts the SDK with media id, secret, logo resource and a controller whose methods read
        // the Common static fields each time the SDK asks, so later changes to those flags are
        // seen by later queries. The two timestamps bracket PtgAdSdk.init so its duration in
        // milliseconds can be logged.
        long loadTime = System.currentTimeMillis();
        PtgAdSdk.init(context, new PtgSDKConfig.Builder()
                .setMediaId(mediaId)
                .setSdkLogo(R.mipmap.ly_fw_icon)
                .setMediaSecret(mediaSecret)
                .setPtgCustomController(
                        new PtgCustomController() {
                            @Override
                            public boolean isAllowSDKObtainAndroidId() {
                                // With Common.privacyCompliance true, the SDK may not read the
                                // Android id itself; getMediaAndroidId still hands it
                                // Common.androidId.
                                return !Common.privacyCompliance;
                            }

                            @Override
                            public String getMediaAndroidId() {
                                return Common.androidId;
                            }

                            @Override
                            public boolean isAllowSDKObtainOaId() {
                                // OAID access has its own switch, Common.isCanGetOaid, independent
                                // of privacyCompliance; getMediaDeviceOaId supplies Common.oaid
                                // either way.
                                return Common.isCanGetOaid;
                            }

                            @Override
                            public String getMediaDeviceOaId() {
                                return Common.oaid;
                            }

                            @Override
                            public boolean isAllowSDKObtainLocation() {
                                // Location and, below, Wi-Fi state follow the same
                                // privacyCompliance switch as the Android id.
                                return !Common.privacyCompliance;
                            }

                            @Override
                            public boolean isAllowSDKObtainWifiState() {
                                return !Common.privacyCompliance;
                            }

                            @Override
                            public boolean isAllowSDKInstallList() {
                                // Install-list access follows Common.isCanUseAppList, not
                                // privacyCompliance.
                                return Common.isCanUseAppList;
                            }

                            @Override
                            public String getMediaDeviceImei() {
                                // Returns Common.imei unconditionally; there is no separate allow
                                // switch for the IMEI here.
                                return Common.imei;
                            }
                        })
                .build());
        long endLoadTime = System.currentTimeMillis();
        // A fresh PtgSDKConfig is created only to read the SDK version name for this log line; the
        // difference of the two timestamps is the init time in ms.
        LogUtils.logV("init-" + plat, "success-version-" + new PtgSDKConfig().getSdkVersionName() + ":"
                + (endLoadTime - loadTime));

        // Shake sensor state follows Common.isOpenShake at init time only; later changes to the
        // flag are not pushed to the SDK here.
        PtgAdSdk.setSensorStatus(Common.isOpenShake);
    }

    /**
     * 设置share data
     */
    public FWSDK setInfo(String userId, String extend) {
        /**
         * 透传参数
         */
        this.userId = userId;
        // userId and extend are passed through to httpRewardService; userId also goes into the
        // reward signature and into every show and click report, and a null or empty userId skips
        // the reward server call entirely.
        this.extend = extend;
        return this;
    }

    /**
     * 设置扣量
     *
     * @param deduct
     */
    public FWSDK setDeduct(int deduct) {
        // A deduct of 0 leaves the price unchanged and 10000 makes it 0; the scaling runs once per
        // successful load, after any bidding check.
        this.deduct = deduct;

        return this;
    }

    /**
     * 设置预加载eCpm
     *
     * @param priceCpm
     */
    public FWSDK setPriceCpm(int priceCpm) {
        // In bidding mode this is the floor compared with the ad's eCPM; otherwise it is the price
        // that is scaled by deduct and reported on success.
        this.priceCpm = priceCpm;

        return this;
    }

    /**
     * 设置是否竞价
     *
     * @param isBidding
     */
    public FWSDK setIsBidding(boolean isBidding) {
        // Read in the load callbacks, so it decides the floor check for any load whose ad arrives
        // after it is set.
        this.isBidding = isBidding;

        return this;
    }

    /**
     * 竞价成功回调
     *
     * @param secPrice
     * @param winPrice
     */
    public void biddingSuccess(int secPrice, int winPrice) {
        // Forwards the second price and win price unchanged to the ad stored by the most recent
        // load, chosen by adType; does nothing when that load never stored an ad.
        if (adType == AdType.Splash) {
            if (splashAd != null) {
                splashAd.notifyBidWin(secPrice, winPrice);
            }
        } else if (adType == AdType.Interstitial) {
            if (interactionAd != null) {
                interactionAd.notifyBidWin(secPrice, winPrice);
            }
        } else if (adType == AdType.RenderNative
                || adType == AdType.NativeExpress) {
            if (nativeExpressAd != null) {
                nativeExpressAd.notifyBidWin(secPrice, winPrice);
            }
        } else if (adType == AdType.Reward) {
            if (rewardVideoAd != null) {
                rewardVideoAd.notifyBidWin(secPrice, winPrice);
            }
        } else if (adType == AdType.Banner) {
            if (bannerAd != null) {
                bannerAd.notifyBidWin(secPrice, winPrice);
            }
        }
    }

    /**
     * 竞败回调
     *
     * @param winPrice
     */
    public void biddingFail(int winPrice) {
        // The loss notice is built from lossReason as it stands when this is called, a fixed
        // winner id string and the caller's winPrice, then sent to the splash or interstitial ad
        // chosen by adType.
        AdBidLossReason bidLossReason = new AdBidLossReason();
        bidLossReason.setLossCode(lossReason);
        bidLossReason.setWinAdnId("904");
        bidLossReason.setWinPrice(winPrice);

        if (adType == AdType.Splash) {
            if (splashAd != null) {
                splashAd.notifyBidLoss(bidLossReason);
            }
        } else if (adType == AdType.Interstitial) {
            if (interactionAd != null) {
                interactionAd.notifyBidLoss(bidLossReason);
            }
        }
    }

    /**
     * Read when a load builds its AdSlot, so it affects only later loads; loadSplash ignores it.
     */
    public FWSDK setIsVideoSound(boolean isVideoSound) {
        this.isVideoSound = isVideoSound;

        return this;
    }

    /**
     * 加载自渲染广告
     *
     * @param context
     * @param cjPosId
     * @param posId
     * @param requestId
     * @param renderListener
     */
    public void loadRenderNative(final Context context, String cjPosId, final String posId,
                          final String requestId, final CJRenderListener renderListener,
                          NewLoadItemListener loadItemListener) {
        // Fields are stored first because the timeout handler and every callback read posId,
        // requestId, adTypeStr and loadItemListener from the instance rather than from parameters.
        // On success the material is exposed through getRenderAdInfo and the getters, and display
        // is wired later by bindRenderView and bindMediaView.
        this.loadItemListener = loadItemListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.RenderNative;
        adTypeStr = "renderNative";
        // Example: a bidding load logs under the tag "renderNative-load-bidding", a normal one
        // under "renderNative-load".
        String adTypeStr2 = adTypeStr + "-load";
        if (isBidding) {
            adTypeStr2 += "-bidding";
        }
        LogUtils.logV(adTypeStr2, plat + "-" + posId);
        // The request report goes out before the context check, so a null context still yields a
        // request followed by an error, with no timer armed and no SDK call.
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        // Cleared before the timer is armed and the SDK called, so a true left by an earlier load
        // cannot swallow this load's outcome.
        isCallBack = false;
        Message message = new Message();
        message.obj = posId;
        // Load deadline of 3000 ms. The message carries posId so the handler can report the
        // position that timed out. Any timer left from an earlier load is removed first, and this
        // one is ignored once a callback has set isCallBack.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000);

        // setSelfRender(true) asks for raw material instead of a rendered view; the load callback
        // then requires isSelfRender() and advert data.
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(posId)
                .setPlayMuted(!isVideoSound)
                .setSelfRender(true)
                .build();

        // Same loader and listener type as loadNativeExpress; only the self-render flag in the
        // AdSlot differs.
        PtgAdSdk.get().loadNativeExpressAd(context, adSlot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(AdError adError) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                lossReason = "1005";
                HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
            }

            @Override
            public void onNativeExpressAdLoad(final PtgNativeExpressAd ad) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;

                // A null ad is treated as a failed load: error report and onError, and isCallBack
                // is already set so the timer stays silent.
                if (ad == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }

                // Stored before the render check, so destroyRenderNative can release the object
                // even when the checks below reject it.
                nativeExpressAd = ad;

                // Both conditions are required; an ad that is not self-render or has no advert
                // data ends the load with onError.
                if (!(nativeExpressAd.isSelfRender() && nativeExpressAd.getAdvertData() != null)) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad-no-render|getAdvertData=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad-no-render|getAdvertData=null");
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }

                if (isBidding) {
                    // Example: floor priceCpm 300 and eCPM 250 gives onError; eCPM 420.7 passes
                    // and the cast below makes priceCpm 420, dropping the fraction.
                    if (ad.getEcpm() < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    // Marks that this ad cleared the floor; if biddingFail comes later it sends
                    // this code.
                    lossReason = "1001";
                    try {
                        priceCpm = (int) ad.getEcpm();
                    } catch (Exception e) {
                        // If reading the eCPM throws, the price falls back to 0, so onLoad then
                        // reports 0 whatever the deduct.
                        priceCpm = 0;
                    }
                }

                // Example: bidding price 420 with deduct 1000 gives (int)(420 * 0.9) = 378, the
                // value sent to httpTaskSuccess and onLoad.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));

                if (nativeExpressAd.getAdvertData() != null) {
                    // setBean reads getAdvertData() without checking it, which is why it sits
                    // inside this non-null check.
                    setBean(nativeExpressAd);
                    List<PtgImageInfo> list = nativeExpressAd.getAdvertData().getImageList();
                    // Only a non-empty image list updates imageUrl, title, desc and resId;
                    // otherwise they keep what an earlier load left. resId is the ad's aid turned
                    // into a string.
                    if (list != null && list.size() > 0) {
                        imageUrl = list.get(0).getImageUrl();
                        title = nativeExpressAd.getAdvertData().getTitle();
                        desc = nativeExpressAd.getAdvertData().getDesc();
                        resId = nativeExpressAd.getAdvertData().getAid() + "";
                    }
                }

                // The success report and onLoad both carry the scaled price, not the raw eCPM.
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                if (loadItemListener != null) {
                    loadItemListener.onLoad(plat, posId, priceCpm);
                }
            }
        });
    }

    /**
     * One instance for the life of this object, refilled by setBean on each successful self-render
     * load; any field the new ad lacks, such as app info when getApp() is null, keeps the earlier
     * ad's value.
     */
    public RenderAdInfo renderAdInfo = new RenderAdInfo();

    /**
     * Copies the advert data of a self-rendered ad into renderAdInfo; precondition:
     * ad.getAdvertData() is non-null.
     */
    private void setBean(PtgNativeExpressAd ad) {
        renderAdInfo.setTitle(ad.getAdvertData().getTitle());
        renderAdInfo.setDesc(ad.getAdvertData().getDesc());
        renderAdInfo.setImgHeight(ad.getAdvertData().getHeight());
        renderAdInfo.setImgWidth(ad.getAdvertData().getWidth());
        // All image URLs are copied in list order, and the first becomes the main image URL; a
        // null list leaves both as they were.
        if (ad.getAdvertData().getImageList() != null) {
            List<String> imgUrlList = new ArrayList<>();
            for (int j = 0; j < ad.getAdvertData().getImageList().size(); j++) {
                imgUrlList.add(ad.getAdvertData().getImageList().get(j).getImageUrl());
            }
            renderAdInfo.setImgListUrls(imgUrlList);

            if (ad.getAdvertData().getImageList().size() > 0) {
                renderAdInfo.setImgUrl(ad.getAdvertData().getImageList().get(0).getImageUrl());
            }
        }
        renderAdInfo.setAdIconUrl("https://static.adhost.example/assets/images/logo/plat_logo/ly_fw_icon.png");
        // Layout code: a video ad gives 3; a non-video ad with more than one image gives 2;
        // anything else, including a null or one-item list, gives 1. Example: a non-video ad with
        // three images gives 2.
        if (!ad.isVideo()) {
            if (ad.getAdvertData().getImageList() != null && ad.getAdvertData().getImageList().size() > 1) {
                // 三图
                renderAdInfo.setAdType(2);
            } else {
                // 单图
                renderAdInfo.setAdType(1);
            }
        } else {
            // 视频
            renderAdInfo.setAdType(3);
        }
        renderAdInfo.setButtonText(ad.getAdvertData().getButtonText());
        // The app icon URL first comes from the advert logo and is overwritten by the app's
        // icon_url when app info is present.
        renderAdInfo.setAppIconUrl(ad.getAdvertData().getLogo());
        if (ad.getAdvertData().getApp() != null) {
            renderAdInfo.setAppName(ad.getAdvertData().getApp().getName());
            renderAdInfo.setAppAuthorName(ad.getAdvertData().getApp().getDevelopers());
            renderAdInfo.setAppVersionName(ad.getAdvertData().getApp().getAppVersion());
            renderAdInfo.setAppIconUrl(ad.getAdvertData().getApp().getIcon_url());
            renderAdInfo.setAppDescUrl(ad.getAdvertData().getApp().getFunctionDescUrl());
            renderAdInfo.setAppPrivacyUrl(ad.getAdvertData().getApp().getPrivacyProtocolUrl());
            renderAdInfo.setAppPermissionUrl(ad.getAdvertData().getApp().getPermissionProtocolUrl());
        }
    }

    /**
     * These getters return the fields as the last successful load set them; they stay at their
     * initial values until a load fills them.
     */
    public RenderAdInfo getRenderAdInfo() {
        return renderAdInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getResId() {
        return resId;
    }

    public View getNativeExpressView() {
        return nativeExpressView;
    }

    /**
     * Timeout handler bound to the main looper, so handleMessage runs on the UI thread whatever
     * thread sent the message. Every load removes all pending messages before posting its own, so
     * at most one timer is live and it belongs to the latest load.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // posId comes from the message, but requestId, adTypeStr and loadItemListener are read
            // from the fields at firing time.
            String posId = (String) msg.obj;
            // An outcome already arrived for this load, so the timer has nothing left to report.
            if (isCallBack) {
                return;
            }
            isCallBack = true;
            // Marks the loss as a timeout for a later biddingFail call.
            lossReason = "1003";
            LogUtils.logV(adTypeStr, plat + "-" + posId + "----timeOut");
            HttpUtils.httpTaskError(plat, posId, requestId, "timeOut");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
        }
    };

    /**
     * 销毁插屏广告
     */
    public void destroyInterstitial() {

        // No-op when no interstitial was loaded; the field keeps its reference after destroy.
        if (interactionAd != null) {
            interactionAd.destroy();
        }
    }

    /**
     * 加载插屏广告
     *
     * @param context
     * @param cjPosId
     * @param posId
     * @param requestId
     * @param interstitialListener
     */
    public void loadInterstitial(final Context context, final String cjPosId, final String posId, final String requestId,
                          final CJInterstitialListener interstitialListener, NewLoadItemListener loadItemListener) {
        // Same request, context check, timer and guard sequence as the self-render load, through
        // the interstitial loader; show, click and close events are wired on success before the
        // price is scaled.
        this.loadItemListener = loadItemListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.Interstitial;
        adTypeStr = "interstitial";

        String adTypeStr2 = adTypeStr + "-load";
        if (isBidding) {
            adTypeStr2 += "-bidding";
        }
        LogUtils.logV(adTypeStr2, plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        isCallBack = false;
        Message message = new Message();
        message.obj = posId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000);

        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(posId)
                .setPlayMuted(!isVideoSound)
                .build();

        // The AdSlot carries only slot id and mute flag; no size is requested for interstitials.
        PtgAdSdk.get().loadInteractionExpressAd(context, adSlot, new PtgAdNative.InteractionExpressAdListener() {
            @Override
            public void onError(AdError adError) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                lossReason = "1005";
                HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
            }

            @Override
            public void onInteractionAdLoad(PtgInteractionAd interactionAd) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;

                if (interactionAd == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }

                // The callback parameter shadows the field, so FWSDK.this is needed to store the
                // ad on the instance.
                FWSDK.this.interactionAd = interactionAd;

                if (isBidding) {
                    if (interactionAd.getEcpm() < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    lossReason = "1001";
                    try {
                        priceCpm = (int) interactionAd.getEcpm();
                    } catch (Exception e) {
                        priceCpm = 0;
                    }
                }

                // The listener reads priceCpm, deduct, imageUrl and resId from the fields when the
                // events fire, so show and click reports carry the scaled price and material set
                // further down in this callback.
                interactionAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", imageUrl, resId);
                        if (interstitialListener != null) {
                            interstitialListener.onShow();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        if (interstitialListener != null) {
                            interstitialListener.onClose();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                        if (interstitialListener != null) {
                            interstitialListener.onClick();
                        }
                    }

                    @Override
                    public void onRenderError(AdError adError) {
                    }
                });

                // Scaling runs after the listener is attached but before any show can happen, so
                // show reports see the scaled value.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));

                if (interactionAd.getAdvertData() != null) {
                    List<PtgImageInfo> list = interactionAd.getAdvertData().getImageList();
                    if (list != null && list.size() > 0) {
                        imageUrl = list.get(0).getImageUrl();
                        title = interactionAd.getAdvertData().getTitle();
                        desc = interactionAd.getAdvertData().getDesc();
                        resId = interactionAd.getAdvertData().getAid() + "";
                    }
                }

                // Reported only after the listener is in place, so onLoad is never sent for an ad
                // whose events would go unhandled.
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                if (loadItemListener != null) {
                    loadItemListener.onLoad(plat, posId, priceCpm);
                }
            }
        });
    }

    /**
     * 显示插屏广告
     *
     * @param act
     */
    public void showInterstitial(Activity act) {

        // Needs the Activity to display over; nothing happens when no interstitial was stored.
        if (interactionAd != null) {
            interactionAd.showInteractionAd(act);
        }
    }

    /**
     * 销毁自渲染广告
     */
    public void destroyRenderNative() {

        // Releases the ad shared by the self-render and template loads, whichever stored it last.
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
        }
    }

    /**
     * 显示激励视频广告
     *
     * @param act
     */
    public void showReward(Activity act) {

        // Shows the stored reward video over the given Activity; nothing happens when none was
        // loaded.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(act);
        }
    }

    /**
     * 设置是否是服务端回调
     *
     * @param isServiceShow
     * @return
     */
    public FWSDK setIsServiceShow(boolean isServiceShow) {
        // Must be set before the reward ad is shown, since onAdShow and onRewardVerify read it
        // when they fire.
        this.isServiceShow = isServiceShow;

        return this;
    }

    /**
     * 加载激励视频广告
     *
     * @param context
     * @param cjPosId
     * @param posId
     * @param requestId
     * @param rewardListener
     */
    public void loadReward(final Context context, final String cjPosId, final String posId,
                    final String requestId, final CJRewardListener rewardListener,
                    NewLoadItemListener loadItemListener) {
        // Same load sequence as the other formats, with a reward listener that reports show and
        // click, forwards video end and close, and sends the reward to the server and the caller.
        this.loadItemListener = loadItemListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.Reward;
        adTypeStr = "reward";
        String adTypeStr2 = adTypeStr + "-load";
        if (isBidding) {
            adTypeStr2 += "-bidding";
        }
        LogUtils.logV(adTypeStr2, plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        isCallBack = false;
        Message message = new Message();
        message.obj = posId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000);

        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(posId)
                .setPlayMuted(!isVideoSound)
                .build();

        PtgAdSdk.get().loadRewardVideoAd(context, adSlot, new PtgAdNative.RewardVideoAdListener() {
            @Override
            public void onError(AdError adError) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                lossReason = "1005";
                HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
            }

            @Override
            public void onRewardVideoAdLoad(PtgRewardVideoAd rewardVideoAd) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;

                if (rewardVideoAd == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }

                // The callback parameter shadows the field, so FWSDK.this stores the ad for
                // showReward and biddingSuccess.
                FWSDK.this.rewardVideoAd = rewardVideoAd;

                if (isBidding) {
                    if (rewardVideoAd.getEcpm() < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    lossReason = "1001";
                    try {
                        priceCpm = (int) rewardVideoAd.getEcpm();
                    } catch (Exception e) {
                        priceCpm = 0;
                    }
                }

                rewardVideoAd.setRewardAdInteractionListener(new PtgRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // The app's onShow and onVideoStart both fire on ad show; the SDK's own
                        // onVideoStart below is left empty.
                        HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", imageUrl, resId);
                        if (rewardListener != null) {
                            rewardListener.onShow();
                            rewardListener.onVideoStart();
                        }
                        // Server-side mode: the reward call goes out as soon as the ad shows,
                        // before onRewardVerify, on the shared thread pool so the network work
                        // stays off the callback thread.
                        if (isServiceShow) {
                            if (userId != null && !userId.equals("")) {
                                Common.fixedThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Time is in whole seconds. The signature is the MD5 of
                                        // cjPosId, requestId, time, userId and Common.getSecret()
                                        // joined in that order, so the server call must use the
                                        // same time value as the hash.
                                        long time = System.currentTimeMillis() / 1000;
                                        String sign = Utils.getMD5(cjPosId + requestId + time + userId
                                                + Common.getSecret());
                                        HttpUtils httpUtils = new HttpUtils();
                                        httpUtils.httpRewardService(context, time, cjPosId,
                                                userId, extend, requestId,
                                                sign);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoResume() {
                    }

                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoError(int i, String s) {
                    }

                    @Override
                    public void onVideoComplete() {
                        // Video completion maps to the app's onVideoEnd; skip, pause and progress
                        // events are dropped.
                        if (rewardListener != null) {
                            rewardListener.onVideoEnd();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean b, Bundle bundle) {
                        // An unverified reward ends here: no server call and no onReward.
                        if (!b) {
                            return;
                        }
                        // Client-side mode: the reward call is made here directly, on the thread
                        // that delivers onRewardVerify, with the same signature recipe as the
                        // show-time path.
                        if (!isServiceShow) {
                            if (userId != null && !userId.equals("")) {
                                long time = System.currentTimeMillis() / 1000;
                                String sign = Utils.getMD5(cjPosId + requestId + time + userId
                                        + Common.getSecret());
                                HttpUtils httpUtils = new HttpUtils();
                                httpUtils.httpRewardService(context, time, cjPosId,
                                        userId, extend, requestId,
                                        sign);
                            }
                        }
                        if (rewardListener != null) {
                            // The token given to onReward is the MD5 of requestId plus the secret,
                            // so it is the same for every reward of one load.
                            rewardListener.onReward(Utils.getMD5(requestId + Common.getSecret()));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A click on the video bar is the only reward-ad event counted as a click.
                        HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                        if (rewardListener != null) {
                            rewardListener.onClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (rewardListener != null) {
                            rewardListener.onClose();
                        }
                    }

                    @Override
                    public void onRenderError(AdError adError) {
                    }

                    @Override
                    public void onVideoProgressUpdate(long l, long l1) {
                    }
                });

                // Same deduct scaling as the other loads; the show and click reports read the
                // scaled value.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));

                if (rewardVideoAd.getAdvertData() != null) {
                    List<PtgImageInfo> list = rewardVideoAd.getAdvertData().getImageList();
                    if (list != null && list.size() > 0) {
                        imageUrl = list.get(0).getImageUrl();
                        title = rewardVideoAd.getAdvertData().getTitle();
                        desc = rewardVideoAd.getAdvertData().getDesc();
                        resId = rewardVideoAd.getAdvertData().getAid() + "";
                    }
                }

                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                if (loadItemListener != null) {
                    loadItemListener.onLoad(plat, posId, priceCpm);
                }
            }

            // Caching completion is ignored; the load is reported from onRewardVideoAdLoad, not
            // from here.
            @Override
            public void onRewardVideoCached(PtgRewardVideoAd rewardVideoAd) {
            }
        });
    }

    /**
     * 销毁开屏广告
     */
    public void destroySplash() {

        // No-op when no splash ad was loaded.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * 显示开屏广告
     *
     * @param containerView
     */
    public void showSplash(ViewGroup containerView) {
        // Places the loaded splash into the caller's container; nothing happens if loadSplash has
        // not stored an ad.
        if (splashAd != null) {
            splashAd.showAd(containerView);
        }
    }

    /**
     * 加载开屏广告
     *
     * @param context
     * @param cjPosId
     * @param requestId
     * @param posId
     * @param width
     * @param height
     * @param splashListener
     */
    public void loadSplash(final Context context, final String cjPosId, final String requestId, final String posId, final int width,
                    final int height, final CJSplashListener splashListener, NewLoadItemListener loadItemListener) {
        // Parameter order differs from the other loads: requestId comes before posId. The load log
        // tag never gets the bidding suffix here, though the bidding floor is still applied in the
        // callback.
        this.posId = posId;
        this.loadItemListener = loadItemListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.Splash;
        adTypeStr = "splash";
        LogUtils.logV(adTypeStr + "-load", plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        isCallBack = false;
        Message message = new Message();
        message.obj = posId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000);

        // Width and height arrive in pixels and are converted with Utils.px2dip because the slot
        // takes the accepted size in dp; the countdown comes from countDownTime and no mute flag
        // is set.
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(posId)
                .setCountdownTime(countDownTime)
                .setExpressViewAcceptedDpSize(Utils.px2dip(context, width),
                        Utils.px2dip(context, height))
                .build();

        PtgAdSdk.get().loadSplashAd(context, adSlot, new PtgAdNative.SplashAdListener() {
            @Override
            public void onError(AdError adError) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // A splash SDK error sets "1004", where the other formats use "1005" for their SDK
                // errors.
                lossReason = "1004";
                HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
            }

            @Override
            public void onSplashAdLoad(final PtgSplashAd ad) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;

                if (ad == null) {
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }

                splashAd = ad;

                // Same floor check and eCPM adoption as the other formats.
                if (isBidding) {
                    if (ad.getEcpm() < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, posId);
                        }
                        return;
                    }
                    lossReason = "1001";
                    try {
                        priceCpm = (int) ad.getEcpm();
                    } catch (Exception e) {
                        priceCpm = 0;
                    }
                }

                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));

                // Unlike the other loads, title, desc and resId are set whenever advert data
                // exists, and resId comes from getMaterialId instead of the aid; only imageUrl
                // depends on a non-empty image list.
                if (splashAd.getAdvertData() != null) {
                    List<PtgImageInfo> list = splashAd.getAdvertData().getImageList();
                    if (list != null && list.size() > 0) {
                        imageUrl = list.get(0).getImageUrl();
                    }
                    title = splashAd.getAdvertData().getTitle();
                    desc = splashAd.getAdvertData().getDesc();
                    resId = splashAd.getAdvertData().getMaterialId();
                }

                // The success report goes out before the interaction listener is attached, while
                // onLoad waits until after.
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);

                splashAd.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", imageUrl, resId);
                        if (splashListener != null) {
                            splashListener.onShow();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                        if (splashListener != null) {
                            splashListener.onClick();
                        }
                    }

                    // Time-over, skip and dismiss each forward to splashListener.onClose on their
                    // own.
                    @Override
                    public void onAdTimeOver() {
                        if (splashListener != null) {
                            splashListener.onClose();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (splashListener != null) {
                            splashListener.onClose();
                        }
                    }

                    @Override
                    public void onRenderError(AdError adError) {
                        // A render failure after loading is reported as a show error, with the
                        // message formatted as error code, a dash and the SDK message.
                        HttpUtils.httpTaskShowError(context, cjPosId, plat, posId, "", requestId, adError.getErrorCode() + "-" + adError.getMessage());
                        if (splashListener != null) {
                            splashListener.onShowError(adError.getErrorCode() + "-" + adError.getMessage());
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                    }

                    @Override
                    public void onDismiss(int code) {
                        if (splashListener != null) {
                            splashListener.onClose();
                        }
                    }
                });
                // onLoad is sent last, after the listener is attached, so the caller can show the
                // ad as soon as it hears of it.
                if (loadItemListener != null) {
                    loadItemListener.onLoad(plat, posId, priceCpm);
                }
            }

            @Override
            public void onTimeout() {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                lossReason = "1003";
                HttpUtils.httpTaskError(plat, posId, requestId, "ad-timeOut");
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad-timeOut");
            }
        });
    }

    /**
     * 加载模板广告
     *
     * @param context
     * @param cjPosId
     * @param posId
     * @param requestId
     * @param width
     * @param height
     * @param expressListener
     */
    public void loadNativeExpress(final Context context, final String cjPosId, final String posId, final String requestId,
                           final int width, final int height, final CJNativeExpressListener expressListener,
                           NewLoadItemListener loadItemListener) {
        // Template load: the SDK renders the view itself, and the load counts only when render
        // reports back through the express listener.
        this.loadItemListener = loadItemListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.NativeExpress;
        adTypeStr = "nativeExpress";
        String adTypeStr2 = adTypeStr + "-load";
        if (isBidding) {
            adTypeStr2 += "-bidding";
        }
        LogUtils.logV(adTypeStr2, plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        isCallBack = false;
        Message message = new Message();
        message.obj = posId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000);

        // setSelfRender(false) makes the SDK return a rendered view through onRenderSuccess
        // instead of raw material.
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(posId)
                .setPlayMuted(!isVideoSound)
                .setSelfRender(false)
                .build();

        PtgAdSdk.get().loadNativeExpressAd(context, adSlot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(AdError adError) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                lossReason = "1005";
                HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
            }

            // Only a null ad is guarded here. Otherwise the load only counts once render reports
            // back, in onRenderFail or onRenderSuccess, and those are guarded. That is why the
            // bidding check and the price are handled there and not here.
            @Override
            public void onNativeExpressAdLoad(final PtgNativeExpressAd ad) {
                if (ad == null) {
                    if (isCallBack) {
                        return;
                    }
                    isCallBack = true;
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }

                // Stored before rendering so destroyRenderNative can release it even if render
                // fails or the timer fires first.
                nativeExpressAd = ad;

                nativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                        if (expressListener != null) {
                            // Click, show and close hand back nativeExpressView, which is set only
                            // after a successful render that passes the floor.
                            expressListener.onClick(nativeExpressView);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", imageUrl, resId);
                        if (expressListener != null) {
                            expressListener.onShow(nativeExpressView);
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        if (expressListener != null) {
                            expressListener.onClose(nativeExpressView);
                        }
                    }

                    @Override
                    public void onRenderFail(AdError adError) {
                        if (isCallBack) {
                            return;
                        }
                        isCallBack = true;
                        // A render failure ends the load like an SDK error, with the same "1005"
                        // code.
                        lossReason = "1005";
                        HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, posId);
                        }
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                        if (isCallBack) {
                            return;
                        }
                        isCallBack = true;

                        if (ad == null) {
                            HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                            LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                            if (loadItemListener != null) {
                                loadItemListener.onError(plat, posId);
                            }
                            return;
                        }

                        // The floor check sits here because this is the guarded callback where the
                        // load outcome is decided.
                        if (isBidding) {
                            if (ad.getEcpm() < priceCpm) {
                                HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                                LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                                if (loadItemListener != null) {
                                    loadItemListener.onError(plat, posId);
                                }
                                return;
                            }
                            lossReason = "1001";
                            try {
                                priceCpm = (int) ad.getEcpm();
                            } catch (Exception e) {
                                priceCpm = 0;
                            }
                        }

                        // The view is kept only for an ad that passed the floor, so a rejected
                        // template ad leaves nativeExpressView unchanged.
                        nativeExpressView = view;

                        // Same scaling as the other loads; click and show reports read this value
                        // later.
                        priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));

                        if (nativeExpressAd.getAdvertData() != null) {
                            List<PtgImageInfo> list = nativeExpressAd.getAdvertData().getImageList();
                            if (list != null && list.size() > 0) {
                                imageUrl = list.get(0).getImageUrl();
                                title = nativeExpressAd.getAdvertData().getTitle();
                                desc = nativeExpressAd.getAdvertData().getDesc();
                                resId = nativeExpressAd.getAdvertData().getAid() + "";
                            }
                        }

                        HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                        if (loadItemListener != null) {
                            loadItemListener.onLoad(plat, posId, priceCpm);
                        }
                    }
                });
                // render() is what triggers onRenderSuccess or onRenderFail; without it only the
                // timer could end this load.
                nativeExpressAd.render();
            }
        });
    }

    /**
     * 绑定自渲染视频视图
     *
     * @param viewGroup
     * @param mediaListener
     */

    public void bindMediaView(ViewGroup viewGroup, final CJMediaListener mediaListener) {

        // Precondition: nativeExpressAd holds an ad from a successful loadRenderNative; it is
        // dereferenced here without a null check.
        View nativeAdView = nativeExpressAd.getMediaView();

        if (nativeAdView != null) {
            // An Android View can have only one parent and addView throws IllegalStateException
            // for a view that already has one, so the media view is detached first, which also
            // allows binding it again to a new container.
            if (nativeAdView.getParent() != null) {
                ViewGroup parent = (ViewGroup) nativeAdView.getParent();
                parent.removeView(nativeAdView);
            }

            viewGroup.addView(nativeAdView);
        }

        // Video events are forwarded one-to-one to mediaListener; progress updates are dropped.
        nativeExpressAd.setVideoAdListener(new PtgVideoAdListener() {
            @Override
            public void onVideoStart() {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (mediaListener != null) {
                    mediaListener.onVideoResume();
                }
            }

            @Override
            public void onVideoComplete() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoError(int i, String s) {
                if (mediaListener != null) {
                    // The SDK's integer error code is turned into a string for the app listener.
                    mediaListener.onVideoError(i + "", s);
                }
            }

            @Override
            public void onVideoProgressUpdate(long l, long l1) {
            }
        });

        // Playback starts only after the listener is attached, so its start event has a receiver.
        nativeExpressAd.startVideo();
    }

    /**
     * Registers the container and clickable views on the self-rendered ad and replaces any
     * interaction listener set earlier. Its reports use the caller's loadKey, loadPrice and mId in
     * the places where other reports pass posId, priceCpm and deduct, with an empty userId;
     * dismiss and render results are ignored. Returns the same container it was given.
     */
    public View bindRenderView(final Context activity, ViewGroup containerView, List<View> list,
                               final String loadKey, final int loadPrice, final int mId, final CJRenderListener renderListener) {
        nativeExpressAd.registerAdvertViews(containerView, list, null, null);
        nativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                HttpUtils.httpTaskClick(activity, cjPosId, plat, loadKey, loadPrice, mId, "", requestId);
                if (renderListener != null) {
                    renderListener.onClick();
                }
            }

            @Override
            public void onAdShow() {
                HttpUtils.httpTaskShow(activity, cjPosId, plat, loadKey, loadPrice, mId, "", requestId, "", "", "");
                if (renderListener != null) {
                    renderListener.onShow();
                }
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onRenderFail(AdError adError) {
            }

            @Override
            public void onRenderSuccess(View view) {
            }
        });
        // render() is called after registration and listener setup, so show and click events reach
        // renderListener.
        nativeExpressAd.render();
        return containerView;
    }

    /**
     * 显示横幅广告
     *
     * @param containerView
     */
    public void showBanner(ViewGroup containerView) {

        // Adds bannerView only once a banner render has succeeded and passed the floor.
        if (bannerView != null) {
            containerView.addView(bannerView);
        }
    }

    /**
     * 加载banner广告
     *
     * @param context
     * @param cjPosId
     * @param requestId
     * @param posId
     * @param bannerListener
     */
    public void loadBanner(final Context context, final String cjPosId, final String requestId, final String posId,
                    final CJBannerListener bannerListener, NewLoadItemListener loadItemListener) {
        // Banner load, with the same request, timer and guard sequence as the template load; the
        // SDK renders the banner view, which showBanner later adds.
        this.loadItemListener = loadItemListener;
        this.cjPosId = cjPosId;
        this.posId = posId;
        this.requestId = requestId;
        this.context = context;
        adType = AdType.Banner;
        adTypeStr = "banner";
        String adTypeStr2 = adTypeStr + "-load";
        if (isBidding) {
            adTypeStr2 += "-bidding";
        }
        LogUtils.logV(adTypeStr2, plat + "-" + posId);
        HttpUtils.httpTaskRequest(plat, posId, requestId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, posId);
            }
            return;
        }

        isCallBack = false;
        Message message = new Message();
        message.obj = posId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000);

        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(posId)
                .setPlayMuted(!isVideoSound)
                .build();

        // The banner loader reuses the native express listener type, so its flow matches
        // loadNativeExpress.
        PtgAdSdk.get().loadBannerExpressAd(context, adSlot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(AdError adError) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                lossReason = "1005";
                HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                if (loadItemListener != null) {
                    loadItemListener.onError(plat, posId);
                }
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
            }

            // As with native express, completion waits for the render callbacks. Apart from a
            // null ad, the guard, bidding check and price all live in onRenderSuccess.
            @Override
            public void onNativeExpressAdLoad(final PtgNativeExpressAd ad) {
                if (ad == null) {
                    if (isCallBack) {
                        return;
                    }
                    isCallBack = true;
                    HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                    LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                    if (loadItemListener != null) {
                        loadItemListener.onError(plat, posId);
                    }
                    return;
                }

                // Kept in bannerAd, not nativeExpressAd, so a banner load does not replace a
                // stored template or self-render ad.
                bannerAd = ad;

                bannerAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        HttpUtils.httpTaskClick(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId);
                        if (bannerListener != null) {
                            bannerListener.onClick();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", imageUrl, resId);
                        if (bannerListener != null) {
                            bannerListener.onShow();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        if (bannerListener != null) {
                            bannerListener.onClose();
                        }
                    }

                    @Override
                    public void onRenderFail(AdError adError) {
                        if (isCallBack) {
                            return;
                        }
                        isCallBack = true;
                        lossReason = "1005";
                        HttpUtils.httpTaskError(plat, posId, requestId, adError.getErrorCode());
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, posId);
                        }
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                        if (isCallBack) {
                            return;
                        }
                        isCallBack = true;

                        if (ad == null) {
                            HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
                            LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
                            if (loadItemListener != null) {
                                loadItemListener.onError(plat, posId);
                            }
                            return;
                        }

                        if (isBidding) {
                            if (ad.getEcpm() < priceCpm) {
                                HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                                LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                                if (loadItemListener != null) {
                                    loadItemListener.onError(plat, posId);
                                }
                                return;
                            }
                            lossReason = "1001";
                            try {
                                priceCpm = (int) ad.getEcpm();
                            } catch (Exception e) {
                                priceCpm = 0;
                            }
                        }

                        // showBanner adds this view; it is set only after the floor check passes.
                        bannerView = view;
                        priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));

                        if (bannerAd.getAdvertData() != null) {
                            List<PtgImageInfo> list = bannerAd.getAdvertData().getImageList();
                            if (list != null && list.size() > 0) {
                                imageUrl = list.get(0).getImageUrl();
                                title = bannerAd.getAdvertData().getTitle();
                                desc = bannerAd.getAdvertData().getDesc();
                                resId = bannerAd.getAdvertData().getAid() + "";
                            }
                        }

                        HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, imageUrl, resId);
                        if (loadItemListener != null) {
                            loadItemListener.onLoad(plat, posId, priceCpm);
                        }
                    }
                });
                // As with the template load, render() starts the render callbacks that decide the
                // outcome.
                bannerAd.render();
            }
        });
    }
}
