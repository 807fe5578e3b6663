/*
 * Closes the landing page at once on a click by calling finish() directly, so no finishReason or
 * report is set here.
 */
package cj.mobile.adky.web;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.web.WebLandPageActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class CloseClickListener implements View.OnClickListener {

    public final WebLandPageActivity activity;

    public CloseClickListener(WebLandPageActivity markerProxy) {
        activity = markerProxy;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.finish();
    }
}
