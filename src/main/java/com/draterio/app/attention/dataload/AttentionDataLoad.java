/*
 * Fetches one user's follow list as a member of a preloader group. The JSON constructor argument
 * is parsed into AttentionParamInfo. loadData posts the user and viewer codes with first-page
 * paging, unwraps the string stored under "result", and maps it to AttentionResultInfo with Gson.
 * keyInGroup gives the key that identifies this loader's result in the group.
 */
package com.draterio.app.attention.dataload;

import static com.draterio.app.attention.constant.AttentionConstant.KEY_CONCERN_LIST_METHOD;
import static com.draterio.app.attention.constant.AttentionConstant.KRY_ONE;
import static com.draterio.app.attention.constant.AttentionConstant.KRY_PAGE_SIZE;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.attention.bean.AttentionParamInfo;
import com.draterio.app.attention.bean.AttentionResultInfo;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注列表
 */
public class AttentionDataLoad implements GroupedDataLoader<AttentionResultInfo> {

    public static final String MINE_ATTENTION_KEY = "AttentionDataLoad";
    private AttentionParamInfo mParamInfo;

    public AttentionDataLoad(String param) {

        if (!TextUtils.isEmpty(param)) {
            mParamInfo = new Gson().fromJson(param, AttentionParamInfo.class);
        }
    }

    @Override
    public AttentionResultInfo loadData() {
        // The envelope's "result" field holds a JSON string rather than an object. The cast below
        // relies on that, and any failure only logs, so result is left as the raw response.
        String result = NetworkHelperUtil.transform(KEY_CONCERN_LIST_METHOD, getParam(), String.class);

        try {
            if(!TextUtils.isEmpty(result)){
                JSONObject ob = new JSONObject(result);
                result = (String)ob.get("result");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Gson().fromJson(result,AttentionResultInfo.class);
    }

    public String getParam(){
        JSONObject param = new JSONObject();
        try {
            // user_code is the profile whose follows are listed, and login_code is the viewer. The
            // same pair decides the empty-page wording in AtEmptyFactory.
            param.put("user_code", mParamInfo.userId);
            param.put("login_code", mParamInfo.loginId);
            // Unlike AtFriendDataLoad, paging goes out as strings, for example page_num "1" and
            // page_size "20".
            param.put("page_num", KRY_ONE);
            param.put("page_size", KRY_PAGE_SIZE);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param.toString();
    }

    @Override
    public String keyInGroup() {
        return MINE_ATTENTION_KEY;
    }
}
