/*
 * Handles the JS bridge call "KLGoodsDetail#goodsDetailViewController", which opens a goods detail
 * screen. It reads style_num_id and sourcePage from the page's JSON, rebuilds them under the keys
 * the native jump expects, and calls LwJumpUtil.openGoodsDetail. When sourcePage is "TZ_Game", it
 * first writes two static tracking fields in GoodsFromPageData. It then answers with {"msg":"成功"}
 * and status "success".
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情跳转
 */
public class AppGoodsDetailFunction extends AbstractFunction {

  @Override
  public void registerFunction(BridgeWebView webView, Context context) {
    super.registerFunction(webView, context);
    Activity activity = (Activity) context;
    goWebBack(webView, activity);
  }

  private void goWebBack(BridgeWebView bridgeWebView, Activity activity) {
    bridgeWebView.registerFunction(
        "KLGoodsDetail#goodsDetailViewController",
        (name, data, callbackId, iJSCallFunction) -> {
          try {
            JSONObject jsonObject = new JSONObject(data);
            String style_num_id = jsonObject.has("style_num_id") ? jsonObject.getString("style_num_id") : "";
            String sourcePage = jsonObject.has("sourcePage") ? jsonObject.getString("sourcePage") : "";
            // Renames the key for the jump. For example, {"style_num_id":"123","sourcePage":"x"}
            // becomes {"styleNumId":"123","sourcePage":"x"}. Missing keys become "".
            JSONObject jsonObject1= new JSONObject();
            try {
              jsonObject1.put("styleNumId",style_num_id);
              jsonObject1.put("sourcePage",sourcePage);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            // Only an exact "TZ_Game" sets the static fields, and they are set before
            // openGoodsDetail runs. Any other sourcePage leaves them holding whatever earlier code
            // stored.
            if(TextUtils.equals(sourcePage,"TZ_Game")){
              GoodsFromPageData.currentPageType = "游戏";
              GoodsFromPageData.sourceType = "豚豚崽";
            }
            LwJumpUtil.openGoodsDetail(activity, jsonObject1.toString());
          } catch (JSONException e) {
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
