/*
 * Registers the bridge handler that opens a WeChat mini program from a page. If WeChat is not
 * installed (the user also sees a toast) or the params are empty, the page gets `fail` with `失败`.
 * Otherwise the params JSON is parsed by Gson into `AppWxApplets`. Those values fill a
 * `WXLaunchMiniProgram.Req`, which is sent through `IWXAPI`. The page is told `success` right
 * after sending, not when WeChat responds. Both replies go through `setResult`, which derives the
 * status from the message text.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.member.bean.AppWxApplets;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.INativeCallBack;
import com.draterio.app.web.bljsbridge.JSEntity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class AppWxAppletsFunction extends AbstractFunction {

    @Override
    public void registerFunction(BridgeWebView web, Context context) {
        super.registerFunction(web, context);
        jumpWxApplets(web, (Activity) context);
    }

    private void jumpWxApplets(BridgeWebView web, Activity activity) {
        web.registerFunction(WebConstant.JUMP_WE_APPLETS, new INativeCallBack() {
            @Override
            public void onCall(String method, String params, String callBackName, IJSCallFunction function) {
                // `||` short-circuits, so the installed check, with its toast, runs first, and
                // params are looked at only when WeChat is present.
                if(!isWxAppInstalled(activity) || TextUtils.isEmpty(params)){
                    setResult(function,callBackName,"失败");
                }else{
                    Gson gson = new Gson();
                    // Gson maps the JSON field names onto `AppWxApplets`; `userName`, `path` and
                    // `miniProgramType` are the fields used below.
                    AppWxApplets wxApplets = gson.fromJson(params,AppWxApplets.class);
                    jumpWxApplets(wxApplets,activity,function,callBackName);
                }
            }
        });
    }

    /**
     * The `url` parameter carries the JS callback name, not an address; it is passed on unchanged
     * to `setResult`.
     */
    private void jumpWxApplets(AppWxApplets wxApplets,Activity activity, IJSCallFunction function,String url){
        String APP_ID = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // A null or empty `userName` falls back to the fixed id, so a page may omit it; a null or
        // empty `path` likewise becomes an empty string.
        req.userName = !TextUtils.isEmpty(wxApplets.userName) ? wxApplets.userName : "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = !TextUtils.isEmpty(wxApplets.path) ? wxApplets.path : "";//拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType =wxApplets.miniProgramType;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
        // Success is reported unconditionally after `sendReq`, whatever `sendReq` returns.
        setResult(function,url,"成功");
    }

    /**
     * The status is `success` only when `msg` equals `成功` exactly. Any other text gives `fail`;
     * for example `失败` yields data `{"msg":"失败"}` and status `fail`.
     */
    private void setResult(IJSCallFunction function,String url,String msg){
        try{
            JSEntity result = new JSEntity();
            JSONObject result1 = new JSONObject();
            result1.put("msg",msg);
            result.data = result1.toString();
            result.status = "成功".equals(msg) ? "success" : "fail";
            function.onCall(result, url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 检测用户手机是否安装了微信
     */
    public boolean isWxAppInstalled(Context context) {
        // A fresh API object is created without an app id and then registered on each check; a
        // missing app shows the toast as a side effect of this public method.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean installed = msgApi.isWXAppInstalled();
        if (!installed) {
            BLToast.showToast(context, "应用未安装");
        }
        return installed;
    }
}
