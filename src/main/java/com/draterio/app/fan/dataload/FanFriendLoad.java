/*
 * Fetches recommended friends as a grouped preloader entry. It parses the JSON parameter into
 * FanParamInfo, sends loginId as usr_num_id to the recommend method, takes the "result" string out
 * of the reply and parses it into FanRcmResult. Unlike FanDataLoad, a reply that cannot be
 * unwrapped gives null, not an error object.
 */
package com.draterio.app.fan.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.fan.bean.FanParamInfo;
import com.draterio.app.fan.bean.FanRcmResult;
import com.draterio.app.fan.constant.FanConstant;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FanFriendLoad implements GroupedDataLoader<FanRcmResult> {

    public static final String FAN_FRIEND_LOAD = "FanFriendLoad";

    private FanParamInfo mParamInfo;

    public FanFriendLoad(String param) {
        if (!TextUtils.isEmpty(param)) {
            mParamInfo = new Gson().fromJson(param, FanParamInfo.class);
        }
    }

    @Override
    public String keyInGroup() {
        return FAN_FRIEND_LOAD;
    }

    @Override
    public FanRcmResult loadData() {
        String result;
        result = NetworkHelperUtil.transform(FanConstant.KEY_FAN_FRIEND_METHOD, getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                result = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return new Gson().fromJson(result, FanRcmResult.class);
    }

    public String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The login id, not userId, fills usr_num_id here; the constructor must have set
            // mParamInfo.
            jsonObject.put("usr_num_id", mParamInfo.loginId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
