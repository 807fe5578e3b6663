/*
 * Fetches the member's fan count as a MineNumberResult for a PreLoader group. It shares the
 * request shape of the other count loaders: numeric user code and token in, "result" string
 * unwrapped, then mapped with Gson. Only the service name and group key differ.
 */
package com.draterio.app.mine.my.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.number.MineNumberResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  粉丝数量*/
public class MyFanLoad implements GroupedDataLoader<MineNumberResult> {

    /**
     * Group key that distinguishes this loader from the other MineNumberResult loaders.
     */
    public static final String MY_FAN_LOAD = "MyFanLoad";

    @Override
    public MineNumberResult loadData() {

        String transform = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppConcernService.findFanCountByUserCode", getParam(), String.class);

        // When the response is empty or unwrapping fails, the unchanged response string goes to
        // Gson. For null, Gson returns null.
        try {
            if (!TextUtils.isEmpty(transform)){
                JSONObject js = new JSONObject(transform);
                transform = (String) js.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Gson().fromJson(transform,MineNumberResult.class);
    }

    private String getParam() {
        JSONObject js = new JSONObject();
        try {
            js.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            js.put("access_token", MemberInfoUtil.getMemberToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }

    @Override
    public String keyInGroup() {
        return MY_FAN_LOAD;
    }
}
