/*
 * Loads and shows CJ rewarded videos for GroMore mediation. load retries CJ SDK init if needed,
 * sets up the video and registers one listener, then starts the load by slot id. The listener maps
 * CJ events to mediation calls: load, error, show, click, close, completion and reward. The reward
 * amount and name come from the mediation ad slot. showAd and onDestroy use the same
 * cjRewardVideo.
 */
package cj.mobile.help.gromore;

import android.app.Activity;
import android.content.Context;

import cj.mobile.CJMobileAd;
import cj.mobile.CJRewardVideo;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.utils.Common;
import cj.mobile.utils.SPUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.Map;

/**
 * 激励视频
 */
public class LYRewardLoader extends MediationCustomRewardVideoLoader {

    /**
     * One instance per loader is shared by load, showAd and onDestroy.
     */
    public CJRewardVideo cjRewardVideo = new CJRewardVideo();

    public void load(final Context context, final AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        // Init is retried only when the SDK state is 0 and an app id was saved, and the load
        // continues without waiting for it.
        if (Common.initState == 0 && !SPUtils.getString(context, "gm-appId").equals("")) {
            CJMobileAd.init(context, SPUtils.getString(context, "gm-appId"), new CJInitListener() {
                @Override
                public void initSuccess() {

                }

                @Override
                public void initFailed(String s) {

                }
            });
        }
        cjRewardVideo.setIsPreLoad(false);
        // The context and listener are set before loadAd, because loadAd takes only the slot id
        // and reports through this listener.
        cjRewardVideo.setMainActivity(context).setListener(new CJRewardListener() {
            @Override
            public void onLoad() {
                // 1 = bidding: report the ecpm with the load result
                if (getBiddingType() == 1) {
                    callLoadSuccess(cjRewardVideo.getEcpm());
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // The CJ error code is dropped, and code 0 is reported with the message.
                callLoadFail(0, msg);
            }

            @Override
            public void onClose() {
                callRewardVideoAdClosed();
            }

            @Override
            public void onShow() {
                callRewardVideoAdShow();
            }

            @Override
            public void onClick() {
                callRewardVideoAdClick();
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoEnd() {
                callRewardVideoComplete();
            }

            @Override
            public void onReward(String s) {
                // CJ's reward string s is not used. The amount and name come from the mediation
                // slot, and if the slot or its mediation slot is null the result is amount 0 and
                // name "".
                final float finalAmount = null != adSlot && adSlot.getMediationAdSlot() != null ? adSlot.getMediationAdSlot().getRewardAmount() : 0;
                final String finalName = null != adSlot && adSlot.getMediationAdSlot() != null ? adSlot.getMediationAdSlot().getRewardName() : "";
                callRewardVideoRewardVerify(new MediationRewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        // Every CJ onReward is reported to mediation as a verified reward.
                        return true;
                    }

                    @Override
                    public float getAmount() {
                        return finalAmount;
                    }

                    @Override
                    public String getRewardName() {
                        return finalName;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;
                    }
                });
            }
        });
        // The load starts only after all the setup above is in place.
        cjRewardVideo.loadAd(serviceConfig.getADNNetworkSlotId());
    }

    public void showAd(Activity activity) {
        cjRewardVideo.showAd(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The CJ video is released after mediation's teardown.
        cjRewardVideo.destroy();
    }
}
