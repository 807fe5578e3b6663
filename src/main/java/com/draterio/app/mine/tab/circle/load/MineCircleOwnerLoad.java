/*
 * Loads the logged-in member's circle-master application result for the preloader, keyed so that
 * MineCrlMagCombine's listener receives it. The request body carries only the member's numeric
 * user id from MemberInfoUtil.
 */
package com.draterio.app.mine.tab.circle.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.circle.MineOwnerResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MineCircleOwnerLoad implements GroupedDataLoader<MineOwnerResult> {
    public static final String MINE_CIRCLE_OWNER_LOAD = "Mine_Circle_Owner_Load";

    @Override
    public MineOwnerResult loadData() {
        // As in MineCircleDataLoad, the payload is unwrapped from the "result" string before Gson
        // parses it. If that throws, the raw response is parsed instead, and a null source yields
        // a null result.
        String source = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppCirCleService.queryCircleMasterApply", getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(source)) {
                JSONObject jsonObject = new JSONObject(source);
                source = (String) jsonObject.get("result");
            }
        } catch (Exception JSONException) {
            JSONException.printStackTrace();
        }
        return new Gson().fromJson(source, MineOwnerResult.class);
    }

    private String getParam(){
        JSONObject object = new JSONObject();
        try {
            object.put("user_id",MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return MINE_CIRCLE_OWNER_LOAD;
    }
}
