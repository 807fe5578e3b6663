/*
 * Exposes "AddressCURD#addAddress" to the bridge web page. A call runs the address component's
 * "addAddress" action through CC and relays the result back. On success, a non-empty "data" string
 * is parsed into AddressInfoNewBean and cut down to four fields in a new JSON object. Every other
 * outcome answers with {"msg":false}. The reply status is "success" in each case, so the page
 * tells the outcomes apart only by the payload.
 */
package com.draterio.app.member.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.web.bljsbridge.AbstractFunction;
import com.draterio.app.web.bljsbridge.BridgeWebView;
import com.draterio.app.web.bljsbridge.IJSCallFunction;
import com.draterio.app.web.bljsbridge.JSEntity;

import org.json.JSONObject;

/**
 * H5新增地址并获取新地址信息
 */
public class AppAddaddressFunction extends AbstractFunction {
    @Override
    public void registerFunction(BridgeWebView webView, Context context) {
        super.registerFunction(webView, context);
        // The cast assumes the bridge passes an Activity; any other Context throws
        // ClassCastException at registration.
        Activity activity = (Activity) context;
        getMemberInfo(webView, activity);
    }

    private void getMemberInfo(BridgeWebView webView, Activity activity) {
        webView.registerFunction("AddressCURD#addAddress", (data, callBackFunction, webUrl, mFunction) -> getUserInfo(activity, mFunction, webUrl));
    }

    private void getUserInfo(Activity activity, IJSCallFunction function, String webUrl){
        CC.obtainBuilder("addressComponent")
                .setContext(activity)
                .setActionName("addAddress")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (result.isSuccess()) {
                            // The cast assumes the component puts a String under "data"; a missing
                            // item gives null, which takes the {"msg":false} branch.
                            String  obj = (String) result.getDataItem("data");
                            if (!TextUtils.isEmpty(obj)){
                                AddressInfoNewBean addressInfoBean = new Gson().fromJson(obj, AddressInfoNewBean.class);
                                JsonObject jsonObject = new JsonObject();
                                // Integer.valueOf makes the id an Integer, so addProperty writes
                                // it as a JSON number rather than a string.
                                jsonObject.addProperty("adr_num_id" , Integer.valueOf(addressInfoBean.adr_num_id));
                                jsonObject.addProperty("receiver" , addressInfoBean.receiver);
                                jsonObject.addProperty("mobile" , addressInfoBean.mobile);
                                jsonObject.addProperty("full_adr" , addressInfoBean.full_adr);
                                String json = new Gson().toJson(jsonObject);
                                setCallData(json , function , webUrl);
                            } else {
                                setCallData(null , function , webUrl);
                            }
                        } else {
                            setCallData(null , function , webUrl);
                        }
                    }
                });
    }

    /**
     * A non-null json is passed through unchanged, while null becomes {"msg":false}. Any exception
     * while building or delivering the reply is printed and swallowed, so the page then gets no
     * answer.
     */
    public void setCallData(String json, IJSCallFunction function , String webUrl){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg" , false);
            JSEntity jsEntity = new JSEntity();
            if (json != null) {
                jsEntity.data = json;
            } else {
                jsEntity.data = jsonObject.toString();
            }

            jsEntity.status = "success";
            function.onCall(jsEntity , webUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
