/*
 * Fetches the recommended-friend list as one loader in a preloader group. The constructor parses a
 * JSON string into AttentionParamInfo. loadData builds request parameters from it, calls the
 * remote method, unwraps the inner "result" string and lets Gson turn it into AtRcmResult.
 * keyInGroup is the name under which this loader's result is looked up within the group.
 */
package com.draterio.app.attention.dataload;

import static com.draterio.app.attention.constant.AttentionConstant.KEY_RCM_FRIEND_METHOD;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.attention.bean.AtRcmResult;
import com.draterio.app.attention.bean.AttentionParamInfo;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐好友列表
 */
public class AtFriendDataLoad implements GroupedDataLoader<AtRcmResult> {

    public static final String AT_FRIEND_DATA_LOAD = "AtFriendDataLoad";
    private AttentionParamInfo mParamInfo;

    public AtFriendDataLoad(String param) {

        if (!TextUtils.isEmpty(param)) {
            mParamInfo = new Gson().fromJson(param, AttentionParamInfo.class);
        }
    }

    @Override
    public AtRcmResult loadData() {
        // The response is a JSON envelope whose "result" field is itself a JSON string. It is
        // parsed twice: once here to unwrap it, then by Gson below.
        String result = NetworkHelperUtil.transform(KEY_RCM_FRIEND_METHOD, getParam(), String.class);

        try {
            if(!TextUtils.isEmpty(result)){
                JSONObject ob = new JSONObject(result);
                result = (String)ob.get("result");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // If unwrapping throws, result still holds the whole envelope, and Gson parses that
        // instead. For a null or empty result, Gson returns null.
        return new Gson().fromJson(result,AtRcmResult.class);
    }

    /**
     * Reads mParamInfo, which is set only when the constructor received a non-empty string. Paging
     * is fixed to page 1 with 5 entries, sent as JSON numbers.
     */
    public String getParam(){
        JSONObject param = new JSONObject();
        try {
            param.put("usr_num_id", mParamInfo.loginId);
            param.put("page_num", 1);
            param.put("page_size", 5);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param.toString();
    }

    @Override
    public String keyInGroup() {
        return AT_FRIEND_DATA_LOAD;
    }
}
