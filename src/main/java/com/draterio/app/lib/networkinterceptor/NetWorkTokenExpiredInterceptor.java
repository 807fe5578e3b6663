/*
 * Runs after the rest of a CC call chain and inspects the successful results. It parses the JSON
 * string stored under "result". If that string's "code" matches one of three values, it removes
 * the entry, marks the call failed and starts asynchronous calls to the login component, first to
 * delete member info and then to open login. Any other result is returned unchanged.
 */
package com.draterio.app.lib.networkinterceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.Chain;
import com.billy.cc.core.component.ICCInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当token过期之后，清空本地登录信息，再跳转到登录页面
 */
public class NetWorkTokenExpiredInterceptor  implements ICCInterceptor {
    private static final String KEY_RESULT = "result";
    private static final String KEY_CODE = "code";

    @Override
    public CCResult intercept(Chain chain) {
        CCResult result = chain.proceed();
        // Only results with success and code 0 are inspected; all other results pass straight
        // through.
        if (result.isSuccess() && result.getCode() == 0) {
            try{
                JSONObject data = result.getData();
                if (data != null) {
                    String json = data.optString(KEY_RESULT);
                    // A missing or non-JSON result string throws JSONException, which is printed
                    // and the result returned as it was.
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has(KEY_CODE)){
                            if (jsonObject.optInt(KEY_CODE) == -20999 || jsonObject.optInt(KEY_CODE) == -40096 || jsonObject.optInt(KEY_CODE) == -147101){
                                //删除旧的值
                                data.remove(KEY_RESULT);
                                // The caller then sees a failed call with no result entry.
                                result.setSuccess(false);
                                //删除会员信息
                                clearMemberInfo();
                                //跳转到登录
                                goLogin();
                        }
                    }
                }
            }catch(JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void goLogin() {
        // callAsync does not wait, so the login action may still be running after intercept has
        // returned.
        CC.obtainBuilder("loginComponent")
                .setActionName("actionLogin")
                .build()
                .callAsync();
    }

    private void clearMemberInfo() {
        CC.obtainBuilder("loginComponent")
                .setActionName("deleteMemberInfo")
                .build()
                .callAsync();
    }



}
