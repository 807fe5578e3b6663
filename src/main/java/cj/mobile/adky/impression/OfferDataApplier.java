/*
 * Fills an ad record's material from an offer, then adjusts that material's display, retry, cache
 * and close settings from the ad info and the record. The ad info's own config object is modified
 * and stored as the record's adMaterial, so every later step writes to the object the ad info
 * holds. It may also change the ad info itself and push it to OfferInfoManager.
 */
package cj.mobile.adky.impression;

import android.text.TextUtils;

import cj.mobile.adky.ad.AdUtils2;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adinfo.WxSdkInfo;
import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.manager.OfferInfoManager;
import cj.mobile.adky.model.AdConfig2;
import cj.mobile.adky.model.AdConfigExt;
import cj.mobile.adky.model.AdInfo;
import cj.mobile.adky.offer.OfferData;
import cj.mobile.adky.utils.AppInfoUtils;
import cj.mobile.adky.utils.DeviceUtils;

public abstract class OfferDataApplier {
    /**
     * Copies offer fields onto the ad's config and stores it as the record's material, then
     * adjusts that material. Returns without changes if the record, the ad info or its config is
     * null.
     */
    public static void applyOffer(AdRecord adRecord, AdInfo adInfo, OfferData offerData) {
        AdConfig2 config;
        boolean resetMaterial;
        if (adRecord == null || adInfo == null) {
            return;
        }
        config = adInfo.config;
        if (config == null) {
            return;
        }
        // Priority 66 keeps the config's own description; 67 sets the display type from the
        // offer's directOpen flag: 1 if true, 2 if false.
        int priority = adRecord.priority;
        // With a null offer nothing is copied, but the config is still used below.
        if (config != null && offerData != null) {
            config.title = offerData.title;
            if (priority != 66) {
                config.description = offerData.description;
            }
            config.landingUrl = offerData.landingUrl;
            config.imageUrl = offerData.imageUrl;
            config.clickUrl = offerData.clickUrl;
            config.packageName = offerData.packageName;
            config.versionName = offerData.versionName;
            config.size = offerData.size;
            config.md5 = offerData.md5;
            config.permissions = offerData.permissions;
            config.privacyUrl = offerData.privacyUrl;
        }
        if (priority == 67 && offerData != null) {
            if (offerData.directOpen) {
                adInfo.displayType = 1;
            } else {
                adInfo.displayType = 2;
            }
        }
        config.sourceType = adRecord.adSourceType;
        adRecord.adMaterial = config;

        // Setting adFlow to 1 here also keeps the adFlow 2 branch at the end from running for
        // these ads.
        if (!adInfo.isCached() && adRecord.adSourceType == 1) {
            adRecord.adMaterial.priorityRate = adRecord.adMaterial.defaultFlow;
            adRecord.adMaterial.adFlow = 1;
        }
        // A non-empty extraUrl on an AdConfigExt rules out the reset below; every other ad starts
        // as a candidate.
        if (adInfo instanceof AdConfigExt && !TextUtils.isEmpty(((AdConfigExt) adInfo).extraUrl)) {
            resetMaterial = false;
        } else {
            resetMaterial = true;
        }
        if (!AdUtils2.canClose(adInfo, adRecord)) {
            adRecord.adMaterial.closeType = 2;
        }
        // Reset applies only when there is neither a deep link nor a web URL and the ad type lacks
        // its other target: types 1 and 4 need a package id, type 7 a channel id, type 6 an app
        // key, a getWxAppId value and both WxSdkInfo flags equal to 1.
        if (resetMaterial && adRecord.adMaterial != null && TextUtils.isEmpty(adInfo.deepLink) && TextUtils.isEmpty(adInfo.webUrl)) {
            switch (adInfo.adType) {
                case 1:
                case 4:
                    if (!TextUtils.isEmpty(adInfo.packageId)) {
                        resetMaterial = false;
                        break;
                    }
                    resetMaterial = true;
                    break;
                case 6:
                    if (!TextUtils.isEmpty(adInfo.appKey) && !TextUtils.isEmpty(AppInfoUtils.getWxAppId())) {
                        WxSdkInfo wxSdkInfo = AppInfoUtils.getWxSdkInfo();
                        if (wxSdkInfo.hasSdkFlag == 1 && wxSdkInfo.hasSdk == 1) {
                            resetMaterial = false;
                            break;
                        }
                        resetMaterial = true;
                    } else {
                        resetMaterial = true;
                    }
                    break;
                case 7:
                    if (!TextUtils.isEmpty(adInfo.channelId)) {
                        resetMaterial = false;
                        break;
                    }
                    resetMaterial = true;
                    break;
                default:
                    resetMaterial = true;
                    break;
            }
            if (resetMaterial) {
                adRecord.adMaterial.showMode = 0;
                adRecord.adMaterial.retryInterval = 0;
                adRecord.adMaterial.loadType = 2;
                adRecord.adMaterial.closeType = 2;
                adRecord.adMaterial.retryTimes = -2;
                adRecord.adMaterial.isCacheable = false;
                adRecord.adMaterial.isReady = false;
                adRecord.adMaterial.isLoop = false;
                adRecord.adMaterial.renderType = 2;
                if (adInfo.isDownload()) {
                    adRecord.adMaterial.displayMode = 1;
                }
                adRecord.adMaterial.startTime = 0L;
                adRecord.adMaterial.endTime = 0L;
                adRecord.adMaterial.maxCount = 1;
                adRecord.adMaterial.minCount = 1;
            }
        }
        // cacheFlag keeps its value only for source type 3 ads that can't close and aren't
        // downloads.
        if (adRecord.adSourceType != 3 || AdUtils2.canClose(adInfo, adRecord) || adInfo.isDownload()) {
            adRecord.adMaterial.cacheFlag = 0;
        }
        if (TextUtils.isEmpty(adInfo.deepLink)) {
            adRecord.adMaterial.linkFlag = 1;
        }
        if (adInfo.needsDataSave()) {
            OfferInfoManager.getInstance().updateOfferInfoWithDataInfo(adInfo);
        }
        // Downloads end with endTime 0, so they never get trackFlag 2 from this method.
        if (adInfo.isDownload()) {
            adRecord.adMaterial.endTime = 0L;
        }
        if (adRecord.adMaterial.endTime > 0L) {
            adRecord.adMaterial.trackFlag = 2;
        }
        // For adFlow 2, retries are zeroed, and source types 1 and 3 with no close title get the
        // default from the myoffer_sub_close_default_title string resource.
        if (adRecord.adMaterial.adFlow == 2) {
            adRecord.adMaterial.retryTimes = 0;
            adRecord.adMaterial.retryInterval = -1;
            if (TextUtils.isEmpty(adInfo.closeTitle)
                    && (adRecord.adSourceType == 1 || adRecord.adSourceType == 3)) {
                adInfo.closeTitle = AppContextHolder.getInstance().getContext().getString(DeviceUtils.getResourceId(AppContextHolder.getInstance().getContext(), "myoffer_sub_close_default_title", "string"));
            }
        }
    }
}
