/*
 * Loads the signed-in member's task list and returns it to the grouped preloader as an
 * IntegralListResult. The Context given at construction is kept only so getParams can add the app
 * version to the request. loadData sends the parameters to the task service, then logs and unwraps
 * the envelope's "result" string. Gson then maps that string onto the result class.
 */
package com.draterio.app.integral.task.load;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.integral.bean.IntegralListResult;
import com.draterio.app.integral.utils.IgToolsUtil;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

public class IntegralTaskDataLoader implements GroupedDataLoader<IntegralListResult> {

    public static final String INTEGRAL_TASK_DATA_LOADER = "IntegralTaskDataLoader";

    /**
     * This Context is read only by getParams, to look up the app version name.
     */
    public Context mContext;

    public IntegralTaskDataLoader(Context context) {
        this.mContext = context;
    }

    @Override
    public IntegralListResult loadData() {
        String transform = NetworkHelperUtil.transform("com.xdl.cn.appservice.AppTaskService.listUserTasks", getParams(), String.class);

        try {
            if (!TextUtils.isEmpty(transform)) {
                JSONObject json = new JSONObject(transform);
                transform = (String) json.get("result");
                // The unwrapped JSON is logged at error level each time the unwrap succeeds, even
                // though nothing has failed.
                Log.e("IntegralTaskLog", "IntegralListResult=" + transform);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gson returns null for a null or empty string, so an empty response gives the caller
        // null.
        IntegralListResult result = new Gson().fromJson(transform, IntegralListResult.class);
        return result;
    }


    private String getParams() {
        JSONObject object = new JSONObject();

        try {
            object.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            // The same member id is sent under two keys, user_num_id and user_code.
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("channel_app", "1");
            // Only the first page is requested, with up to 100 tasks per page. Any tasks past that
            // are not fetched by this loader.
            object.put("page_num", 1);
            object.put("page_size", 100);
            object.put("app_version", IgToolsUtil.getAppVersionNames(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return INTEGRAL_TASK_DATA_LOADER;
    }
}
