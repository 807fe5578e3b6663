/*
 * Answers the page's request to show the login screen. The handler first asks the login component
 * to delete the stored member info, and only after that call returns does openLoginActivity start
 * the login flow for a result. Both CC calls deliver their callbacks on the main thread. The
 * outcome reaches the page's callback id either as serialized member info or as a failure.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转登录
 */
public class AppStartLoginFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView bridgeWebView, Context context) {
        super.registerFunction(bridgeWebView, context);
        openLoginActivityPage(bridgeWebView, (Activity)context);
    }

    //调用登录界面
    private void openLoginActivityPage(BridgeWebView bridgeWebView, Activity activity) {
        bridgeWebView.registerFunction("Login#presentLoginPage", (handlerName, data, callbackId, function) -> {
            // The delete call's result is ignored: whether it succeeds or fails, login opens next,
            // so the deletion always finishes before the login page starts.
            CC.obtainBuilder("loginComponent")
                    .setContext(activity)
                    .setActionName("deleteMemberInfo")
                    .build()
                    .callAsyncCallbackOnMainThread((cc, result) -> {
                        openLoginActivity(activity, function, callbackId);
                    });
        });
    }

    public void openLoginActivity(Context activity, IJSCallFunction function, String callbackId) {
        CC.obtainBuilder("loginComponent")
                .setContext(activity)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                    // On success, "data" is parsed into LoginMemberInfo and re-serialized by
                    // setCallData, so only fields known to LoginMemberInfo reach the page.
                    if (result.isSuccess()) {
                        String strJson = result.getDataItem("data");
                        LoginMemberInfo loginMemberInfo = new Gson().fromJson(strJson, LoginMemberInfo.class);
                        setCallData(loginMemberInfo, function, callbackId);
                    } else {
                        try {
                            // A failed component result answers with status "fail" and data
                            // {"msg":false}.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("msg",false);
                            JSEntity status = new JSEntity();
                            status.data = jsonObject.toString();
                            status.status = "fail";
                            function.onCall(status, callbackId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Wraps the member info as Gson JSON with status "success". Any exception is printed and the
     * page gets no answer.
     */
    public void setCallData(LoginMemberInfo data,IJSCallFunction function, String callbackId){
        try{
            JSEntity status = new JSEntity();
            status.data = new Gson().toJson(data);
            status.status = "success";
            function.onCall(status, callbackId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
