/*
 * Loads the member's integral score for a preload group: loadData posts usr_num_id and the access
 * token to the gb.member.new.integralat.point method, takes the string in the response's "result"
 * field and maps it with Gson to IntegralScoreResult.
 */
package com.draterio.app.integral.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.integral.bean.IntegralScoreResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

public class IntegralScoreDataLoader implements GroupedDataLoader<IntegralScoreResult> {
    public static final String INTEGRAL_SCORE_DATA_LOADER = "IntegralScoreDataLoader";

    @Override
    public IntegralScoreResult loadData() {
        String parames = getParams();
        String baseResult = NetworkHelperUtil.transform("gb.member.new.integralat.point", parames, String.class);
        try {
            if (!TextUtils.isEmpty(baseResult)) {
                JSONObject json = new JSONObject(baseResult);
                // Any failure here, whether a non-JSON body, a missing "result" or a non-string
                // value, is logged and leaves the full body as the Gson input.
                baseResult = (String) json.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // A null or empty input yields a null result rather than an exception.
        IntegralScoreResult result = gson.fromJson(baseResult, IntegralScoreResult.class);
        return result;
    }

    private String getParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            params.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    public String keyInGroup() {
        return INTEGRAL_SCORE_DATA_LOADER;
    }
}
