/*
 * Loads the continuous sign-in reward data for a preload group: loadData sends the member id,
 * under the key user_code, and the token to the selectDayRewardByCode service and maps the
 * response with Gson to IntegralContinuityResult.
 */
package com.draterio.app.integral.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.integral.bean.IntegralContinuityResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

/**
 * 签到连续签到奖励天数
 */
public class IntegralRewardDataLoader implements GroupedDataLoader<IntegralContinuityResult> {
    public static final String INTEGRAL_SELECT_DAY_REWARD = "IntegralDayRewardLoader";

    @Override
    public IntegralContinuityResult loadData() {
        String parames = getParams();
        String baseResult = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppTaskService.selectDayRewardByCode", parames, String.class);
        try {
            if (!TextUtils.isEmpty(baseResult)) {
                JSONObject json = new JSONObject(baseResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // Gson maps the response string exactly as returned, so a null response gives null and
        // malformed JSON throws out of loadData.
        IntegralContinuityResult result = gson.fromJson(baseResult, IntegralContinuityResult.class);
        return result;
    }

    private String getParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            params.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    public String keyInGroup() {
        return INTEGRAL_SELECT_DAY_REWARD;
    }
}
