/*
 * Handles component calls by action name: starts push with a passed Application, records a sign-in
 * for analytics, and binds or removes the user's push alias, then returns true. Binding deletes
 * the alias first and sets it inside the delete callback, so the set always follows the delete's
 * reply. Unknown action names get an error result. The private helpers send analytics only when
 * the network environment type is "prd".
 */
package com.draterio.app.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cj.mobile.CJMobileAd;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.push.util.AnalysisUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;

import java.util.HashMap;
import java.util.Map;

public class UmengPushComponent implements IComponent {

    @Override
    public String getName() {
        // The name under which calls are routed to this component.
        return "umengapp";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        // Switching on a String throws NullPointerException if the action name is null.
        switch (actionName) {
            case "initUmengPush":
                // The "application" parameter must be an Application, or the cast throws
                // ClassCastException.
                Application application = (Application) cc.getParamItem("application");
                UPushInit.initPush(application);
                break;
            case "umengOnAppStart":
            case "umengOnEventObject":
            case "umengOnPageStart":
            case "umengOnPageEnd":
                break;
            case "analysisProfileSignIn": {
                String userId = (String) cc.getParamItem("id");
                String provider = (String) cc.getParamItem("provider");
                Log.e("xp", "----友盟统计登录-----userId---" + userId + "------provider----" + provider);
                AnalysisUtils.onProfileSignIn(provider, userId);
                break;
            }
            case "analysisProfileSignOff":
                break;
            // setAlias runs whatever the delete's success flag is, so the alias ends up set even
            // when there was nothing to delete.
            case "setUmengPushAlias": {
                //设置别名
                String user_code = (String) cc.getParamItem("user_code");
                // Captured for use inside both alias callbacks.
                Context context = cc.getContext();
                Log.e("lcc", "----登录成功后加别名-->  " + user_code);
                PushAgent.getInstance(context).deleteAlias(user_code, "KLCW",new UPushAliasCallback() {
                    @Override
                    public void onMessage( boolean b, String s) {
                        Log.e("lcc","deleteAlias onMessage" + s);
                        PushAgent.getInstance(context).setAlias(user_code, "KLCW", new UPushAliasCallback() {
                            @Override
                            public void onMessage(boolean b, String s) {
                                Log.e("lcc","setAlias success msg:" + s);
                            }
                        });
                    }
                });
                //cj
                CJMobileAd.setAppUserId(MemberInfoUtil.getMemberUsrNumId());
            }
            break;

            case "deleteUmengPushAlias": {
                //删除别名
                String code = (String) cc.getParamItem("code");
                Context context = cc.getContext();
                PushAgent.getInstance(context).deleteAlias(code, "KLCW",new UPushAliasCallback() {
                    @Override
                    public void onMessage( boolean b, String s) {
                        Log.e("lcc","deleteAlias onMessage");
                    }
                });

            }
            break;
            default:
                // The error result is sent before the method still returns true.
                CC.sendCCResult(cc.getCallId(), CCResult.error("actionName not specified"));
                break;
        }
        return true;
    }

    /**
     * Forwards onAppStart to the push agent for the caller's context.
     */
    private void setOnAppStart(CC cc) {
        PushAgent.getInstance(cc.getContext()).onAppStart();
    }

    /**
     * 埋点统计配置
     *
     * @param cc
     */
    private void setEventObject(CC cc) {
        //正式环境才能埋点
        if (TextUtils.equals("prd", NetworkConfig.getNetworkEnvType())) {
            String eventId = (String) cc.getParamItem("eventId");//事件ID
            Map<String, Object> eventParam = (Map<String, Object>) cc.getParamItem("eventParam");//事件参数
            // A null or empty map is replaced with a new HashMap; a non-empty map from the caller
            // is changed in place and gains the userId key.
            if (null == eventParam || 0 == eventParam.size()) {
                eventParam = new HashMap<>();
            }
            // Not-logged-in users get a fixed placeholder text instead of an id.
            eventParam.put("userId", MemberInfoUtil.isLogin() ? MemberInfoUtil.getMemberUsrNumId() : "未登录");
            AnalysisUtils.onEventObject(cc.getContext(), eventId, eventParam);
        }
    }

    /**
     * 页面埋点统计start
     *
     * @param cc
     */
    private void setEventPageStart(CC cc) {
        //正式环境才能埋点
        if (TextUtils.equals("prd", NetworkConfig.getNetworkEnvType())) {
            String pageName = (String) cc.getParamItem("pageName");//页面名字
            // A null or empty page name sends nothing.
            if (!TextUtils.isEmpty(pageName)) {
                MobclickAgent.onPageStart(pageName); //统计页面
            }
        }
    }

    /**
     * 页面埋点统计end
     *
     * @param cc
     */
    private void setEventPageEnd(CC cc) {
        //正式环境才能埋点
        if (TextUtils.equals("prd", NetworkConfig.getNetworkEnvType())) {
            String pageName = (String) cc.getParamItem("pageName");//页面名字
            // Must use the same name as the matching onPageStart call.
            if (!TextUtils.isEmpty(pageName)) {
                MobclickAgent.onPageEnd(pageName); //统计页面
            }
        }
    }
}
