/*
 * Fetches the count of praise received as a MineNumberResult for a PreLoader group. The request
 * carries the numeric user code and token. The response's "result" string is unwrapped and passed
 * to Gson, following the same steps as the other count loaders with a different service name and
 * key.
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
 * 获赞数量*/
public class MyPraisedLoad implements GroupedDataLoader<MineNumberResult> {

    /**
     * Group key that separates this loader from the other MineNumberResult loaders.
     */
    public static final String MY_PRAISED_LOAD = "MyPraisedLoad";

    @Override
    public MineNumberResult loadData() {

        String transform = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppContentActivityService.findContentPraiseCountByUserCode", getParam(), String.class);

        // When the response is empty or the unwrap fails, transform stays as returned and that
        // string is parsed.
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
        return MY_PRAISED_LOAD;
    }
}
