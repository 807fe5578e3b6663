/*
 * Fetches the roles linked to the current user for the grouped preloader and parses the response's
 * "result" string into MineRolesResult. MiDetailUi listens on MY_TALENT_LOAD to decide which role
 * icon to show.
 */
package com.draterio.app.mine.my.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.MineRolesResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTalentLoad implements GroupedDataLoader<MineRolesResult> {

    public final static String MY_TALENT_LOAD = "MyTalentLoad";

    @Override
    public MineRolesResult loadData() {
        String loadTalent = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppUserRoleService.getRolesByUserCode", getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(loadTalent)) {
                JSONObject object = new JSONObject(loadTalent);
                loadTalent = (String) object.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in the other loaders, a null or empty string makes Gson return null. The MiDetailUi
        // listener checks for that null.
        return new Gson().fromJson(loadTalent, MineRolesResult.class);
    }

    private String getParam() {
        JSONObject object = new JSONObject();
        try {
            // The member id is sent under the key user_code. Only the first page, of up to 20
            // roles, is requested.
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("page_num", "1");
            object.put("page_size", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return MY_TALENT_LOAD;
    }
}
