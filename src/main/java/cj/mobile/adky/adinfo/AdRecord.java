/*
 * Holds one loaded ad's display and bidding data. The static factory createRecord merges the
 * placement id, the AdRequestInfo that asked for the ad and the AdResponse that answered it into
 * one record. It also writes the placement id and an absolute expiry time back into the response's
 * AdItemData, so that item and record agree on both values. A new record starts in STATE_INITIAL.
 */
package cj.mobile.adky.adinfo;

import android.text.TextUtils;

import cj.mobile.adky.core.AppContextHolder;
import cj.mobile.adky.data.AdItemData;
import cj.mobile.adky.material.AdConfig2;
import cj.mobile.adky.model.AdRequestInfo;
import cj.mobile.adky.model.AdResponse;

import java.io.Serializable;
import java.util.HashMap;

public final class AdRecord implements Serializable {
    public int adSourceType;
    public String adSourceId;
    public String adTitle;
    public String subtitle;

    public String requestId;
    public String title;
    public String tag;
    public String description;
    public String iconUrl;
    public AdConfig2 adMaterial;

    public int width;
    public int height;
    //广告位id
    public String placement;
    public int priority;
    public HashMap extras;
    public double ecpm;

    /**
     * 广告初始状态
     * {@link #state}
     */
    public static final int STATE_INITIAL = -1;

    // 当前广告的状态
    public int state;

    /**
     * 广告素材失效的时间戳
     */
    public long expireTime;

    public int extraCode;

    public int extraFlag;

    public boolean isShown;

    public boolean isReady;

    public int bidType;

    public AdRecord() {
        AppContextHolder.getInstance();
        state = STATE_INITIAL;
    }

    /**
     * Size comes from the request, while ecpm and bidType come from the response. The response's
     * own title wins over the item's, and the item's title is used only when the response title is
     * null or empty.
     */
    public static AdRecord createRecord(String placement, AdRequestInfo adRequestInfo, AdResponse adResponse) {
        AdRecord record = new AdRecord();
        record.adTitle = adResponse.title;
        record.priority = adResponse.priority;
        record.requestId = adResponse.requestId;
        record.placement = placement;
        record.adSourceId = adRequestInfo.adSourceId;
        record.adSourceType = adRequestInfo.adSourceType;
        record.subtitle = adResponse.subtitle;
        if (null != adResponse.adItem) {
            AdItemData item = adResponse.adItem;
            // Changes the item held by the response rather than a copy, so any other code that
            // holds the same item also sees the new placement and expiry.
            item.placementId = placement;
            long expireTime = item.validDuration;
            // Turns the relative lifetime into a wall-clock time, for example validDuration 60000
            // read at time 1,000,000 gives expireTime 1,060,000.
            item.expireTime = System.currentTimeMillis() + expireTime;
            if (TextUtils.isEmpty(record.adTitle)) {
                record.adTitle = item.adTitle;
            }
            record.title = item.title;
            record.tag = item.tag;
            record.description = item.description;
            record.iconUrl = item.iconUrl;
            record.expireTime = item.expireTime;
        }

        record.width = adRequestInfo.width;
        record.height = adRequestInfo.height;
        record.ecpm = adResponse.ecpm;
        record.bidType = adResponse.bidType;
        return record;
    }
}
