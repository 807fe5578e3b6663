/*
 * Maps a person code string to a drawable icon resource id through a chain of exact string
 * comparisons.
 */
package com.draterio.app.baseresource.utils;

import android.text.TextUtils;

import com.draterio.app.baseresource.R;

public class BrUtils {
    public static int getTalentResIons(String personCode) {
        // TextUtils.equals compares null-safely, so a null code matches none of these constants
        // and falls through; for example "00005" yields R.mipmap.icon_talent_zhibo.
        if (TextUtils.equals("00002", personCode)) {
            return R.mipmap.icon_talent_liwu;
        } else if (TextUtils.equals("00003", personCode)) {
            return R.mipmap.icon_talent_qingbao;
        } else if (TextUtils.equals("00004", personCode)) {
            return R.mipmap.icon_talent_zixun;
        } else if (TextUtils.equals("00005", personCode)) {
            return R.mipmap.icon_talent_zhibo;
        } else if (TextUtils.equals("00006", personCode)) {
            return R.mipmap.icon_talent_zaoqu;
        } else if (TextUtils.equals("00007", personCode)) {
            return R.mipmap.icon_talent_manghe;
        } else if (TextUtils.equals("00008", personCode)) {
            return R.mipmap.icon_talent_wanjudian;
        } else if (TextUtils.equals("00009", personCode)) {
            return R.mipmap.icon_talent_gongzai;
        } else if (TextUtils.equals("00010", personCode)) {
            return R.mipmap.icon_talent_yanzhi;
        } else if (TextUtils.equals("00011", personCode)) {
            return R.mipmap.icon_talent_haowu;
        } else if (TextUtils.equals("00012", personCode)) {
            return R.mipmap.icon_talent_shuma;
        }
        // Reached for null, "00001" or any code outside 00002 to 00012; 0 is never a generated
        // resource id, so callers need to treat it as no icon.
        return 0;
    }

}
