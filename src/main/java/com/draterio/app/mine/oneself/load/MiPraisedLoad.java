/*
 * Fetches the praise count on a user's content from findContentPraiseCountByUserCode and returns
 * it as a MineNumberResult for a grouped preload. The constructor parses the JSON params once.
 * loadData sends user_code plus the member token, unwraps the "result" string and deserializes it,
 * and keyInGroup labels the result.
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

/**
 * 获赞数
 */
public class MiPraisedLoad implements GroupedDataLoader<MineNumberResult> {
    public static final String MI_PRAISED_LOAD = "MiPraisedLoad";
    private MineParamInfo mParamInfo;

    public MiPraisedLoad(String params) {
        if (!TextUtils.isEmpty(params)) {
            mParamInfo = new Gson().fromJson(params, MineParamInfo.class);
        }
    }

    @Override
    public MineNumberResult loadData() {
        String praised = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppContentActivityService.findContentPraiseCountByUserCode",
                getParam(), String.class);

        try {
            if (!TextUtils.isEmpty(praised)) {
                JSONObject jsonObject = new JSONObject(praised);
                // The count payload is itself a JSON string under "result". If the parse or the
                // cast throws, Gson parses the untouched response.
                praised = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Gson().fromJson(praised, MineNumberResult.class);
    }

    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A type of "0" sends usrLoginNumId, and any other value, including null, sends
            // usrOtherNumId.
            if (TextUtils.equals("0", mParamInfo.type)) {
                jsonObject.put("user_code", mParamInfo.usrLoginNumId);
            } else {
                jsonObject.put("user_code", mParamInfo.usrOtherNumId);
            }
            // The token is added after both branches, so every request carries it.
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return MI_PRAISED_LOAD;
    }
}
