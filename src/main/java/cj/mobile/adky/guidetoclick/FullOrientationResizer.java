/*
 * Runnable that fits a full-orientation guide into a small container. When the container's smaller
 * measured side is under 120dp, it passes that side in pixels to updateSize and makes the content
 * view visible.
 */
package cj.mobile.adky.guidetoclick;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.FullOrientationG2CV2View;
import cj.mobile.adky.util.DeviceUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class FullOrientationResizer implements Runnable {
    public final GuideController controller;
    public final FullOrientationG2CV2View guideView;

    public FullOrientationResizer(GuideController guideController, FullOrientationG2CV2View fullOrientationG2CV2View) {
        this.controller = guideController;
        this.guideView = fullOrientationG2CV2View;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GuideController controller = this.controller;
        // A null container makes the runnable do nothing.
        if (controller.container != null) {
            int minSize = DeviceUtils.dpToPx(controller.context, 120.0F);
            // The smaller side decides the size. For example, a 400 by 150 pixel container gives
            // 150, and that value is compared with the 120dp threshold in pixels.
            int min = Math.min(this.controller.container.getMeasuredWidth(), this.controller.container.getMeasuredHeight());
            // Shrink the guide when the container is smaller than 120dp
            if (min < minSize) {
                this.guideView.updateSize(min);
                View contentView = this.controller.contentView;
                // The content view is shown only in this shrink branch. When the container is
                // large enough, its visibility is left untouched. 0 is View.VISIBLE.
                contentView.setVisibility(0);
                VdsAgent.onSetViewVisibility(contentView, 0);
            }
        }
    }
}
