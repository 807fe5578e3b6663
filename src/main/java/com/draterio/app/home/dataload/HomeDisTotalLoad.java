/*
 * Loads the like total for one home content item as a keyed member of a preload group. The
 * constructor parses the caller's JSON into HomeParams. getParam builds the request from its
 * tmplNumId plus the signed-in member's id and token. loadData unwraps the reply's "result" string
 * and maps it to HomeTotalResult with Gson.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HomeParams;
import com.draterio.app.home.bean.HomeTotalResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDisTotalLoad implements GroupedDataLoader<HomeTotalResult> {

    public final static String HOME_DIS_TOTAL_LOAD = "HomeDisTotalLoad";
    /**
     * Set only when the constructor receives a non-empty string; getParam reads it on every
     * loadData call.
     */
    private HomeParams mParams;

    public HomeDisTotalLoad(String param) {
        if (!TextUtils.isEmpty(param)) {
            Gson gson = new Gson();
            mParams = gson.fromJson(param, HomeParams.class);
        }
    }

    @Override
    public String keyInGroup() {
        return HOME_DIS_TOTAL_LOAD;
    }

    @Override
    public HomeTotalResult loadData() {
        String home_discuss_total = "com.xdl.cn.appservice.AppContentActivityService.getLikesByCode";
        String result = NetworkHelperUtil.transform(home_discuss_total, getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                result = (String) jsonObject.get("result");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // Gson returns null for a null string. A reply that failed to unwrap is parsed here as the
        // raw text.
        return gson.fromJson(result, HomeTotalResult.class);
    }


    private String getParam() {
        JSONObject js = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mParams.tmplNumId)) {
                // The code key is left out, rather than sent empty, when no template id is
                // present.
                js.put("code", mParams.tmplNumId);
            }
            js.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            js.put("access_token",MemberInfoUtil.getMemberToken());
            js.put("activity_type", "5");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }
}
