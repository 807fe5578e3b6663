/*
 * Handles the click that opens an OpenPageEndCard's second page. It marks the end card as showing
 * and attaches the second page, binding a fresh presenter and an EventForwardListener to it. It
 * then sets up the countdown from secondCountdownSeconds and reports a click. The page is attached
 * either over the container or inside the given layout, depending on coverContainer.
 */
package cj.mobile.adky.endcard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cj.mobile.adky.callbacks.EndCardRenderer;
import cj.mobile.adky.clickview.RedPacketPresenter;
import cj.mobile.adky.util.DeviceUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class OpenPageClickListener implements View.OnClickListener {

    public final OpenPageEndCard endCard;

    public final ViewGroup layout;

    public OpenPageClickListener(OpenPageEndCard endCard, RelativeLayout layout) {
        this.endCard = endCard;
        this.layout = layout;
    }

    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        EndCardRenderer renderer = this.endCard.renderer;
        if (renderer != null) {
            renderer.setEndCardShowing(true);
        }

        // The page is attached only while it has no parent, so a repeated click does not add it
        // twice. The countdown setup and click report still run on every click.
        if (this.endCard.secondPage != null && this.endCard.secondPage.getParent() == null) {
            // In cover mode the container is made INVISIBLE, which keeps its layout space, and the
            // page is added to the container's parent. If that parent is not a ViewGroup, the page
            // is not attached.
            if (this.endCard.coverContainer) {
                if (this.endCard.container != null) {
                    this.endCard.container.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(this.endCard.container, View.INVISIBLE);
                    if (this.endCard.container.getParent() instanceof ViewGroup) {
                        ((ViewGroup) this.endCard.container.getParent()).addView(this.endCard.secondPage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                }
            } else {
                this.layout.addView(this.endCard.secondPage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            endCard.currentPage = endCard.secondPage;
            endCard.presenter = new RedPacketPresenter(endCard.config, endCard.adData);
            this.endCard.presenter.bind(this.endCard.secondPage);
            this.endCard.secondPage.setSecondECClickListener(new EventForwardListener(this));
        }

        // A new progress thread starts only if none exists, so a countdown that is still running
        // keeps its progress and duration.
        this.endCard.setupCountdown(this.endCard.adData.adMaterial.secondCountdownSeconds);
        // In cover mode the countdown view would sit inside the hidden container, so it is moved
        // into the second page's close slot. It is aligned to the parent's right (rule 11) with 8
        // dp top and right margins.
        if (this.endCard.coverContainer && this.endCard.countDownView != null) {
            cj.mobile.adky.ui.ViewUtils.removeFromParent(this.endCard.countDownView);
            ViewGroup.LayoutParams layoutParams = this.endCard.countDownView.getLayoutParams();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
            params.addRule(11);
            byte marginDp = 8;
            params.setMargins(0, DeviceUtils.dip2px(this.endCard.context, (float) marginDp), DeviceUtils.dip2px(this.endCard.context, (float) marginDp), 0);
            this.endCard.secondPage.addCloseView(this.endCard.countDownView, params);
        }

        this.endCard.reportEvent(true);
    }
}
