/*
 * Connects the TTAdSdk ad library to this app's listener interfaces for splash, banner, native
 * express, draw video flow, interstitial, full screen and rewarded ads, and passes each request,
 * error, success, show and click to the HttpUtils.httpTask calls. init starts the library and
 * records the outcome in Common.isInitSuccessCSJ. Each public load method waits on a
 * Common.fixedThreadPool thread while that value is 0, arms a 3000 ms timeout on the main-looper
 * handler, and posts its matching Temp method, which builds an AdSlot and sends the request. Load
 * outcomes go to NewLoadItemListener behind the shared isCallBack flag, which the timeout handler
 * also checks, so that one attempt settles once. Loaded ads are kept in fields that the show,
 * getter and destroy methods read, and the bind methods forward display events to the caller's
 * listener. Every load overwrites posId, requestId, adType and isCallBack, so a second load on one
 * instance replaces the state of the first.
 */
package cj.mobile.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.listener.CJBannerListener;
import cj.mobile.listener.CJFullListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.listener.CJVideoFlowListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.NewLoadItemListener;
import cj.mobile.utils.Utils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances are set up through the chaining setters setPriceCpm, setDeduct, setIsBidding,
 * setIsServiceShow and setInfo, and then receive a load call. The callbacks registered by that
 * load read the same fields when an event happens, so later changes to priceCpm, deduct or userId
 * show up in later show and click reports.
 */
public class TTSDK {
    /**
     * Stored by onFullScreenVideoAdLoad before the bidding check, and used by showFullScreen.
     * destroyFullScreen only clears the reference.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    public TTRewardVideoAd ttRewardVideoAd;
    /**
     * bannerAd and bannerView are assigned only in onRenderSuccess inside bindBannerListener, so
     * showBanner and the dislike handler have nothing to act on until a banner has rendered.
     */
    public TTNativeExpressAd bannerAd;
    public View bannerView;
    /**
     * The native express ad, assigned in onNativeExpressAdLoad before rendering finishes.
     * destroyInformation calls destroy on it.
     */
    public TTNativeExpressAd information;
    /**
     * Assigned only after the splash passes the bidding floor, so showSplash skips a splash whose
     * bid was rejected.
     */
    public CSJSplashAd ttSplashAd;
    public TTNativeExpressAd videoFlowAd;
    /**
     * Interstitials use the full screen video API but are held here, apart from fullScreenVideoAd,
     * so the interstitial and full screen paths do not overwrite each other.
     */
    public TTFullScreenVideoAd interstitialAd;
    public View videoFlowView;
    public View nativeExpressView;
    public Context context;
    /**
     * Platform label that goes with every report and log line. The constructor fixes it to gm or
     * csj from Common.isGroMore.
     */
    public String plat;
    public int adType;
    /**
     * cjPosId is the caller's own position id, while posId is the platform code id passed to
     * AdSlot.setCodeId. The bind methods read posId from this field when an event fires, not from
     * the value captured at load time.
     */
    public String cjPosId;
    public String posId;
    /**
     * Has two roles. Before a load it holds the floor from setPriceCpm, and in bidding mode a
     * returned bid below it rejects the ad. After a successful load it holds the deducted price
     * that goes to onLoad and to later show and click reports.
     */
    public int priceCpm;
    public String adTypeStr;
    public String requestId;
    /**
     * Share taken off the price, in units of 1/10000. 0 leaves the price as it is, and 10000
     * brings it to 0.
     */
    public int deduct = 0;
    public String userId;
    /**
     * When true, the price comes from the ad's media extra info and must reach the priceCpm floor.
     * When false, priceCpm is used as set and only the deduction is applied.
     */
    public boolean isBidding = false;
    /**
     * Stored so the timeout handler and the splash callbacks can reach the load listener. The
     * handler calls it without a null check, so any load that can time out needs a non-null
     * listener.
     */
    public NewLoadItemListener newLoadItemListener;
    /**
     * One-shot guard for the current attempt. The first of a load callback, render callback or
     * timeout sets it, and later callbacks that check it return at once. Each Temp method resets
     * it to false before sending its request.
     */
    public boolean isCallBack = false;
    /**
     * Chooses when the rewarded server call is sent: on display when true, on verified reward
     * arrival when false.
     */
    public boolean isServiceShow = false;
    /**
     * Passed unchanged to httpRewardService together with userId.
     */
    public String extend;


    /**
     * Hands the library the config from getTTAdConfig, stores the app key in Common, and then
     * starts the library asynchronously. The start callback sets Common.isInitSuccessCSJ to 1 on
     * success or 2 on failure and logs the elapsed milliseconds. The load methods wait while that
     * value is 0, so init has to run before any load can go ahead.
     */
    public void init(final Context context, final String ttAppKey) {

        final long timeStart = System.currentTimeMillis();

        TTAdSdk.init(context, getTTAdConfig(ttAppKey));
        Common.ttAppKey = ttAppKey;
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Common.isInitSuccessCSJ = 1;
                long end = System.currentTimeMillis();
                LogUtils.logV("init-" + plat, "version-" + TTAdSdk.getAdManager().getSDKVersion() + ":" + (end - timeStart));
            }


            @Override
            public void fail(int code, String msg) {
                // The value 2 also ends the wait loops in the load methods, so loads after a
                // failed start still send their requests and depend on the library's errors or the
                // 3000 ms timeout to settle.
                Common.isInitSuccessCSJ = 2;
                long end = System.currentTimeMillis();
                LogUtils.logV("init-" + plat, "version-" + code + "-" + msg + "-" + TTAdSdk.getAdManager().getSDKVersion() + ":" + (end - timeStart));
            }
        });
    }

    /**
     * Builds the library config from Common switches read at the moment of the call, so changing
     * them later does not affect a library that has already started.
     */
    private TTAdConfig getTTAdConfig(String ttAppKey) {
        String isPersonal;
        // Common.offPersonal maps to personal_ads_type "0", otherwise "1". The value is placed
        // inside the JSON array string given to data().
        if (Common.offPersonal) {
            isPersonal = "0";
        } else {
            isPersonal = "1";
        }
        // useMediation follows Common.isGroMore, the same switch that makes the constructor pick
        // gm instead of csj as the plat label.
        return new TTAdConfig.Builder()
                .appId(ttAppKey)
                .useMediation(Common.isGroMore)
                .data("[{\"name\":\"personal_ads_type\",\"value\":\"" + isPersonal + "\"}]")
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .supportMultiProcess(false)
                .customController(new TTCustomController() {
                    // When Common.privacyCompliance is true, this method and the location, Android
                    // ID and Wi-Fi state methods below all return false, which tells the library
                    // it may not use those sources. App list access follows Common.isCanUseAppList
                    // on its own.
                    @Override
                    public boolean isCanUsePhoneState() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean alist() {
                        return Common.isCanUseAppList;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public Map<String, Object> userPrivacyConfig() {
                        Map<String, Object> map = new HashMap<String, Object>();
                        if (!Common.isOpenShake) {
                            map.put("motion_info", "0");
                        }
                        return map;
                    }
                }).build();
    }

    /**
     * plat is fixed here, so if Common.isGroMore changes after construction, the mediation flag in
     * a later init changes but this instance's report label stays the same.
     */
    public TTSDK() {
        if (Common.isGroMore) {
            plat = "gm";
        } else {
            plat = "csj";
        }
    }

    /**
     * Ties the rewarded ad's lifecycle to reporting and to the caller's listener, with every
     * listener call null-checked. The signed server reward call is sent from one of two places,
     * depending on isServiceShow: from onAdShow after a delay on a pool thread, or from
     * onRewardArrived once the library confirms the reward. Both places need a non-empty userId.
     */
    private void bindRewardListener(final Context context, final String cjPosId, final String requestId, final TTRewardVideoAd mttRewardVideoAd,
                                    final CJRewardListener rewardListener) {
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The reported price is the field value at display time, which loadRewardTemp has
                // already reduced by deduct.
                HttpUtils.httpTaskShow(context, cjPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                if (rewardListener != null) {
                    rewardListener.onShow();
                    rewardListener.onVideoStart();
                }
                // With isServiceShow on, the reward is granted as soon as the ad is displayed, not
                // when the reward is confirmed. The call runs on the thread pool and sleeps about
                // 1000 ms first, so the main thread is never blocked. An interrupt only cuts the
                // delay short.
                if (isServiceShow && userId != null && !userId.equals("")) {
                    Common.fixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            // postTime is in seconds. The MD5 input joins cjPosId, requestId,
                            // postTime, userId and the secret in that order with no separators, so
                            // changing the order or the time unit changes the signature.
                            long postTime = System.currentTimeMillis() / 1000;
                            String info = cjPosId + requestId + postTime + userId + Common.getSecret();
                            String md5 = Utils.getMD5(info);
                            new HttpUtils().httpRewardService(context, postTime, cjPosId, userId, extend, requestId, md5);
                        }
                    });
                }
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

            }

            @Override
            public void onAdVideoBarClick() {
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
            public void onVideoComplete() {
                if (rewardListener != null) {
                    rewardListener.onVideoEnd();
                }
            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                // Only when b is true does anything happen, whether the server call or onReward.
                // Otherwise the callback does nothing.
                if (b) {
                    // Skipped when isServiceShow is on, because onAdShow has already sent the
                    // server call, so the two paths do not both send it.
                    if (!isServiceShow && userId != null && !userId.equals("")) {
                        long postTime = System.currentTimeMillis() / 1000;
                        String info = cjPosId + requestId + postTime + userId + Common.getSecret();
                        String md5 = Utils.getMD5(info);
                        new HttpUtils().httpRewardService(context, postTime, cjPosId, userId, extend, requestId, md5);
                    }
                    if (rewardListener != null) {
                        // The token given to onReward is the MD5 of requestId followed by the
                        // secret. It does not depend on time or userId, so it is the same for
                        // every reward within one request.
                        rewardListener.onReward(Utils.getMD5(requestId + Common.getSecret()));
                    }
                }

            }
        });
    }

    public View getNativeExpressView() {
        return nativeExpressView;
    }

    /**
     * Records the request in the instance fields, then on a pool thread polls every 50 ms until
     * the library start has settled, arms a 3000 ms timeout and posts loadNativeExpressTemp to the
     * main looper. width and height arrive in pixels and are converted to dp in the Temp method.
     */
    public void loadNativeExpress(final Context context, final String requestId, final String jcPosId, final int width, final int height, final int count,
                                  String platPosId, CJNativeExpressListener informationListener, final NewLoadItemListener loadListener) {
        this.posId = platPosId;
        this.newLoadItemListener = loadListener;
        this.cjPosId = jcPosId;
        this.requestId = requestId;
        this.context = context;
        this.adType = AdType.NativeExpress;
        this.adTypeStr = "nativeExpress";
        final CJNativeExpressListener fInformationListener = informationListener;
        final String fPlatPosId = platPosId;
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Busy-waits in 50 ms steps while the start result is still 0. An interrupt is
                // swallowed and the loop keeps polling.
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                    }
                }
                //加入超时处理
                Message message = new Message();
                message.obj = fPlatPosId;
                // Both this message and the one armed inside loadNativeExpressTemp go to the same
                // handler. Because the Temp method resets isCallBack in between, whichever message
                // arrives first while the flag is still false reports the timeout, and the other
                // finds the flag set and returns.
                handler.sendMessageDelayed(message, 3000L);
                // The request is sent from the main thread, because the handler is bound to
                // Looper.getMainLooper().
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        loadNativeExpressTemp(context, requestId, jcPosId, width, height, count, fPlatPosId, fInformationListener, loadListener);
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread. It reports the request, fails at once on a null context, resets
     * isCallBack, arms its own timeout and requests a single express ad sized in dp. The load
     * callback only binds listeners and starts rendering. The bidding check, deduction and onLoad
     * all happen later in onRenderSuccess inside bindInformationListener.
     */
    public void loadNativeExpressTemp(final Context context, final String requestId, final String jcPosId, int width, int height, int count,
                                      final String platPosId, final CJNativeExpressListener informationListener, final NewLoadItemListener loadListener) {
        LogUtils.logV(adTypeStr + "-load", plat + "-" + platPosId);
        HttpUtils.httpTaskRequest(plat, platPosId, requestId);
        // The null-context path reports the error and returns before this method resets isCallBack
        // or arms its own timeout.
        if (context == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-context=null");
            if (loadListener != null) {
                loadListener.onError(plat, platPosId);
            }
            return;
        }
        // Has to be reset before the request goes out, so that this attempt's callbacks and
        // timeout are not dropped as already handled.
        isCallBack = false;
        Message message = new Message();
        message.obj = platPosId;
        handler.sendMessageDelayed(message, 3000L);
        this.posId = platPosId;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(platPosId)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,代码位是否属于个性化模板广告，请在穿山甲平台查看
                .setExpressViewAcceptedSize(Utils.px2dip(context, width), Utils.px2dip(context, height))
                .setImageAcceptedSize(640, 320)
                //广告支持使用Deeplink技术打开落地页
                .setSupportDeepLink(true)
                //设置广告请求数量，最多3条，最少一条
                .setAdCount(1)
                .build();
        //step2:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // Covers the library returning no TTAdNative. The error is reported the same way as a null
        // context.
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-ttAdNative=null");
            if (loadListener != null) {
                loadListener.onError(plat, platPosId);
            }
            return;
        }
        //step3:调用信息流广告请求接口
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, platPosId, requestId, code);
                LogUtils.logV(adTypeStr, plat + code + "---" + message);
                loadListener.onError(plat, platPosId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (isCallBack) {
                    return;
                }

                // A null or empty list ends the attempt by setting isCallBack, which also silences
                // the timeout. This branch only logs and notifies the listener and sends no
                // httpTaskError report.
                if (ads == null || ads.size() == 0) {
                    LogUtils.logV(adTypeStr, plat + "---list.size()=0");
                    isCallBack = true;
                    loadListener.onError(plat, platPosId);
                    return;
                }

                // the load result is reported from onRenderSuccess
                bindInformationListener(context, requestId, jcPosId, ads.get(0), loadListener, informationListener);
                // render() does not report the result. isCallBack stays false until
                // onRenderSuccess, so the 3000 ms timeout can still end the attempt if rendering
                // is slow or fails.
                ads.get(0).render();
                ads.get(0).getExpressAdView().setTag("0");
                // nativeExpressView and information are set before rendering completes, so
                // getNativeExpressView can return a view before the caller has received onLoad.
                nativeExpressView = ads.get(0).getExpressAdView();
                information = ads.get(0);
            }

        });
    }

    /**
     * Same wait, timeout and post sequence as the other load entry points. The activity is stored
     * as context, and the null check in loadBannerTemp reads that field.
     */
    public void loadBanner(final Activity activity, final String jcPosId, final String requestId, String platPosId, final int width, final int height, CJBannerListener listener, final NewLoadItemListener loadListener) {
        this.posId = platPosId;
        this.newLoadItemListener = loadListener;
        this.cjPosId = jcPosId;
        this.requestId = requestId;
        this.context = activity;
        this.adType = AdType.Banner;
        this.adTypeStr = "banner";
        final CJBannerListener fiListener = listener;
        final String fPlatPosId = platPosId;
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                    }
                }
                //加入超时处理
                Message message = new Message();
                message.obj = fPlatPosId;
                handler.sendMessageDelayed(message, 3000L);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerTemp(activity, jcPosId, requestId, fPlatPosId, width, height, fiListener, loadListener);
                    }
                });
            }
        });
    }

    /**
     * Requests one banner express ad with the PRELOAD load type, sized by converting the pixel
     * width and height to dp. The load callback starts rendering the first ad, and the outcome
     * reaches loadListener from the render callbacks in bindBannerListener.
     */
    public void loadBannerTemp(final Activity activity, final String jcPosId, final String requestId, final String platPosId, int width, int height, final CJBannerListener listener, final NewLoadItemListener loadListener) {
        HttpUtils.httpTaskRequest(plat, platPosId, requestId);
        LogUtils.logV(adTypeStr + "-load", plat + "-" + platPosId);
        // Checks the context field set by loadBanner, not the activity parameter.
        if (context == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-context=null");
            if (loadListener != null) {
                loadListener.onError(plat, platPosId);
            }
            return;
        }
        isCallBack = false;
        Message message = new Message();
        message.obj = platPosId;
        handler.sendMessageDelayed(message, 3000L);

        int adNum = 1;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(platPosId)
                .setSupportDeepLink(true)
                .setAdCount(adNum)
                .setExpressViewAcceptedSize(Utils.px2dip(activity, width), Utils.px2dip(activity, height))
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-ttAdNative=null");
            if (loadListener != null) {
                loadListener.onError(plat, platPosId);
            }
            return;
        }
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (isCallBack) {
                    return;
                }

                isCallBack = true;
                HttpUtils.httpTaskError(plat, platPosId, requestId, code);
                LogUtils.logV("banner", plat + code + "---" + message);
                loadListener.onError(plat, platPosId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (isCallBack)
                    return;

                // The flag is set on ad arrival, which disarms the timeout. The load outcome
                // itself is reported later, from onRenderSuccess or onRenderFail in
                // bindBannerListener.
                isCallBack = true;
                if (ads == null || ads.size() == 0) {
                    HttpUtils.httpTaskError(plat, platPosId, requestId, "size=0");
                    LogUtils.logV("banner", plat + "---size=0");
                    loadListener.onError(plat, platPosId);
                    return;
                }
                // Only the first ad is used. adNum is 1, so at most one ad is expected.
                bindBannerListener(activity, ads.get(0), requestId, jcPosId, listener, loadListener);
                ads.get(0).render();
            }
        });
    }


    /**
     * Requests one draw-style express video ad through loadExpressDrawFeedAd. Unlike the banner
     * and native express paths, it applies the bidding floor and deduction and calls onLoad inside
     * the load callback, right after starting render(), without waiting for a render result.
     */
    public void loadVideoFlowTemp(final Activity activity, final String platPosId, final String requestId, final String jcPosId, int width, int height, final CJVideoFlowListener listener, final NewLoadItemListener loadItemListener) {

        HttpUtils.httpTaskRequest(plat, platPosId, requestId);
        // Reads the context field that loadVideoFlow set from the activity.
        if (context == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-context=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, platPosId);
            }
            return;
        }
        isCallBack = false;
        Message message = new Message();
        message.obj = platPosId;
        handler.sendMessageDelayed(message, 3000L);

        // The parameters are reassigned to dp values with Utils.px2dip before the slot is built,
        // as the other express formats do inline.
        width = Utils.px2dip(activity, width);
        height = Utils.px2dip(activity, height);
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(platPosId)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,代码位是否属于个性化模板广告，请在穿山甲平台查看
                .setExpressViewAcceptedSize(width, height)
                //设置广告请求数量，最多3条，最少一条
                .setAdCount(1)
                .build();


        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-ttAdNative=null");
            if (loadItemListener != null) {
                loadItemListener.onError(plat, platPosId);
            }
            return;
        }

        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                HttpUtils.httpTaskError(plat, platPosId, requestId, code);
                LogUtils.logV("VideoFlow", plat + "-" + platPosId + "-" + code + "---" + message);
                loadItemListener.onError(plat, platPosId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (isCallBack) {
                    return;
                }

                isCallBack = true;
                if (ads == null || ads.size() == 0) {
                    HttpUtils.httpTaskError(plat, platPosId, requestId, "size=0");
                    LogUtils.logV("VideoFlow", plat + "---size=0");
                    loadItemListener.onError(plat, platPosId);
                    return;
                }

                // Only the first ad is used, and adCount is 1.
                videoFlowAd = ads.get(0);
                // In bidding mode priceCpm starts as the floor. The bid is taken from the price
                // entry of the media extra info only when it is an Integer. A missing entry,
                // another type or an exception leaves it at 0. With a floor of 300, a bid of 250
                // is rejected and a bid of 450 replaces the floor. A missing price rejects the ad
                // whenever the floor is above 0.
                if (isBidding) {
                    int newPrice = 0;
                    try {
                        Map map = videoFlowAd.getMediaExtraInfo();
                        if (map != null) {
                            Object priceObj = map.get("price");
                            if (priceObj != null && priceObj instanceof Integer) {
                                newPrice = Integer.valueOf(priceObj.toString());
                            }
                        }
                    } catch (Exception e) {
                    }

                    if (newPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, platPosId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-" + newPrice + "-bidding-eCpm<后台设定");
                        if (loadItemListener != null) {
                            loadItemListener.onError(plat, platPosId);
                        }
                        return;
                    } else {
                        priceCpm = newPrice;
                    }
                }
                // With priceCpm 1000 and deduct 1500, this gives 1000 * 0.85 = 850.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000D));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, platPosId, requestId, "", "");

                videoFlowView = videoFlowAd.getExpressAdView();
                // Playback callbacks pass the stored videoFlowView to the listener, not a view
                // taken from the callback. The listener is called without a null check, so
                // loadVideoFlow needs a non-null CJVideoFlowListener.
                videoFlowAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onVideoError(int code, int line) {
                        LogUtils.logV("VideoFlow", plat + code + "--" + line);
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                        listener.onVideoStart(videoFlowView);
                    }

                    @Override
                    public void onVideoAdPaused() {
                        listener.onVideoPaused(videoFlowView);
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                        listener.onVideoResume(videoFlowView);
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                    }

                    @Override
                    public void onVideoAdComplete() {
                        listener.onVideoCompleted(videoFlowView);
                    }

                    @Override
                    public void onClickRetry() {
                    }
                });

                videoFlowAd.setCanInterruptVideoPlay(true);
                videoFlowAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        // Clicks and shows here report with the platPosId captured from this load,
                        // while the other bind methods read the posId field at event time.
                        HttpUtils.httpTaskClick(activity, jcPosId, plat, platPosId, priceCpm, deduct, userId, requestId);
                        listener.onClick(videoFlowView);
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        HttpUtils.httpTaskShow(activity, jcPosId, plat, platPosId, priceCpm, deduct, userId, requestId, "", "", "");
                        listener.onShow(videoFlowView);
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {

                    }

                    @Override
                    public void onAdDismiss() {

                    }
                });
                // onLoad follows render() immediately, so the caller can fetch getVideoFlowView
                // before rendering has finished, and no render failure can stop the load from
                // counting as a success.
                videoFlowAd.render();
                loadItemListener.onLoad(plat, platPosId, priceCpm);
            }
        });
    }


    public View getVideoFlowView() {
        return videoFlowView;
    }

    /**
     * Entry point for draw video ads. It sets adTypeStr to videoFlow, which the timeout handler
     * and the error logs use, then follows the same wait, timeout and post sequence as the other
     * formats.
     */
    public void loadVideoFlow(final Activity activity, final String platPosId, final String requestId, final String jcPosId, final int width, final int height, final CJVideoFlowListener listener, final NewLoadItemListener loadItemListener) {
        this.posId = platPosId;
        this.newLoadItemListener = loadItemListener;
        this.cjPosId = jcPosId;
        this.requestId = requestId;
        this.context = activity;
        this.adType = AdType.VideoFlow;
        this.adTypeStr = "videoFlow";
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                    }
                }
                //加入超时处理
                Message message = new Message();
                message.obj = platPosId;
                handler.sendMessageDelayed(message, 3000L);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadVideoFlowTemp(activity, platPosId, requestId, jcPosId, width, height, listener, loadItemListener);
                    }
                });
            }
        });
    }

    /**
     * Does nothing until onRewardVideoAdLoad has stored the ad, or after destroyReward has cleared
     * it.
     */
    public void showRewardAd(Activity activity) {
        if (ttRewardVideoAd != null) {
            ttRewardVideoAd.showRewardVideoAd(activity);
        }
    }

    /**
     * Replaces everything in the container with bannerView. The view must not already be attached
     * to a different parent, because addView refuses a child that has one.
     */
    public void showBanner(ViewGroup container) {
        if (bannerView != null) {
            container.removeAllViews();
            container.addView(bannerView);
        }
    }

    /**
     * Logs each call, including when no interstitial is stored, and in that case returns without
     * showing anything.
     */
    public void showInterstitial(Activity activity) {
        LogUtils.logV(adTypeStr, plat + "-" + posId + "-showInterstitial");
        if (interstitialAd != null) {
            interstitialAd.showFullScreenVideoAd(activity);
        } else {
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-interstitialAd=null");
        }
    }

    public void showFullScreen(Activity activity) {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * Interstitials are loaded through the full screen video API with the LOAD load type and no
     * size. The wrapper uses the same wait, timeout and post sequence as the other formats.
     */
    public void loadInterstitial(final Context context, final String jcPosId, final String requestId, String platPosId, final CJInterstitialListener listener, final NewLoadItemListener loadListener) {
        this.posId = platPosId;
        this.posId = platPosId;
        this.newLoadItemListener = loadListener;
        this.cjPosId = jcPosId;
        this.requestId = requestId;
        this.context = context;
        this.adType = AdType.Interstitial;
        this.adTypeStr = "interstitial";
        final CJInterstitialListener fListener = listener;
        final String fPlatPosId = platPosId;

        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                    }
                }
                //加入超时处理
                Message message = new Message();
                message.obj = fPlatPosId;
                handler.sendMessageDelayed(message, 3000L);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialTemp(context, jcPosId, requestId, fPlatPosId, fListener, loadListener);
                    }
                });
            }
        });
    }

    /**
     * Unlike loadFullTemp, this path binds the interaction listener before calling onLoad, so show
     * and click forwarding is already in place if the caller shows the ad from inside onLoad.
     */
    public void loadInterstitialTemp(final Context context, final String jcPosId, final String requestId, final String platPosId, final CJInterstitialListener listener, final NewLoadItemListener loadListener) {
        LogUtils.logV(adTypeStr + "-load", plat + "-" + platPosId);
        HttpUtils.httpTaskRequest(plat, platPosId, requestId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-context=null");
            if (loadListener != null) {
                loadListener.onError(plat, platPosId);
            }
            return;
        }
        isCallBack = false;
        Message message = new Message();
        message.obj = platPosId;
        handler.sendMessageDelayed(message, 3000L);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(platPosId) //广告位id
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-ttAdNative=null");
            if (loadListener != null) {
                loadListener.onError(plat, platPosId);
            }
            return;
        }
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (isCallBack)
                    return;

                isCallBack = true;
                loadListener.onError(plat, platPosId);
                LogUtils.logV("Interstitial", plat + "-" + platPosId + "-" + code + "---" + message);
                HttpUtils.httpTaskError(plat, platPosId, requestId, code);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (isCallBack) {
                    return;
                }

                isCallBack = true;
                // The ad is stored before the floor check and stays in interstitialAd even when
                // its bid is rejected.
                interstitialAd = ad;

                if (isBidding) {
                    int newPrice = 0;
                    try {
                        Map map = interstitialAd.getMediaExtraInfo();
                        if (map != null) {
                            Object priceObj = map.get("price");
                            if (priceObj != null && priceObj instanceof Integer) {
                                newPrice = Integer.valueOf(priceObj.toString());
                            }
                        }
                    } catch (Exception e) {
                    }

                    if (newPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, platPosId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-" + newPrice + "-bidding-eCpm<后台设定");
                        if (loadListener != null) {
                            loadListener.onError(plat, platPosId);
                        }
                        return;
                    } else {
                        priceCpm = newPrice;
                    }
                }
                // For example, 999 with deduct 100 gives 999 * 0.99 = 989.01, which the cast
                // truncates to 989.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000D));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, platPosId, requestId, "", "");
                bindInsertListener(context, jcPosId, requestId, ad, listener, loadListener);
                loadListener.onLoad(plat, platPosId, priceCpm);
            }

            // The cache callbacks leave load state unchanged. Success is reported when the ad
            // loads, which can come before the video is cached.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    /**
     * Entry point for full screen video. It stores the activity as context, which loadFullTemp
     * checks, and then waits, arms the timeout and posts as the other formats do.
     */
    public void loadFull(final Activity activity, String platPosId, final String jcPosId, final String requestId, final CJFullListener listener, final NewLoadItemListener loadListener) {
        this.posId = platPosId;
        this.posId = platPosId;
        this.newLoadItemListener = loadListener;
        this.cjPosId = jcPosId;
        this.requestId = requestId;
        this.context = activity;
        this.adType = AdType.FullScreen;
        this.adTypeStr = "fullScreen";
        final String fPlatPosId = platPosId;
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                    }
                }
                //加入超时处理
                Message message = new Message();
                message.obj = fPlatPosId;
                handler.sendMessageDelayed(message, 3000L);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadFullTemp(activity, fPlatPosId, jcPosId, requestId, listener, loadListener);
                    }
                });
            }
        });
    }

    /**
     * Loads a full screen video for showFullScreen. It calls onLoad before bindFullListener
     * attaches the interaction listener, so if a caller shows the ad from inside onLoad, the show
     * happens before the listener is attached.
     */
    public void loadFullTemp(final Activity activity, final String platPosId, final String jcPosId, final String requestId, final CJFullListener listener, final NewLoadItemListener loadListener) {
        LogUtils.logV(adTypeStr + "-load", plat + "-" + platPosId);
        HttpUtils.httpTaskRequest(plat, platPosId, requestId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-context=null");
            if (loadListener != null) {
                loadListener.onError(plat, platPosId);
            }
            return;
        }
        isCallBack = false;
        Message message = new Message();
        message.obj = platPosId;
        handler.sendMessageDelayed(message, 3000L);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(platPosId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-ttAdNative=null");
            if (loadListener != null) {
                loadListener.onError(plat, platPosId);
            }
            return;
        }
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (isCallBack)
                    return;

                isCallBack = true;
                HttpUtils.httpTaskError(plat, platPosId, requestId, code);
                LogUtils.logV(adTypeStr, plat + code + "---" + message);
                loadListener.onError(plat, platPosId);
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // Stored before the floor check, so a rejected bid still leaves the ad in
                // fullScreenVideoAd.
                fullScreenVideoAd = ad;
                if (isBidding) {
                    int newPrice = 0;
                    try {
                        Map map = fullScreenVideoAd.getMediaExtraInfo();
                        if (map != null) {
                            Object priceObj = map.get("price");
                            if (priceObj != null && priceObj instanceof Integer) {
                                newPrice = Integer.valueOf(priceObj.toString());
                            }
                        }
                    } catch (Exception e) {
                    }

                    if (newPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, platPosId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-" + newPrice + "-bidding-eCpm<后台设定");
                        if (loadListener != null) {
                            loadListener.onError(plat, platPosId);
                        }
                        return;
                    } else {
                        priceCpm = newPrice;
                    }
                }
                // For example, 250 with deduct 50 gives 250 * 0.995 = 248.75, which truncates to
                // 248.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000D));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, platPosId, requestId, "", "");
                loadListener.onLoad(plat, platPosId, priceCpm);
                bindFullListener(activity, requestId, jcPosId, ad, listener);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    /**
     * Returns the floor before a load and the deducted price after a successful one. After a bid
     * rejection it still holds the floor, because the rejection branch returns before changing it.
     */
    public int getPriceCpm() {
        return priceCpm;
    }

    /**
     * The rewarded slot size comes from Common.width and Common.height, not from parameters, and
     * this method copies its arguments into final locals for the nested runnables.
     */
    public void loadReward(Context context, String platPosId, String cjPosId, String requestId, CJRewardListener rewardVideoADListener, NewLoadItemListener loadListener) {

        this.posId = platPosId;
        this.newLoadItemListener = loadListener;
        this.cjPosId = cjPosId;
        this.requestId = requestId;
        this.context = context;
        this.adType = AdType.Reward;
        this.adTypeStr = "reward";
        final CJRewardListener fRewardVideoADListener = rewardVideoADListener;
        final String fPlatPosId = platPosId;
        final String fCjPosId = cjPosId;
        final Context fContext = context;
        final String fRequestId = requestId;
        final NewLoadItemListener fLoadItemListener = loadListener;
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                    }
                }
                //加入超时处理
                Message message = new Message();
                message.obj = fPlatPosId;
                handler.sendMessageDelayed(message, 3000L);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardTemp(fContext, fPlatPosId, fCjPosId, fRequestId, fRewardVideoADListener, fLoadItemListener);
                    }
                });
            }
        });
    }

    /**
     * Requests a rewarded video sized from Common.width and Common.height in dp. Both load
     * callbacks null-check loadListener before calling it, and on success the reward listener is
     * bound before onLoad.
     */
    public void loadRewardTemp(final Context context, final String platPosId, final String cjPosId, final String requestId, final CJRewardListener rewardVideoADListener, final NewLoadItemListener loadListener) {
        LogUtils.logV(adTypeStr + "-load", plat + "-" + platPosId);
        HttpUtils.httpTaskRequest(plat, platPosId, requestId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-context=null");
            if (loadListener != null) {
                loadListener.onError(plat, platPosId);
            }
            return;
        }
        isCallBack = false;
        Message message = new Message();
        message.obj = platPosId;
        handler.sendMessageDelayed(message, 3000L);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(platPosId)
                .setExpressViewAcceptedSize(Utils.px2dip(context, Common.width), Utils.px2dip(context, Common.height))
                .setOrientation(1)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-ttAdNative=null");
            if (loadListener != null) {
                loadListener.onError(plat, platPosId);
            }
            return;
        }
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (isCallBack) {
                    return;
                }

                isCallBack = true;
                HttpUtils.httpTaskError(plat, platPosId, requestId, code);
                LogUtils.logV("reward", plat + "-" + platPosId + "-" + code + "---" + message);
                if (loadListener != null) {
                    loadListener.onError(plat, platPosId);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (isCallBack) {
                    return;
                }
                isCallBack = true;
                // Stored before the floor check, so showRewardAd can still reach an ad whose bid
                // was rejected.
                ttRewardVideoAd = ad;
                if (isBidding) {
                    int newPrice = 0;
                    try {
                        Map map = ttRewardVideoAd.getMediaExtraInfo();
                        if (map != null) {
                            Object priceObj = map.get("price");
                            if (priceObj != null && priceObj instanceof Integer) {
                                newPrice = Integer.valueOf(priceObj.toString());
                            }
                        }
                    } catch (Exception e) {
                    }

                    if (newPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, platPosId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-" + newPrice + "-bidding-eCpm<后台设定");
                        if (loadListener != null) {
                            loadListener.onError(plat, platPosId);
                        }
                        return;
                    } else {
                        priceCpm = newPrice;
                    }
                }
                // deduct 0 leaves the price unchanged and deduct 10000 makes it 0. Values above
                // 10000 make the factor negative and so produce a negative price.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000D));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, platPosId, requestId, "", "");
                // Binding before onLoad means show, click and reward forwarding are in place by
                // the time the caller can call showRewardAd.
                bindRewardListener(context, cjPosId, requestId, ad, rewardVideoADListener);
                if (loadListener != null) {
                    loadListener.onLoad(plat, platPosId, priceCpm);
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }
        });
    }

    /**
     * Splash width and height go to setImageAcceptedSize as they are, without the dp conversion
     * the express formats apply.
     */
    public void loadSplash(final Context context, final String jcPosId, final String requestId, String platPosId, final int width, final int height, final CJSplashListener splashListener, final NewLoadItemListener loadListener) {
        this.posId = platPosId;
        this.newLoadItemListener = loadListener;
        this.cjPosId = jcPosId;
        this.requestId = requestId;
        this.context = context;
        this.adType = AdType.Splash;
        this.adTypeStr = "splash";
        final String fPlatPosId = platPosId;
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                while (Common.isInitSuccessCSJ == 0) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                    }
                }
                //加入超时处理
                Message message = new Message();
                message.obj = fPlatPosId;
                handler.sendMessageDelayed(message, 3000L);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadSplashTemp(context, jcPosId, requestId, fPlatPosId, width, height, splashListener, loadListener);
                    }
                });
            }
        });
    }

    /**
     * A splash counts as loaded only once it has rendered, because onSplashRenderSuccess carries
     * the success path and onSplashLoadSuccess does nothing. Either onSplashLoadFail or
     * onSplashRenderFail ends the attempt with an error.
     */
    public void loadSplashTemp(final Context context, final String jcPosId, final String requestId, final String platPosId, final int width, final int height, final CJSplashListener splashListener, final NewLoadItemListener loadListener) {
        LogUtils.logV(adTypeStr + "-load", plat + "-" + platPosId);
        HttpUtils.httpTaskRequest(plat, platPosId, requestId);
        if (context == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-context=null");
            if (loadListener != null) {
                loadListener.onError(plat, platPosId);
            }
            return;
        }
        isCallBack = false;
        Message message = new Message();
        message.obj = platPosId;
        handler.sendMessageDelayed(message, 3000L);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(platPosId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();


        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (mTTAdNative == null) {
            HttpUtils.httpTaskError(plat, platPosId, requestId, "ttAdNative=null");
            LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-ttAdNative=null");
            if (loadListener != null) {
                loadListener.onError(plat, platPosId);
            }
            return;
        }
        // The 1000 passed after the listener is the library's own load timeout in milliseconds,
        // shorter than the 3000 ms handler timeout armed above.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (isCallBack) {
                    return;
                }

                isCallBack = true;
                // A null ad in the success callback is handled as an error, reported as ad=null.
                if (csjSplashAd == null) {
                    HttpUtils.httpTaskError(plat, platPosId, requestId, "ad=null");
                    LogUtils.logV("splash", plat + "ad=null" + "---");
                    // Errors in this path go through the newLoadItemListener field, which
                    // loadSplash set to the same object passed here as loadListener.
                    if (newLoadItemListener != null) {
                        newLoadItemListener.onError(plat, platPosId);

                    }
                    return;
                }

                if (isBidding) {
                    int newPrice = 0;
                    try {
                        Map map = csjSplashAd.getMediaExtraInfo();
                        if (map != null) {
                            Object priceObj = map.get("price");
                            if (priceObj != null && priceObj instanceof Integer) {
                                newPrice = Integer.valueOf(priceObj.toString());
                            }
                        }
                    } catch (Exception e) {
                    }

                    if (newPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, platPosId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + platPosId + "-" + newPrice + "-bidding-eCpm<后台设定");
                        if (loadListener != null) {
                            loadListener.onError(plat, platPosId);
                        }
                        return;
                    } else {
                        priceCpm = newPrice;
                    }
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000D));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, platPosId, requestId, "", "");
                ttSplashAd = csjSplashAd;
                // onLoad is called before bindSplashListener, so the caller can already see the
                // load result while the show and click listener is not yet attached.
                newLoadItemListener.onLoad(plat, platPosId, priceCpm);
                bindSplashListener(context, csjSplashAd, requestId, jcPosId, splashListener);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                if (isCallBack) {
                    return;
                }

                isCallBack = true;
                HttpUtils.httpTaskError(plat, platPosId, requestId, csjAdError.getCode());
                if (newLoadItemListener != null) {
                    newLoadItemListener.onError(plat, platPosId);
                }
                LogUtils.logV("splash", plat + "-" + platPosId + "-" + csjAdError.getCode() + "---" + csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                if (isCallBack) {
                    return;
                }

                isCallBack = true;
                HttpUtils.httpTaskError(plat, platPosId, requestId, csjAdError.getCode());
                if (newLoadItemListener != null) {
                    newLoadItemListener.onError(plat, platPosId);

                }
                LogUtils.logV("splash", plat + "-" + platPosId + "-" + csjAdError.getCode() + "---" + csjAdError.getMsg());
            }
        }, 1000);

    }

    /**
     * Clears the container and adds the library's splash view. It does nothing while no splash
     * passed loading and the floor check.
     */
    public void showSplash(ViewGroup container) {
        if (ttSplashAd != null) {
            container.removeAllViews();
            container.addView(ttSplashAd.getSplashView());
        }
    }

    /**
     * Only drops the reference, without calling any release method on the ad. After this,
     * showRewardAd does nothing.
     */
    public void destroyReward() {
        if (ttRewardVideoAd != null) {
            ttRewardVideoAd = null;
        }
    }

    public void destroyFullScreen() {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

    /**
     * userId must be non-empty for the signed server reward call in bindRewardListener to be sent.
     * extend goes along with that call. Both values are read when the reward fires.
     */
    public TTSDK setInfo(String userId, String extend) {
        this.userId = userId;
        this.extend = extend;
        return this;
    }

    /**
     * Calls the library's destroy but keeps bannerAd and bannerView assigned.
     */
    public void destroyBanner() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    public void destroyInformation() {
        if (information != null) {
            information.destroy();
        }
    }

    public void destroySplash() {
        if (ttSplashAd != null) {
            ttSplashAd = null;
        }
    }

    /**
     * Calls destroy on the draw video ad and keeps both the ad and videoFlowView assigned.
     */
    public void destroyVideoFlow() {
        if (videoFlowAd != null) {
            videoFlowAd.destroy();
        }
    }

    /**
     * Logs the call and clears the reference without calling a release method on the ad.
     */
    public void destroyInterstitial() {
        LogUtils.logV(adTypeStr, plat + "-" + posId + "-destroy");
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    /**
     * Units are 1/10000 of the price. It is read when a load succeeds, so it must be set before
     * that result arrives to affect the reported price.
     */
    public TTSDK setDeduct(int deduct) {
        this.deduct = deduct;
        return this;
    }

    /**
     * Read in the load or render callback, so it must be set before the load result arrives.
     */
    public TTSDK setIsBidding(boolean isBidding) {
        this.isBidding = isBidding;
        return this;
    }

    public TTSDK setIsServiceShow(boolean isServiceShow) {
        this.isServiceShow = isServiceShow;
        return this;
    }

    /**
     * In bidding mode this is the floor the bid must reach. Otherwise it is the base price that
     * deduction is applied to on success.
     */
    public TTSDK setPriceCpm(int priceCpm) {
        this.priceCpm = priceCpm;
        return this;
    }

    /**
     * Forwards show, click and close to the interstitial listener, and reports show and click with
     * the posId field and the current priceCpm. Video completion and skip are not forwarded. The
     * listener is called without a null check, so loadInterstitial needs a non-null listener.
     */
    private void bindInsertListener(final Context context, final String jcPosId, final String requestId, final TTFullScreenVideoAd ad, final CJInterstitialListener interstitialListener,
                                    final NewLoadItemListener loadListener) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                HttpUtils.httpTaskShow(context, jcPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                interstitialListener.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                HttpUtils.httpTaskClick(context, jcPosId, plat, posId, priceCpm, deduct, userId, requestId);
                interstitialListener.onClick();
            }

            @Override
            public void onAdClose() {
                interstitialListener.onClose();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }

    /**
     * Registered only when the context is an Activity. For any other context no dislike callback
     * is set, so onClose is never sent for that native ad.
     */
    private void bindInformationDislike(final Context context, final String requestId, final String jcPosId, final TTNativeExpressAd ad, final CJNativeExpressListener li) {
        if (context instanceof Activity) {
            ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    // Passes the express view to onClose so the caller can tell which view to
                    // remove.
                    li.onClose(ad.getExpressAdView());
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Completes the native express load. onRenderSuccess applies the bidding floor and deduction
     * and calls onLoad. onRenderFail only logs, so a failed render reaches the caller only through
     * the 3000 ms timeout, if that has not already fired.
     */
    private void bindInformationListener(final Context activity, final String requestId, final String jcPosId, final TTNativeExpressAd ad, final NewLoadItemListener loadListener,
                                         final CJNativeExpressListener li) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                // posId and priceCpm are read from the fields at click or show time, not captured
                // at load.
                HttpUtils.httpTaskClick(activity, jcPosId, plat, posId, priceCpm, deduct, userId, requestId);
                li.onClick(ad.getExpressAdView());
            }

            @Override
            public void onAdShow(View view, int i) {
                HttpUtils.httpTaskShow(activity, jcPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                li.onShow(ad.getExpressAdView());
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                LogUtils.logV("NativeExpress", plat + i + "---" + s);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                // Shares isCallBack with the timeout. If the handler fired first, a later render
                // success is dropped and the caller never receives onLoad for this ad.
                if (isCallBack) {
                    return;
                }

                isCallBack = true;
                if (isBidding) {
                    int newPrice = 0;
                    try {
                        Map map = ad.getMediaExtraInfo();
                        if (map != null) {
                            Object priceObj = map.get("price");
                            if (priceObj != null && priceObj instanceof Integer) {
                                newPrice = Integer.valueOf(priceObj.toString());
                            }
                        }
                    } catch (Exception e) {
                    }

                    if (newPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + newPrice + "-bidding-eCpm<后台设定");
                        if (loadListener != null) {
                            loadListener.onError(plat, posId);
                        }
                        return;
                    } else {
                        priceCpm = newPrice;
                    }
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000D));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                // Unlike the render failure path, success needs a non-null loadListener, because
                // it is called here without a check.
                loadListener.onLoad(plat, posId, priceCpm);
            }
        });

        // The dislike callback is bound after the interaction listener and only takes effect for
        // Activity contexts.
        bindInformationDislike(activity, requestId, jcPosId, ad, li);
    }


    /**
     * Reports show and click even when the listener is null, and null-checks the listener before
     * forwarding show, click and close.
     */
    private void bindSplashListener(final Context context, CSJSplashAd ad, final String requestId, final String jcPosId, final CJSplashListener li) {
        //设置广告生命周期回调监听
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                HttpUtils.httpTaskShow(context, jcPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                if (li != null) {
                    li.onShow();
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                HttpUtils.httpTaskClick(context, jcPosId, plat, posId, priceCpm, deduct, userId, requestId);
                if (li != null) {
                    li.onClick();
                }
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                if (li != null) {
                    li.onClose();
                }
            }
        });
    }

    /**
     * Finishes the banner load from the render callbacks. onRenderFail reports an error to
     * loadListener, and onRenderSuccess stores the ad and view, applies bidding and deduction and
     * calls onLoad. Neither callback checks isCallBack, and because loadBannerTemp has already set
     * that flag, the timeout no longer reports for this attempt.
     */
    private void bindBannerListener(final Activity activity, final TTNativeExpressAd mTTAd, final String requestId, final String jcPosId,
                                    final CJBannerListener listener, final NewLoadItemListener loadListener) {
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                HttpUtils.httpTaskClick(activity, jcPosId, plat, posId, priceCpm, deduct, userId, requestId);
                listener.onClick();
            }

            @Override
            public void onAdShow(View view, int i) {
                HttpUtils.httpTaskShow(activity, jcPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                listener.onShow();
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // The render error code i is what gets reported, with the posId field as the
                // position.
                HttpUtils.httpTaskError(plat, posId, requestId, i);
                LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + i + "---" + s);
                loadListener.onError(plat, posId);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                // bannerAd and bannerView are set before the floor check and stay set if it
                // rejects the bid.
                bannerAd = mTTAd;
                bannerView = mTTAd.getExpressAdView();

                if (isBidding) {
                    int newPrice = 0;
                    try {
                        Map map = bannerAd.getMediaExtraInfo();
                        if (map != null) {
                            Object priceObj = map.get("price");
                            if (priceObj != null && priceObj instanceof Integer) {
                                newPrice = Integer.valueOf(priceObj.toString());
                            }
                        }
                    } catch (Exception e) {
                    }

                    // In the banner path the floor check runs after loadBannerTemp has set
                    // isCallBack. A rejection here reaches the caller only through onError on
                    // loadListener.
                    if (newPrice < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-" + newPrice + "-bidding-eCpm<后台设定");
                        if (loadListener != null) {
                            loadListener.onError(plat, posId);
                        }
                        return;
                    } else {
                        priceCpm = newPrice;
                    }
                }
                // Deduct is in units of 1/10000 of the price, and the cast truncates toward zero.
                // For example, priceCpm 500 with deduct 2000 gives 500 * 0.8 = 400, and 333 with
                // deduct 1 gives 332. It runs after the bidding floor check, so the floor is
                // compared against the undeducted bid.
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000D));
                HttpUtils.httpTaskSuccess(plat, priceCpm, deduct, posId, requestId, "", "");
                // The banner reports onLoad from render success rather than from the load
                // callback.
                loadListener.onLoad(plat, posId, priceCpm);
            }
        });


        bindBannerDislike(activity, mTTAd, listener);

    }

    /**
     * When the user picks a dislike reason, the work moves to the UI thread, bannerView is
     * detached from its parent if it has one, the listener gets onClose, and the ad is destroyed.
     * bannerView is the field, so it refers to the most recently rendered banner on this instance.
     */
    private void bindBannerDislike(final Activity activity, final TTNativeExpressAd ad, final CJBannerListener listener) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The detach runs only when the view is attached, since an unshown banner
                        // has no parent to remove it from.
                        if (bannerView.getParent() != null) {
                            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                        }

                        listener.onClose();
                        ad.destroy();
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * Forwards show, click, close and video completion, the last as onVideoEnd, and reports show
     * and click with the posId field. A skip is not forwarded. The listener is called without a
     * null check, so loadFull needs a non-null CJFullListener.
     */
    private void bindFullListener(final Activity activity, final String requestId, final String jcPosId, final TTFullScreenVideoAd ad, final CJFullListener listener) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                HttpUtils.httpTaskShow(activity, jcPosId, plat, posId, priceCpm, deduct, userId, requestId, "", "", "");
                listener.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                HttpUtils.httpTaskClick(activity, jcPosId, plat, posId, priceCpm, deduct, userId, requestId);
                listener.onClick();
            }

            @Override
            public void onAdClose() {
                listener.onClose();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoEnd();
            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }

    // fires a timeout error unless a load callback has already been delivered
    public Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper. Every load path sends messages whose obj is the platform
        // position id as a String. The first one to arrive while isCallBack is false marks the
        // attempt handled, logs and reports timeOut, and calls onError. Later messages, and any
        // load callback after that, return without effect.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast holds because every message sent in this class sets obj to a String
            // position id.
            String newPlatPosId = (String) msg.obj;
            if (isCallBack) {
                return;
            }
            isCallBack = true;
            LogUtils.logV(adTypeStr, plat + "-" + newPlatPosId + "----timeOut");
            HttpUtils.httpTaskError(plat, newPlatPosId, requestId, "timeOut");
            // Called without a null check, so every load that arms a timeout needs a non-null load
            // listener.
            newLoadItemListener.onError(plat, newPlatPosId);
        }
    };
}
