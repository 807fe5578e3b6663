/*
 * Runs one click on the executor. It first tries the offer's deeplink through the shared ClickFlow
 * and, if the deeplink opens, finishes the click there. Otherwise it asks ClickDecider for a click
 * mode: mode 1 dispatches the URL click directly and reports its outcome, while other modes may
 * open the data confirmation dialog or go on to ClickHandler.dispatchClick. clickHandler supplies
 * the helpers, whose session and guard callback come from one ClickParams, and adInfo is the
 * OfferData of this click.
 */
package cj.mobile.adky.ad;

import android.text.TextUtils;

import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.check.ClickChecker;
import cj.mobile.adky.offer.AdReportData;
import cj.mobile.adky.offer.ClickResponse;
import cj.mobile.adky.offer.OfferData;
import cj.mobile.adky.offer.ResultInfo;
import cj.mobile.adky.offerclick.CallbackWrapper;
import cj.mobile.adky.offerclick.ClickHandlerBase;
import cj.mobile.adky.offerclick.ClickResult;
import cj.mobile.adky.offerclick.ClickSession;

/**
 * A single click task that {@link ClickHandler} submits to the executor. It
 * tries the deeplink first, then picks the click mode and dispatches the click.
 */
public final class ClickFlowTask implements Runnable {
    public final ClickHandler clickHandler;
    public final OfferData adInfo;

    public ClickFlowTask(ClickHandler handler, OfferData info) {
        this.clickHandler = handler;
        this.adInfo = info;
    }

    @Override
    public final void run() {
        // Try the deeplink first.
        ClickHandlerBase flow = clickHandler.clickFlow;
        ClickSession session = flow.slotState;
        ClickResult cfResult;
        // The labeled block yields cfResult: false when there is no session or offer data, or when
        // the deeplink is empty or fails to open; breaking out early is the only success exit.
        deeplink:
        {
            if (session == null) {
                cfResult = new ClickResult(false);
            } else {
                OfferData offerData = session.offerData;
                if (offerData == null) {
                    cfResult = new ClickResult(false);
                } else {
                    // A fresh AdReportData replaces any left from an earlier click on the same
                    // offer data, and resultId falls back to an empty string when there is no
                    // ResultInfo.
                    offerData.reportData = new AdReportData();
                    ResultInfo resultInfo = flow.getResultInfo();
                    AdReportData reportData = offerData.reportData;
                    reportData.resultId = resultInfo != null ? resultInfo.id : "";
                    if (!TextUtils.isEmpty(flow.offer.deeplinkUrl)) {
                        String deeplinkUrl = flow.offer.deeplinkUrl;
                        String requestId = flow.requestInfo.requestId;
                        String url = deeplinkUrl.replaceAll("\\{req_id\\}", requestId != null ? requestId : "");
                        // Code 0 counts as opened; any other code falls through to a "0" report
                        // and a failed result.
                        if (ClickChecker.openDeeplink(flow.context, flow.requestInfo, flow.offer, url).code == 0) {
                            ClickResponse response = offerData.clickResponse;
                            if (response != null) {
                                response.deeplinkOpened = true;
                            }
                            ClickSession slotState = flow.slotState;
                            if (slotState != null) {
                                slotState.markClicked();
                            }
                            AdReporter.reportDeeplink(flow.requestInfo, flow.offer, url, "1", 1, 0, "");
                            CallbackWrapper callback = flow.callback;
                            // On a deeplink success the callback gets onCancel, onStart,
                            // onFinish(true) and onTimeout in that order.
                            if (callback != null) {
                                callback.onCancel();
                                flow.callback.onStart();
                                flow.callback.onFinish(true);
                                flow.callback.onTimeout();
                            }
                            cfResult = new ClickResult(true);
                            break deeplink;
                        }
                        AdReporter.reportDeeplink(flow.requestInfo, flow.offer, url, "0", 1, 0, "");
                    }
                    cfResult = new ClickResult(false);
                }
            }
        }
        // Success ends the task here, so no click mode, dialog or URL dispatch follows.
        if (cfResult.success) return; // deeplink path — short-circuit

        ClickHandler h = clickHandler;
        int clickType = ClickDecider.getClickMode(h.adInfo, h.adRequest);
        // Mode 1 sends the URL click with action 4, then runs the view click and reports 1 or 2 by
        // its success; the dialog check below is skipped.
        if (clickType == 1) {
            String targetUrl = clickHandler.urlClickHandler.resolveTargetUrl();
            clickHandler.urlClickHandler.dispatchClick(targetUrl, 4);
            ClickResult result = clickHandler.viewClickHelper.handleViewClick();
            AdReporter.reportClickMode(h.adInfo, h.adRequest, 1, result.success ? 1 : 2);
            return;
        }
        // Modes above 1 are reported with outcome 0 before continuing, and mode 0 or below
        // continues without a report.
        if (clickType > 1) {
            AdReporter.reportClickMode(h.adInfo, h.adRequest, clickType, 0);
        }

        // Data dialog pre-check.
        if (!adInfo.dataConfirmed && h.canShowDataDialog
                && ClickDecider.needsConfirm(h.adInfo, h.adRequest.placement, adInfo, 1)) {
            // Only offers not yet confirmed, with the dialog enabled and needsConfirm true, reach
            // here; this task goes to the DownloadResultListener and dispatch does not run in this
            // call.
            h.dialogHost.openDataConfirmDialog(h.appContext, h.adInfo, h.adRequest, new DownloadResultListener(this));
            return;
        }
        ClickHandler.dispatchClick(clickHandler, adInfo);
    }
}
