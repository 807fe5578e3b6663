/*
 * Loads the first page of the fan list as one entry of a preloader group. The constructor parses a
 * JSON parameter string into FanParamInfo. loadData then builds the request with getParam, calls
 * the list method through NetworkHelperUtil.transform, takes the "result" string out of the reply
 * and parses it into FanResultInfo. getParam reads mParamInfo, so the constructor needs a
 * non-empty parameter before loadData runs.
 */
package com.draterio.app.fan.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.fan.bean.FanParamInfo;
import com.draterio.app.fan.bean.FanResultInfo;
import com.draterio.app.fan.constant.FanConstant;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FanDataLoad implements GroupedDataLoader<FanResultInfo> {

    public static final String MINE_FAN_DATA_KEY = "FanDataLoad";

    private FanParamInfo mParamInfo;

    public FanDataLoad(String param) {
        if (!TextUtils.isEmpty(param)) {
            mParamInfo = new Gson().fromJson(param, FanParamInfo.class);
        }
    }

    /**
     * Returns MINE_FAN_DATA_KEY, the public name this loader has within its group.
     */
    @Override
    public String keyInGroup() {
        return MINE_FAN_DATA_KEY;
    }

    @Override
    public FanResultInfo loadData() {
        String result;
        result = NetworkHelperUtil.transform(FanConstant.KEY_FAN_LIST_METHOD, getParam(), String.class);
        try {
            // An empty reply skips unwrapping, so Gson receives that empty or null string and
            // returns null.
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // A missing key throws JSONException, and a non-string value fails the cast; both
                // go to the catch.
                result = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A reply without the wrapped payload is an error: it is handed on with a non-zero
            // code (listeners get no call for null), not parsed as the payload.
            FanResultInfo error = new FanResultInfo();
            error.code = -1;
            return error;
        }
        return new Gson().fromJson(result, FanResultInfo.class);
    }

    public String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", mParamInfo.userId);
            jsonObject.put("login_code", mParamInfo.loginId);
            // Always asks for page one and twenty items, both sent as strings.
            jsonObject.put("page_num", FanConstant.KRY_ONE);
            jsonObject.put("page_size", FanConstant.KRY_PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
