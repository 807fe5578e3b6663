/*
 * Countdown timer bound to one CountDownSkipIncentiveTaskView. Each tick rewrites the view's time
 * label, and completion either sets or acts on the view's readyToFinish flag, which
 * SkipClickListener also sets.
 */
package cj.mobile.adky.incentive;

import cj.mobile.adky.sdk.basead.ui.improveclick.incentivetask.CountDownSkipIncentiveTaskView;
import cj.mobile.adky.ui.CountDownTimerExt;
import cj.mobile.adky.utils.DeviceUtils;

public final class CountDownSkipTimer extends CountDownTimerExt {
    public final CountDownSkipIncentiveTaskView timerView;

    public CountDownSkipTimer(CountDownSkipIncentiveTaskView rewardView, long countdownMillis) {
        super(countdownMillis);
        this.timerView = rewardView;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (this.timerView.timeText != null) {
            // The format string is looked up by resource name and filled with whole seconds
            // rounded up, so 1500 ms shows 2 and 1 ms shows 1; ticks are ignored while there is no
            // label.
            String formatString = String.format(this.timerView.getContext().getString(DeviceUtils.getResId(this.timerView.getContext(), "myoffer_inctask_cts_time", "string")), new Object[]{Integer.valueOf((int) Math.ceil(((double) millisUntilFinished) / 1000.0d))});
            this.timerView.timeText.setText(formatString);
        }
    }

    @Override
    public final void onFinished() {
        // the task only finishes once both the countdown and the skip click have happened
        if (!this.timerView.readyToFinish) {
            this.timerView.readyToFinish = true;
        } else {
            this.timerView.finishTask();
        }
    }
}
