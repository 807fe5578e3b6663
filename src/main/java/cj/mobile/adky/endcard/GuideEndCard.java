/*
 * An end card that lays a full-size circle view and a guide-to-click view over the given layout,
 * starts the countdown from the material's countdownSeconds, and marks the renderer as showing an
 * end card. A click on the guide goes through GuideClickListener. onClose removes both overlays,
 * stops the progress thread, shows the countdown as finished and turns it into a close-ad button
 * handled by GuideCountdownListener.
 */
package cj.mobile.adky.endcard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cj.mobile.adky.ad.AdUtils2;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.endcard2.AdActionCallback;
import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.sdk.basead.ui.GuideToClickView;
import cj.mobile.adky.sdk.basead.ui.simpleview.SimpleCircleView;

public final class GuideEndCard extends BaseEndCard {

    public SimpleCircleView circleView;

    public GuideToClickView guideView;

    public GuideEndCard (
            Context context,
            AdConfig adConfig,
            AdRecord adRecord,
            AdActionCallback adActionCallback,
            int containerScreenType,
            ViewGroup contentView) {
        super(context, adConfig, adRecord, adActionCallback, containerScreenType, contentView);
    }

    @Override
    public final void onClose() {
        GuideToClickView guide = guideView;
        if (guide != null) {
            cj.mobile.adky.ui.ViewUtils.removeFromParent(guide);
        }

        SimpleCircleView circle = circleView;
        if (circle != null) {
            cj.mobile.adky.ui.ViewUtils.removeFromParent(circle);
        }

        // Clearing running makes ProgressRunnable return at its next check. Nulling progressThread
        // lets a later setupCountdown start a fresh thread.
        this.running = false;
        this.progressThread = null;
        if (this.countDownView != null) {
            // Refreshing with the full duration makes the countdown show as complete even if
            // progress had not reached it.
            this.countDownView.refresh(this.duration);
            this.countDownView.setOnClickListener(new GuideCountdownListener(this));
        }

        if (this.renderer != null) {
            this.renderer.setEndCardShowing(false);
        }

    }

    @Override
    public final void render(RelativeLayout layout) {
        // The show event is reported only when it has not already been reported for this config
        // and record.
        if (!AdUtils2.isShowReported(this.config, this.adData)) {
            this.reportEvent(false);
        }

        this.circleView = new SimpleCircleView(this.context);
        this.guideView = new GuideToClickView(this.context);
        this.guideView.hideBackground();
        // The circle view is added first so that the guide view sits above it and receives the
        // clicks.
        layout.addView(this.circleView, -1, -1);
        layout.addView(this.guideView, -1, -1);
        // The countdown only appears if a renderer is already set, because setupCountdown needs
        // the close view.
        this.setupCountdown(this.adData.adMaterial.countdownSeconds);
        this.guideView.setOnClickListener(new GuideClickListener(this));
        if (this.renderer != null) {
            this.renderer.setEndCardShowing(true);
        }
    }
}
