/*
 * Handles the JS bridge call "Growing#track", passing analytics events from the page to
 * TraceUtil.WebViewFunction as an event id plus a JSON object of variables. The handler never
 * calls iJSCallFunction, so the page gets no reply to this call.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 埋点上报
 */
public class AppGroingFunction extends AbstractFunction {

  @Override
  public void registerFunction(BridgeWebView webView, Context context) {
    super.registerFunction(webView, context);
    Activity activity = (Activity) context;
    openTaskListView(webView, activity);
  }

  private void openTaskListView(BridgeWebView bridgeWebView, Activity activity) {
    bridgeWebView.registerFunction(
        "Growing#track",
        (name, data, callbackId, iJSCallFunction) -> {
          // Defaults used when a key is missing or parsing fails: eventId "" and jsonVari null.
          String eventId = "";
          JSONObject jsonVari = null;
          try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("eventId")) {
              eventId = jsonObject.getString("eventId");
            }
            if (jsonObject.has("variable")) {
              // "variable" is read with getString and then parsed again as a JSON object. If it
              // does not parse as an object, the exception leaves jsonVari null while eventId
              // keeps the value already read.
              String variable = jsonObject.getString("variable");
              jsonVari = new JSONObject(variable);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // Runs even after a parse failure, so TraceUtil may receive "" and null.
          TraceUtil.WebViewFunction(eventId,jsonVari);
        });
  }

  private void setResult(
      IJSCallFunction iJSCallFunction, String callbackId, AddressInfoNewBean data) {
    try {
      JSEntity jsEntity = new JSEntity();
      JSONObject object = new JSONObject();
      object.put("result", "success");
      object.put("mobile", data.mobile);
      object.put("full_adr", data.full_adr);
      object.put("adr_num_id", data.adr_num_id);
      object.put("receiver", data.receiver);
      jsEntity.data = object.toString();
      jsEntity.status = "success";
      iJSCallFunction.onCall(jsEntity, callbackId);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
