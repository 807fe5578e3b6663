/*
 * Fetches the logged-in member's MineIntegralInfo for the preloader group. Without a login it
 * returns null and sends nothing. Otherwise it posts the member's usr_num_id and access token to a
 * fixed service, unwraps the "result" string, and parses it with Gson.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.MineIntegralInfo;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 加载更新我的
 */
public class MyRevisedIntegralLoad implements GroupedDataLoader<MineIntegralInfo> {

    public static final String MINE_INTEGRAL_DATA_LOAD = "HomeRevisedIntegralLoad";

    @Override
    public String keyInGroup() {
        return MINE_INTEGRAL_DATA_LOAD;
    }

    @Override
    public MineIntegralInfo loadData() {
        if (!MemberInfoUtil.isLogin()){
            return null;
        }
        String myInfoInfo = NetworkHelperUtil.transform("gb.member.new.integralat.point", getParam(), String.class);
        try {
            if(!TextUtils.isEmpty(myInfoInfo)) {
                JSONObject myInfo = new JSONObject(myInfoInfo);
                // If the response is not JSON or "result" is not a String, the catch leaves the
                // raw response in myInfoInfo for Gson.
                myInfoInfo = (String) myInfo.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No code check happens here, so callers receive whatever the reply holds. An empty
        // response gives null.
        MineIntegralInfo integralInfo = new Gson().fromJson(myInfoInfo, MineIntegralInfo.class);
        return integralInfo;
    }

    /**
     * Both values are read from MemberInfoUtil at call time. If put throws, the error is printed
     * and the partly filled object is still sent.
     */
    private String getParam() {
        JSONObject useId = new JSONObject();
        try {
            String usr_num_id = MemberInfoUtil.getMemberUsrNumId();
            useId.put("usr_num_id", usr_num_id);
            String token = MemberInfoUtil.getMemberToken();
            useId.put("access_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return useId.toString();
    }
}
