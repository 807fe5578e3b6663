/*
 * Queries a tag record for the signed-in member from the koc user query service and returns it as
 * an XEntity for a grouped preload. Unlike the other loaders here it takes no params: the request
 * always uses the member's own usr_num_id and token from MemberInfoUtil.
 */
package com.draterio.app.mine.oneself.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 种草师标签
 */
public class MiMasterTagLoad implements GroupedDataLoader<XEntity> {
    public static final String MI_MASTER_TAG_LOAD = "MiMasterLoad";

    @Override
    public XEntity loadData() {
        String master = NetworkHelperUtil.transform("xdl.portal.activity.koc.user.query",
                getParam(), String.class);

        try {
            if (!TextUtils.isEmpty(master)) {
                JSONObject jsonObject = new JSONObject(master);
                // Unwraps the string under "result". On a throw, the raw response goes to Gson
                // unchanged.
                master = (String) jsonObject.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Gson().fromJson(master, XEntity.class);
    }

    private String getParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        // Consumers must look the result up by this constant's value.
        return MI_MASTER_TAG_LOAD;
    }
}
