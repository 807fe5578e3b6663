/*
 * Fetches one member's basic profile as one task of a preloader group. The constructor turns the
 * JSON param into MineParamInfo. loadData sends the chosen user id as "usr_num_id" to the member
 * info service, unwraps the string in the response's "result" field and parses it with Gson into
 * LoginMemberInfo.
 */
package com.draterio.app.mine.friends.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.mine.bean.MineParamInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MiFriDetailLoad implements GroupedDataLoader<LoginMemberInfo> {

    public static final String MINE_FRIEND_DETAIL_LOAD = "MineFriendDetailLoad";
    private MineParamInfo mParamInfo;

    /**
     * mParamInfo is set only for a non-empty param, and getParam reads it, so loadData needs one.
     */
    public MiFriDetailLoad(String param) {
        if (!TextUtils.isEmpty(param)) {
            mParamInfo = new Gson().fromJson(param, MineParamInfo.class);
        }
    }


    @Override
    public LoginMemberInfo loadData() {
        String data = NetworkHelperUtil.transform("gb.member.new.basic.info.get", getParam(),
                String.class);
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                // The payload sits in "result" as a string; if the cast or parse fails, no member
                // info is returned.
                data = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        LoginMemberInfo result = new Gson().fromJson(data, LoginMemberInfo.class);
        return result;
    }

    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Type "0" picks the login id; any other value, or a null type, picks the other user's
            // id, because TextUtils.equals returns false for null.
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


    /**
     * A listener receives the LoginMemberInfo from loadData only when its keyInGroup returns this
     * same constant.
     */
    @Override
    public String keyInGroup() {
        return MINE_FRIEND_DETAIL_LOAD;
    }
}
