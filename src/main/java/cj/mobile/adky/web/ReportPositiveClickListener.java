/*
 * Dismisses the dialog and sends event 1004700 with feedback 1, built from the landing page's ad
 * fields. It then closes the page through finishPage.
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
 * 反馈对话框按钮监听：上报反馈值 1 后关闭页面。
 */
public final class ReportPositiveClickListener implements DialogInterface.OnClickListener {

    public final WebLandPageActivity activity;

    public ReportPositiveClickListener(WebLandPageActivity markerProxy) {
        activity = markerProxy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Dismissing first means the dialog closes even if building or sending the report throws.
        dialog.dismiss();
        AdRecord record = activity.requestInfo;
        // adContent is read without a null check, so it must be set before the dialog can be
        // answered.
        int adPlatId = activity.adContent.getAdPlatId();
        String adPlatCode = activity.adContent.adPlatCode;
        JSONArray tagIds = activity.tagIds;
        String adPositionId = activity.adPositionId;
        AdEventParams params = new AdEventParams(null, null);
        params.eventId = "1004700";
        params.applyRequestInfo(record);
        params.adPlatCode = adPlatCode;
        params.adPlatId = String.valueOf(adPlatId);
        // A null tag list becomes an empty string in the event.
        params.tagIds = tagIds != null ? tagIds.toString() : "";
        params.adPositionId = adPositionId;
        params.feedback = String.valueOf(1);
        AdReporter.report(params);
        // Unlike the negative answer, this one closes the page after reporting; finishReason is
        // not changed here.
        activity.finishPage();
    }
}
