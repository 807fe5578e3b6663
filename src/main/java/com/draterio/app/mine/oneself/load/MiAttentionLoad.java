/*
 * Fetches a concern count for a user from the AppConcernService endpoint and returns it as a
 * MineNumberResult for a grouped preload. The constructor parses the JSON params once. loadData
 * builds the request from them plus the member token, unwraps the string under "result" and
 * deserializes it. keyInGroup names the result within its group.
 */
package com.draterio.app.mine.oneself.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.number.MineNumberResult;

import org.json.JSONException;
import org.json.JSONObject;

//关注
public class MiAttentionLoad implements GroupedDataLoader<MineNumberResult> {
    public static final String MI_ATTENTION_LOAD = "MiAttentionLoad";
    private MineParamInfo mParamInfo;

    public MiAttentionLoad(String params) {
        if (!TextUtils.isEmpty(params)) {
            mParamInfo = new Gson().fromJson(params, MineParamInfo.class);
        }
    }

    @Override
    public MineNumberResult loadData() {
        String fans = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppConcernService.findConcernCountByUserCode",
                getParam(), String.class);

        try {
            if (!TextUtils.isEmpty(fans)) {
                JSONObject jsonObject = new JSONObject(fans);
                // The response nests the payload as a JSON string under "result". If the parse or
                // the cast throws, the raw response is kept and handed to Gson as is.
                fans = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Gson().fromJson(fans, MineNumberResult.class);
    }

    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Type "0" picks the login id, and any other type, null included, picks the other id.
            // For example, type "1" sends usrOtherNumId as user_code.
            if (TextUtils.equals("0", mParamInfo.type)) {
                jsonObject.put("user_code", mParamInfo.usrLoginNumId);
            } else {
                jsonObject.put("user_code", mParamInfo.usrOtherNumId);
            }
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return MI_ATTENTION_LOAD;
    }
}
