/*
 * Adapts the WindAds SDK so the mediation layer can load, bid on, show and destroy reward,
 * interstitial, full-screen and splash ads for one slot at a time. Each load method stores the
 * request's ids, ad type and NewLoadItemListener in fields and reports the request through
 * HttpUtils. It then arms a 3-second timeout on a main-thread handler and starts an SDK load.
 * Whichever of the timeout, load success or load failure comes first sets isCallBack, and the
 * later ones return early. The caller then reads getPriceCpm, reports the auction result through
 * biddingSuccess or biddingFail, and calls the matching show and destroy method. The chainable
 * setters must run before a load because the load callbacks read the values they set.
 */
package cj.mobile.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import cj.mobile.listener.CJFullListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.NewLoadItemListener;
import cj.mobile.utils.Utils;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SigMobSDK {
    /**
     * Platform tag passed as the first argument to every HttpUtils report and every
     * NewLoadItemListener callback; the same code is one of the cases in the switch in
     * biddingFail.
     */
    public final String plat = "sig";

    /**
     * Context of the most recent load; a load stops before any SDK call when it is null.
     */
    public Context context;
    /**
     * Mediation listener of the most recent load; it receives onLoad or onError, from the SDK
     * callbacks or from the timeout handler.
     */
    public NewLoadItemListener listener;
    /**
     * The four ad objects are kept in separate fields, so loading one format never replaces
     * another. A second load of the same format replaces its object, and the bidding and show
     * methods then act on the newest one.
     */
    public WindRewardVideoAd windRewardedVideoAd;
    public WindNewInterstitialAd windNewInterstitialAd;
    public WindNewInterstitialAd fullScreenAd;
    public WindSplashAD splashAd;
    /**
     * Platform slot id of the most recent load.
     */
    public String posId;
    public String adTypeStr;
    /**
     * AdType constant of the most recent load; biddingSuccess and biddingFail use it to decide
     * which of the four ad objects gets the notification.
     */
    public int adType;
    public String cjPosId;
    /**
     * Request id of the most recent load, taken from the isRequestSuccessStr argument.
     */
    public String requestId;
    /**
     * First-result latch. Each load that gets past the null-context check resets it to false
     * before arming the timeout. The first of timeout, load success or load error sets it to true,
     * and every guarded callback after that returns without reporting again.
     */
    public boolean isCallBack;
    /**
     * Share removed from the price, in units of 1/10000. For example 1500 keeps 85% of priceCpm. A
     * value of 10000 makes the price 0, and a value above 10000 makes it negative.
     */
    public int deduct;
    /**
     * Before a load this is the configured floor price, which is passed to setBidFloor and
     * compared with the SDK eCPM. After a successful load it holds the eCPM or floor with the
     * deduction already applied, and that is the value reported to HttpUtils and the listener.
     */
    public int priceCpm;
    public boolean isBidding;
    /**
     * Set by the timeout and by load errors, cleared by load success; biddingFail uses it to
     * choose between the return-error and low-price loss reasons.
     */
    public boolean isError;
    /**
     * userId and extend are only sent with the reward-service report; an empty or null userId
     * skips that report entirely.
     */
    public String userId;
    public String extend;
    /**
     * Picks when the reward-service report is sent. When true it goes out one second after the
     * reward video starts playing; when false it goes out when the SDK grants the reward.
     */
    public boolean isServiceShow;

    /**
     * Main-thread handler that implements the load timeout. msg.obj carries the platform slot id.
     * Each load clears the handler's queue before posting, so only the newest load's timeout can
     * fire.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String p = (String) msg.obj;
            // The SDK has already answered this load, so the timeout does nothing.
            if (isCallBack) {
                return;
            }
            // Marking the load as an error means a later biddingFail reports the return-error loss
            // reason.
            isError = true;
            isCallBack = true;
            LogUtils.logV(adTypeStr, plat + "-" + p + "----timeOut");
            HttpUtils.httpTaskError(plat, p, requestId, "timeOut");
            listener.onError(plat, p);
        }
    };

    /**
     * Each load calls this first, so a changed Common.sigAppKey takes effect without a new init.
     * It acts only when the key is non-empty and the SDK already has a different, non-null app id.
     * It then builds new WindAdOptions with the same privacy controller that init uses and writes
     * them into the shared WindAds instance. An IllegalAccessException is caught, which leaves the
     * SDK's existing options in place.
     */
    public void updateKey() {
        if (Common.sigAppKey != null && !Common.sigAppKey.equals("") && WindAds.sharedAds().getAppId() != null && !WindAds.sharedAds().getAppId().equals(Common.sigAppKey)) {
            try {
                WindAdOptions windAdOptions = new WindAdOptions(Common.sigAppKey, Common.sigToken);
                // Location, Android ID, SIM operator and storage size are allowed only while
                // Common.privacyCompliance is false. The app list follows Common.isCanUseAppList.
                // The OAID is handed over from Common.oaid, while isCanUseOaid reports false.
                windAdOptions.setCustomController(new WindCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public String getDevOaid() {
                        return Common.oaid;
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        return Common.isCanUseAppList;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUseSimOperator() {
                        return !Common.privacyCompliance;
                    }

                    public boolean isCanUseSpaceSize() {
                        return !Common.privacyCompliance;
                    }

                });

                // Scans the declared fields of the shared instance's runtime class. getGenericType
                // equals WindAdOptions.class matches only fields declared with exactly that type,
                // so every such field receives the new options object.
                for (Field field : WindAds.sharedAds().getClass().getDeclaredFields()) {//获取所有字段
                    if (field.getGenericType().equals(WindAdOptions.class)) { //是否为WindAdOptions类型
                        field.setAccessible(true);//设置字段可访问
                        field.set(WindAds.sharedAds(), windAdOptions);
                    }
                }
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * Floor price for bidding. Set it before a load: the load passes it to setBidFloor and rejects
     * an SDK eCPM below it. The setters return this, so they can be chained.
     */
    public SigMobSDK setPriceCpm(int priceCpm) {
        this.priceCpm = priceCpm;
        return this;
    }

    public SigMobSDK setIsBidding(boolean isBidding) {
        this.isBidding = isBidding;
        return this;
    }

    /**
     * Deduction in units of 1/10000, applied to priceCpm on each successful load.
     */
    public SigMobSDK setDeduct(int deduct) {
        this.deduct = deduct;
        return this;
    }

    /**
     * Chooses whether the reward-service report is sent at play start (true) or at the reward
     * callback (false).
     */
    public SigMobSDK setIsServiceShow(boolean isServiceShow) {
        this.isServiceShow = isServiceShow;
        return this;
    }

    /**
     * Stores the user id and extra data that loadReward sends to the reward service with a signed
     * request.
     */
    public SigMobSDK setInfo(String userId, String extend) {
        this.userId = userId;
        this.extend = extend;
        return this;
    }

    /**
     * Does nothing unless isBidding is set. It sends a win notice to the ad object that matches
     * adType, and nothing if that object is null. AUCTION_PRICE is priceCpm, which after a
     * successful load is the deducted price. HIGHEST_LOSS_PRICE is the price the caller passes in.
     */
    public void biddingSuccess(int realAcPrice) {
        if (isBidding) {
            Map<String, Object> sigInfo = new HashMap<>();
            sigInfo.put("AUCTION_PRICE", priceCpm); //本次竞胜发送成本价
            sigInfo.put("HIGHEST_LOSS_PRICE", realAcPrice);

            if (adType == AdType.Reward) {
                if (windRewardedVideoAd != null) {
                    //竞胜上报
                    windRewardedVideoAd.sendWinNotificationWithInfo(sigInfo);
                }
            } else if (adType == AdType.Splash) {
                if (splashAd != null) {
                    splashAd.sendWinNotificationWithInfo(sigInfo);
                }
            } else if (adType == AdType.Interstitial) {
                if (windNewInterstitialAd != null) {
                    windNewInterstitialAd.sendWinNotificationWithInfo(sigInfo);
                }
            } else if (adType == AdType.FullScreen) {
                if (fullScreenAd != null) {
                    fullScreenAd.sendWinNotificationWithInfo(sigInfo);
                }
            }
        }
    }

    /**
     * Does nothing unless isBidding is set. It sends a loss notice with the winning price and an
     * ADN_ID looked up from the winner's platform code. Any code not in the switch maps to
     * "10001". The platform must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public void biddingFail(int acPrice, String platform) {
        if (isBidding) {
            Map<String, Object> sigInfo = new HashMap<>();
            sigInfo.put("AUCTION_PRICE", acPrice);
            switch (platform) {
                case "sig":
                    sigInfo.put("ADN_ID", "1");
                    break;
                case "csj":
                    sigInfo.put("ADN_ID", "2");
                    break;
                case "gdt":
                    sigInfo.put("ADN_ID", "3");
                    break;
                case "ks":
                    sigInfo.put("ADN_ID", "4");
                    break;
                case "bd":
                    sigInfo.put("ADN_ID", "5");
                    break;
                default:
                    sigInfo.put("ADN_ID", "10001");
                    break;
            }
            // A timeout or load error marks the loss as a return error; otherwise the loss is
            // reported as a low price.
            if (isError) {
                sigInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_ERROR);
            } else {
                sigInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE);
            }

            if (adType == AdType.Reward) {
                if (windRewardedVideoAd != null) {
                    windRewardedVideoAd.sendLossNotificationWithInfo(sigInfo);
                }
            } else if (adType == AdType.Splash) {
                if (splashAd != null) {
                    splashAd.sendLossNotificationWithInfo(sigInfo);
                }
            } else if (adType == AdType.Interstitial) {
                if (windNewInterstitialAd != null) {
                    windNewInterstitialAd.sendLossNotificationWithInfo(sigInfo);
                }
            } else if (adType == AdType.FullScreen) {
                if (fullScreenAd != null) {
                    fullScreenAd.sendLossNotificationWithInfo(sigInfo);
                }
            }
        }
    }

    /**
     * Releases the splash ad if one was created; safe to call before any loadSplash because of the
     * null check.
     */
    public void destroySplash() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * Starts the SDK on Common.fixedThreadPool, so the caller's thread is not blocked. It applies
     * the personalised-ads switch, builds options with the same privacy controller as updateKey,
     * turns on SDK debug logging, and calls init followed by start. Common.isLoadSIG is set on
     * init success and Common.isInitSuccessSIG becomes 1 on start success. Either failure leaves
     * its flag unchanged, and start is called without waiting for the init result.
     */
    public void init(final Context context, final String sigkey, final String sigtoken) {
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                offPersonal(Common.offPersonal);
                // Start time for the startup-duration log written in onStartSuccess.
                long start = System.currentTimeMillis();
                WindAds windAds = WindAds.sharedAds();
                WindAdOptions options = new WindAdOptions(sigkey, sigtoken);
                options.setCustomController(new WindCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public String getDevOaid() {
                        return Common.oaid;
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        return Common.isCanUseAppList;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUseSimOperator() {
                        return !Common.privacyCompliance;
                    }

                    public boolean isCanUseSpaceSize() {
                        return !Common.privacyCompliance;
                    }

                });
                windAds.setDebugEnable(true);
                windAds.init(context, options, new OnInitializationListener() {
                    @Override
                    public void onInitializationSuccess() {
                        Common.isLoadSIG = true;
                    }

                    @Override
                    public void onInitializationFail(String errorMsg) {

                    }
                });
                windAds.start(new OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        Common.isInitSuccessSIG = 1;
                        long end = System.currentTimeMillis();
                        LogUtils.logV("init-sig", "version-" + WindAds.getVersion() + ":" + (end - start));
                    }

                    @Override
                    public void onStartFail(String error) {

                    }
                });

            }
        });
    }

    /**
     * Inverts the flag: true turns personalised advertising off.
     */
    public void offPersonal(boolean offPersonal) {
        WindAds windAds = WindAds.sharedAds();
        windAds.setPersonalizedAdvertisingOn(!offPersonal);
    }

    /**
     * Full-screen load. It stores the request state, reports the request, checks the context, arms
     * the 3-second timeout and loads a WindNewInterstitialAd. The result goes to the
     * NewLoadItemListener once, and show, click and close events go to cjFullListener. Unlike the
     * interstitial, reward and splash loads, no bid floor is passed to the SDK, so the floor is
     * enforced only by the eCPM check in the success callback.
     */
    public void loadFullScreen(final Activity activity, final String isRequestSuccessStr, final String
            platformPosId, final String cjPosId, final CJFullListener cjFullListener, final NewLoadItemListener listener) {
        updateKey();
        this.listener = listener;
        this.cjPosId = cjPosId;
        this.requestId = isRequestSuccessStr;
        this.context = activity;
        this.posId = platformPosId;
        this.adType = AdType.FullScreen;
        this.adTypeStr = "fullScreen";
        String loadStr = adTypeStr + "-load";
        if (isBidding) {
            loadStr = loadStr + "-" + "bidding";
        }
        LogUtils.logV(loadStr, plat + "-" + platformPosId);
        // The request is reported before the context check, so even a null-context failure is
        // recorded against this request id.
        HttpUtils.httpTaskRequest(plat, platformPosId, isRequestSuccessStr);
        // Fails immediately without arming the timeout or resetting isCallBack, so the latch keeps
        // its state from the previous load.
        if (context == null) {
            HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + platformPosId + "-context=null");
            if (listener != null) {
                listener.onError(plat, platformPosId);
            }
            return;
        }
        // The latch must be false before the timer is armed, or the timeout handler would return
        // early and the load could hang with no result.
        isCallBack = false;
        Message msg1 = new Message();
        msg1.obj = platformPosId;
        // Clears a timeout left by an earlier load on this instance so it cannot fire against the
        // new request.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(msg1, 3000);
        WindNewInterstitialAdRequest windNewInterstitialAdRequest = new WindNewInterstitialAdRequest(platformPosId, "", null);
        fullScreenAd = new WindNewInterstitialAd(windNewInterstitialAdRequest);
        fullScreenAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // Ignores a success that arrives after the timeout or an error has already been
                // reported.
                if (isCallBack) {
                    return;
                }
                isError = false;
                isCallBack = true;
                if (fullScreenAd == null) {
                    HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, "AD=null");
                    LogUtils.logV(adTypeStr, plat + "-" + platformPosId + "-AD=null");
                    if (listener != null) {
                        listener.onError(plat, platformPosId);
                    }
                    return;
                }
                // When bidding, a non-null SDK eCPM string is parsed as an int
                // (NumberFormatException if it is not one). Below the floor the ad is reported as
                // an error; otherwise it replaces the floor. Example: floor 500 and eCPM "620"
                // give 620. With a null eCPM the floor price is kept.
                if (isBidding) {
                    if (fullScreenAd.getEcpm() != null) {
                        int newPrice = Integer.parseInt(fullScreenAd.getEcpm());
                        if (newPrice < priceCpm) {
                            HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, "bidding-eCpm<后台设定");
                            LogUtils.logV(adTypeStr, plat + "-" + platformPosId + "-bidding-eCpm<后台设定");
                            if (listener != null) {
                                listener.onError(plat, platformPosId);
                            }
                            return;
                        } else {
                            priceCpm = newPrice;
                        }
                    }
                }
                // Applies the deduction and truncates toward zero. Example: 620 with deduct 1000
                // gives (int)(620 × 0.9) = 558. The result overwrites priceCpm and is what the
                // show and click reports send later.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, platformPosId, isRequestSuccessStr, "", "");
                if (listener != null) {
                    listener.onLoad(plat, platformPosId, priceCpm);
                }
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {

            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {

            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                if (isCallBack) {
                    return;
                }
                isError = true;
                isCallBack = true;
                HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, error.getErrorCode());
                LogUtils.logV(adTypeStr, plat + error.getErrorCode() + "---" + error.getMessage());
                listener.onError(plat, platformPosId);
            }

            // Reports the impression with the deducted price and tells the caller that both the
            // show and the video have started.
            @Override
            public void onInterstitialAdShow(String placementId) {
                HttpUtils.httpTaskShow(activity, cjPosId, plat, platformPosId, priceCpm, deduct, userId, isRequestSuccessStr, "", "", "");
                cjFullListener.onShow();
                cjFullListener.onVideoStart();
            }

            // Show errors go through the same latch. Once a load success has set it, a later show
            // error returns without reporting.
            @Override
            public void onInterstitialAdShowError(WindAdError error, String placementId) {
                if (isCallBack) {
                    return;
                }
                isError = true;
                isCallBack = true;
                HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, error.getErrorCode());
                LogUtils.logV(adTypeStr, plat + error.getErrorCode() + "---" + error.getMessage());
                listener.onError(plat, platformPosId);
            }

            // Reports the click with the same price and ids as the impression, then forwards it.
            @Override
            public void onInterstitialAdClicked(String placementId) {
                HttpUtils.httpTaskClick(activity, cjPosId, plat, platformPosId, priceCpm, deduct, userId, isRequestSuccessStr);
                cjFullListener.onClick();
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                cjFullListener.onClose();
            }
        });
        // Loading starts only after the listener is attached, so no callback is missed.
        fullScreenAd.loadAd();
    }

    /**
     * Interstitial load. It follows the same sequence as loadFullScreen but uses
     * windNewInterstitialAd and cjInterstitialListener, and it passes the floor to the SDK before
     * loading when bidding.
     */
    public void loadInterstitial(final Context context, final String isRequestSuccessStr, final String
            platformPosId, final String cjPosId, final CJInterstitialListener cjInterstitialListener, final NewLoadItemListener listener) {
        updateKey();
        this.listener = listener;
        this.cjPosId = cjPosId;
        this.requestId = isRequestSuccessStr;
        this.posId = platformPosId;
        this.context = context;
        this.adType = AdType.Interstitial;
        this.adTypeStr = "interstitial";
        String loadStr = adTypeStr + "-load";
        if (isBidding) {
            loadStr = loadStr + "-" + "bidding";
        }
        LogUtils.logV(loadStr, plat + "-" + platformPosId);
        HttpUtils.httpTaskRequest(plat, platformPosId, isRequestSuccessStr);

        // Null context: reported as an error with no timeout armed.
        if (context == null) {
            HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + platformPosId + "-context=null");
            if (listener != null) {
                listener.onError(plat, platformPosId);
            }
            return;
        }
        // Resets the latch, drops any earlier timeout and arms a new 3-second one for this
        // request.
        isCallBack = false;
        Message msg1 = new Message();
        msg1.obj = platformPosId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(msg1, 3000);
        WindNewInterstitialAdRequest windNewInterstitialAdRequest = new WindNewInterstitialAdRequest(platformPosId, "", null);
        windNewInterstitialAd = new WindNewInterstitialAd(windNewInterstitialAdRequest);
        windNewInterstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // Only the first result counts; later successes are ignored.
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                isError = false;
                if (windNewInterstitialAd == null) {
                    HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, "AD=null");
                    LogUtils.logV(adTypeStr, plat + "-" + platformPosId + "-AD=null");
                    if (listener != null) {
                        listener.onError(plat, platformPosId);
                    }
                    return;
                }
                // Same floor check as the full-screen path: an eCPM below priceCpm becomes an
                // error, otherwise the eCPM replaces priceCpm before the deduction is applied.
                if (isBidding) {
                    if (windNewInterstitialAd.getEcpm() != null) {
                        int newPrice = Integer.parseInt(windNewInterstitialAd.getEcpm());
                        if (newPrice < priceCpm) {
                            HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, "bidding-eCpm<后台设定");
                            LogUtils.logV(adTypeStr, plat + "-" + platformPosId + "-bidding-eCpm<后台设定");
                            if (listener != null) {
                                listener.onError(plat, platformPosId);
                            }
                            return;
                        } else {
                            priceCpm = newPrice;
                        }
                    }
                }
                // Deducts the configured share, for example 1000 at deduct 500 becomes 950, and
                // reports that value as the load price.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, platformPosId, isRequestSuccessStr, "", "");
                listener.onLoad(plat, platformPosId, priceCpm);
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {

            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {

            }

            // Load errors report the SDK error code and flag isError for a later biddingFail.
            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                if (isCallBack) {
                    return;
                }
                isError = true;
                isCallBack = true;
                HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, error.getErrorCode());
                LogUtils.logV("reward", plat + "-" + platformPosId + "-" + error.getErrorCode() + "---" + error.getMessage());
                listener.onError(plat, platformPosId);
            }

            // Impression report and caller notification, using the price settled at load time.
            @Override
            public void onInterstitialAdShow(String placementId) {
                HttpUtils.httpTaskShow(context, cjPosId, plat, platformPosId, priceCpm, deduct, userId, isRequestSuccessStr, "", "", "");
                cjInterstitialListener.onShow();
            }

            @Override
            public void onInterstitialAdShowError(WindAdError error, String placementId) {

            }

            // Click report with the load-time price, then forwarded to the caller.
            @Override
            public void onInterstitialAdClicked(String placementId) {
                HttpUtils.httpTaskClick(context, cjPosId, plat, platformPosId, priceCpm, deduct, userId, isRequestSuccessStr);
                cjInterstitialListener.onClick();
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                cjInterstitialListener.onClose();
            }
        });
        // When bidding, the SDK is given priceCpm as a floor, which at this point is still the
        // configured value.
        if (isBidding) {
            windNewInterstitialAd.setBidFloor(priceCpm);
        }

        windNewInterstitialAd.loadAd();
    }

    /**
     * Reward-video load. Unlike the other formats, the timeout is armed only after the listener
     * and bid floor are set, just before loadAd. Besides load results, it handles the play
     * lifecycle, the reward-service report and the signed reward token passed to
     * cjRewardedListener.
     */
    public void loadReward(final Context context, final String
            isRequestSuccessStr, final String platformPosId, final String cjPosId, final CJRewardListener
                                   cjRewardedListener, final NewLoadItemListener listener) {
        updateKey();
        this.listener = listener;
        this.cjPosId = cjPosId;
        this.requestId = isRequestSuccessStr;
        this.context = context;
        this.adType = AdType.Reward;
        this.adTypeStr = "reward";
        this.posId = platformPosId;
        String loadStr = adTypeStr + "-load";
        if (isBidding) {
            loadStr = loadStr + "-" + "bidding";
        }
        LogUtils.logV(loadStr, plat + "-" + platformPosId);
        HttpUtils.httpTaskRequest(plat, platformPosId, isRequestSuccessStr);

        // Null context: reported as an error with no timeout armed and the latch left untouched.
        if (this.context == null) {
            HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + platformPosId + "-context=null");
            if (listener != null) {
                listener.onError(plat, platformPosId);
            }
            return;
        }
        // The latch is reset here, before the timer is armed further down.
        isCallBack = false;
        WindRewardAdRequest windRewardedVideoAdRequest = new WindRewardAdRequest(platformPosId, "", null);
        windRewardedVideoAd = new WindRewardVideoAd(windRewardedVideoAdRequest);
        windRewardedVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
                                                             @Override
                                                             public void onRewardAdPreLoadSuccess(String placementId) {

                                                             }

                                                             @Override
                                                             public void onRewardAdPreLoadFail(String placementId) {

                                                             }

                                                             @Override
                                                             public void onRewardAdLoadSuccess(String placementId) {
                                                                 // First-result latch, shared with the timeout
                                                                 // handler.
                                                                 if (isCallBack) {
                                                                     return;
                                                                 }
                                                                 isCallBack = true;
                                                                 isError = false;
                                                                 if (windRewardedVideoAd == null) {
                                                                     HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, "AD=null");
                                                                     LogUtils.logV(adTypeStr, plat + "-" + platformPosId + "-AD=null");
                                                                     if (listener != null) {
                                                                         listener.onError(plat, platformPosId);
                                                                     }
                                                                     return;
                                                                 }
                                                                 // A bidding eCPM below the floor is rejected as an
                                                                 // error; otherwise the eCPM becomes the price before
                                                                 // the deduction. A null eCPM keeps the floor.
                                                                 if (isBidding) {
                                                                     if (windRewardedVideoAd.getEcpm() != null) {
                                                                         int newPrice = Integer.parseInt(windRewardedVideoAd.getEcpm());
                                                                         if (newPrice < priceCpm) {
                                                                             HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, "bidding-eCpm<后台设定");
                                                                             LogUtils.logV(adTypeStr, plat + "-" + platformPosId + "-bidding-eCpm<后台设定");
                                                                             if (listener != null) {
                                                                                 listener.onError(plat, platformPosId);
                                                                             }
                                                                             return;
                                                                         } else {
                                                                             priceCpm = newPrice;
                                                                         }
                                                                     }
                                                                 }

                                                                 // Deducts the share. Example: 2000 at deduct 2500
                                                                 // gives (int)(2000 × 0.75) = 1500.
                                                                 priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                                                                 HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, platformPosId, isRequestSuccessStr, "", "");
                                                                 if (listener != null) {
                                                                     listener.onLoad(plat, platformPosId, priceCpm);
                                                                 }
                                                             }

                                                             // Reports the impression and notifies the caller.
                                                             // When isServiceShow is set and userId is non-empty,
                                                             // the reward-service report is sent from the thread
                                                             // pool one second later. It is signed with MD5 of
                                                             // cjPosId, request id, the Unix time in seconds,
                                                             // userId and the secret, concatenated in that order,
                                                             // and the same seconds value is sent with it.
                                                             @Override
                                                             public void onRewardAdPlayStart(String placementId) {
                                                                 HttpUtils.httpTaskShow(context, cjPosId, plat, platformPosId, priceCpm, deduct, userId, isRequestSuccessStr, "", "", "");
                                                                 if (cjRewardedListener != null) {
                                                                     cjRewardedListener.onShow();
                                                                     cjRewardedListener.onVideoStart();
                                                                 }
                                                                 if (isServiceShow) {
                                                                     if (userId != null && !userId.equals("")) {
                                                                         Common.fixedThreadPool.execute(new Runnable() {
                                                                             @Override
                                                                             public void run() {
                                                                                 try {
                                                                                     Thread.sleep(1000);
                                                                                 } catch (InterruptedException e) {
                                                                                 }
                                                                                 long time = System.currentTimeMillis() / 1000;
                                                                                 String sign = Utils.getMD5(cjPosId + isRequestSuccessStr + time + userId + Common.getSecret());
                                                                                 new HttpUtils().httpRewardService(context, time, cjPosId, userId, extend, isRequestSuccessStr, sign);
                                                                             }
                                                                         });
                                                                     }
                                                                 }
                                                             }

                                                             @Override
                                                             public void onRewardAdPlayEnd(String placementId) {
                                                                 if (cjRewardedListener != null) {
                                                                     cjRewardedListener.onVideoEnd();
                                                                 }
                                                             }

                                                             // Play errors are always reported to HttpUtils. They
                                                             // reach the mediation listener only while the latch
                                                             // is still unset, which means before any load
                                                             // result.
                                                             @Override
                                                             public void onRewardAdPlayError(WindAdError error, String placementId) {
                                                                 HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, error.getErrorCode());
                                                                 LogUtils.logV("reward", plat + error.getErrorCode() + "---" + error.getMessage());
                                                                 if (listener != null && !isCallBack) {
                                                                     listener.onError(plat, platformPosId);
                                                                 }
                                                             }

                                                             // The server report is sent here only when
                                                             // isServiceShow is false, so each reward uses
                                                             // exactly one of the two report paths. The caller's
                                                             // onReward receives MD5 of the request id followed
                                                             // by the secret.
                                                             @Override
                                                             public void onRewardAdRewarded(WindRewardInfo info, String placementId) {
                                                                 if (!isServiceShow && userId != null && !userId.equals("")) {
                                                                     long time = System.currentTimeMillis() / 1000;
                                                                     String sign = Utils.getMD5(cjPosId + isRequestSuccessStr + time + userId + Common.getSecret());
                                                                     new HttpUtils().httpRewardService(context, time, cjPosId, userId, extend, isRequestSuccessStr, sign);
                                                                 }
                                                                 if (cjRewardedListener != null) {
                                                                     cjRewardedListener.onReward(Utils.getMD5(isRequestSuccessStr + Common.getSecret()));
                                                                 }
                                                             }

                                                             // Click report with the load-time price, then
                                                             // forwarded to the caller if one was given.
                                                             @Override
                                                             public void onRewardAdClicked(String placementId) {
                                                                 HttpUtils.httpTaskClick(context, cjPosId, plat, platformPosId, priceCpm, deduct, userId, isRequestSuccessStr);
                                                                 if (cjRewardedListener != null) {
                                                                     cjRewardedListener.onClick();
                                                                 }
                                                             }

                                                             // Close is forwarded only; nothing is reported to
                                                             // HttpUtils.
                                                             @Override
                                                             public void onRewardAdClosed(String placementId) {
                                                                 if (cjRewardedListener != null) {
                                                                     cjRewardedListener.onClose();
                                                                 }
                                                             }

                                                             // A load error after the timeout or a success is
                                                             // ignored; otherwise it flags isError and reports
                                                             // the SDK error code.
                                                             @Override
                                                             public void onRewardAdLoadError(WindAdError error, String placementId) {
                                                                 if (isCallBack) {
                                                                     return;
                                                                 }
                                                                 isError = true;
                                                                 isCallBack = true;
                                                                 HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, error.getErrorCode());
                                                                 LogUtils.logV("reward", plat + "-" + platformPosId + "-" + error.getErrorCode() + "---" + error.getMessage());
                                                                 if (listener != null) {
                                                                     listener.onError(plat, platformPosId);
                                                                 }
                                                             }
                                                         }

        );

        // The floor passed to the SDK is the configured priceCpm, set before the load result can
        // change it.
        if (isBidding) {
            windRewardedVideoAd.setBidFloor(priceCpm);
        }
        Message msg1 = new Message();
        msg1.obj = platformPosId;
        // Clears any earlier timeout, then arms this one right before the load so the 3 seconds
        // cover only the SDK request.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(msg1, 3000);
        windRewardedVideoAd.loadAd();
    }

    /**
     * Splash load. Note the argument order: cjPosId comes before the request id here, unlike the
     * other load methods. It follows the same request, timeout and latch sequence and builds a
     * WindSplashAD that loads now and is displayed later by showSpalsh.
     */
    public void loadSplash(final Context activity, final String cjPosId, final String isRequestSuccessStr, final String platformPosId, final CJSplashListener cjSplashListener, final NewLoadItemListener listener) {
        updateKey();
        this.listener = listener;
        this.cjPosId = cjPosId;
        this.requestId = isRequestSuccessStr;
        this.context = activity;
        this.posId = platformPosId;
        adType = AdType.Splash;
        this.adTypeStr = "splash";
        String loadStr = adTypeStr + "-load";
        if (isBidding) {
            loadStr = loadStr + "-" + "bidding";
        }
        LogUtils.logV(loadStr, plat + "-" + platformPosId);
        HttpUtils.httpTaskRequest(plat, platformPosId, isRequestSuccessStr);

        // Null context: reported as an error with no timeout armed.
        if (context == null) {
            HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + platformPosId + "-context=null");
            if (listener != null) {
                listener.onError(plat, platformPosId);
            }
            return;
        }
        // Resets the latch and replaces any pending timeout with a 3-second one for this request.
        isCallBack = false;
        Message msg1 = new Message();
        msg1.obj = platformPosId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(msg1, 3000);

        WindSplashAdRequest splashRequest = new WindSplashAdRequest(
                platformPosId,// 广告位id
                "",
                null);

        splashRequest.setDisableAutoHideAd(false); // 设置应用在background，返回forground时需自动隐藏开屏
        splashRequest.setFetchDelay(3000);        // 如需指定开屏拉取时长，设置此项

        splashAd = new WindSplashAD(splashRequest,
                new WindSplashADListener() {
                    // Reports the click with the load-time price and forwards it when a caller
                    // listener exists.
                    public void onSplashAdClick(String placementId) {
                        HttpUtils.httpTaskClick(activity, cjPosId, plat, platformPosId, priceCpm, deduct, userId, isRequestSuccessStr);
                        if (cjSplashListener != null) {
                            cjSplashListener.onClick();
                        }
                    }

                    public void onSplashAdClose(String placementId) {
                        // 广告关闭
                        if (cjSplashListener != null) {
                            cjSplashListener.onClose();
                        }
                    }

                    // Only the first result counts. A failure flags isError and reports the SDK
                    // error code.
                    public void onSplashAdLoadFail(WindAdError error, String placementId) {
                        if (isCallBack) {
                            return;
                        }
                        isError = true;
                        isCallBack = true;
                        HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, error.getErrorCode());
                        LogUtils.logV("splash", plat + "-" + platformPosId + "-" + error.getErrorCode() + "---" + error.getMessage());
                        if (listener != null) {
                            listener.onError(plat, platformPosId);
                        }
                    }

                    // Same first-result guard and floor check as the other formats. Success leaves
                    // isError false, so a later biddingFail reports a low-price loss.
                    public void onSplashAdLoadSuccess(String placementId) {
                        if (isCallBack) {
                            return;
                        }
                        isError = false;
                        isCallBack = true;
                        if (splashAd == null) {
                            HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, "AD=null");
                            LogUtils.logV(adTypeStr, plat + "-" + platformPosId + "-AD=null");
                            if (listener != null) {
                                listener.onError(plat, platformPosId);
                            }
                            return;
                        }

                        // In bidding, an eCPM below the floor is rejected as an error; otherwise
                        // it replaces the floor before the deduction.
                        if (isBidding) {
                            if (splashAd.getEcpm() != null) {
                                int newPrice = Integer.parseInt(splashAd.getEcpm());
                                if (newPrice < priceCpm) {
                                    HttpUtils.httpTaskError(plat, platformPosId, isRequestSuccessStr, "bidding-eCpm<后台设定");
                                    LogUtils.logV(adTypeStr, plat + "-" + platformPosId + "-bidding-eCpm<后台设定");
                                    if (listener != null) {
                                        listener.onError(plat, platformPosId);
                                    }
                                    return;
                                } else {
                                    priceCpm = newPrice;
                                }
                            }
                        }

                        // Applies the deduction, for example 800 at deduct 1000 gives 720, and
                        // reports it as the load price.
                        priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                        HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, platformPosId, isRequestSuccessStr, "", "");
                        if (listener != null) {
                            listener.onLoad(plat, platformPosId, priceCpm);
                        }
                    }

                    // Impression report with the load-time price, then forwarded to the caller.
                    public void onSplashAdShow(String placementId) {
                        HttpUtils.httpTaskShow(activity, cjPosId, plat, platformPosId, priceCpm, deduct, userId, isRequestSuccessStr, "", "", "");
                        if (cjSplashListener != null) {
                            cjSplashListener.onShow();
                        }
                    }

                    // Show failures are sent to HttpUtils as a show error with code and message.
                    // They do not touch the latch and are not forwarded to either listener.
                    public void onSplashAdShowError(WindAdError error, String placementId) {
                        HttpUtils.httpTaskShowError(context, cjPosId, plat, platformPosId, "", isRequestSuccessStr, error.getErrorCode() + "-" + error.getMessage());
                        LogUtils.logV("splash", plat + "-" + platformPosId + "-" + error.getErrorCode() + "---" + error.getMessage());
                    }

                    // A skip reaches the caller as a close.
                    @Override
                    public void onSplashAdSkip(String placementId) {
                        if (cjSplashListener != null) {
                            cjSplashListener.onClose();
                        }
                    }
                });

        // When bidding, the configured floor is handed to the SDK before the load starts.
        if (isBidding) {
            splashAd.setBidFloor(priceCpm);
        }

        splashAd.loadAd();
    }

    /**
     * Shows the last loaded reward ad, passing null to show; does nothing before any loadReward.
     */
    public void showRewardAd(final Activity activity) {
        if (windRewardedVideoAd != null) {
            windRewardedVideoAd.show(null);
        }
    }

    /**
     * Shows the last loaded interstitial; does nothing before any loadInterstitial.
     */
    public void showInterstitial(final Activity activity) {
        if (windNewInterstitialAd != null) {
            windNewInterstitialAd.show(null);
        }
    }

    /**
     * Shows the last loaded full-screen ad; does nothing before any loadFullScreen.
     */
    public void showFullScreen(final Activity activity) {
        if (fullScreenAd != null) {
            fullScreenAd.show(null);
        }
    }

    /**
     * Displays the loaded splash inside the given container; does nothing before any loadSplash.
     */
    public void showSpalsh(ViewGroup container) {
        if (splashAd != null) {
            splashAd.show(container);
        }
    }

    /**
     * Releases the reward ad if one was created.
     */
    public void destroyReward() {
        if (windRewardedVideoAd != null) {
            windRewardedVideoAd.destroy();
        }
    }

    /**
     * Releases the interstitial ad if one was created.
     */
    public void destroyInterstitial() {
        if (windNewInterstitialAd != null) {
            windNewInterstitialAd.destroy();
        }
    }

    /**
     * Releases the full-screen ad if one was created.
     */
    public void destroyFullScreen() {
        if (fullScreenAd != null) {
            fullScreenAd.destroy();
        }
    }

    /**
     * Returns the configured floor before a load and the deducted price after a successful one.
     * After a rejection for a low bidding eCPM, it returns the floor unchanged.
     */
    public int getPriceCpm() {
        return priceCpm;
    }
}
