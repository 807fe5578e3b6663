/*
 * Loads the member's notification data as a MineInformResult for a PreLoader group. It is the only
 * loader here that checks login first and returns null before any request when logged out.
 * Otherwise it sends the numeric id under "usrNumId" with the token, unwraps "result" and maps it
 * with Gson.
 */
package com.draterio.app.mine.my.load;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.MineInformResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息*/
public class MyInformLoad implements GroupedDataLoader<MineInformResult> {

    /**
     * Group key for this loader.
     */
    public static final String MY_INFORM_LOAD = "MyInformLoad";

    @Override
    public MineInformResult loadData() {

        // Skipping the request when logged out means listeners receive null, so they must handle a
        // missing result.
        if (!MemberInfoUtil.isLogin()) {
            return null;
        }
        String transform = NetworkHelperUtil.transform("xdl.app.cmember.integral.appRemind", getParam(), String.class);
        try {
            // An empty response or failed unwrap leaves transform as received, and Gson parses
            // that.
            if (!TextUtils.isEmpty(transform)) {
                JSONObject js = new JSONObject(transform);
                transform = (String) js.get("result");
                Log.e("lcc", "MyInformLoad=" + transform);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Gson().fromJson(transform, MineInformResult.class);
    }

    private String getParam() {
        JSONObject js = new JSONObject();
        try {
            js.put("usrNumId", MemberInfoUtil.getMemberUsrNumId());
            js.put("access_token", MemberInfoUtil.getMemberToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }

    @Override
    public String keyInGroup() {
        return MY_INFORM_LOAD;
    }
}
