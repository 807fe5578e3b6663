/*
 * Loads the member's maximum exchangeable points as a preloader task. loadData posts the member
 * number and token to the points service, unwraps the result string, and maps it straight onto
 * RfIntegralResult, with no XEntity wrapper.
 */
package com.draterio.app.raffle.fragment.load.ip;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.raffle.entity.RfIntegralResult;

import org.json.JSONException;
import org.json.JSONObject;

// 获取最大可兑换积分
public class RfIntegralLoad implements GroupedDataLoader<RfIntegralResult> {
    public static final String RF_MAX_INTEGRAL_LOAD = "RfMaxIntegralLoad";
    @Override
    public RfIntegralResult loadData() {
        String result = NetworkHelperUtil.transform("gb.member.new.integralat.point",
                getParam(), String.class);
        try {
            // A missing or non-string result field is caught, leaving the raw response to be
            // parsed.
            if(!TextUtils.isEmpty(result)){
                JSONObject jsonObject = new JSONObject(result);
                result = (String) jsonObject.get("result");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // Gson returns null for a null string, so a null response gives a null result.
        return gson.fromJson(result, RfIntegralResult.class);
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
        return RF_MAX_INTEGRAL_LOAD;
    }
}
