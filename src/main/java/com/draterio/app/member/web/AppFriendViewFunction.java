/*
 * Handles the JS bridge call "PersonalInfo#friendCenterViewController". It opens a user's profile
 * screen with LwJumpUtil.startUserInfo, using the userCode from the page's JSON, and then answers
 * with {"msg":"成功"} and status "success".
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友主页
 */
public class AppFriendViewFunction extends AbstractFunction {

  @Override
  public void registerFunction(BridgeWebView webView, Context context) {
    super.registerFunction(webView, context);
    Activity activity = (Activity) context;
    openFriendView(webView, activity);
  }

  private void openFriendView(BridgeWebView bridgeWebView, Activity activity) {
    bridgeWebView.registerFunction(
        "PersonalInfo#friendCenterViewController",
        (name, data, callbackId, iJSCallFunction) -> {
          try {
            JSONObject jsonObject = new JSONObject(data);
            // If userCode is missing or the JSON is malformed, no screen opens, but the reply
            // below still reports success.
            if (jsonObject.has("userCode")) {
              // The page's userCode is passed as the user id with no check or conversion.
              String user_num_id = jsonObject.getString("userCode");
              LwJumpUtil.startUserInfo(activity, user_num_id);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // Sent on every call, independent of whether navigation happened.
          try {
            JSEntity jsEntity = new JSEntity();
            JSONObject object = new JSONObject();
            object.put("msg", "成功");
            jsEntity.data = object.toString();
            jsEntity.status = "success";
            iJSCallFunction.onCall(jsEntity, callbackId);
          } catch (Exception e) {
            e.printStackTrace();
          }
        });
  }
}
