/*
 * Handles a button press in the download dialog. It records the action code on the landing page,
 * fires the tracking URL when one is given, reports the dialog outcome and closes the page.
 */
package cj.mobile.adky.web;

import android.content.DialogInterface;
import android.text.TextUtils;

import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.sdk.basead.ui.web.WebLandPageActivity;
import cj.mobile.adky.tracking.AdTracker;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {

    public final WebLandPageActivity activity;
    public final int action;
    public final String url;

    public ActionDialogClickListener(int actionMarker, WebLandPageActivity markerProxy, String url) {
        activity = markerProxy;
        action = actionMarker;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Only action 7 also sets downloadState to 2; other codes, such as 11, leave it unchanged.
        if (action == 7) {
            activity.downloadState = 2;
        }
        // downloadAction is set only when a URL was tracked, so an empty URL keeps its earlier
        // value.
        if (!TextUtils.isEmpty(url)) {
            AdTracker.track(url);
            activity.downloadAction = action;
        }
        activity.finishReason = 2;
        // The touch flag is true once lastTouchTime is positive; this listener reports choice 1
        // where ConfirmClickListener reports 2.
        AdReporter.reportDownloadDialog(activity.adContent, activity.requestInfo, 3, activity.lastTouchTime > 0, 1, url);
        activity.finishPage();
    }
}
