/*
 * Refreshes the logged-in member's profile from the server using the stored access token and
 * passes the reply to loginComponent through CC calls. A zero code in the parsed reply triggers
 * two asynchronous calls that trace and save the raw reply. Any other code clears the GrowingIO
 * user id and asks the component to delete local member data.
 */
package com.draterio.app.member.utils;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceSaveMemberUtil {

    public static void queryMemberInfo(Context context){
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is swallowed, so the request is sent even if the token could not be
            // added.
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (JSONException e) {
        }
        NetworkHelperUtil.queryKLCWApi("gb.member.new.basic.info.get",
                jsonObject.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String convertedResult) {
                        // An empty reply is ignored: nothing is saved, cleared or traced.
                        if(!TextUtils.isEmpty(convertedResult)) {
                            Gson gson = new Gson();
                            LoginMemberInfo srv = gson.fromJson(convertedResult,
                                    LoginMemberInfo.class);
                            // The raw reply string, not the parsed object, is passed on, and trace
                            // and save use different parameter keys, "params" and "data", for the
                            // same string.
                            if(srv.code == 0) {
                                // 跟踪保存会员信息
                                CC.obtainBuilder("loginComponent") .setContext(context)
                                        .setActionName("traceMemberInfo") .addParam("params",convertedResult) .build().callAsync();
                                // 保存会员信息
                                CC.obtainBuilder("loginComponent")
                                        .setContext(context)
                                        .addParam("data", convertedResult)
                                        .setActionName("saveMemberInfo")
                                        .build()
                                        .callAsync();
                            }else {
                                // 清空当前用户
                                GrowingIO.getInstance().clearUserId();
                                // 清空本地会员信息
                                CC.obtainBuilder("loginComponent")
                                        .setContext(context)
                                        .setActionName("deleteMemberInfo")
                                        .build()
                                        .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                            // The delete result arrives on the main thread and is
                                            // ignored.
                                            @Override
                                            public void onResult(CC cc, CCResult result) {

                                            }
                                        });
                            }
                        }
                    }

                    // Unlike a non-zero code, a failed request only clears the GrowingIO user id
                    // and leaves local member data in place.
                    @Override
                    public void onFailed(CCResult ccResult) {
                        // 清空用户
                        GrowingIO.getInstance().clearUserId();
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }
}
