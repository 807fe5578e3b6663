/*
 * Loads the member's task list for a preload group: loadData sends userCode, the access token and
 * paging values to the listUserTasks service, unwraps the "result" string and maps it with Gson to
 * IntegralListResult.
 */
package com.draterio.app.integral.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.integral.bean.IntegralListResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

public class IntegralTaskDataLoader implements GroupedDataLoader<IntegralListResult> {
    public static final String INTEGRAL_TASK_DATA_LOADER = "IntegralTaskDataLoader";

    @Override
    public IntegralListResult loadData() {
        String parames = getParams();
        String baseResult = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppTaskService.listUserTasks", parames, String.class);
        try {
            if (!TextUtils.isEmpty(baseResult)) {
                JSONObject json = new JSONObject(baseResult);
                // If unwrapping fails for any reason, the exception is only logged and Gson then
                // parses the whole response body.
                baseResult = (String) json.get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        IntegralListResult result = gson.fromJson(baseResult, IntegralListResult.class);
        return result;
    }

    private String getParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("userCode", MemberInfoUtil.getMemberUsrNumId());
            params.put("access_token", MemberInfoUtil.getMemberToken());
            // Only page 1 with a page size of 100 is requested, and loadData makes no further page
            // calls, so at most the first 100 tasks arrive if the service honours these values.
            params.put("pageNum", 1);
            params.put("pageSize", 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    public String keyInGroup() {
        return INTEGRAL_TASK_DATA_LOADER;
    }
}
