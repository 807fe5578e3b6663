/*
 * Fetches an IM user signature from the app's service gateway and returns it through a
 * V2TIMValueCallback. getUserSig posts a JSON body holding the member's numeric id to a named
 * service route and parses the reply as XEntity<UserSigPojo>. It calls onSuccess with urlSig only
 * when code is 0 and the signature is non-empty. Parse errors, empty replies, non-zero codes and
 * gateway failures all reach onError with code -1.
 */
package com.tencent.qcloud.im.uipjo.utils;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.im.selfbusiness.entity.UserSigPojo;

import java.lang.reflect.Type;

public class SimpleHelper {
    public static void getUserSig(V2TIMValueCallback<String> callback) {

        JsonObject jsonObject = new JsonObject();

        // If the member id cannot be read, the body is sent without an identifier instead of
        // aborting the request.
        try {
            jsonObject.addProperty("identifier", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //调用服务网关服务名称
        String service_router = "com.xdl.cn.appservice.AppImService.getImUserSig";

        NetworkHelperUtil.queryKLCWApi(service_router, jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String json) {
                Type type = new TypeToken<XEntity<UserSigPojo>>() {
                }.getType();
                XEntity<UserSigPojo> entity;
                try {
                    entity = (XEntity<UserSigPojo>) JSONConvert.jsonToObject(json, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(-1, e.getMessage());
                    return;
                }
                if (entity == null) {
                    callback.onError(-1, "empty response");
                    return;
                }
                // For example, code 0 with an empty urlSig still goes to onError, carrying the
                // server's full_message.
                if(entity.getCode() ==0 && entity.getData()!=null && !TextUtils.isEmpty(entity.getData().getUrlSig())){
                    callback.onSuccess(entity.getData().getUrlSig());
                } else {
                    callback.onError(-1,entity.getFull_message());
                }
            }

            @Override
            public void onFailed(CCResult result) {
                // There is no parsed body at this point, so the CCResult error text is reported
                // instead.
                callback.onError(-1,result.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }
}
