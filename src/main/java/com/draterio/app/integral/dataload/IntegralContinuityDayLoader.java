/*
 * Loads the member's sign-in summary for a preload group: loadData sends the member id and token
 * to the getUserSignInSummary service, unwraps the response's "result" string and maps it with
 * Gson to SingDaysResult.
 */
package com.draterio.app.integral.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.integral.bean.SingDaysResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

/**
 * 请求网络 获取已签到的天数
 */
public class IntegralContinuityDayLoader implements GroupedDataLoader<SingDaysResult> {
    public static final String INTEGRAL_CONTINUITY_DAY = "IntegralEntity";

    @Override
    public SingDaysResult loadData() {
        String parames = getParams();
        // The service method name and the JSON parameter string go to NetworkHelperUtil, and its
        // String return is treated as the response body.
        String baseResult = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppTaskService.getUserSignInSummary", parames, String.class);
        try {
            if (!TextUtils.isEmpty(baseResult)) {
                JSONObject json = new JSONObject(baseResult);
                // A non-JSON body, a missing "result" or a non-string value there throws here; the
                // exception is only logged and the whole body goes to Gson unchanged.
                baseResult = (String) json.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // A null response gives a null result, while malformed JSON makes Gson throw out of
        // loadData.
        SingDaysResult singDaysResult = gson.fromJson(baseResult, SingDaysResult.class);

        return singDaysResult;
    }

    private String getParams() {
        JSONObject params = new JSONObject();
        try {
            // If a put fails, it is logged and the keys added so far are still sent.
            params.put("userNumId", MemberInfoUtil.getMemberUsrNumId());
            params.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    public String keyInGroup() {
        return INTEGRAL_CONTINUITY_DAY;
    }
}
