/*
 * Loads and shows a rewarded video ad for one placement, using the inherited mCacheAd and mLock
 * state. load() takes mLock and does one of three things: it rejects a concurrent request by
 * posting a DuplicateLoadNotifier, answers at once from a ready cache, or sets isLoading and
 * queues an AdLoadTask whose results go to a RewardLoadListener bound to this object. show() goes
 * ahead only when the cache is ready and holds a RewardedCachedAd. It attaches a fresh
 * AdEventHandler to that ad's presenter and hands the Activity over. Failures before presenting
 * reach mDevListener as onAdPlayFailed, while exceptions thrown while presenting are posted to the
 * event handler as a ShowFailedTask.
 */
package cj.mobile.adky.sdk.api.format;

import android.app.Activity;
import android.content.Context;

import cj.mobile.adky.adload.AdLoadCallback;
import cj.mobile.adky.adload.AdLoadTask;
import cj.mobile.adky.adload.AdSlot2;
import cj.mobile.adky.adload.BaseAdLoader;
import cj.mobile.adky.adload.CacheAdWrapper;
import cj.mobile.adky.cache.CachedAd;
import cj.mobile.adky.cache.RewardedCachedAd;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.error.AdErrorMessages;
import cj.mobile.adky.errorinfo.AdErrorInfo;
import cj.mobile.adky.event.AdEventHandler;
import cj.mobile.adky.event.ShowFailedTask;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.presenter.AdPresenter;
import cj.mobile.adky.reward.DuplicateLoadNotifier;
import cj.mobile.adky.reward.RewardLoadListener;
import cj.mobile.adky.reward.ShowListenerAdapter;
import cj.mobile.adky.sdk.api.ADKYAdRequest;
import cj.mobile.adky.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频广告加载器
 */
public class ADKYRewardedVideoAd extends BaseAdLoader implements ADKYAdHandler {
    private final AdSlot2 mSdmAdLoadManager;
    protected String mPlacementId;
    protected Context mContext;
    /**
     * One listener instance is shared by every load of this object.
     */
    private final AdLoadCallback mLoadListener = new RewardLoadListener(this);
    /**
     * Set under mLock in load(); while it is true, any further load() is answered by a
     * DuplicateLoadNotifier instead of a new request.
     */
    public volatile boolean isLoading = false;
    public ADKYRewardVideoListener mDevListener;

    /**
     * 构造函数
     *
     * @param context     上下文 请勿传入Activity,传入Activity可能引发内存泄露
     * @param placementId 广告位ID
     */
    public ADKYRewardedVideoAd(Context context, String placementId) {
        //1.上下文
        if (context != null) {
            // Only the application context is kept, so an Activity passed here is not retained; a
            // null context leaves mContext null, and that null is what AdLoadTask later receives.
            this.mContext = context.getApplicationContext();
        }
        this.mPlacementId = placementId;
        // Built once per instance and reused by every load.
        mSdmAdLoadManager = new AdSlot2(1, mPlacementId);
    }

    /**
     * 获取广告信息
     *
     * @return ADKYAd
     */
    @Override
    public ADKYAd getADKYAd() {
        CachedAd adCacheInfo = mCacheAd;
        // Wraps a local snapshot of mCacheAd, so the null check and the wrapper see the same ad;
        // returns null when nothing is cached.
        return adCacheInfo != null ? new CacheAdWrapper(adCacheInfo) : null;
    }

    /**
     * 获取广告位ID
     *
     * @return String
     */
    @Override
    public String getPlacementId() {
        return mPlacementId;
    }


    public void load() {
        // Passes a null request through to AdLoadTask.
        load(null);
    }

    @Override
    public int getFormat() {
        return 1;
    }


    @Override
    public void notifyWin(ADKYWinInfo winInfo) {
        sendWin(winInfo);
    }

    @Override
    public void notifyLoss(ADKYLossInfo lossInfo) {
        sendLoss(lossInfo);
    }

    @Override
    public void onDestroy() {
        // Only detaches the callback; the cached ad and load slot stay in place.
        mDevListener = null;
    }

    /**
     * 广告回调
     */
    public void setListener(ADKYRewardVideoListener listener) {
        this.mDevListener = listener;
    }

    /**
     * 展示激励视频广告
     *
     * @param activity 展示广告的Activity
     */
    public void show(Activity activity) {
        if (checkReady(false)) {
            notifyShow();
            CachedAd cacheAd = this.mCacheAd;
            if (cacheAd instanceof RewardedCachedAd) {
                ShowListenerAdapter showListener = new ShowListenerAdapter(this);
                // A new handler is made on every show and stored on the cached ad, so the catch
                // block below can find it.
                AdEventHandler eventHandler = cacheAd.eventHandler = new AdEventHandler(cacheAd, showListener);
                AdPresenter presenter = cacheAd.presenter;
                if (presenter != null) {
                    presenter.setEventHandler(eventHandler);
                }
                printApiLog("show", "start", "");
                CachedAd rewardedAd = (RewardedCachedAd) this.mCacheAd;
                try {
                    AdConfig adConfig = rewardedAd.adConfig;
                    // For example, id 7, unitId u1, channel c, config requestId r and time
                    // 1700000000000 concatenate to 7u1cr1700000000000.
                    String requestId = rewardedAd.adSource.id + rewardedAd.adSource.unitId + rewardedAd.adSource.channel + adConfig.requestId + System.currentTimeMillis();
                    Map extraMap = rewardedAd.extraMap;
                    // An ad without extras gets an empty map, so the presenter never receives null
                    // here.
                    Map map = extraMap == null ? new HashMap<>(2) : extraMap;
                    String sourceName = rewardedAd.adSource != null ? rewardedAd.adSource.name + rewardedAd.adSource.unitId : "";
                    String scenario = (String) DeviceUtils.getMapValue("", "extra_scenario", map);
                    rewardedAd.presenter.show(activity, map, requestId, scenario, sourceName);
                } catch (Exception e) {
                    e.printStackTrace();
                    AdEventHandler failHandler = rewardedAd.eventHandler;
                    if (failHandler != null) {
                        String message = e.getMessage();
                        AdErrorInfo errorInfo = new AdErrorInfo("-9999", message);
                        // The failure is posted through the executor, like the other callbacks,
                        // rather than reported inline.
                        TaskExecutor.getInstance().post(new ShowFailedTask(failHandler, errorInfo));
                    }
                }
            } else {
                // The cache is ready but is not a rewarded ad; the message embeds the cached
                // object's string form.
                if (mDevListener != null) {
                    mDevListener.onAdPlayFailed(AdErrorMessages
                            .createError("20002", "show fail by " + mCacheAd));
                }
            }

        } else {
            if (mDevListener != null) {
                mDevListener.onAdPlayFailed(AdErrorMessages
                        .createError("20002", "show fail without ad cache"));
            }
        }
    }

    /**
     * 加载广告
     *
     * @param adRequest 广告请求参数
     */
    public void load(ADKYAdRequest adRequest) {
        // Check and set happen under one lock, so two concurrent calls cannot both start a
        // request.
        synchronized (mLock) {
            if (isLoading) {
                TaskExecutor.getInstance().post(new DuplicateLoadNotifier(this));
                return;
            }
            if (checkReady(false)) {
                // A ready cache is reported through the same listener synchronously, and isLoading
                // stays false.
                mLoadListener.onAdLoaded(mCacheAd);
                return;
            }
            isLoading = true;
        }
        // Queued outside the lock; isLoading is already true, so duplicates are rejected
        // meanwhile.
        TaskExecutor.getInstance().execute(new AdLoadTask(mSdmAdLoadManager, mContext, 0, adRequest, mLoadListener));
    }
}
