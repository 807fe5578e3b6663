/*
 * Loads the member's total point balance for the mall header, under the preloader key
 * IG_TOTAL_INTEGRAL_LOAD. It posts the member id and token, unwraps the "result" string and
 * converts it straight into an IntegralScoreResult, with no status-code check. IgMallMagUi
 * receives the result, skips it when it is null, and otherwise formats its point field.
 */
package com.draterio.app.integral.mall.ui.mall.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.integral.bean.IntegralScoreResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IgToTalLoad implements GroupedDataLoader<IntegralScoreResult> {

    public static final String IG_TOTAL_INTEGRAL_LOAD = "IgToTalIntegralLoad";

    @Override
    public IntegralScoreResult loadData() {
        String score = NetworkHelperUtil.transform("gb.member.new.integralat.point", getParam(), String.class);
        // A failed unwrap is only printed; score then still holds the raw response, which is
        // passed straight to the converter.
        try {
            if (!TextUtils.isEmpty(score)) {
                JSONObject json_res = new JSONObject(score);
                score = (String) json_res.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whatever JsonConvertUtils returns is passed on as it is, null included, because no
        // XEntity envelope or code is checked here.
        return (IntegralScoreResult) JsonConvertUtils.jsonToObject(score, new TypeToken<IntegralScoreResult>() {
        }.getType());
    }

    private String getParam() {
        JSONObject param = new JSONObject();
        try {
            // The member id goes under usr_num_id here, while IgSpikeLoad sends the same value as
            // user_code.
            param.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            param.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    @Override
    public String keyInGroup() {
        return IG_TOTAL_INTEGRAL_LOAD;
    }
}
