/*
 * Loads the sign-in rules list and returns it to the grouped preloader as a SingExchangeResult.
 * getParams sends the member token and id. loadData calls the task service, unwraps the "result"
 * string from the envelope and parses it with Gson.
 */
package com.draterio.app.integral.task.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.integral.bean.SingExchangeResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

public class SignExchangeIntegralDayLoader implements GroupedDataLoader<SingExchangeResult> {

    public static final String INTEGRAL_SIGN_EXCHANGE = "SignExchange";

    @Override
    public SingExchangeResult loadData() {
        String transform = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppTaskService.listSignInRules", getParams(), String.class);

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
        SingExchangeResult result = new Gson().fromJson(transform, SingExchangeResult.class);
        return result;
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", MemberInfoUtil.getMemberToken());
            // As in IntegralContinuityDayLoader, this task-service call takes the id as camelCase
            // userNumId.
            object.put("userNumId", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return INTEGRAL_SIGN_EXCHANGE;
    }
}
