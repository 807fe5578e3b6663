/*
 * Fetches the member's basic info with the stored usr_num_id and access token, unwraps the reply's
 * "result" string and parses it with Gson into LoginMemberInfo; the preloader runs loadData and
 * files the value under keyInGroup.
 */
package com.draterio.app.mine.edit.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.constant.MineMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑资料: loads the member's basic info the edit screen starts from.
 */
public class MineEditInfoLoad implements GroupedDataLoader<LoginMemberInfo> {
    public static final String MINE_EDIT_INFO_LOAD = "MineEditInfoLoad";

    @Override
    public LoginMemberInfo loadData() {
        String result = NetworkHelperUtil.transform(MineMethod.KEY_BASIC_INFO_METHOD, getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                // The reply is an envelope whose "result" field holds the member info as a JSON
                // string, so it is parsed twice; a missing field or a value that is not a string
                // throws, and the method then returns null.
                result = (String) new JSONObject(result).get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return new Gson().fromJson(result, LoginMemberInfo.class);
    }

    private String getParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            // A failed put only leaves that field out; the object is still sent.
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return MINE_EDIT_INFO_LOAD;
    }
}
