/*
 * Loads the first five comments on one home activity as a keyed member of a preload group. The
 * constructor turns the caller's JSON into HomeParams. loadData posts getParam's request, replaces
 * the reply with its "result" string when present, and lets Gson map that string to
 * HomeDiscussResult.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HomeDiscussResult;
import com.draterio.app.home.bean.HomeParams;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDiscussLoad implements GroupedDataLoader<HomeDiscussResult> {
    public final static String HOME_DISCUSS_LOAD = "HomeDiscussLoad";
    /**
     * Filled only from a non-empty constructor argument and read by getParam.
     */
    private HomeParams mParams;

    public HomeDiscussLoad(String param) {
        if (!TextUtils.isEmpty(param)) {
            Gson gson = new Gson();
            mParams = gson.fromJson(param, HomeParams.class);
        }
    }

    @Override
    public String keyInGroup() {
        return HOME_DISCUSS_LOAD;
    }

    @Override
    public HomeDiscussResult loadData() {
        String home_discuss = "com.xdl.cn.appservice.AppActivityCommentService.listActivityComment";
        String result = NetworkHelperUtil.transform(home_discuss, getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // A reply without a string "result" member throws here, and the catch leaves the
                // raw reply in result.
                result = (String) jsonObject.get("result");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        return gson.fromJson(result, HomeDiscussResult.class);
    }


    private String getParam() {
        JSONObject js = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mParams.tmplNumId)) {
                // activity_code is omitted when tmplNumId is empty, so the request then carries
                // only the user and paging fields.
                js.put("activity_code", mParams.tmplNumId);
            }
            js.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            js.put("page_num", "1");
            // Page 1 with size 5 limits the result to the first five entries the service returns.
            js.put("page_size", "5");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }
}
