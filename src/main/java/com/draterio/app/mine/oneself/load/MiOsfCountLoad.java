/*
 * Fetches the aggregated counts for a user from CountServiceForApp.countAllDatas and returns them
 * as a MineNumberResult for a grouped preload. The constructor parses the JSON params. loadData
 * sends only user_code, with no access token, then unwraps and deserializes the "result" payload.
 * Unlike the fan and concern loaders, a failure while unwrapping yields null here rather than
 * passing the raw text to Gson.
 */
package com.draterio.app.mine.oneself.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.number.MineNumberResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其它数量
 */
public class MiOsfCountLoad implements GroupedDataLoader<MineNumberResult> {
    public static final String MI_ONESELF_COUNT_LOAD = "MiOneselfCountLoad";
    private MineParamInfo mParamInfo;

    public MiOsfCountLoad(String params) {
        if (!TextUtils.isEmpty(params)) {
            mParamInfo = new Gson().fromJson(params, MineParamInfo.class);
        }
    }

    @Override
    public MineNumberResult loadData() {
        String others = NetworkHelperUtil.transform("com.xdl.cn.appservice.CountServiceForApp.countAllDatas",
                getParam(), String.class);

        // The payload sits as a string under "result". On failure no result is returned.
        try {
            if (!TextUtils.isEmpty(others)) {
                JSONObject jsonObject = new JSONObject(others);
                others = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // An empty response skips unwrapping and goes straight to Gson.
        return new Gson().fromJson(others, MineNumberResult.class);
    }

    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only type "0" uses the login id. For example, a type of null or "1" sends
            // usrOtherNumId as user_code.
            if (TextUtils.equals("0", mParamInfo.type)) {
                jsonObject.put("user_code", mParamInfo.usrLoginNumId);
            } else {
                jsonObject.put("user_code", mParamInfo.usrOtherNumId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return MI_ONESELF_COUNT_LOAD;
    }
}
