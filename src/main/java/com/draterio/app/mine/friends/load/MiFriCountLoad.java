/*
 * Loads a user's count summary as one task of a preloader group. The constructor turns the JSON
 * param into MineParamInfo. loadData builds a request from it, calls the countAllDatas service
 * through NetworkHelperUtil, takes the string in the response's "result" field and parses it with
 * Gson into MineNumberResult.
 */
package com.draterio.app.mine.friends.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.number.MineNumberResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MiFriCountLoad implements GroupedDataLoader<MineNumberResult> {

    public static final String MINE_FRIEND_COUNT_LOAD = "MineFriendCountLoad";
    private MineParamInfo mParamInfo;

    /**
     * loadData needs a non-empty param, because getParam reads mParamInfo; with an empty param the
     * field stays null.
     */
    public MiFriCountLoad(String param) {
        if (!TextUtils.isEmpty(param)) {
            mParamInfo = new Gson().fromJson(param, MineParamInfo.class);
        }
    }


    @Override
    public MineNumberResult loadData() {
        String data = NetworkHelperUtil.transform("com.xdl.cn.appservice.CountServiceForApp.countAllDatas", getParam(),
                String.class);
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                // The cast works only when "result" holds a JSON string; any parse or cast failure
                // returns null instead of a partial result.
                data = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        MineNumberResult result = new Gson().fromJson(data, MineNumberResult.class);
        return result;
    }

    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Type "0" sends the login id and any other type, null included, sends the other
            // user's id, both under "user_code".
            if (TextUtils.equals("0", mParamInfo.type)) {
                jsonObject.put("user_code", mParamInfo.usrLoginNumId);
            } else {
                jsonObject.put("user_code", mParamInfo.usrOtherNumId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Listeners whose keyInGroup returns this same constant receive the result of loadData.
     */
    @Override
    public String keyInGroup() {
        return MINE_FRIEND_COUNT_LOAD;
    }
}
