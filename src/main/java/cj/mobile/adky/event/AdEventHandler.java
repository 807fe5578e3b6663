/*
 * Wraps one cached ad's AdEventListener so that each ad callback first does its reporting and then
 * forwards the event. The reporting covers AdDispatcher event codes, offer tracking records, bid
 * win or loss URLs, click feature counters and a detailed click report. Forwarding goes through a
 * small Runnable submitted to TaskExecutor. Fields in trackParams and ReportInfo are written
 * before postAdEvent, so the posted ReportInfo already carries them. The showReported and
 * clickReported flags limit offer show and click records to one each per handler. The clickCount
 * field drives a click-limit test that can keep clicks and deeplink results from reaching the
 * listener.
 */
package cj.mobile.adky.event;

import android.text.TextUtils;

import cj.mobile.adky.adinfo.AdConfig;
import cj.mobile.adky.adinfo.AdConfig2;
import cj.mobile.adky.adinfo.AdConfigExt;
import cj.mobile.adky.adinfo.AdInfo;
import cj.mobile.adky.adload.AdPriceUtils;
import cj.mobile.adky.adx.AdDispatcher;
import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.bid.AdItemData;
import cj.mobile.adky.cache.ClickRecordTask;
import cj.mobile.adky.cache.InstallRecordTask;
import cj.mobile.adky.cache.OfferRecordManager;
import cj.mobile.adky.cache.OfferTrackingManager;
import cj.mobile.adky.cache.ShowRecordTask;
import cj.mobile.adky.clickview.TouchRecord;
import cj.mobile.adky.config.FeatureManager;
import cj.mobile.adky.config.FeatureSaveTask;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.loader.CachedAd;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.report.AdEventParams;
import cj.mobile.adky.report.ReportInfo;
import cj.mobile.adky.request2.ReportRequest;
import cj.mobile.adky.sdk.api.format.ADKYLossInfo;
import cj.mobile.adky.task.TaskExecutor;
import cj.mobile.adky.text.TextJoiner;
import cj.mobile.adky.util.AppInfoUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class AdEventHandler implements AdEventListener, RewardAdListener, AdTypeListener {
    /**
     * Incremented at the start of every onAdClick and never reset. It is compared with
     * detailConfig.clickLimit: with a limit of 2, clicks 1 and 2 fall within the limit and click 3
     * does not.
     */
    public int clickCount = 0;
    public final CachedAd adData;
    public final AdInfo adInfo;
    public final ReportInfo reportInfo;
    /**
     * Set at most once, on the first show of an AdConfigExt with reportMode 1 and a non-null
     * reportInfo, so ShowRecordTask runs once per handler.
     */
    public boolean showReported;
    /**
     * Same one-shot guard as showReported, here for ClickRecordTask.
     */
    public boolean clickReported;
    /**
     * May be null. Every forwarding task checks it and then skips the callback.
     */
    public final AdEventListener listener;

    /**
     * cachedAd must be non-null because it is dereferenced at once. adInfo and reportInfo are read
     * from it here only once.
     */
    public AdEventHandler(CachedAd cachedAd, AdEventListener adEventListener) {
        this.adData = cachedAd;
        this.adInfo = cachedAd.getAdInfo();
        this.reportInfo = cachedAd.getReportInfo();
        this.showReported = false;
        this.clickReported = false;
        this.listener = adEventListener;
    }

    @Override
    public final void onShowFailed(AdErrorInfo adError) {
        // Forwards only; no report is posted for a failed show.
        TaskExecutor.getInstance().execute(new ShowFailedTask(this, adError));
    }

    @Override
    public final void onAdTypeChanged(int adType) {
        TaskExecutor.getInstance().execute(new AdTypeTask(this, adType));
    }

    @Override
    public final void onVideoAdPlayStart() {
        // Event code 8 is posted before VideoStartTask is queued. That task reaches only listeners
        // that implement RewardAdListener.
        AdDispatcher.getInstance(AppContextHolder.getInstance().getContext()).postAdEvent(8, this.reportInfo);
        TaskExecutor.getInstance().execute(new VideoStartTask(this));
    }

    @Override
    public final void onVideoAdPlayEnd() {
        // Mirrors onVideoAdPlayStart with event code 9 and VideoEndTask.
        AdDispatcher.getInstance(AppContextHolder.getInstance().getContext()).postAdEvent(9, this.reportInfo);
        TaskExecutor.getInstance().execute(new VideoEndTask(this));
    }

    @Override
    public final void onRewarded() {
        // Forwards the reward without posting any event of its own.
        TaskExecutor.getInstance().execute(new RewardTask(this));
    }

    @Override
    public final void onAdShow(AdActionInfo adActionInfo) {
        AdInfo info = this.adInfo;
        // Offer tracking applies only to AdConfigExt with reportMode 1. The install record is
        // queued on every show, while the show record is guarded by showReported.
        if (info instanceof AdConfigExt) {
            AdConfigExt ext = (AdConfigExt) info;
            if (ext.reportMode == 1) {
                OfferRecordManager recordManager = OfferRecordManager.getInstance();
                TaskExecutor.getInstance().executeAsync(new InstallRecordTask(recordManager, ext));
                if (this.reportInfo != null && !this.showReported) {
                    this.showReported = true;
                    OfferTrackingManager trackingManager = OfferTrackingManager.getInstance();
                    String placementId = this.reportInfo.placementId;
                    TaskExecutor.getInstance().executeAsync(new ShowRecordTask(trackingManager, placementId, ext));
                }
            }
        }
        // trackParams may be null. Map writes are then skipped, but in this first block ReportInfo
        // is still updated.
        Map map = this.adData.trackParams;
        if (adActionInfo != null) {
            int installState = this.adInfo.installState;
            int templateId = adActionInfo.templateId;
            if (map != null) {
                map.put("imp_dp_package_install_state", installState);
                map.put("imp_native_ad_render_template_id", adActionInfo.templateId);
            }
            ReportInfo report = this.reportInfo;
            if (report != null) {
                report.installState = installState;
                report.templateId = templateId;
            }
        }
        // Per ad source type: type 1 records player render type and close button style. Type 3
        // also records close button type and a derived render type, but only when trackParams is
        // non-null, so with a null map type 3 updates neither the map nor ReportInfo.
        if (adActionInfo != null) {
            int type = this.adData.record.adSourceType;
            if (type == 1) {
                if (map != null) {
                    map.put("imp_rv_player_render_type", adActionInfo.playerRenderType);
                    map.put("imp_ad_close_button_style", adActionInfo.closeButtonStyle);
                }
                ReportInfo report = this.reportInfo;
                report.playerRenderType = adActionInfo.playerRenderType;
                report.closeButtonStyle = adActionInfo.closeButtonStyle;
            } else if (type == 3 && map != null) {
                map.put("imp_ad_close_button_style", adActionInfo.closeButtonStyle);
                map.put("imp_iv_close_button_type", adActionInfo.closeButtonType);
                // Render type from icon visibility and close button type: shown with type 1 gives
                // 3, shown otherwise gives 1, hidden with type 1 gives 4, hidden otherwise gives
                // 2. For example, closeButtonIconShown false with closeButtonType 0 gives 2.
                int renderType = adActionInfo.closeButtonIconShown
                        ? adActionInfo.closeButtonType == 1 ? 3 : 1
                        : adActionInfo.closeButtonType == 1 ? 4 : 2;
                map.put("imp_iv_render_type", renderType);
                ReportInfo report = this.reportInfo;
                report.closeButtonType = adActionInfo.closeButtonType;
                report.closeButtonStyle = adActionInfo.closeButtonStyle;
                report.renderType = renderType;
            }
        }
        // Event code 4 is posted only after the fields above are set, so the dispatched ReportInfo
        // includes them.
        AdDispatcher.getInstance(AppContextHolder.getInstance().getContext()).postAdEvent(4, this.reportInfo);
        ReportInfo report = this.reportInfo;
        // The bid notification is skipped when reportInfo is null, when reporting is disabled, or
        // when the cached ad has no item data.
        if (report != null && !report.reportDisabled) {
            CachedAd cachedAd = this.adData;
            if (cachedAd != null) {
                AdItemData adItemData = cachedAd.itemData;
                if (adItemData != null) {
                    double priceFactor = adItemData.priceFactor;
                    String winUrl = adItemData.winUrl;
                    // For a winning bid the price is scaled only by a positive priceFactor: price
                    // 10 with factor 0.8 sends 8, and with factor 0 sends 10. An empty winUrl
                    // falls back to lossUrl.
                    if (adItemData.isBidding) {
                        double price = priceFactor > 0.0d ? adItemData.price * priceFactor : adItemData.price;
                        if (TextUtils.isEmpty(winUrl)) {
                            winUrl = adItemData.lossUrl;
                        }
                        if (!TextUtils.isEmpty(winUrl)) {
                            // String.replace substitutes every occurrence of the price macro with
                            // the value that AdPriceUtils.formatPrice gives for this item and the
                            // adjusted price.
                            String url = winUrl.replace("${AUCTION_PRICE}", AdPriceUtils.formatPrice(adItemData, price));
                            new ReportRequest(url).send(0, null);
                        }
                    } else {
                        // Non-bidding items send lossUrl. The loss macro is filled only when
                        // lossInfo is non-null; otherwise the URL is sent with the macro left in
                        // place.
                        String lossUrl = adItemData.lossUrl;
                        if (!TextUtils.isEmpty(lossUrl)) {
                            ADKYLossInfo lossInfo = adItemData.lossInfo;
                            if (lossInfo != null) {
                                ADKYLossInfo.LOSS_REASON lossReason = lossInfo.getLossReason();
                                // The default code "103" covers both a null reason and any enum
                                // value not listed below.
                                String reason = "103";
                                if (lossReason != null) {
                                    switch (lossReason) {
                                        case LOSS_TO_AUCTION_FLOOR:
                                            reason = "100";
                                            break;
                                        case LOSS_TO_EXPIRE:
                                            reason = "2";
                                            break;
                                        case LOSS_TO_HIGHER_BID:
                                            reason = "102";
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                lossUrl = lossUrl.replace("${AUCTION_LOSS}", reason);
                            }
                            new ReportRequest(lossUrl).send(0, null);
                        }
                    }
                }
            }
        }
        // The listener hears of the show last, after all reporting has been started.
        TaskExecutor.getInstance().execute(new AdShowTask(this, adActionInfo));
    }

    @Override
    public final void onAdClick(AdActionInfo adActionInfo) {
        // Counting first means the first click is tested as count 1, so a clickLimit of 0 never
        // puts a click within the limit.
        this.clickCount++;
        AdInfo info = this.adInfo;
        if (info instanceof AdConfigExt) {
            AdConfigExt ext = (AdConfigExt) info;
            // One-shot offer click record, guarded by clickReported in the same way onAdShow
            // guards the show record.
            if (ext.reportMode == 1 && this.reportInfo != null && !this.clickReported) {
                this.clickReported = true;
                OfferTrackingManager trackingManager = OfferTrackingManager.getInstance();
                String placementId = this.reportInfo.placementId;
                TaskExecutor.getInstance().executeAsync(new ClickRecordTask(trackingManager, placementId, ext));
            }
        }
        AdConfig2 config = this.adInfo.detailConfig;
        boolean isClickLimit = false;
        // True while clickCount is at most clickLimit. It is false when the ad has no
        // detailConfig. With clickLimit 3, clicks 1 to 3 are within the limit and later ones are
        // not.
        if (config != null && this.clickCount <= config.clickLimit) {
            isClickLimit = true;
        }
        if (adActionInfo != null) {
            int clickType = adActionInfo.clickType;
            int clickArea = adActionInfo.clickArea;
            Map map = this.adData.trackParams;
            if (map != null) {
                map.put("click_click_type", clickType);
                map.put("click_click_area", clickArea);
                map.put("imp_native_ad_render_template_id", adActionInfo.templateId);
                // The click tracking type is 28 within the limit and 6 otherwise.
                if (isClickLimit) {
                    map.put("click_tk_type", 28);
                } else {
                    map.put("click_tk_type", 6);
                }
            }
            // Unlike the trackParams writes, ReportInfo is written here with no null check.
            ReportInfo report = this.reportInfo;
            report.clickType = clickType;
            report.clickArea = clickArea;
            report.templateId = adActionInfo.templateId;
            if (isClickLimit) {
                report.clickCounted = true;
            } else {
                report.clickCounted = false;
            }
        }
        // Event code 6 is posted after the click fields and clickCounted are in ReportInfo.
        AdDispatcher.getInstance(AppContextHolder.getInstance().getContext()).postAdEvent(6, this.reportInfo);
        if (adActionInfo != null) {
            int checkTypeOne = adActionInfo.clickType;
            FeatureManager manager = FeatureManager.getInstance();
            int checkTypeTwo;
            // Maps clickType to a FeatureManager category: 4 becomes 1, 18 becomes 2, 19 becomes
            // 3, and anything else becomes 0, which skips the counters.
            if (checkTypeOne != 4) {
                if (checkTypeOne != 18) {
                    if (checkTypeOne != 19) {
                        checkTypeTwo = 0;
                    } else {
                        checkTypeTwo = 3;
                    }
                } else {
                    checkTypeTwo = 2;
                }
            } else {
                checkTypeTwo = 1;
            }
            if (checkTypeTwo > 0) {
                // Stamps the category time, raises that category's count by one from getCount,
                // updates lastTime and totalCount, then queues a FeatureSaveTask. A Throwable is
                // swallowed so the click flow continues, and any fields written before it stay
                // changed.
                try {
                    long time = System.currentTimeMillis();
                    if (checkTypeTwo == 1) {
                        manager.typeOneTime = time;
                    } else if (checkTypeTwo == 2) {
                        manager.typeTwoTime = time;
                    } else if (checkTypeTwo == 3) {
                        manager.typeThreeTime = time;
                    }
                    int count = manager.getCount(checkTypeTwo) + 1;
                    if (checkTypeTwo == 1) {
                        manager.typeOneCount = count;
                    } else if (checkTypeTwo == 2) {
                        manager.typeTwoCount = count;
                    } else if (checkTypeTwo == 3) {
                        manager.typeThreeCount = count;
                    }
                    manager.lastTime = time;
                    manager.totalCount++;
                    TaskExecutor.getInstance().execute(new FeatureSaveTask(manager), 1);
                } catch (Throwable th) {
                    // ignored
                }
            }
        }
        // The detailed click report needs adData, its record, adInfo and, further down,
        // record.adMaterial to be non-null; otherwise it is skipped.
        if (adActionInfo != null) {
            CachedAd cachedAd = this.adData;
            if (cachedAd != null) {
                AdRecord record = cachedAd.record;
                if (record != null && this.adInfo != null) {
                    int orientation = AppInfoUtils.getOrientation(AppContextHolder.getInstance().getContext());
                    AdConfig adConfig = this.adInfo;
                    int sizeType;
                    // sizeType is read while holding the adInfo object's monitor.
                    synchronized (adConfig) {
                        sizeType = adConfig.sizeType;
                    }
                    int width;
                    int height;
                    // Measured size is used only when sizeType is positive and the height is
                    // positive. Otherwise, or when either side is not positive, the default width
                    // and height are used, so sizeType 0 always takes the defaults.
                    if (sizeType > 0 && this.adInfo.getHeight() > 0) {
                        width = this.adInfo.getWidth();
                        height = this.adInfo.getHeight();
                    } else {
                        width = 0;
                        height = 0;
                    }
                    if (width <= 0 || height <= 0) {
                        AdConfig defaults = this.adInfo;
                        width = defaults.defaultWidth;
                        height = defaults.defaultHeight;
                    }
                    // 2 for a positive landscape size, for example 1920x1080. Otherwise 1, which
                    // includes 1080x1920 and a zero size.
                    int frameLayout = width > 0 && height > 0 && width > height ? 2 : 1;
                    int clickType = adActionInfo.clickType;
                    int clickArea = adActionInfo.clickArea;
                    // Click types 5, 6 and 7 count as swipes and are never flagged as a risk.
                    boolean isSwipeClick = clickType == 5 || clickType == 6 || clickType == 7;
                    int mapActionType = TouchRecord.mapActionType(clickType, clickArea);
                    boolean clickRisk = !isSwipeClick && (mapActionType == 0 || mapActionType == 1);
                    int category;
                    // Click category from the mapped action type: 2 gives 1, 5 gives 3, 1 gives 4,
                    // and any other value gives 2.
                    if (mapActionType == 2) {
                        category = 1;
                    } else if (mapActionType == 5) {
                        category = 3;
                    } else if (mapActionType == 1) {
                        category = 4;
                    } else {
                        category = 2;
                    }
                    AdInfo adInfo2 = this.adInfo;
                    if (adInfo2 != null && record.adMaterial != null) {
                        AdEventParams adEventParams = new AdEventParams(String.valueOf(record.adSourceType), "66");
                        adEventParams.appId = "1004736";
                        adEventParams.fillFrom(record);
                        adEventParams.adSourceType = String.valueOf(record.adSourceType);
                        if (adInfo2 instanceof AdConfigExt) {
                            adEventParams.sourceType = adInfo2.sourceType;
                            adEventParams.sourceName = ((AdConfigExt) adInfo2).sourceName;
                        }
                        // adFlag 1 is sent as "2"; every other value is sent as "1".
                        adEventParams.adFlag = (1 == adInfo2.adFlag) ? "2" : "1";
                        AdConfig2 material = record.adMaterial;
                        String deny;
                        // The sensor flag is "1" only when the "sensor_deny" flag is off and the
                        // material enables sensors. A positive sensorMode decides alone (it must
                        // equal 1); otherwise sensorStatus 1 decides. For example, sensorMode 2
                        // gives "2" even when sensorStatus is 1.
                        if (material != null && !AppContextHolder.getInstance().isFlagEnabled("sensor_deny")) {
                            int sensorMode = material.sensorMode;
                            if (sensorMode <= 0 ? material.sensorStatus == 1 : sensorMode == 1) {
                                deny = "1";
                            } else {
                                deny = "2";
                            }
                        } else {
                            deny = "2";
                        }
                        adEventParams.sensorFlag = deny;
                        // orientation 1 is sent as "2" and any other value as "1". landscapeFlag
                        // likewise sends frameLayout 1 as "2".
                        adEventParams.orientation = (orientation == 1) ? "2" : "1";
                        adEventParams.landscapeFlag = (frameLayout == 1) ? "2" : "1";
                        adEventParams.reserved = "";
                        adEventParams.clickCategory = "" + category;
                        adEventParams.isClickRisk = clickRisk ? "1" : "2";
                        // Category 1 adds list details. For listType 1 and an ArrayList holding 3
                        // and 5 with index 1, sizeParams becomes "[3, 5],1", and an empty or null
                        // list leaves it unset. layoutType is set for any listType.
                        if (category == 1) {
                            AdConfig2 listConfig = record.adMaterial;
                            int listType = listConfig.listType;
                            if (listType == 1) {
                                int listIndex = listConfig.listIndex;
                                List listValues = listConfig.listValues;
                                if (listValues != null && !listValues.isEmpty()) {
                                    adEventParams.sizeParams = listValues.toString() + "," + listIndex;
                                }
                            } else if (listType == 2) {
                                adEventParams.sizeParams = TextJoiner.join(new StringBuilder(), record.adMaterial.listText, "");
                            }
                            adEventParams.layoutType = "" + listType;
                        }
                        // Category 3 sends the three gyro values as a JSON array. JSONArray.put
                        // rejects NaN or infinite values, and the catch then keeps whatever
                        // entries were already added.
                        if (category == 3) {
                            JSONArray array = new JSONArray();
                            float gyroX = material.gyroX;
                            float gyroY = material.gyroY;
                            float gyroZ = material.gyroZ;
                            double d = gyroX;
                            try {
                                array.put(d);
                                array.put(gyroY);
                                array.put(gyroZ);
                            } catch (Throwable th) {
                                // ignored
                            }
                            adEventParams.gyroParams = array.toString();
                        } else if (category == 4) {
                            adEventParams.rotateParams = TextJoiner.join(new StringBuilder(), material.rotateAngle, "");
                        }
                        // Swipe angles, extra URL, labels and the request id are filled for every
                        // category.
                        adEventParams.swipeParams = TextJoiner.join(new StringBuilder(), material.swipeAngle, "");
                        adEventParams.extraUrl = TextJoiner.join(new StringBuilder(), adInfo2.extraUrl, "");
                        adEventParams.subLabel = adInfo2.subLabel;
                        adEventParams.typeCode = adInfo2.typeCode;
                        adEventParams.adRequestId = record.description;
                        AdReporter.report(adEventParams);
                    }
                }
            }
        }
        // A click within the limit is not forwarded while reporting is enabled. Clicks beyond the
        // limit, or any click when reporting is disabled, reach the listener.
        if (isClickLimit && !this.reportInfo.reportDisabled) {
            return;
        }
        TaskExecutor.getInstance().execute(new AdClickTask(this, adActionInfo));
    }

    @Override
    public final void onAdClosed() {
        // Forwards only; no close event is posted.
        TaskExecutor.getInstance().execute(new AdClosedTask(this));
    }

    @Override
    public final void onDeeplinkCallback(boolean deepLinkSuccess) {
        boolean z;
        // Repeats the onAdClick limit test without incrementing clickCount, so it reflects the
        // clicks counted so far.
        AdConfig2 config = this.adInfo.detailConfig;
        if (config != null && this.clickCount <= config.clickLimit) {
            z = true;
        } else {
            z = false;
        }
        // The deeplink result reaches the listener under the same condition as the click: it is
        // withheld only when the limit applies and reporting is enabled.
        if (this.reportInfo.reportDisabled || !z) {
            TaskExecutor.getInstance().execute(new DeeplinkTask(this, deepLinkSuccess));
        }
    }
}
