/*
 * Loads the member's points data for the grouped preloader. The member id and token are sent as
 * JSON, and the string in the response's "result" field is parsed by Gson into MineIntegralInfo.
 * That object goes to the listener registered under MINE_INTEGRAL_DATA_LOAD.
 */
package com.draterio.app.mine.my.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.number.MineIntegralInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRevisedIntegralLoad implements GroupedDataLoader<MineIntegralInfo> {
    public final static String MINE_INTEGRAL_DATA_LOAD = "MineRevisedIntegralLoad";

    @Override
    public MineIntegralInfo loadData() {
        String loadIntegral = NetworkHelperUtil.transform("gb.member.new.integralat.point", getParam(),String.class);
        try {
            if (!TextUtils.isEmpty(loadIntegral)){
                JSONObject jsonIntegral = new JSONObject(loadIntegral);
                // A failed parse or a non-string "result" is caught and only printed, which leaves
                // loadIntegral holding the raw response.
                loadIntegral = (String)jsonIntegral.get("result");
            }

        } catch (Exception e){
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, so listeners get null when the response is
        // missing.
        return gson.fromJson(loadIntegral, MineIntegralInfo.class);
    }

    private String getParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return MINE_INTEGRAL_DATA_LOAD;
    }
}
