/*
 * Holds the state of an incentive end card and drives its countdown and incentive task view from
 * the events passed to onEvent. EndCardController reads the record, config, timing and reward
 * fields from here to build its report, and performs the same teardown of incentiveView. The
 * countdown is created lazily on event 114 and is cancelled and dropped on events 107, 108, 112
 * and 120. Events 110 and 111 resume and pause both the countdown and the task view.
 */
package cj.mobile.adky.endcard2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cj.mobile.adky.adview.ScreenViewCallback;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.sdk.basead.ui.improveclick.incentivetask.BaseIncentiveTaskView;
import cj.mobile.adky.scheduler.CountdownTimer;
import cj.mobile.adky.video.VideoComponent;
import cj.mobile.adky.views.ViewUtils;

import java.util.HashMap;

/**
 * 激励任务结束卡（Incentive EndCardView）
 *
 */
public final class IncentiveEndCardView extends EndcardListener {
    public int counter = 0;
    public CountdownTimer countdown;
    /**
     * Filled from the "video_length" entry of event 114 and reported as playedTime.
     */
    public long videoLength;
    public long startTime;
    public boolean hasRewarded;
    /**
     * Starts at 3 and is reported unchanged by EndCardController unless it is reassigned.
     */
    public int sourceType = 3;

    /**
     * Null after teardown, so repeated stop events skip the release.
     */
    public BaseIncentiveTaskView incentiveView;

    @Override
    public final void init(Context context, AdConfig config, AdRecord adRecord,
                     ViewGroup container, RelativeLayout layout, View integrationView, int styleType,
                     EndCardCallback callback) {
        super.init(context, config, adRecord, container, layout, integrationView, styleType, callback);
    }

    @Override
    public final void onEvent(int event, HashMap message) {
        switch (event) {
            case 107:
            case 112:
            case 108:
                // Cancelling and nulling the countdown means a later 114 event builds a fresh
                // countdown from maxDuration.
                if (countdown != null) {
                    countdown.cancel();
                    countdown = null;
                }
                // Detaches the view, flags the video component finished and refreshes it when the
                // callback is a ScreenViewCallback, then releases the view and drops it.
                if (incentiveView != null) {
                    ViewUtils.removeFromParent(incentiveView);

                    EndCardCallback callback = this.callback;
                    if (callback instanceof ScreenViewCallback) {
                        ScreenViewCallback scene = (ScreenViewCallback) callback;
                        VideoComponent container = scene.screenView.n_3;
                        if (container != null) {
                            container.incentiveFinished = true;
                            container.refresh();
                        }
                    }
                    incentiveView.release();
                    incentiveView = null;
                }
                break;
            case 110:
                if (countdown != null) {
                    countdown.resume();
                }
                if (incentiveView != null) {
                    incentiveView.onResume();
                }
                break;
            case 111:
                if (countdown != null) {
                    countdown.pause();
                }
                if (incentiveView != null) {
                    incentiveView.onPause();
                }
                break;
            case 114:
                // An existing countdown is kept across repeated 114 events, so it resumes rather
                // than restarts. Creating one reads adRecord.adMaterial, which must be non-null
                // here.
                if (countdown == null) {
                    countdown = new CountdownTimer(adRecord.adMaterial.maxDuration,
                            new CountdownListener(this));
                }
                Object time = message.get("video_length");
                // Only a Long is accepted; a missing key or any other type leaves videoLength
                // unchanged.
                if (time != null && time instanceof Long) {
                    videoLength = (Long) time;
                }
                if (countdown != null) {
                    countdown.resume();
                }
                break;
            case 120:
                // Event 120 performs the same stop and teardown as events 107, 108 and 112.
                if (countdown != null) {
                    countdown.cancel();
                    countdown = null;
                }
                if (incentiveView != null) {
                    ViewUtils.removeFromParent(incentiveView);

                    EndCardCallback callback = this.callback;
                    if (callback instanceof ScreenViewCallback) {
                        ScreenViewCallback scene = (ScreenViewCallback) callback;
                        VideoComponent container = scene.screenView.n_3;
                        if (container != null) {
                            container.incentiveFinished = true;
                            container.refresh();
                        }
                    }
                    incentiveView.release();
                    incentiveView = null;
                }
                break;
            default:
                break;
        }
    }

}
