/*
 * Loads the continuous sign-in rules for a preload group: loadData sends the access token and
 * userNumId to the listSignInRules service, unwraps the "result" string and maps it with Gson to
 * SingExchangeResult.
 */
package com.draterio.app.integral.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.integral.bean.SingExchangeResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

/**
 * 连续签到规则
 */
public class SignExchangeIntegralDayLoader implements GroupedDataLoader<SingExchangeResult> {
    public static final String INTEGRAL_SIGN_EXCHANGE = "SignExchange";

    @Override
    public SingExchangeResult loadData() {
        String parames = getParams();
        String baseResult = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppTaskService.listSignInRules", parames, String.class);
        try {
            if (!TextUtils.isEmpty(baseResult)) {
                JSONObject json = new JSONObject(baseResult);
                // The cast fails if "result" is not a string; like a missing key or a non-JSON
                // body, that failure is caught and logged, and the full body is parsed instead.
                baseResult = (String) json.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        SingExchangeResult result = gson.fromJson(baseResult, SingExchangeResult.class);
        return result;
    }

    private String getParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("access_token", MemberInfoUtil.getMemberToken());
            params.put("userNumId", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    public String keyInGroup() {
        return INTEGRAL_SIGN_EXCHANGE;
    }
}
