/*
 * Calls the screen view's replay when clicked, after reporting the click to the GrowingIO agent.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.BaseScreenATView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class ScreenReplayClickListener implements View.OnClickListener {
    public final BaseScreenATView screenView;

    public ScreenReplayClickListener(BaseScreenATView screenView) {
        this.screenView = screenView;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.screenView.replay();
    }
}
