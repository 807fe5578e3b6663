/*
 * Handles the JS bridge call "KLOnlineMall#onlineMallGoodsListViewController". It opens the
 * online-mall goods list for the categoryId the page sends and then answers with {"msg":"成功"} and
 * status "success".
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
 * 商品列表H5跳转
 */
public class AppGoodsListFunction extends AbstractFunction {

  @Override
  public void registerFunction(BridgeWebView webView, Context context) {
    super.registerFunction(webView, context);
    Activity activity = (Activity) context;
    onGoodsList(webView, activity);
  }

  private void onGoodsList(BridgeWebView bridgeWebView, Activity activity) {
    bridgeWebView.registerFunction(
        "KLOnlineMall#onlineMallGoodsListViewController",
        (name, data, callbackId, iJSCallFunction) -> {
          try {
            JSONObject jsonObject = new JSONObject(data);
            String categoryId = "";
            // Navigation happens only when categoryId is present. A missing key or invalid JSON
            // skips it, but setResult still runs, so the page sees success either way.
            if (jsonObject.has("categoryId")) {
              categoryId = jsonObject.getString("categoryId");
              LwJumpUtil.startOnlineMallCateId(activity,categoryId);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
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
