/*
 * Coordinates one ad's click. performClick blocks overlapping clicks and hands a ClickFlowTask to
 * the executor; that task may call the static dispatchClick. dispatchClick picks a click type from
 * the slot type and then ends the click, opens the data confirmation dialog (ConfirmCallback
 * resumes it), or calls runClickAction. runClickAction routes by the offer's clickType to app
 * opening, deeplink, mini program launch or the URL click handler, and falls back to the URL
 * handler when a route fails or is skipped. The constructor builds every helper from one
 * ClickParams, so all of them share the same context, offer, request record, ClickSession,
 * CallbackWrapper guard and EventCollector.
 */
package cj.mobile.adky.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adinfo.WxSdkInfo;
import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.check.ClickChecker;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.dialog.RequestDataFiller;
import cj.mobile.adky.event.EventCollector;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.offer.OfferData;
import cj.mobile.adky.offerclick.AdSessionState;
import cj.mobile.adky.offerclick.AppOpenHandler;
import cj.mobile.adky.offerclick.CallbackWrapper;
import cj.mobile.adky.offerclick.ClickFlow;
import cj.mobile.adky.offerclick.ClickHandlerBase;
import cj.mobile.adky.offerclick.ClickNotifier;
import cj.mobile.adky.offerclick.ClickParams;
import cj.mobile.adky.offerclick.ClickResult;
import cj.mobile.adky.offerclick.ClickSession;
import cj.mobile.adky.offerclick.DeeplinkClickHandler;
import cj.mobile.adky.offerclick.MiniProgramClickHandler;
import cj.mobile.adky.util.AppInfoUtils;

/**
 * 点击事件处理器：先尝试 Deeplink，再按点击类型分发到打开 App、
 * 微信小程序、跳转链接或默认的 URL 点击处理。
 */
public final class ClickHandler {

    public final ClickSession session;
    public final DeeplinkClickHandler urlClickHandler;
    public final AppOpenHandler appOpenHandler;
    public final MiniProgramClickHandler miniProgramHandler;
    public final ClickNotifier notifier;
    public final ClickFlow clickFlow;
    public final AdSessionState viewClickHelper;

    public final AdConfig adInfo;
    public final AdRecord adRequest;
    public final Context appContext;
    public final RequestDataFiller dialogHost;
    /**
     * Shared with every helper through ClickParams; its active flag marks a click in progress, and
     * performClick refuses new clicks while it is set.
     */
    public CallbackWrapper guard;

    public boolean isClicking = false;
    /**
     * Stays false when no RequestDataFiller is registered, which is why dialogHost is only used
     * after this flag has been checked.
     */
    public boolean canShowDataDialog = false;

    public ClickHandler(Context context, AdRecord adRecord, AdConfig adConfig, View adView) {
        this.adInfo = adConfig;
        this.adRequest = adRecord;
        // Only the application context is kept, and the ad view is held through a WeakReference,
        // so the handler holds neither directly.
        this.appContext = context.getApplicationContext();
        adConfig.setRequestId(adRecord.requestId);

        EventCollector clickCollector = new EventCollector();
        session = new ClickSession(adConfig, adRecord);
        guard = new CallbackWrapper();

        // One parameter object feeds all six helpers, so they share the same session, guard and
        // event collector instances.
        ClickParams params = new ClickParams();
        params.context = appContext;
        params.offer = adConfig;
        params.requestInfo = adRecord;
        params.slotState = session;
        params.callback = guard;
        params.eventCollector = clickCollector;
        clickFlow = new ClickFlow(params);
        viewClickHelper = new AdSessionState(params);
        urlClickHandler = new DeeplinkClickHandler(params);
        appOpenHandler = new AppOpenHandler(params);
        miniProgramHandler = new MiniProgramClickHandler(params);
        notifier = new ClickNotifier(params);

        if (adView != null) {
            viewClickHelper.setAdView(new WeakReference<View>(adView));
        }
        // The session state and the URL click handler reference each other.
        viewClickHelper.setUrlClickHandler(urlClickHandler);
        urlClickHandler.setSession(viewClickHelper);

        dialogHost = AppContextHolder.getInstance().getRequestDataFiller();
        if (dialogHost != null) {
            this.canShowDataDialog = dialogHost.isDialogEnabled();
        }
    }

    public final void performClick(OfferData offerData) {
        // Two gates drop a repeated click, isClicking and the guard's active flag; a dropped click
        // gets no callback and no report.
        if (isClicking) return;
        CallbackWrapper guardCallback = this.guard;
        if (guardCallback != null && guardCallback.active.get()) return;

        // The session must carry the offer data before the task runs, because ClickFlowTask reads
        // it for the deeplink attempt and treats null as a failed deeplink.
        if (session != null) session.offerData = offerData;
        if (guardCallback != null) {
            // Active is set before the task is queued, so a second tap that arrives meanwhile is
            // rejected; reset prepares the guard for the new click.
            guardCallback.active.set(true);
            guardCallback.reset();
        }
        TaskExecutor.getInstance().execute(new ClickFlowTask(this, offerData));
    }

    // Picks the click mode from the slot type and shows the data confirm dialog when needed.
    public static void dispatchClick(ClickHandler handler, OfferData offerData) {
        ClickHandler h = handler;
        int clickType;
        // 根据不同的广告类型来选择走哪种跳转
        int slotType = h.adRequest.placement.slotType;
        // slotType 2 always gives type 1. Any other slot type runs the view click and gives 2 on
        // success or 3 on failure; e.g. slotType 0 with a successful view click yields 2.
        if (slotType == 0) {
            clickType = h.viewClickHelper.handleViewClick().success ? 2 : 3;
        } else {
            if (slotType == 2) {
                clickType = 1;
            } else {
                clickType = h.viewClickHelper.handleViewClick().success ? 2 : 3;
            }
        }

        // For slot types 0 and 1, a successful view click ends the click here: the guard gets
        // onTimeout and nothing else is dispatched. Type 2 from any other slot type continues.
        if (clickType == 2) {
            int adSlotType = h.adRequest.placement.slotType;
            if (adSlotType == 0 || adSlotType == 1) {
                CallbackWrapper w = h.guard;
                if (w != null) w.onTimeout();
                return;
            }
        }

        // The dialog is never shown for type 2, or when the offer is already confirmed, the dialog
        // is disabled or needsConfirm returns false.
        if (!offerData.dataConfirmed && h.canShowDataDialog && clickType != 2
                && ClickDecider.needsConfirm(h.adInfo, h.adRequest.placement, offerData, 4)) {
            // ConfirmCallback keeps clickType, so runClickAction gets the same value once the user
            // confirms.
            h.dialogHost.openDataConfirmDialog(h.appContext, h.adInfo, h.adRequest, new ConfirmCallback(h, clickType));
        } else {
            h.runClickAction(clickType);
        }
    }

    /**
     * Routes the click to the proper handler based on the offer's click type,
     * falling back to the URL click handler when that fails.
     */
    public final void runClickAction(int apiAdAction) {
        ClickResult deeplinkResult = null;

        // The route comes from the offer's clickType, while apiAdAction is the type chosen by
        // dispatchClick; from the shown callers it is 1, 2 or 3.
        int clickType = adInfo.clickType;

        // The fallback URL is resolved once up front, whichever branch runs.
        String url = urlClickHandler.resolveTargetUrl();

        switch (clickType) {
            case 4:
                // Action 2 skips the app-opening attempt and goes straight to the URL click.
                if (apiAdAction != 2) {
                    deeplinkResult = appOpenHandler.openApp();
                }
                // A null result means the attempt was skipped, so both null and failure fall back
                // to the URL handler.
                if (deeplinkResult == null || !deeplinkResult.success) {
                    deeplinkResult = urlClickHandler.dispatchClick(url, apiAdAction);
                }
                break;

            case 7:
                if (apiAdAction != 2) {
                    AdConfig offer = notifier.offer;
                    String url2 = offer != null ? offer.jumpUrl : "";
                    // An empty jumpUrl, or no offer, fails at once without touching the callback
                    // and without reporting.
                    if (TextUtils.isEmpty(url2)) {
                        deeplinkResult = new ClickResult(false);
                    } else {
                        // onCancel and then onStart are sent before the open attempt, whatever its
                        // outcome.
                        if (notifier.callback != null) {
                            notifier.callback.onCancel();
                            notifier.callback.onStart();
                        }
                        AdConfig resolvedOffer = notifier.offer;
                        Context ctx = notifier.context;
                        // Code 0 means opened: the session is marked clicked, the callback gets
                        // onTimeout, and the report carries "1"; otherwise only a "0" report is
                        // sent.
                        if (ClickChecker.openDeeplink(ctx, notifier.requestInfo, resolvedOffer, url2).code == 0) {
                            ClickSession sess = notifier.slotState;
                            if (sess != null) sess.markClicked();
                            if (notifier.callback != null) {
                                notifier.callback.onTimeout();
                            }
                            AdReporter.reportDeeplink(notifier.requestInfo, notifier.offer, url2, "1", 3, 0, "");
                            deeplinkResult = new ClickResult(true);
                        } else {
                            AdReporter.reportDeeplink(notifier.requestInfo, notifier.offer, url2, "0", 3, 0, "");
                            deeplinkResult = new ClickResult(false);
                        }
                    }
                }
                if (deeplinkResult == null || !deeplinkResult.success) {
                    deeplinkResult = urlClickHandler.dispatchClick(url, apiAdAction);
                }
                break;

            case 6:
                // Mini program launch; as in the other branches, action 2 skips it.
                if (apiAdAction != 2) {
                    ClickHandlerBase h = miniProgramHandler;
                    if (h.callback != null) {
                        h.callback.onCancel();
                        h.callback.onStart();
                    }
                    // The checks run in order, and the first failing one picks the report code:
                    // empty wxAppId gives 5, appInstalled not 1 gives 3, sdkInstalled not 1 gives
                    // 1, empty miniProgramId gives 4, a send failure gives 2, and a sent request
                    // gives 0.
                    if (h.offer != null && h.requestInfo != null) {
                        AdConfig offer = h.offer;
                        AdRecord adRequest = h.requestInfo;
                        WxSdkInfo wxSdkInfo = AppInfoUtils.getWxSdkInfo();
                        boolean appInstalled = wxSdkInfo.appInstalled == 1;
                        boolean sdkInstalled = wxSdkInfo.sdkInstalled == 1;
                        String wxAppId = AppInfoUtils.getWxAppId();
                        if (TextUtils.isEmpty(wxAppId)) {
                            AdReporter.reportMiniProgram(adRequest, offer, 5);
                        } else if (!appInstalled) {
                            AdReporter.reportMiniProgram(adRequest, offer, 3);
                        } else if (!sdkInstalled) {
                            AdReporter.reportMiniProgram(adRequest, offer, 1);
                        } else {
                            String bizName = offer.miniProgramId;
                            String bizPath = offer.miniProgramPath;
                            if (TextUtils.isEmpty(bizName)) {
                                AdReporter.reportMiniProgram(adRequest, offer, 4);
                            } else {
                                boolean sent;
                                try {
                                    // The request is built and sent by reflection, so the SDK
                                    // classes are needed only at run time; a missing class, field
                                    // or method throws and is caught below.
                                    Object wxapi = AppInfoUtils.createWxApi(wxAppId);
                                    Class<?> reqClass = Class.forName("com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram$Req");
                                    Object req = reqClass.newInstance();
                                    reqClass.getField("userName").set(req, bizName);
                                    // Within this branch userName is always set, and path is set
                                    // only when one is configured.
                                    if (!TextUtils.isEmpty(bizPath)) {
                                        reqClass.getField("path").set(req, bizPath);
                                    }
                                    reqClass.getField("miniprogramType").set(req, reqClass.getField("MINIPTOGRAM_TYPE_RELEASE").get(null));
                                    Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI")
                                            .getMethod("sendReq", Class.forName("com.tencent.mm.opensdk.modelbase.BaseReq"))
                                            .invoke(wxapi, req);
                                    AdReporter.reportMiniProgram(adRequest, offer, 0);
                                    sent = true;
                                } catch (Throwable t) {
                                    t.getMessage();
                                    AdReporter.reportMiniProgram(adRequest, offer, 2);
                                    sent = false;
                                }
                                // Only a sent request counts as a click: the session is marked
                                // clicked and the callback gets onTimeout.
                                if (sent) {
                                    ClickSession sess = h.slotState;
                                    if (sess != null) sess.markClicked();
                                    if (h.callback != null) {
                                        h.callback.onTimeout();
                                    }
                                    deeplinkResult = new ClickResult(true);
                                }
                            }
                        }
                    }
                    // Every path that did not send, including a missing offer or request record,
                    // ends as a failed result.
                    if (deeplinkResult == null) {
                        deeplinkResult = new ClickResult(false);
                    }
                }
                if (deeplinkResult == null || !deeplinkResult.success) {
                    deeplinkResult = urlClickHandler.dispatchClick(url, apiAdAction);
                }
                break;

            // Type 3 and any unlisted type go straight to the URL click, and type 2 below does the
            // same.
            case 3:
            default:
                deeplinkResult = urlClickHandler.dispatchClick(url, apiAdAction);
                break;

            case 2:
                deeplinkResult = urlClickHandler.dispatchClick(url, apiAdAction);
                break;

            // Same flow as type 4: open the app unless the action is 2, then fall back to the URL.
            case 1:
                if (apiAdAction != 2) {
                    deeplinkResult = appOpenHandler.openApp();
                }
                if (deeplinkResult == null || !deeplinkResult.success) {
                    deeplinkResult = urlClickHandler.dispatchClick(url, apiAdAction);
                }
                break;
        }

        // The guard gets onTimeout after every route, whether the route succeeded or not.
        if (guard != null) {
            guard.onTimeout();
        }
        // A failed final result, meaning even the URL fallback failed, posts a toast task rather
        // than running it in this call.
        if (!deeplinkResult.success) {
            TaskExecutor.getInstance().post(new ClickToastTask());
        }
    }

}
