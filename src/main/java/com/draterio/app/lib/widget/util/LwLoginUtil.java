/*
 * Runs the login flow through loginComponent and reports the outcome to an ILoginStatusRst
 * callback on the main thread. A successful CC call is checked further by parsing its data string
 * with Gson into LoginMemberInfo. Only code 0 counts as success, and the raw JSON string goes to
 * onSuccess. Otherwise onError receives the parsed message, or the CC result data if the call
 * itself failed.
 */
package com.draterio.app.lib.widget.util;

import android.content.Context;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;

public class LwLoginUtil {

    /**
     * statusRst may be null. Each callback is guarded, so login still runs without a listener.
     */
    public static void onLoginStatusRst(Context context, final ILoginStatusRst statusRst) {
        CC.obtainBuilder("loginComponent")
                .setContext(context)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        // Read before the success check and may be null. Gson.fromJson returns
                        // null for null input, so the error branch then runs with a null message.
                        String data = (String) result.getDataItem("data");
                        if (result.isSuccess()) {
                            LoginMemberInfo memberInfo = new Gson().fromJson(data, LoginMemberInfo.class);
                            if (statusRst != null && memberInfo != null && memberInfo.code == 0) {
                                statusRst.onSuccess(data);
                            } else if (statusRst != null) {
                                statusRst.onError(memberInfo != null ? memberInfo.message : null);
                            }
                        } else {
                            // For a failed CC call, the raw getData payload is passed instead of a
                            // parsed message.
                            if (statusRst != null)
                                statusRst.onError(result.getData());
                        }
                    }
                });
    }

    /**
     * 定义接口
     * @param <T>
     */
    public interface ILoginStatusRst<T> {
        void onError(T error);
        void onSuccess(T success);
    }
}
