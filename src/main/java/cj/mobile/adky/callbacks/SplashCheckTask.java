/*
 * Timer task that checks whether the splash view is visible in its parent and fires events only on
 * state changes: 110 when moving from state 3 to 2, 111 when moving from 2 to 3.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.BaseSplashATView;
import cj.mobile.adky.ui.ViewUtils;
import cj.mobile.adky.visibility.TaskQueue;

import java.util.TimerTask;

public final class SplashCheckTask extends TimerTask {
    private final BaseSplashATView splashView;

    public SplashCheckTask(BaseSplashATView view) {
        this.splashView = view;
    }

    @Override
    public final void run() {
        boolean notVisible = false;

        TaskQueue taskQueue = this.splashView.taskQueue;
        boolean initialized = ViewUtils.initialized;
        // A null or non-View parent, a missing queue, a failed visibility check or
        // ViewUtils.initialized all count as not visible.
        if (this.splashView.getParent() == null || taskQueue == null || !(this.splashView.getParent() instanceof View) || !taskQueue.checkVisible((View) this.splashView.getParent(), this.splashView, 80, 0) || ViewUtils.initialized) {
            notVisible = true;
        } else {
            this.splashView.post(new ViewRecheckTask(this));
            // compareAndSet lets each transition fire its event once, even across repeated timer
            // runs.
            if (this.splashView.splashState.compareAndSet(3, 2)) {
                this.splashView.notifyEvent(110);
            }
        }
        if (notVisible && this.splashView.splashState.compareAndSet(2, 3)) {
            this.splashView.notifyEvent(111);
        }
    }
}
