/*
 * Loads the signed-in member's sign-in summary and returns it to the grouped preloader as a
 * SingDaysResult. getParams packs the member id and token. loadData posts them to the task
 * service, reduces the response envelope to its "result" string and lets Gson map that onto
 * SingDaysResult.
 */
package com.draterio.app.integral.task.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.integral.bean.SingDaysResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

public class IntegralContinuityDayLoader implements GroupedDataLoader<SingDaysResult> {

    /**
     * The key text does not match the class name. Code that reads this loader's result out of the
     * group must use this constant.
     */
    public static final String INTEGRAL_CONTINUITY_DAY = "IntegralEntity";

    @Override
    public SingDaysResult loadData() {
        String transform = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppTaskService.getUserSignInSummary", getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(transform)) {
                JSONObject json = new JSONObject(transform);
                transform = (String) json.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson returns null for a null or empty string, so an empty response gives the caller
        // null.
        SingDaysResult result = new Gson().fromJson(transform, SingDaysResult.class);
        return result;
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            // This service takes the member id as camelCase userNumId, unlike the snake_case
            // user_num_id used by the prop and task loaders.
            object.put("userNumId", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return INTEGRAL_CONTINUITY_DAY;
    }
}
