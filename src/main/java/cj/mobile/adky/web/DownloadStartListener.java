/*
 * Decides what happens when the WebView starts a download: hand it to offerClickHandler, ask the
 * user first, or track it and close. Ads with a package name use code 7, or 6 when
 * offerClickHandler takes the download; all other pages use 11. A download that starts more than
 * 2500 ms after the last recorded touch shows a dialog instead of proceeding.
 */
package cj.mobile.adky.web;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.sdk.basead.ui.web.WebLandPageActivity;
import cj.mobile.adky.tracking.AdTracker;

public final class DownloadStartListener implements DownloadListener {

    public final WebLandPageActivity activity;

    public DownloadStartListener(WebLandPageActivity markerProxy) {
        activity = markerProxy;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        AppContextHolder.getInstance();
        if (activity.adContent != null && activity.requestInfo != null && !TextUtils.isEmpty(activity.adContent.packageName)) {
            // When offerClickHandler accepts the URL, the page records action 6 and state 1 and
            // closes without tracking the URL itself.
            if (activity.offerClickHandler != null && activity.offerClickHandler.startDataFetchApp(activity.getApplicationContext(), activity.adContent, activity.requestInfo, url)) {
                activity.downloadAction = 6;
                activity.downloadState = 1;
                activity.finishReason = 2;
                activity.finishPage();
                return;
            }
            // With a touch at t=1000 and a download at t=4000, the gap is 3000 > 2500, so the
            // dialog decides. At t=3000 the gap is 2000 and the download goes ahead. A
            // lastTouchTime of 0 always gives the dialog.
            if (System.currentTimeMillis() - activity.lastTouchTime > 2500L) {
                WebLandPageActivity.showDownloadDialog(7, activity, url);
                return;
            }
            activity.downloadState = 2;
            if (!TextUtils.isEmpty(url)) {
                AdTracker.track(url);
                activity.downloadAction = 7;
            }
        } else {
            if (System.currentTimeMillis() - activity.lastTouchTime > 2500L) {
                WebLandPageActivity.showDownloadDialog(11, activity, url);
                return;
            }
            if (!TextUtils.isEmpty(url)) {
                AdTracker.track(url);
                activity.downloadAction = 11;
            }
        }
        // Both non-dialog paths fall through to here and close the page; the dialog paths return
        // early and leave it open.
        activity.finishReason = 2;
        activity.finishPage();
    }
}
