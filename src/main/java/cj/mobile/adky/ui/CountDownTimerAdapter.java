/*
 * Forwards Android CountDownTimer callbacks to a CountDownTimerExt. Each tick stores the remaining
 * milliseconds on the owner before calling the owner's onTick. Finishing calls onFinished first,
 * then cancel, which marks the owner finished and resets its remaining time to the total.
 */
package cj.mobile.adky.ui;

import android.os.CountDownTimer;

/**
 * CountDownTimerExt与CountDownTimer之间的适配器类
 */
public final class CountDownTimerAdapter extends CountDownTimer {
    public final CountDownTimerExt owner;

    public CountDownTimerAdapter(CountDownTimerExt owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        // onFinished runs while the owner is still marked as running. The cancel call afterwards
        // sets finished and restores remainingMillis.
        owner.onFinished();
        owner.cancel();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        owner.remainingMillis = millisUntilFinished;
        owner.onTick(millisUntilFinished);
    }
}
