/*
 * Makes the back control step back through the WebView history, leaving the page only when there
 * is no history or no WebView.
 */
package cj.mobile.adky.web;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.web.WebLandPageActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class BackClickListener implements View.OnClickListener {

    public final WebLandPageActivity activity;

    public BackClickListener(WebLandPageActivity markerProxy) {
        activity = markerProxy;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The null check lets the button still close the activity before the WebView exists or
        // after it is cleared.
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
