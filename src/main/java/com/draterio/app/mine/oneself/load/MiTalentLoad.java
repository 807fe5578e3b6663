/*
 * Loads a user's roles from AppUserRoleService.getRolesByUserCode and returns them as a
 * MineRolesResult for a grouped preload. The constructor parses the JSON params. loadData sends
 * user_code with fixed paging and no token, unwraps the "result" string and deserializes it, and
 * keyInGroup labels the result.
 */
package com.draterio.app.mine.oneself.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.MineRolesResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 达人
 *
 */
public class MiTalentLoad implements GroupedDataLoader<MineRolesResult> {
    public static final String MI_TALENT_ROLES_LOAD = "MiTalentRolesLoad";
    private MineParamInfo mParamInfo;

    public MiTalentLoad(String params) {
        if (!TextUtils.isEmpty(params)) {
            mParamInfo = new Gson().fromJson(params, MineParamInfo.class);
        }
    }

    @Override
    public MineRolesResult loadData() {
        String roles = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppUserRoleService.getRolesByUserCode",
                getParam(), String.class);

        try {
            if (!TextUtils.isEmpty(roles)) {
                JSONObject jsonObject = new JSONObject(roles);
                // If the parse or the cast throws, the raw response is kept and passed to Gson.
                roles = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Gson().fromJson(roles, MineRolesResult.class);
    }

    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Type "0" picks usrLoginNumId, and any other type, null included, picks
            // usrOtherNumId.
            if (TextUtils.equals("0", mParamInfo.type)) {
                jsonObject.put("user_code", mParamInfo.usrLoginNumId);
            } else {
                jsonObject.put("user_code", mParamInfo.usrOtherNumId);
            }

            // Paging is fixed at page 1 with page size 20, both sent as strings, so only that
            // first page is ever requested.
            jsonObject.put("page_num", "1");
            jsonObject.put("page_size", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return MI_TALENT_ROLES_LOAD;
    }
}
