/*
 * A preloader task that parses the parameter string given at construction into a CfGroupPrm, found
 * in its group by the key CF_GROUP_PRM_LOAD.
 */
package com.draterio.app.confirmorder.spellorder.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.CfGroupPrm;

/**
 * 拼团参数加载
 */

public class CfGroupPrmLoad implements GroupedDataLoader<CfGroupPrm> {

    public static final String CF_GROUP_PRM_LOAD = "CfGroupPrmLoad";
    private String mParam;
    public CfGroupPrmLoad(String param){
        mParam = param;
    }

    @Override
    public CfGroupPrm loadData() {
        // A null or empty string returns null here rather than an empty CfGroupPrm, unlike
        // CfGroupInfoLdr. Malformed JSON makes Gson throw.
        if(TextUtils.isEmpty(mParam)){
            return null;
        }
        Gson gson = new Gson();
        CfGroupPrm groupPrm = gson.fromJson(mParam, CfGroupPrm.class);
        return groupPrm;
    }

    @Override
    public String keyInGroup() {
        return CF_GROUP_PRM_LOAD;
    }
}
