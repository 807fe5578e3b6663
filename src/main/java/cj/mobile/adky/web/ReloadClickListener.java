/*
 * On click, hides the load-failure view and reloads the current WebView page.
 */
package cj.mobile.adky.web;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.web.WebLandPageActivity;
import cj.mobile.adky.ui.ViewUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class ReloadClickListener implements View.OnClickListener {

    public final WebLandPageActivity activity;

    public ReloadClickListener(WebLandPageActivity markerProxy) {
        activity = markerProxy;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The view is hidden first so the failure view goes away even when there is no WebView to
        // reload.
        ViewUtils.hideView(activity.loadFailView);
        if (null != activity.webView) {
            activity.webView.reload();
        }
    }
}
