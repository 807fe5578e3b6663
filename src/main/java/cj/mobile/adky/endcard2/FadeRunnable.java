/*
 * Starts the cross-fade from video to end card when the host is active. The alpha runs from 1.0 to
 * 0.2 over 500 ms and then once in reverse. AlphaUpdateListener applies the values and
 * FadeAnimatorListener swaps the views at the turn.
 */
package cj.mobile.adky.endcard2;

import android.animation.ValueAnimator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class FadeRunnable implements Runnable {
    public final EndcardView host;

    public FadeRunnable(EndcardView host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        if (!host.isActive()) {
            return;
        }

            try {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.2f);
                valueAnimator.setDuration(500);
                // One reversed repeat gives two halves of 500 ms each, 1.0 to 0.2 and back to 1.0,
                // about one second in all.
                valueAnimator.setRepeatCount(1);
                valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
                valueAnimator.addUpdateListener(new AlphaUpdateListener(this));
                valueAnimator.addListener(new FadeAnimatorListener(this));
                valueAnimator.start();
            } catch (Throwable t) {
                if (!host.isActive()) {
                    return;
                }
                if (host.endcardView != null
                        && host.endcardView.getParent() != null) {
                    host.videoView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(host.videoView, View.GONE);
                    host.endcardView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(host.endcardView, View.VISIBLE);
                } else {
                    host.videoView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(host.videoView, View.VISIBLE);
                }
            }

    }
}
