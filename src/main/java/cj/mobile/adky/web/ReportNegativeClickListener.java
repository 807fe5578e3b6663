/*
 * Dismisses the dialog and sends event 1004700, built from the landing page's ad fields, with
 * feedback 0; the page stays open.
 */
package cj.mobile.adky.web;

import android.content.DialogInterface;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.event.AdEventParams;
import cj.mobile.adky.sdk.basead.ui.web.WebLandPageActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.json.JSONArray;

/**
 * 反馈对话框按钮监听：上报反馈值 0。
 */
public final class ReportNegativeClickListener implements DialogInterface.OnClickListener {

    public final WebLandPageActivity activity;

    public ReportNegativeClickListener(WebLandPageActivity markerProxy) {
        activity = markerProxy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Dismissing before the report is built means the dialog still closes if building it
        // throws.
        dialog.dismiss();
        AdRecord record = activity.requestInfo;
        // adContent is dereferenced directly, so it must be non-null when the button is pressed;
        // requestInfo is passed on as is.
        int adPlatId = activity.adContent.getAdPlatId();
        String adPlatCode = activity.adContent.adPlatCode;
        JSONArray tagIds = activity.tagIds;
        String adPositionId = activity.adPositionId;
        AdEventParams params = new AdEventParams(null, null);
        // This uses the same event id as ReportPositiveClickListener; only the feedback field
        // tells the two answers apart.
        params.eventId = "1004700";
        params.applyRequestInfo(record);
        params.adPlatCode = adPlatCode;
        params.adPlatId = String.valueOf(adPlatId);
        // A missing tag list is sent as an empty string, not null.
        params.tagIds = tagIds != null ? tagIds.toString() : "";
        params.adPositionId = adPositionId;
        params.feedback = String.valueOf(0);
        AdReporter.report(params);
    }
}
