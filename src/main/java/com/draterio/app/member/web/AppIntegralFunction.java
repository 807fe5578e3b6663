/*
 * Handles the JS bridge call "KLIntegralMall#integralMallHomePage", opening the points-mall home
 * screen. If the member is not logged in, it opens the login entry instead, and either way it
 * answers with {"msg":"成功"} and status "success".
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;

import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.track.data.IntegralPageFromData;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * 积分商城
 */
public class AppIntegralFunction extends AbstractFunction {

  @Override
  public void registerFunction(BridgeWebView webView, Context context) {
    super.registerFunction(webView, context);
    Activity activity = (Activity) context;
    startIntegralView(webView, activity);
  }

  private void startIntegralView(BridgeWebView bridgeWebView, Activity activity) {
    bridgeWebView.registerFunction(
        "KLIntegralMall#integralMallHomePage",
        (name, data, callbackId, iJSCallFunction) -> {
          try {
            //h5跳转积分商城页面
            IntegralPageFromData.setTypeWeb();
            // MemberInfoUtil.isLogin picks the jump: openIntegralMallHomeLogin when logged out,
            // openIntegralMallHome otherwise.
            if (!MemberInfoUtil.isLogin()) {
              LwJumpUtil.openIntegralMallHomeLogin(activity);
            } else {
              LwJumpUtil.openIntegralMallHome(activity);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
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
