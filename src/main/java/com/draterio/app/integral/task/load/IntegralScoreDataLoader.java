/*
 * Fetches the signed-in member's integral point data from the member service and returns it as an
 * IntegralScoreResult. getParams supplies the member id and token. loadData sends them, unwraps
 * the envelope's "result" string and lets Gson map it onto the result class.
 */
package com.draterio.app.integral.task.load;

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
        String transform = NetworkHelperUtil.transform("gb.member.new.integralat.point", getParams(), String.class);

        try {
            if (!TextUtils.isEmpty(transform)) {
                JSONObject json = new JSONObject(transform);
                // If "result" is missing or is not a string, the exception is swallowed and the
                // full envelope text is parsed instead.
                transform = (String) json.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson returns null for a null or empty string, so an empty response gives the caller
        // null.
        IntegralScoreResult result = new Gson().fromJson(transform, IntegralScoreResult.class);
        return result;
    }


    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            // This service expects the id under usr_num_id, the same spelling the coupon loader
            // uses.
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return INTEGRAL_SCORE_DATA_LOADER;
    }
}
