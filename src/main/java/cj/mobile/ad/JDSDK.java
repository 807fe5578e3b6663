/*
 * Wraps the com.jd.ad.sdk classes for splash and feed ("native express") ads, and reports each
 * load's outcome to a NewLoadItemListener and to HttpUtils tracking calls. Callers set the floor
 * price, bidding flag, deduct and user info through the chained setters, then call loadSplash or
 * loadNativeExpress; the render callbacks read those fields. Each load posts a 3000 ms timeout to
 * the main-thread handler. The shared isCallBack flag lets only the first of timeout, failure or
 * render success report a result. After success, showSplash or getNativeExpressView exposes the
 * rendered view, and the destroy methods release the SDK object and the view.
 */
package cj.mobile.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.utils.AdType;
import cj.mobile.utils.Common;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.NewLoadItemListener;
import cj.mobile.utils.PhoneUtils;
import cj.mobile.utils.Utils;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;

/**
 * Each load call overwrites posId, requestId, listener, context and the result fields, so an
 * instance tracks one load at a time.
 */
public class JDSDK {
    public final String plat = "jd";
    public Context context;
    public NewLoadItemListener listener;
    public String cjPosId;
    public String requestId;
    public String posId;
    /**
     * Before a render this is the floor that a bidding price is checked against; after a
     * successful render it is overwritten with the reported, deduct-scaled price.
     */
    public int priceCpm;
    /**
     * Deduct is in ten-thousandths: the reported price is multiplied by (10000 - deduct) / 10000,
     * so a deduct of 500 removes 5%.
     */
    public int deduct;
    public String userId;
    public String extend;
    public JADSplash splash;
    public View splashView;//开屏的view
    public boolean isBidding;
    public JADFeed nativeExpress;
    public View nativeView;//信息流的view
    public int adType;
    public String adTypeStr;
    /**
     * Each load sets this to false, and whichever of timeout, load failure, render failure or
     * render success comes first sets it to true; the later paths then return early.
     */
    public boolean isCallBack;
    /**
     * These three are filled only when the rendered ad's material data has at least one image URL;
     * otherwise they keep whatever an earlier load left.
     */
    public String imageUrl;
    public String title;
    public String desc;

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getPriceCpm() {
        return priceCpm;
    }

    public View getNativeExpressView() {
        return nativeView;
    }

    public JDSDK setPriceCpm(int priceCpm) {
        this.priceCpm = priceCpm;
        return this;
    }

    public JDSDK setIsBidding(boolean isBidding) {
        this.isBidding = isBidding;
        return this;
    }

    public JDSDK setInfo(String userId, String extend) {
        this.userId = userId;
        this.extend = extend;
        return this;
    }

    public JDSDK setDeduct(int deduct) {
        this.deduct = deduct;
        return this;
    }

    /**
     * Runs on the main looper. The message each load posts carries its posId and fires after 3000
     * ms. If nothing has been reported yet, the handler marks the load done and sends a timeOut
     * error to the field listener.
     */
    public Handler handler =
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String posId = (String) msg.obj;
                    //超时回调
                    if (isCallBack) return;
                    isCallBack = true;
                    LogUtils.logV(adTypeStr, "jd-" + posId + "----timeOut");
                    HttpUtils.httpTaskError("jd", posId, requestId, "timeOut");
                    if (listener != null) {
                        listener.onError("jd", posId);
                    }
                }
            };

    /**
     * Initializes the SDK on Common.fixedThreadPool, so the call returns at once, then logs the
     * SDK version and the elapsed milliseconds.
     */
    public void init(final Context application, final String appKey) {
        Common.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                long runtime = System.currentTimeMillis();
                JADYunSdk.init(application, getConfig(application, appKey));
                long endtime = System.currentTimeMillis();
                long costTime = endtime - runtime;
                LogUtils.logV("init-" + plat, "version-" + getVersionCode() + ":" + costTime);
            }
        });
    }

    public String getVersionCode() {
        return JADYunSdk.getSDKVersion();
    }

    /**
     * The privacy controller lets the SDK use location and IP only while Common.privacyCompliance
     * is false, and it supplies the OAID from PhoneUtils.
     */
    private JADYunSdkConfig getConfig(final Context context, String appKey) {
        return new JADYunSdkConfig.Builder()
                .setAppId(appKey) // 设置您的媒体id
                .setPrivateController(new JADPrivateController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return !Common.privacyCompliance;
                    }

                    @Override
                    public String getOaid() {
                        return PhoneUtils.getOaid(context);
                    }

                    @Override
                    public boolean isCanUseIP() {
                        return !Common.privacyCompliance;
                    }
                })
                .build();
    }

    /**
     * Width and height arrive in pixels and are converted to dp for the slot. Inside the callbacks
     * below, listener means the CJSplashListener parameter, which shadows the field; the field
     * holds loadListener for the timeout handler.
     */
    public void loadSplash(final Context activity, String cjId, String requestId, final String posId, int width, int height, final CJSplashListener listener, final NewLoadItemListener loadListener) {
        this.listener = loadListener;
        this.cjPosId = cjId;
        this.requestId = requestId;
        this.posId = posId;
        this.context = activity;
        adType = AdType.Splash;
        adTypeStr = "splash";
        LogUtils.logV(isBidding ? adTypeStr + "-load" + "-bidding" : adTypeStr + "-load", plat + "-" + posId);
        isCallBack = false;
        // 延时3000毫秒发消息,认为超时
        Message msg = new Message();
        msg.obj = posId;
        handler.sendMessageDelayed(msg,
                3000);
        HttpUtils.httpTaskRequest("jd", posId, requestId);
        // A null context is reported as an error at once. Setting isCallBack first means the
        // pending timeout returns without reporting a second error.
        if (activity == null) {
            if (isCallBack) return;
            isCallBack = true;
            HttpUtils.httpTaskError(plat, posId, requestId, "context=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-context=null");
            if (loadListener != null) {
                loadListener.onError("jd", posId);
            }
            return;
        }
        // The tolerate time of 3000 ms equals the handler timeout, and the skip button stays
        // visible with a skip time of 5.
        JADSlot slot =
                new JADSlot.Builder()
                        .setSlotID(posId) // 设置开屏广告位ID
                        .setSize(Utils.px2dip(activity,width), Utils.px2dip(activity,height)) // 设置开屏广告位大小，单位dp
                        .setTolerateTime(3000) // 设置广告请求超时容忍度，单位ms
                        .setSkipTime(5) //设置广告展示几秒钟可以跳过
                        .setSkipButtonHidden(false) //设置是否隐藏开屏跳过按钮，默认展示
                        .build();
        splash = new JADSplash(activity, slot);
        if (splash == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
            if (loadListener != null) {
                loadListener.onError("jd", posId);
            }
            return;
        }
        // onLoadSuccess is left empty; success is reported only from onRenderSuccess, once a view
        // exists.
        splash.loadAd(new JADSplashListener() {
            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFailure(int errorCode, String errorMsg) {
                if (isCallBack) return;
                LogUtils.logV("splash", "jd-" + posId + "-" + errorCode + "-" + errorMsg);
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, errorCode);
                if (loadListener != null) {
                    loadListener.onError("jd", posId);
                }
            }

            @Override
            public void onRenderSuccess(View view) {
                if (isCallBack) return;
                isCallBack = true;
                splashView = view;
                // In bidding mode, an SDK price below the priceCpm floor turns this render into an
                // error. Otherwise the bid price replaces the floor, so a floor of 800 and a bid
                // of 1000 continue with 1000.
                if (isBidding && splash != null && splash.getJADExtra() != null) {
                    int ecpm = splash.getJADExtra().getPrice();
                    if (ecpm < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV(adTypeStr, plat + "-" + posId + "-bidding-eCpm<后台设定");
                        if (loadListener != null) {
                            loadListener.onError("jd", posId);
                        }
                        return;
                    }
                    priceCpm = ecpm;
                }
                if (splash.getJADMaterialData()!=null&&splash.getJADMaterialData().getImageUrls()!=null&&splash.getJADMaterialData().getImageUrls().size()>0){
                    imageUrl = splash.getJADMaterialData().getImageUrls().get(0);
                    title = splash.getJADMaterialData().getTitle();
                    desc = splash.getJADMaterialData().getDescription();
                }
                // Applies the deduct share with int truncation: 1000 with deduct 500 becomes 950,
                // and 999 with deduct 500 becomes 949 (949.05 truncated).
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                // The success is tracked and sent to loadListener with the final price before the
                // CJSplashListener onLoad fires.
                HttpUtils.httpTaskSuccess("jd", priceCpm, deduct, posId, requestId, imageUrl, "");
                if (loadListener != null) {
                    loadListener.onLoad("jd", posId, priceCpm);
                }
                if (listener!=null){
                    listener.onLoad();
                }
            }

            @Override
            public void onRenderFailure(int i, String s) {
                if (isCallBack) return;
                LogUtils.logV("splash", "jd-" + posId + "-" + i + "-" + s);
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, i);
                if (loadListener != null) {
                    loadListener.onError("jd", posId);
                }
            }

            // Show and click tracking use priceCpm as it stands after scaling, plus the image URL
            // when the material data supplied one.
            @Override
            public void onExposure() {
                if (listener != null) {
                    listener.onShow();
                }
                HttpUtils.httpTaskShow(context, cjId, "jd", posId, priceCpm, deduct, userId, requestId,"",imageUrl,"");
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onClick();
                }
                HttpUtils.httpTaskClick(activity, cjId, "jd", posId, priceCpm, deduct, "", requestId);
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

    }

    /**
     * The parameter order differs from loadSplash: requestId comes before cjId. Here listener is
     * the CJNativeExpressListener parameter, and its events carry the rendered nativeView.
     */
    public void loadNativeExpress(final Context activity, final String requestId, String cjId, final String posId, int width, int height, final CJNativeExpressListener listener, final NewLoadItemListener itemListener) {
        this.listener = itemListener;
        this.cjPosId = cjId;
        this.requestId = requestId;
        this.posId = posId;
        this.context = activity;
        adType = AdType.NativeExpress;
        adTypeStr = "nativeExpress";
        LogUtils.logV(isBidding ? adTypeStr + "-load" + "-bidding" : adTypeStr + "-load", plat + "-" + posId);
        isCallBack = false;
        // 延时3000毫秒发消息,认为超时
        Message msg = new Message();
        msg.obj = posId;
        handler.sendMessageDelayed(msg,
                3000);
        HttpUtils.httpTaskRequest("jd", posId, requestId);
        JADSlot slot =
                new JADSlot.Builder()
                        .setSlotID(posId) // 设置广告位ID
                        .setSize(Utils.px2dip(activity, width), Utils.px2dip(activity, height)) // 设置广告位大小，单位dp
                        .setCloseButtonHidden(false)
                        .build();
        nativeExpress = new JADFeed(activity, slot);
        if (nativeExpress == null) {
            HttpUtils.httpTaskError(plat, posId, requestId, "ad=null");
            LogUtils.logV(adTypeStr, plat + "-" + posId + "-ad=null");
            if (itemListener != null) {
                itemListener.onError("jd", posId);
            }
            return;
        }
        nativeExpress.loadAd(new JADFeedListener() {
            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFailure(int errorCode, String errorMsg) {
                if (isCallBack) return;
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, errorCode);
                LogUtils.logV("NativeExpress", plat + errorCode + "---" + errorMsg);
                if (itemListener != null) {
                    itemListener.onError("jd", posId);
                }
            }

            // Exposure, click and close pass nativeView, which stays null until onRenderSuccess
            // stores it.
            @Override
            public void onExposure() {
                HttpUtils.httpTaskShow(context, cjId, "jd", posId, priceCpm, deduct, userId, requestId,"",imageUrl,"");
                listener.onShow(nativeView);
            }

            @Override
            public void onClick() {
                listener.onClick(nativeView);
                HttpUtils.httpTaskClick(activity, cjId, "jd", posId, priceCpm, deduct, "", requestId);
            }

            @Override
            public void onClose() {
                listener.onClose(nativeView);
            }

            @Override
            public void onRenderSuccess(View view) {
                if (isCallBack) return;
                isCallBack = true;
                nativeView = view;
                // Bidding here reads the price from getExtra() rather than getJADExtra(). The
                // floor check and the deduct scaling work as in the splash path; scaling before
                // reading material data does not change the result.
                if (isBidding && nativeExpress.getExtra() != null) {
                    int ecpm = nativeExpress.getExtra().getPrice();
                    if (ecpm < priceCpm) {
                        HttpUtils.httpTaskError(plat, posId, requestId, "bidding-eCpm<后台设定");
                        LogUtils.logV("reward", plat + "-" + posId + "-bidding-eCpm<后台设定");
                        if (itemListener != null) {
                            itemListener.onError("jd", posId);
                        }
                        return;
                    }
                    priceCpm = ecpm;
                }
                priceCpm = (int) (priceCpm * ((10000 - deduct) / 10000.0));
                if (nativeExpress.getJADMaterialData()!=null&&nativeExpress.getJADMaterialData().getImageUrls()!=null&&nativeExpress.getJADMaterialData().getImageUrls().size()>0){
                    imageUrl = nativeExpress.getJADMaterialData().getImageUrls().get(0);
                    title = nativeExpress.getJADMaterialData().getTitle();
                    desc = nativeExpress.getJADMaterialData().getDescription();
                }
                // The CJNativeExpressListener gets no load event; after itemListener.onLoad, the
                // caller fetches the view through getNativeExpressView.
                HttpUtils.httpTaskSuccess("jd", priceCpm, deduct, posId, requestId, imageUrl, "");
                if (itemListener != null) {
                    itemListener.onLoad("jd", posId, priceCpm);
                }
            }

            @Override
            public void onRenderFailure(int i, String s) {
                if (isCallBack) return;
                isCallBack = true;
                HttpUtils.httpTaskError(plat, posId, requestId, i);
                LogUtils.logV("NativeExpress", plat + i + "---" + s);
                if (itemListener != null) {
                    itemListener.onError("jd", posId);
                }
            }
        });

    }

    /**
     * Does nothing until onRenderSuccess has stored a view; the view is then added to the given
     * container.
     */
    public void showSplash(ViewGroup adContainer) {
        if (splashView!=null)adContainer.addView(splashView);
    }

    /**
     * Destroys the feed ad and drops the view reference, so getNativeExpressView returns null
     * afterwards.
     */
    public void destroyNativeExpress() {
        if (nativeExpress != null) {
            nativeExpress.destroy();
        }
        nativeExpress = null;
        if (nativeView != null) {
            nativeView = null;
        }
    }

    /**
     * Destroys the splash ad and clears splashView, so a later showSplash adds nothing.
     */
    public void destroySplash() {
        if (splash != null) {
            splash.destroy();
        }
        splash = null;
        if (splashView != null) {
            splashView = null;
        }
    }
}
