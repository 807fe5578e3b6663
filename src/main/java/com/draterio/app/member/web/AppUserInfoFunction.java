/*
 * Registers one JS bridge handler on the web view for the user-info request and answers the page
 * with the logged-in member's data. The handler asks `loginComponent` for `actionMemberInfo`
 * through CC. It then waits for the result on the main thread and passes it to `setCallData`. If
 * the result carries non-empty data, that data is escaped and sent as the payload. Otherwise,
 * including a failed call, the page gets `{"msg":false}`. The status is `success` in every case.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

public class AppUserInfoFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView web, Context context) {
        super.registerFunction(web, context);
        // The context must be an Activity; any other Context throws `ClassCastException` here.
        getMemberInfo(web, (Activity) context);
    }

    private void getMemberInfo(BridgeWebView web, Activity activity) {
        // The page's method name and params are ignored; only the callback name is kept, so the
        // reply reaches the right JS callback.
        web.registerFunction(WebConstant.GET_LOGIN_MEMBER_INFO, (method, params, callBackName, function) -> {
                getUserInfo(activity, function, callBackName);
        });

    }

    private void getUserInfo(Activity activity, final IJSCallFunction function, final String callbackId) {
        CC cc = CC.obtainBuilder("loginComponent")
                .setContext(activity)
                .setActionName("actionMemberInfo")
                .build();

        // The result comes back asynchronously, so the JS reply is sent later, on the main thread,
        // after this handler has already returned.
        cc.callAsyncCallbackOnMainThread((cc1, result) -> {
            if (result.isSuccess()) {
                String data = result.getDataItem("data");
                if (!TextUtils.isEmpty(data)) {
                    setCallData(data, function, callbackId);
                } else {
                    setCallData(null, function, callbackId);
                }
            } else {
                setCallData(null, function, callbackId);
            }
        });
    }


    /**
     * Builds the reply the page receives. Status is always `success`, so the page must inspect
     * `data` to tell a member from `{"msg":false}`. If building or sending the reply throws, the
     * exception is only printed and the page gets no answer.
     */
    public void setCallData(String member, IJSCallFunction function, String callbackId) {
        try {
            JSONObject result1 = new JSONObject();
            result1.put("msg", false);
            JSEntity result = new JSEntity();
            if (!TextUtils.isEmpty(member)) {
                result.data = escapeString(member);
            } else {
                result.data = result1.toString();
            }
            result.status = "success";
            Log.e("WebBridge", "BridgeConfig.SUCCESS");

            function.onCall(result, callbackId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Backslashes are doubled first, so backslashes added by later steps are not doubled again;
     * for example `a"b` becomes `a\"b`.
     */
    public String escapeString(String string) {
        String result;
        result = string.replace("\\", "\\\\");
        result = result.replace("\r", "\\r");
        result = result.replace("\n", "\\n");
        result = result.replace("\"", "\\\"");
        result = result.replace("\'", "\\\'");
        return result;
    }

}
