/*
 * Sends the tracking and report requests for one ad action, chosen by an integer action type, on
 * whatever thread runs it. A config that is an AdUrlProvider may send a click report and then one
 * AdActionRequest. Any other config is treated as an AdInfo. For it, the code picks this action's
 * URL list and payload from the AdInfo's detail, expands macros in each URL, and sends a
 * RedirectRequest per URL. It passes the raw and expanded URLs to AdReporter and sends the payload
 * as an ErrorReportRequest. After either path, action 21 can queue a RecordTask when the target
 * package is installed.
 */
package cj.mobile.adky.ad;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.cache.OfferRecordManager;
import cj.mobile.adky.cache.RecordTask;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.config.AdConfig2;
import cj.mobile.adky.config.AdConfigExt;
import cj.mobile.adky.config.AdDetail;
import cj.mobile.adky.config.AdInfo;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.device.DeviceUtils;
import cj.mobile.adky.executor.TaskExecutor;
import cj.mobile.adky.offer.OfferData;
import cj.mobile.adky.offer.OfferType;
import cj.mobile.adky.offer.ResultInfo;
import cj.mobile.adky.provider.AdUrlProvider;
import cj.mobile.adky.request2.AdActionRequest;
import cj.mobile.adky.request2.ClickReportRequest;
import cj.mobile.adky.request2.ErrorReportRequest;
import cj.mobile.adky.request2.RedirectRequest;
import cj.mobile.adky.request3.JsonRequest;
import cj.mobile.adky.request3.ParamsRequest;
import cj.mobile.adky.request3.RequestData;
import cj.mobile.adky.util.MacroUtils;

/**
 * One job per instance: all three fields are final and set by the constructor, and run() keeps no
 * other state.
 */
public final class ActionTask implements Runnable {
    /**
     * Selects the URL list and payload in the AdInfo path, and gates the click report (8), URL
     * collection (8, 9, 10, 24, 36), the 1001 split (9) and the record step (21).
     */
    public final int actionType;
    /**
     * run() assumes any config that is not an AdUrlProvider is an AdInfo, because it casts to
     * AdInfo without checking.
     */
    public final AdConfig adTask;
    /**
     * Supplies sourceInfo, scenario, resultInfo, offerId and offerType. The AdInfo path
     * dereferences it to build each RedirectRequest and the ErrorReportRequest, so it must be
     * non-null there.
     */
    public final OfferData config;

    public ActionTask(int i, AdConfig adConfig, OfferData offerData) {
        this.actionType = i;
        this.adTask = adConfig;
        this.config = offerData;
    }

    @Override
    public final void run() {
        Thread.currentThread().getName();
        AdConfig adConfig = this.adTask;
        if (adConfig instanceof AdUrlProvider) {
            AdUrlProvider adUrlProvider = (AdUrlProvider) adConfig;
            AdConfig2 adConfig2 = adConfig.config2;
            // The flag is false when config2 is null; actions 9 and 14 read specialEnabled and all
            // others read normalEnabled. It is used only by the click report below.
            boolean z = adConfig2 != null && AdUtils.isEnabledFor(adConfig2, this.actionType);
            // The click report goes out before the action request, and only for action 8 with a
            // non-empty clickUrl.
            if (this.actionType == 8 && !TextUtils.isEmpty(adUrlProvider.clickUrl)) {
                new ClickReportRequest(adUrlProvider.clickUrl, this.config.sourceInfo, z).execute(0, null);
            }
            AdActionRequest adActionRequest = new AdActionRequest(this.actionType, adUrlProvider, this.config.sourceInfo);
            RequestData requestData = adActionRequest.dataRequest;
            // The action request is sent only when its data request is a ParamsRequest with a
            // non-empty url; any other request type counts as "" and nothing is sent.
            if (!TextUtils.isEmpty(requestData instanceof ParamsRequest ? ((ParamsRequest) requestData).url : "")) {
                String str = this.config.scenario;
                // Scenario is added to the JSON body only when both exist; a JSON failure is
                // ignored so the request is still sent without it.
                try {
                    JSONObject jSONObject;
                    if (!TextUtils.isEmpty(str) && (jSONObject = adActionRequest.json) != null) {
                        jSONObject.put("scenario", str);
                    }
                } catch (Throwable unused) {
                }
                adActionRequest.execute(0, null);
            }
        } else {
            int i = this.actionType;
            AdInfo adInfo = (AdInfo) adConfig;
            OfferData offerData = this.config;
            AdDetail adDetail = adInfo.detail;
            // With no detail nothing is sent here, but the action-21 step after this branch still
            // runs.
            if (adDetail != null) {
                // Built once and shared by every RedirectRequest and the ErrorReportRequest of
                // this run.
                LinkedHashMap<String, String> buildParams = DeviceUtils.buildParams(adDetail.extraParams);
                try {
                    String[] strArr = getTrackUrls(adDetail, i, offerData);
                    if (strArr != null) {
                        boolean z2 = true;
                        // Redirects carry reporting only for the click actions 8 and 9, and only
                        // when config2 has clickReportEnabled.
                        boolean z3 = (i == 8 || i == 9) && adInfo.config2 != null && adInfo.config2.clickReportEnabled;
                        // Only these actions collect raw URLs, expanded URLs and the macro map for
                        // one AdReporter call; for the rest the three collections stay null and
                        // replaceMacros gets a null map.
                        boolean z4 = i == 8 || i == 9 || i == 24 || i == 10 || i == 36;
                        ArrayList arrayList = z4 ? new ArrayList() : null;
                        ArrayList arrayList2 = z4 ? new ArrayList() : null;
                        LinkedHashMap linkedHashMap = z4 ? new LinkedHashMap() : null;
                        // A single timestamp, so every URL expanded in this run gets the same
                        // time.
                        long currentTimeMillis = System.currentTimeMillis();
                        ArrayList arrayList3 = new ArrayList();
                        ArrayList arrayList4 = new ArrayList();
                        ResultInfo resultInfo = offerData != null ? offerData.resultInfo : null;
                        int i2 = resultInfo != null ? resultInfo.code : 0;
                        // Action 9 with result code 1001 splits links: intent and market links go
                        // only to arrayList4, all others are requested and listed in arrayList3.
                        boolean z5 = i == 9 && i2 == 1001;
                        // z2 ends up true only for action 9 and is passed to the macro expansion.
                        if (i != 9) {
                            z2 = false;
                        }
                        for (String str3 : strArr) {
                            if (!TextUtils.isEmpty(str3)) {
                                // Recomputes the same code as i2, with 0 when offerData or
                                // resultInfo is null.
                                int i3 = offerData != null && offerData.resultInfo != null ? offerData.resultInfo.code : 0;
                                // With result code 1001, intent and market links are collected but not requested
                                if (i == 9 && i3 == 1001 && (MacroUtils.isIntent(str3) || MacroUtils.isMarket(str3))) {
                                    if (z5 && !TextUtils.isEmpty(str3)) {
                                        arrayList4.add(str3);
                                    }
                                } else {
                                    if (z5) {
                                        arrayList3.add(str3);
                                    }
                                    if (z4) {
                                        arrayList.add(str3);
                                    }
                                    // When collecting, linkedHashMap is passed in to receive the
                                    // macro values used, so the report can include them.
                                    String replaceMacros = MacroUtils.replaceMacros(str3, offerData, currentTimeMillis, adInfo, z2, linkedHashMap);
                                    if (!TextUtils.isEmpty(replaceMacros)) {
                                        // Example: action 24 turns __DP_RESULT__ into "0"; actions
                                        // 18 to 21 set __DLD_PHASE__ to "1" to "4", so action 20
                                        // gets "3"; other actions leave both keys untouched.
                                        if (i == 24) {
                                            replaceMacros = MacroUtils.replaceKey(replaceMacros, "__DP_RESULT__", "0", linkedHashMap);
                                        }
                                        String str4 = i == 18 ? "1" : i == 19 ? "2" : i == 20 ? "3" : i == 21 ? "4" : null;
                                        if (str4 != null) {
                                            replaceMacros = MacroUtils.replaceKey(replaceMacros, "__DLD_PHASE__", str4, linkedHashMap);
                                        }
                                    }
                                    // Added in the same step as arrayList, even when empty, so
                                    // index k in both lists refers to the same URL.
                                    if (arrayList2 != null) {
                                        arrayList2.add(replaceMacros);
                                    }
                                    // Each kept URL gets its own request, even if expansion gave
                                    // an empty string.
                                    RedirectRequest redirectRequest = new RedirectRequest(i, replaceMacros, adInfo, buildParams, offerData.offerId);
                                    redirectRequest.reportEnabled = z3;
                                    redirectRequest.execute(0, null);
                                }
                            }
                        }
                        // Reports only if at least one URL was actually requested.
                        if (arrayList != null && arrayList2 != null && !arrayList.isEmpty()) {
                            AdReporter.report(adInfo, offerData.offerId, i, arrayList, arrayList2, linkedHashMap);
                        }
                        // The 1001 case gets a second report pairing requested links with withheld
                        // intent and market links.
                        if (z5) {
                            AdReporter.report(adInfo, arrayList3, arrayList4);
                        }
                    }
                } catch (Throwable th) {
                    // Any failure in the URL phase is only printed, and the payload phase below
                    // still runs.
                    th.printStackTrace();
                }
                // The payload is sent only if it parses as a JSON object with at least one key.
                // For example, "{}" or text that does not parse is skipped.
                String payload = getPayload(adDetail, i);
                if (!TextUtils.isEmpty(payload)) {
                    boolean hasFields;
                    try {
                        hasFields = new JSONObject(payload).length() > 0;
                    } catch (Throwable unused2) {
                        hasFields = false;
                    }
                    if (hasFields) {
                        ErrorReportRequest errorReportRequest = new ErrorReportRequest(i, adInfo, payload, buildParams);
                        // The cast to JsonRequest and the scenario put are inside a try, so a
                        // failure only drops the scenario and the report is still sent.
                        String str5 = offerData.scenario;
                        try {
                            if (!TextUtils.isEmpty(str5)) {
                                ((JsonRequest) errorReportRequest.dataRequest).body.put("scenario", str5);
                            }
                        } catch (Throwable unused3) {
                        }
                        errorReportRequest.execute(0, null);
                    }
                }
            }
        }
        // Runs after both paths. It needs an AdConfigExt with installEnabled 1 and an installed
        // packageName, then enabled 1 and adType 1 or 4. Only then is a RecordTask queued on the
        // executor, not run inline.
        if (this.actionType == 21) {
            AdConfig adConfig3 = this.adTask;
            if (adConfig3 instanceof AdConfigExt) {
                AdConfigExt adConfigExt = (AdConfigExt) adConfig3;
                if (adConfigExt.installEnabled == 1 && DeviceUtils.isInstalled(AppContextHolder.getInstance().getApp().getApplicationContext(), adConfigExt.packageName)) {
                    OfferRecordManager instance = OfferRecordManager.getInstance();
                    if (adConfigExt.enabled == 1 && (adConfigExt.adType == 1 || adConfigExt.adType == 4)) {
                        TaskExecutor.getInstance().execute(new RecordTask(instance, adConfigExt));
                    }
                }
            }
        }
    }

    /**
     * Maps an action type to its trackUrls field. Action 9 gives null for an empty array. Action
     * 32 looks up offerType.key in urlsByKey, and gives null if either is missing. Action 22 and
     * unknown types give null, which skips the URL phase.
     */
    private static String[] getTrackUrls(AdDetail adDetail, int i, OfferData offerData) {
        switch (i) {
            case 1:
                return adDetail.trackUrls1;
            case 2:
                return adDetail.trackUrls2;
            case 3:
                return adDetail.trackUrls3;
            case 4:
                return adDetail.trackUrls4;
            case 5:
                return adDetail.trackUrls5;
            case 6:
                return adDetail.trackUrls6;
            case 7:
                return adDetail.trackUrls7;
            case 8:
                return adDetail.trackUrls8;
            case 9: {
                String[] urls = adDetail.trackUrls9;
                return urls != null && urls.length != 0 ? urls : null;
            }
            case 10:
                return adDetail.trackUrls10;
            case 11:
                return adDetail.trackUrls11;
            case 12:
                return adDetail.trackUrls12;
            case 13:
                return adDetail.trackUrls13;
            case 14:
                return adDetail.trackUrls14;
            case 15:
                return adDetail.trackUrls15;
            case 16:
                return adDetail.trackUrls16;
            case 17:
                return adDetail.trackUrls17;
            case 18:
                return adDetail.trackUrls18;
            case 19:
                return adDetail.trackUrls19;
            case 20:
                return adDetail.trackUrls20;
            case 21:
                return adDetail.trackUrls21;
            case 23:
                return adDetail.trackUrls23;
            case 24:
                return adDetail.trackUrls24;
            case 25:
                return adDetail.trackUrls25;
            case 26:
                return adDetail.trackUrls26;
            case 27:
                return adDetail.trackUrls27;
            case 28:
                return adDetail.trackUrls28;
            case 29:
                return adDetail.trackUrls29;
            case 30:
                return adDetail.trackUrls30;
            case 31:
                return adDetail.trackUrls31;
            case 32: {
                OfferType offerType = offerData.offerType;
                HashMap<String, String[]> hashMap = adDetail.urlsByKey;
                if (offerType != null && hashMap != null) {
                    return hashMap.get(offerType.key);
                }
                return null;
            }
            case 33:
                return adDetail.trackUrls33;
            case 34:
                return adDetail.trackUrls34;
            case 35:
                return adDetail.trackUrls35;
            case 36:
                return adDetail.trackUrls36;
            default:
                return null;
        }
    }

    /**
     * Maps an action type to its payload field. Actions 22, 32 and 36 and unknown types give "",
     * which the caller treats as nothing to send.
     */
    private static String getPayload(AdDetail adDetail, int i) {
        switch (i) {
            case 1:
                return adDetail.payload1;
            case 2:
                return adDetail.payload2;
            case 3:
                return adDetail.payload3;
            case 4:
                return adDetail.payload4;
            case 5:
                return adDetail.payload5;
            case 6:
                return adDetail.payload6;
            case 7:
                return adDetail.payload7;
            case 8:
                return adDetail.payload8;
            case 9:
                return adDetail.payload9;
            case 10:
                return adDetail.payload10;
            case 11:
                return adDetail.payload11;
            case 12:
                return adDetail.payload12;
            case 13:
                return adDetail.payload13;
            case 14:
                return adDetail.payload14;
            case 15:
                return adDetail.payload15;
            case 16:
                return adDetail.payload16;
            case 17:
                return adDetail.payload17;
            case 18:
                return adDetail.payload18;
            case 19:
                return adDetail.payload19;
            case 20:
                return adDetail.payload20;
            case 21:
                return adDetail.payload21;
            case 22:
            case 32:
            case 36:
            default:
                return "";
            case 23:
                return adDetail.payload23;
            case 24:
                return adDetail.payload24;
            case 25:
                return adDetail.payload25;
            case 26:
                return adDetail.payload26;
            case 27:
                return adDetail.payload27;
            case 28:
                return adDetail.payload28;
            case 29:
                return adDetail.payload29;
            case 30:
                return adDetail.payload30;
            case 31:
                return adDetail.payload31;
            case 33:
                return adDetail.payload33;
            case 34:
                return adDetail.payload34;
            case 35:
                return adDetail.payload35;
        }
    }
}
