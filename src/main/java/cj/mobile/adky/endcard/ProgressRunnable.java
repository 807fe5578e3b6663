/*
 * A background loop that advances an end card's countdown only while its container is visible. On
 * each pass it returns if running is false. If the container is viewable, it posts a refresh
 * message to the card's handler, sleeps 200 ms, and then either stops at duration or adds 200 ms
 * to progress. If the container is not viewable, it waits one second without advancing.
 */
package cj.mobile.adky.endcard;

import android.os.Handler;
import android.view.View;

import cj.mobile.adky.task.TaskQueue;

public final class ProgressRunnable implements Runnable {

    public final BaseEndCard endCard;

    public ProgressRunnable(BaseEndCard endCard) {
        this.endCard = endCard;
    }

    public final void run() {
        // Nested infinite loops; the only exit is the return taken when running becomes false.
        while (true) {
            while (true) {
                boolean running = this.endCard.running;
                if (!running) {
                    return;
                }

                boolean visible;
                checkVisible:
                {
                    // A null container, or a container whose parent is not a View, counts as not
                    // visible.
                    if (this.endCard.container != null && this.endCard.getContainerView().getParent() instanceof View) {
                        TaskQueue checker = this.endCard.viewabilityChecker;
                        View parent = (View) this.endCard.getContainerView().getParent();
                        View view = this.endCard.getContainerView();
                        if (checker.isViewVisible(parent, view, 50, 0)) {
                            visible = true;
                            break checkVisible;
                        }
                    }

                    visible = false;
                }

                if (visible) {
                    Handler handler = this.endCard.handler;
                    if (handler != null) {
                        try {
                            // The refresh is posted before progress grows, so the view shows the
                            // value from before this step. With a duration of 1000, the messages
                            // carry 0, 200 and so on up to 1000, and the loop stops after the one
                            // carrying 1000.
                            handler.sendEmptyMessage(1);
                        } catch (Throwable ignored) {
                        }

                        try {
                            Thread.sleep(200L);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Thread.sleep(10L);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    if (this.endCard.progress >= this.endCard.duration) {
                        this.endCard.running = false;
                        // Clearing progressThread lets setupCountdown start a new thread later.
                        this.endCard.progressThread = null;
                    } else {
                        BaseEndCard card = this.endCard;
                        long progress = card.progress;
                        card.progress = progress + 200L;
                    }
                } else {
                    try {
                        // While the container is hidden, progress stays paused and visibility is
                        // checked again after one second.
                        Thread.sleep(1000L);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
