/*
 * Registers the bridge handler that lets a page ask for the storage and camera permissions. If the
 * group check fails, it posts a `WebviewPermissionEvent` on the default EventBus and starts the
 * permission request with request code 0. In that branch the page's callback is not answered here.
 * If all three permissions are already held, the page gets `success` with `{"msg":"成功"}` at once.
 */
package com.draterio.app.member.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.draterio.app.lib.widget.event.WebviewPermissionEvent;
import com.draterio.app.util.PermissionUtils;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AppWebviewRequestPermissionFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView web, Context context) {
        super.registerFunction(web, context);
        startRequestPermission(web, (Activity) context);
    }

    /**
     * Request code handed to `PermissionUtils.requestPermissions` for the storage and camera
     * request; the activity's permission result arrives tagged with this value.
     */
    private static final int REQUEST_PHONE_STATE = 0;

    private void startRequestPermission(BridgeWebView web, Activity activity) {

        web.registerFunction(WebConstant.JUMP_PERMISSION_VIEW, (method, params, callBackName, function) -> {

            // These three permissions are checked as one group, so lacking any one of them leads
            // to the request branch.
            String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
            };

            if (!PermissionUtils.checkPermissionsGroup(activity, permissions)) {
                // The event is posted before the request starts, so subscribers on the default bus
                // hear of it first.
                EventBus.getDefault().post(new WebviewPermissionEvent());
                //申请相机和存储卡权限
                PermissionUtils.requestPermissions(activity, permissions, REQUEST_PHONE_STATE);
            } else {
                // A JSON error while building the reply is only printed, leaving the page without
                // an answer.
                try {
                    JSEntity result = new JSEntity();
                    JSONObject result1 = new JSONObject();
                    result1.put("msg", "成功");
                    result.data = result1.toString();
                    result.status = "success";
                    function.onCall(result, callBackName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
