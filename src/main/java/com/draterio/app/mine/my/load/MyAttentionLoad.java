/*
 * Fetches a MineNumberResult for the current member from the concern-count service as one loader
 * of a PreLoader group. getParam builds the JSON request from the member's user code and token,
 * and loadData unwraps the response's "result" string and maps it with Gson.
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
 * 关注数量
 */


public class MyAttentionLoad implements GroupedDataLoader<MineNumberResult> {

    /**
     * Name of this loader within its group, matched by grouped listeners and by refresh calls that
     * name a loader.
     */
    public static final String MY_ATTENTION_LOAD = "MyAttentionLoad";

    @Override
    public MineNumberResult loadData() {

        String transform = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppConcernService.findConcernCountByUserCode", getParam(), String.class);

        // If the response is empty or unwrapping throws, transform keeps its raw value and Gson
        // parses that instead. A null string makes Gson return null.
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
        // JSONException from put is caught, so an empty or partial object can still be sent.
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
        return MY_ATTENTION_LOAD;
    }
}
