/*
 * Asks the circle list service for the first page of up to 100 circles of the current member,
 * without their topics, and turns the reply into a ClCircleResult. The reply's "result" field
 * holds a JSON string that Gson parses a second time. An empty reply gives a null result, and
 * keyInGroup lets the group's listeners pick out this answer.
 */
package com.draterio.app.circle.topic.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.circle.bean.ClCircleResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的圈子: the circles of the signed-in circle master, from which a new topic picks its circle.
 */
public class ClCirclesLoader implements GroupedDataLoader<ClCircleResult> {

    public static final String KEY_CIRCLE_LIST = "Cl_Circle_List_Loader";

    @Override
    public ClCircleResult loadData() {
        String result = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppCirCleService.queryCircleListByCode",
                getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                // If "result" is missing or is not a string, the exception is caught and the outer
                // reply is parsed as it is.
                result = (String) new JSONObject(result).get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Gson().fromJson(result, ClCircleResult.class);
    }

    private String getParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("page_num", 1);
            object.put("page_size", 100);
            object.put("load_topic", false);
            object.put("user_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return KEY_CIRCLE_LIST;
    }
}
