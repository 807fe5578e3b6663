/*
 * Runnable that switches a finger guide to view mode 506 when the controller's container is
 * measured taller than 90dp. In every other case it leaves the mode unchanged.
 */
package cj.mobile.adky.guidetoclick;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.BaseG2CV2View;
import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.FingerG2CV2View;
import cj.mobile.adky.util.DeviceUtils;

public final class FingerSizeCheck implements Runnable {
    public final GuideController controller;
    public final BaseG2CV2View guideView;

    public FingerSizeCheck(GuideController guideController, FingerG2CV2View fingerG2CV2View) {
        this.controller = guideController;
        this.guideView = fingerG2CV2View;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View container = controller.container;
        // Relies on a finished layout pass. Before measurement the height is 0, the test fails and
        // no switch happens. A null container also skips the switch.
        if (container != null && container.getMeasuredHeight() > DeviceUtils.dpToPx(controller.context, 90.0F)) {
            ((FingerG2CV2View) guideView).setFingerViewMode(506);
        }
    }
}
