/*
 * Loads the member's basic profile for the grouped preloader. It sends only the member id, unwraps
 * the response's "result" string and parses it with Gson into LoginMemberInfo. The value is
 * delivered under MINE_REVISED_MEMBER_LOAD, which both MiCardUi and MiDetailUi listen on.
 */
package com.draterio.app.mine.my.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRevisedMemberLoad implements GroupedDataLoader<LoginMemberInfo> {
    public final static String MINE_REVISED_MEMBER_LOAD = "MineRevisedMemberLoad";

    @Override
    public LoginMemberInfo loadData() {
        String loadMember = NetworkHelperUtil.transform("gb.member.new.basic.info.get", getParam(),String.class);
        try {
            if (!TextUtils.isEmpty(loadMember)){
                JSONObject jsonInfo = new JSONObject(loadMember);
                loadMember = (String)jsonInfo.get("result");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // A null or empty response string yields null here, so listeners must allow for a null
        // LoginMemberInfo.
        return gson.fromJson(loadMember,LoginMemberInfo.class);
    }

    /**
     * Unlike the other loaders here, this one sends no access token; the body holds usr_num_id
     * alone.
     */
    private String getParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return MINE_REVISED_MEMBER_LOAD;
    }
}
