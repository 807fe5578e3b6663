/*
 * Loads a member's basic profile from the gb.member.new.basic.info.get service and returns it as a
 * LoginMemberInfo for a grouped preload. Params parsed in the constructor choose whose id is sent.
 * loadData unwraps the "result" string and deserializes it, returning null if unwrapping throws.
 * keyInGroup labels the profile within its group.
 */
package com.draterio.app.mine.oneself.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.mine.bean.MineParamInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页详情
 */
public class MiOsfDetailLoad implements GroupedDataLoader<LoginMemberInfo> {
    public static final String MI_ONESELF_DETAIL_LOAD = "MiOneselfDetailLoad";
    private MineParamInfo mParamInfo;

    public MiOsfDetailLoad(String params) {
        if (!TextUtils.isEmpty(params)) {
            mParamInfo = new Gson().fromJson(params, MineParamInfo.class);
        }
    }

    @Override
    public LoginMemberInfo loadData() {
        String detail = NetworkHelperUtil.transform("gb.member.new.basic.info.get",
                getParam(), String.class);

        // The payload sits as a string under "result". On failure no result is returned.
        try {
            if (!TextUtils.isEmpty(detail)) {
                JSONObject jsonObject = new JSONObject(detail);
                detail = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Reached either with the unwrapped payload or with an empty response left as is.
        return new Gson().fromJson(detail, LoginMemberInfo.class);
    }

    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            // This request keys on usr_num_id rather than user_code and sends no token. Type "0"
            // sends the login id, and any other value sends the other id.
            if (TextUtils.equals("0", mParamInfo.type)) {
                jsonObject.put("usr_num_id", mParamInfo.usrLoginNumId);
            } else {
                jsonObject.put("usr_num_id", mParamInfo.usrOtherNumId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return MI_ONESELF_DETAIL_LOAD;
    }
}
