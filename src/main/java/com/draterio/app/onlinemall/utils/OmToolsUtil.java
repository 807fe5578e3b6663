/*
 * Selects advertisement data by advertisement_user_code from a list of OmResResult, and opens an
 * advertisement's link through LwJumpUtil. Lookups return null for a null or empty list and when
 * no result with that code has details.
 */
package com.draterio.app.onlinemall.utils;

import android.content.Context;
import android.text.TextUtils;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.onlinemall.bean.OmResData;
import com.draterio.app.onlinemall.bean.OmResResult;

import java.util.List;

public class OmToolsUtil {

    /**
     * link分发
     */
    public static void startLinkType(Context mContext, OmResData data) {
        // Without a detail type nothing is opened. A missing url is passed on as an empty string,
        // and the last two arguments are always empty.
        if (data == null || TextUtils.isEmpty(data.advertisement_detail_type)) {
            return;
        }
        String type = TextUtils.isEmpty(data.advertisement_detail_type) ? "" : data.advertisement_detail_type;
        String url = TextUtils.isEmpty(data.advertisement_detail_url) ? "" : data.advertisement_detail_url;
        LwJumpUtil.startLinkType(mContext, type, url, "", "");
    }

    /**
     * 广告结果集过滤
     */
    public static OmResResult getResResultById(List<OmResResult> list, String code) {
        if (list == null) return null;
        if (list.size() == 0) {
            return null;
        }
        for (OmResResult result : list) {
            // Returns the first result whose code matches and whose detail list is non-empty. A
            // match with no details is skipped and the search continues. TextUtils.equals treats
            // two nulls as equal, so a null code matches a null user code.
            if (TextUtils.equals(code, result.advertisement_user_code) && result.detail_list != null && result.detail_list.size() > 0) {
                return result;
            }
        }
        return null;
    }

    /**
     * 拿一条广告
     */
    public static OmResData getResDataById(List<OmResResult> list, String code) {
        if (list == null) return null;
        if (list.size() == 0) {
            return null;
        }
        for (OmResResult result : list) {
            if (TextUtils.equals(code, result.advertisement_user_code)) {
                if (result.detail_list != null && result.detail_list.size() > 0) {
                    // Returns the first detail of the first matching result that has details,
                    // which is the same as getResResultById(...).detail_list.get(0) when that
                    // result is non-null.
                    return result.detail_list.get(0);
                }
            }
        }
        return null;
    }
}
