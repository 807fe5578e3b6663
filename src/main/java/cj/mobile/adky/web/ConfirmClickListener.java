/*
 * Reports the other download-dialog choice without closing the page or firing the tracking URL.
 */
package cj.mobile.adky.web;

import android.content.DialogInterface;

import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.sdk.basead.ui.web.WebLandPageActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final WebLandPageActivity activity;
    public final String url;

    /**
     * 创建确认点击监听器，绑定落地页与待上报 URL。
     */
    public ConfirmClickListener(WebLandPageActivity markerProxy, String url) {
        activity = markerProxy;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // This is the same report as ActionDialogClickListener but with choice 2. The page stays
        // open and neither downloadAction nor finishReason changes.
        AdReporter.reportDownloadDialog(activity.adContent, activity.requestInfo, 3, activity.lastTouchTime > 0, 2, url);
    }
}
