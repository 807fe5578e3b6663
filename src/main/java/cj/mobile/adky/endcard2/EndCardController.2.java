/*
 * Reacts to the incentive task for an IncentiveEndCardView, reading and writing that view's public
 * fields. finishIncentiveTask builds one AdEventParams report from the ad record, its material,
 * the config and the timing and reward fields, sends it through AdReporter, then detaches and
 * releases the incentive view. onTimeElapsed adjusts the screen view's S counter, but only when
 * the callback is a ScreenViewCallback. The view teardown matches the one in
 * IncentiveEndCardView.onEvent, so either path leaves incentiveView null and the video component
 * flagged as finished.
 */
package cj.mobile.adky.endcard2;

import cj.mobile.adky.adview.ScreenViewCallback;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.config.AdConfig2;
import cj.mobile.adky.config.AdConfigExt;
import cj.mobile.adky.event.AdEventParams;
import cj.mobile.adky.incentive.IncentiveCallback;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.sdk.basead.ui.FullScreenATView;
import cj.mobile.adky.video.VideoComponent;
import cj.mobile.adky.views.ViewUtils;

/**
 * 奖励广告结束卡（Incentive EndCard Controller）
 *
 */
public final class EndCardController implements IncentiveCallback {

    public final IncentiveEndCardView state;

    public EndCardController(IncentiveEndCardView state) {
        this.state = state;
    }

    /**
     * 奖励组件上报，并释放激励任务视图
     */
    @Override
    public final void finishIncentiveTask() {
        AdRecord adRecord = state.adRecord;
        AdConfig adConfig = state.adConfig;
        long startTime = state.startTime;
        boolean hasRewarded = state.hasRewarded;
        long videoLength = state.videoLength;
        int sourceType = state.sourceType;
        AdEventParams params =
                new AdEventParams(String.valueOf(adRecord.adSourceType), "66");
        params.appId = "1004733";
        params.fillFrom(adRecord);
        AdConfig2 assets = adRecord.adMaterial;
        if (assets != null) {
            // Material endType 2 is reported as "1", and any other value as "2".
            params.endType = assets.endType == 2 ? "1" : "2";
            params.maxDuration =
                    String.valueOf(assets.maxDuration);
            params.skipTime =
                    String.valueOf(assets.skipTime);
            params.closeTime =
                    String.valueOf(assets.closeTime);
            long vl = assets.videoLength;
            // A non-positive material video length is reported as 30000 ms, so 0 becomes "30000".
            if (vl <= 0) {
                vl = 30 * 1000;
            }
            params.videoLength = String.valueOf(vl);
        }
        params.startTime = String.valueOf(startTime);
        // Elapsed is wall-clock milliseconds since startTime; started at 1000 and now 4000 gives
        // "3000".
        params.elapsed = String.valueOf(System.currentTimeMillis() - startTime);
        if (adConfig instanceof AdConfigExt) {
            AdConfigExt config = (AdConfigExt) adConfig;
            params.extraInfo = config.extraInfo;
            params.adSourceName = config.sourceName;
        }
        // rewardFlag is "1" when rewarded and "2" otherwise; playedTime comes from the videoLength
        // field, not from the material.
        params.rewardFlag = hasRewarded ? "1" : "2";
        params.playedTime = String.valueOf(videoLength);
        params.sourceType = String.valueOf(sourceType);
        AdReporter.report(params);
        // Teardown runs only while the incentive view still exists, so a repeated call after it
        // has been nulled only sends the report.
        if (state.incentiveView != null) {
            ViewUtils.removeFromParent(state.incentiveView);

            EndCardCallback callback = state.callback;
            if (callback instanceof ScreenViewCallback) {
                ScreenViewCallback scene = (ScreenViewCallback) callback;
                VideoComponent container = scene.screenView.n_3;
                if (container != null) {
                    // The flag is set before refresh so that the refresh sees it.
                    container.incentiveFinished = true;
                    container.refresh();
                }
            }
            state.incentiveView.release();
            // Nulling after release makes later calls here and in onEvent skip the teardown.
            state.incentiveView = null;
        }
    }

    @Override
    public final void onTimeElapsed(long remaining) {
        EndCardCallback callback = state.callback;
        if (callback instanceof ScreenViewCallback) {
            ScreenViewCallback scene = (ScreenViewCallback) callback;
            // A positive amount is subtracted from S, floored at zero, so S 5000 minus 7000 gives
            // 0. Unless V is set, K runs. Then u is called if S reached zero or if the video
            // component's positive duration is at least S; otherwise b receives that duration.
            if (remaining > 0) {
                scene.screenView.S = Math.max(0,
                        scene.screenView.S - remaining);
                FullScreenATView view = scene.screenView;
                if (!view.V) {
                    String tag = FullScreenATView.TAG;
                    view.K();
                    FullScreenATView view2 = scene.screenView;
                    if (view2.S <= 0) {
                        view2.u();
                    } else {
                        // With S still positive and no video component or a non-positive duration,
                        // nothing further happens.
                        if (view2.n_3 != null) {
                            long maxAllowed = view2.n_3.getDuration();
                            if (maxAllowed > 0) {
                                if (maxAllowed >= view2.S) {
                                    view2.u();
                                } else {
                                    view2.b(view2.n_3.getDuration());
                                }
                            }
                        }
                    }
                }
            } else {
                // A zero or negative amount skips the arithmetic and calls u, then c(1).
                scene.screenView.u();
                scene.screenView.c(1);
            }
        }
    }
}
