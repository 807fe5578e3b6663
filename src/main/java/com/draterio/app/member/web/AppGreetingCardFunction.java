/*
 * Handles the JS bridge call "GreetingCard#chooseGreetingCardEntrance". It hands the page's raw
 * payload to the CC "giftComponent" action "EnterGreetingCard" with isShoppingGoods set to true,
 * then answers with {"msg":"成功"} and status "success".
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.billy.cc.core.component.CC;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * 选择贺卡
 */
public class AppGreetingCardFunction extends AbstractFunction {

  @Override
  public void registerFunction(BridgeWebView webView, Context context) {
    super.registerFunction(webView, context);
    Activity activity = (Activity) context;
    openGoodsList(webView, activity);
  }

  private void openGoodsList(BridgeWebView bridgeWebView, Activity activity) {
    bridgeWebView.registerFunction(
        "GreetingCard#chooseGreetingCardEntrance",
        (name, data, callbackId, iJSCallFunction) -> {
          // data is not parsed here and is forwarded exactly as the page sent it, even if it is
          // not JSON. callAsync does not wait, so the reply does not reflect what the component
          // did.
          CC.obtainBuilder("giftComponent")
              .setActionName("EnterGreetingCard")
              .setContext(activity)
              .addParam("data", data)
              .addParam("isShoppingGoods", true)
              .build()
              .callAsync();
          setResult(iJSCallFunction, callbackId);
        });
  }

  /**
   * The reply is fixed: data {"msg":"成功"} with status "success". Exceptions are printed and
   * swallowed.
   */
  private void setResult(IJSCallFunction iJSCallFunction, String callbackId) {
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
  }
}
