/*
 * Shows a guide-to-click view beside the target instead of animating it. createAnimator returns
 * null and start is replaced, so no ValueAnimator is built or posted. start inserts one
 * SimpleGuideToClickView into the target's parent, but only when that parent is a RelativeLayout;
 * other parent types get no guide. stop removes the guide and clears the field, so a later start
 * builds a new one.
 */
package cj.mobile.adky.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cj.mobile.adky.sdk.basead.ui.SimpleGuideToClickView;
import cj.mobile.adky.util.DeviceUtils;

public final class GuideClickAnimator extends AnimatorBase {
    public SimpleGuideToClickView guideView;

    public GuideClickAnimator(View targetView) {
        super(targetView);
    }

    @Override
    public final ValueAnimator createAnimator() {
        return null;
    }

    @Override
    public final synchronized void start() {
        if (view != null && view.getParent() != null) {
            if (view.getParent() instanceof RelativeLayout) {
                Context context = view.getContext();
                // The null check makes repeated starts add the guide only once.
                if (guideView == null) {
                    try {
                        RelativeLayout guideParent = (RelativeLayout) view.getParent();
                        // Turning off child clipping lets the parent's children, the guide among
                        // them, draw outside their own bounds.
                        guideParent.setClipChildren(false);
                        guideView = new SimpleGuideToClickView(context);

                        int dlayoutId = DeviceUtils.getResourceId(context, "myoffer_simple_guide_to_click_cta", "layout");
                        // The last three sizes are converted from dp by multiplying by density and
                        // adding 0.5 before truncating. At density 2.0, 3 dp gives 6 px and 6 dp
                        // gives 12 px.
                        guideView.init(dlayoutId, DeviceUtils.dpToPx(context, 1.0f),
                                (int) (3.0F * context.getResources().getDisplayMetrics().density + 0.5F),
                                (int) (6.0F * context.getResources().getDisplayMetrics().density + 0.5F),
                                (int) (6.0F * context.getResources().getDisplayMetrics().density + 0.5F));

                        // Place the guide at the right edge of the target view, vertically centered
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, view.getId());
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        guideParent.addView(guideView, layoutParams);
                    } catch (Throwable throwable) {
                        // Any failure while building or adding the guide is printed and otherwise
                        // ignored, leaving the target without an attached guide.
                        throwable.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public final synchronized void stop() {
        // super.stop finds no animator here, since createAnimator returns null; removing the guide
        // below is the real work of stopping.
        super.stop();
        if (guideView != null) {
            if (guideView.getParent() instanceof ViewGroup) {
                ((ViewGroup) guideView.getParent()).removeView(guideView);
            }
            guideView = null;
        }
    }
}
