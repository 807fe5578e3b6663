/*
 * When an animation ends, this posts message 100 to the view's handler with a 500 ms delay. Any
 * pending message 100 is removed first, so at most one stays queued.
 */
package cj.mobile.adky.redpacket;

import android.animation.Animator;
import android.os.Handler;

import cj.mobile.adky.sdk.basead.ui.animplayerview.redpacket.RedPacketAnimatorView;
import cj.mobile.adky.anim.AnimatorListenerBase;

/**
 * 动画结束监听器
 */
public final class RedPacketAnimationEndListener extends AnimatorListenerBase {
    public final RedPacketAnimatorView view;

    public RedPacketAnimationEndListener(RedPacketAnimatorView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Handler handler = view.handler;
        // A view whose handler is still null is skipped, and nothing is scheduled.
        if (handler != null) {
            handler.removeMessages(100);
            // This reads view.handler again instead of the local copy checked above.
            view.handler.sendEmptyMessageDelayed(100, 500L);
        }
    }
}
