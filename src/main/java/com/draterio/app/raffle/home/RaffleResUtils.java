/*
 * Finds, in a resource list, the entry whose advertisement_user_code equals an id and returns its
 * first detail; the banner and picture combines use it to pick their slots.
 */
package com.draterio.app.raffle.home;

import android.text.TextUtils;

import com.draterio.app.raffle.home.bean.RaffleResourceDetail;
import com.draterio.app.raffle.home.bean.RaffleResourceInfo;

import java.util.List;

public class RaffleResUtils {
    /**
     * Returns null for null or empty data. A match with no details is skipped and the loop goes
     * on, so a later entry with the same id can still match. A null id matches entries whose code
     * is null.
     */
    public static RaffleResourceDetail getAdvBeanByOneId(List<RaffleResourceInfo> data, String id) {

        if (data == null || data.size() == 0) {
            return null;
        }
        for (RaffleResourceInfo mInfo : data) {
            if (TextUtils.equals(id, mInfo.advertisement_user_code)) {
                if (mInfo.detail_list != null && mInfo.detail_list.size() > 0) {
                    return mInfo.detail_list.get(0);
                }
            }
        }
        return null;
    }
}
