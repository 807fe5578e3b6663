/*
 * Handles the JS bridge call "ActivityComponent#activityPublishEntrance". It reads topic and
 * circle fields from the page's JSON and asks the CC component "shortVideoComponent" to run its
 * "enterShooting" action with them. It then answers the page with {"msg":"成功"} and status
 * "success" without waiting for the component.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.billy.cc.core.component.CC;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入发布
 */
public class AppEnterPublishFunction extends AbstractFunction {

  @Override
  public void registerFunction(BridgeWebView webView, Context context) {
    super.registerFunction(webView, context);
    Activity activity = (Activity) context;
    openSearchView(webView, activity);
  }

  private void openSearchView(BridgeWebView bridgeWebView, Activity activity) {
    bridgeWebView.registerFunction(
        "ActivityComponent#activityPublishEntrance",
        (name, data, callbackId, iJSCallFunction) -> {
          String topicCode = "";
          String topicName = "";
          String circleCode = "";
          String circleName = "";
          // Any key that is missing stays "". If data is not valid JSON, all four values stay ""
          // and the component is still started.
          try {
            JSONObject jsonObject = new JSONObject(data);
            topicCode = jsonObject.has("topicCode") ? jsonObject.getString("topicCode") : "";
            topicName = jsonObject.has("topicName") ? jsonObject.getString("topicName") : "";
            circleCode = jsonObject.has("circleCode") ? jsonObject.getString("circleCode") : "";
            circleName = jsonObject.has("circleName") ? jsonObject.getString("circleName") : "";
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // The page's topicName is sent under the parameter name "topicTitle"; the other three
          // keep their names. callAsync returns at once, so the reply below does not tell whether
          // the shooting screen opened.
          CC.obtainBuilder("shortVideoComponent")
            .setContext(activity)
            .setActionName("enterShooting")
            .addParam("topicCode", topicCode)
            .addParam("topicTitle", topicName)
            .addParam("circleCode", circleCode)
            .addParam("circleName", circleName)
            .build()
            .callAsync();
          // Sent on every call, whether or not parsing succeeded.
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
