/*
 * Handles the JS bridge call "AppContext#fetchSimplifyUserInfo", answering the page with a reduced
 * profile of the current member. If the member is already logged in, the stored profile from
 * MemberInfoUtil is sent at once. Otherwise the CC "loginComponent" action "actionLoginForResult"
 * runs first, and its result is parsed into a LoginMemberInfo. setReturnResult then copies four
 * fields into a Gson JsonObject, and setCallData wraps that JSON in the reply. When there is no
 * profile, the reply is {"msg":false}. The status is "success" on every path.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class AppFetchUserInfoFunction extends AbstractFunction {

  @Override
  public void registerFunction(BridgeWebView webView, Context context) {
    super.registerFunction(webView, context);
    Activity activity = (Activity) context;
    getMemberInfo(webView, activity);
  }

  private void getMemberInfo(BridgeWebView bridgeWebView, Activity activity) {
    bridgeWebView.registerFunction(
        "AppContext#fetchSimplifyUserInfo",
        (name, data, callbackId, iJSCallFunction) -> {
          getUserInfo(activity, iJSCallFunction, callbackId);
        });
  }

  private void getUserInfo(Activity activity, IJSCallFunction iJSCallFunction, String callbackId) {

    // The logged-in path replies synchronously. The other path replies only after the login
    // component returns, so the page may wait for the user to finish logging in.
    if (MemberInfoUtil.isLogin()) {
      setReturnResult(activity, iJSCallFunction, callbackId, MemberInfoUtil.getMemberInfo(activity));
    } else {
      CC cc =
          CC.obtainBuilder("loginComponent")
              .setContext(activity)
              .setActionName("actionLoginForResult")
              .build();

      // The callback runs on the main thread, where setReturnResult and the bridge reply then run.
      cc.callAsyncCallbackOnMainThread(
          new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
              // A failed or cancelled login, or empty login data, replies with {"msg":false}.
              LoginMemberInfo loginMemberInfo = null;
              if (result.isSuccess()) {
                // Logs the entire CC result as JSON under the tag "licc" at error level.
                Log.e("licc", "loginComponent  result=" + new Gson().toJson(result));
                String data = (String) result.getDataItem("data");
                // The login component's "data" item is read as a JSON string and mapped onto
                // LoginMemberInfo by Gson field names.
                loginMemberInfo = new Gson().fromJson(data, LoginMemberInfo.class);
              }
              setReturnResult(activity, iJSCallFunction, callbackId, loginMemberInfo);
            }
          });
    }
  }

  /**
   * Sends obj unchanged when it is non-null. Null sends {"msg":false}. The status is "success"
   * either way, so the page has to look at the data to tell a missing profile from a real one.
   */
  public void setCallData(String obj, IJSCallFunction iJSCallFunction, String callbackId) {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("msg", false);
      JSEntity jsEntity = new JSEntity();
      if (obj != null) {
        jsEntity.data = obj;
      } else {
        jsEntity.data = jsonObject.toString();
      }
      jsEntity.status = "success";
      iJSCallFunction.onCall(jsEntity, callbackId);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setReturnResult(
      Context context,
      IJSCallFunction iJSCallFunction,
      String callbackId,
      LoginMemberInfo loginMemberInfo) {
    // Only usr_num_id, nick_name, logo and sex_id are exposed to the page, under those same key
    // names. Every other field of LoginMemberInfo stays on the native side.
    if (loginMemberInfo != null) {
      JsonObject result = new JsonObject();
      result.addProperty("usr_num_id", loginMemberInfo.usr_num_id);
      result.addProperty("nick_name", loginMemberInfo.nick_name);
      result.addProperty("logo", loginMemberInfo.logo);
      result.addProperty("sex_id", loginMemberInfo.sex_id);
      Log.e("licc", "setReturnResult =" + new Gson().toJson(result));
      setCallData(new Gson().toJson(result), iJSCallFunction, callbackId);
    } else {
      setCallData(null, iJSCallFunction, callbackId);
    }
  }
}
