/*
 * Swaps the video for the end card at the midpoint of FadeRunnable's reversing fade. At the first
 * repeat it moves the end card into the layout and hides the video, so the reverse half fades the
 * card in. Any exception during the swap is swallowed, which leaves the views as they were when
 * the exception was thrown.
 */
package cj.mobile.adky.endcard2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import cj.mobile.adky.util.DeviceUtils;
import cj.mobile.adky.views.ViewUtils;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final FadeRunnable host;

    public FadeAnimatorListener(FadeRunnable host) {
        super();
        this.host = host;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        try {
            if (host.host.endcardView == null) {
                return;
            }
            // An inactive host skips the swap and leaves the video in place.
            if (!host.host.isActive()) {
                return;
            }
            // Detaching first lets the card be re-added under a new parent, because Android's
            // addView rejects a child that already has a parent.
            ViewUtils.removeFromParent(host.host.endcardView);
            RelativeLayout gap = host.host.container.findViewById(
                    DeviceUtils.getResourceId(host.host.context, "myoffer_end_card_id", "id"));
            if (gap != null) {
                gap.addView(host.host.endcardView);
            } else {
                // Without the dedicated slot, the card is inserted at the anchor's index, which
                // puts it before the anchor in drawing order. Index -1 appends the card when the
                // anchor is null or sits at position 0.
                int index = -1;
                if (host.host.anchorView != null
                        && host.host.container.indexOfChild(host.host.anchorView) > 0) {
                    index = host.host.container.indexOfChild(host.host.anchorView);
                }
                host.host.container.addView(host.host.endcardView,
                        index);
            }
            // The value 0.2 matches the animator's value at the repeat point, so the reverse half
            // fades the card from 0.2 up to 1.0.
            host.host.endcardView.setAlpha(0.2f);
            host.host.endcardView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(host.host.endcardView, View.VISIBLE);
            host.host.videoView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(host.host.videoView, View.GONE);
        } catch (Throwable t) {
        }
    }
}
