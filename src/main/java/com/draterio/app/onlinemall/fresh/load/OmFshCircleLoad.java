/*
 * Preloader task that fetches the first page of shop circle entries and returns them as a
 * MallCircleResult stored under its group key. loadData gets the service response directly from
 * NetworkHelperUtil.transform, unwraps it and converts it with JsonConvertUtils.
 */
package com.draterio.app.onlinemall.fresh.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.onlinemall.bean.MallCircleResult;

import org.json.JSONException;
import org.json.JSONObject;

public class OmFshCircleLoad implements GroupedDataLoader<MallCircleResult> {
    public static final String OM_FSH_CIRCLE_LOAD = "OmFshCircleLoad";

    @Override
    public MallCircleResult loadData() {
        String conditionContent = NetworkHelperUtil.transform(
                "com.xdl.cn.appservice.AppCirCleService.queryAppShopCircleList", getParam(), String.class);

        try {
            if (!TextUtils.isEmpty(conditionContent)) {
                // The response is an envelope whose result field holds the payload as a string. If
                // it cannot be parsed, or result is not a string, the exception is caught and the
                // raw response is converted instead.
                JSONObject jsonObject = new JSONObject(conditionContent);
                Object o = jsonObject.get("result");
                conditionContent = (String) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        XEntity<MallCircleResult> tabData = JsonConvertUtils.jsonToObject(conditionContent,
                new TypeToken<XEntity<MallCircleResult>>() {
                }.getType());
        // If the response cannot be converted, tabData is null and no data is returned.
        return tabData == null ? null : tabData.getData();
    }

    private String getParam() {
        JSONObject mCustomer = new JSONObject();
        try {
            // Always the first page of ten; no paging state is kept.
            mCustomer.put("page_size", "10");
            mCustomer.put("page_num", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mCustomer.toString();
    }

    @Override
    public String keyInGroup() {
        // The key under which this loader's result is found in the preloader group.
        return OM_FSH_CIRCLE_LOAD;
    }
}
