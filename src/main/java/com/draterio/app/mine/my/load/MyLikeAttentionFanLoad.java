/*
 * Fetches the combined like, follow and fan counts as one MineNumberResult for a PreLoader group.
 * Unlike the other loaders, getParam sends only the numeric user code and no token. The response's
 * "result" string is unwrapped and mapped with Gson.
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
 * 点赞，关注和粉丝数*/
public class MyLikeAttentionFanLoad implements GroupedDataLoader<MineNumberResult> {

    /**
     * Group key. Its value follows a different naming pattern from the class name, so
     * refresh-by-name calls must use this exact string.
     */
    public static final String KEY_LIKE_ATTENTION_FAN = "Like_Attention_Fan_Load";

    @Override
    public MineNumberResult loadData() {

        String transform = NetworkHelperUtil.transform("com.xdl.cn.appservice.CountServiceForApp.countAllDatas", getParam(), String.class);

        // On an empty response or an unwrap exception the raw string is what Gson parses.
        try {
            if (!TextUtils.isEmpty(transform)) {
                JSONObject js = new JSONObject(transform);
                transform = (String) js.get("result");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Gson().fromJson(transform, MineNumberResult.class);

    }

    private String getParam() {
        JSONObject js = new JSONObject();
        try {
            js.put("user_code", MemberInfoUtil.getMemberUsrNumId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }

    @Override
    public String keyInGroup() {
        return KEY_LIKE_ATTENTION_FAN;
    }
}
