/*
 * Checks whether the current member follows the viewed user, as one task of a preloader group. For
 * type "0" it returns null and sends no request. Otherwise it sends the member's id and token,
 * together with the viewed user's id, to the concern status service, unwraps the response's
 * "result" string and parses it with Gson into MineConcernedInfo.
 */
package com.draterio.app.mine.friends.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.MineConcernedInfo;
import com.draterio.app.mine.bean.MineParamInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MiFriFollowLoad implements GroupedDataLoader<MineConcernedInfo> {


    public static final String MINE_FRIEND_FOLLOW_KEY = "MineFriendFollowLoad";
    private MineParamInfo mParamInfo;
    public MiFriFollowLoad(String param) {
        if (!TextUtils.isEmpty(param)) {
            mParamInfo = new Gson().fromJson(param, MineParamInfo.class);
        }
    }

    @Override
    public MineConcernedInfo loadData() {
        // Only the other-user case makes a request; a null type also takes the request path,
        // because TextUtils.equals returns false.
        if (TextUtils.equals("0", mParamInfo.type)) {
            return null;
        } else {
            String data = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppUsrConcernService.searchConcernStatus", getParam(),
                    String.class);
            try {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    data = (String) jsonObject.get("result");
                }
            } catch (Exception e) {
                // A failed unwrap is only logged here: data keeps the raw response text and still
                // goes to Gson, while the count and detail loaders return null in this case.
                e.printStackTrace();
            }
            MineConcernedInfo result = new Gson().fromJson(data, MineConcernedInfo.class);
            return result;
        }
    }

    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The caller's identity comes from MemberInfoUtil, not from the param, so
            // usrOtherNumId is the only field read from mParamInfo here.
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("concerned_users_code", mParamInfo.usrOtherNumId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return MINE_FRIEND_FOLLOW_KEY;
    }
}
