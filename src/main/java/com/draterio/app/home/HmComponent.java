/*
 * Routes cross-module CC calls by action name. Two actions return a new HmFragment configured by a
 * serialized HmParams, one returns a rank fragment built from a caller-supplied JSON string, two
 * hand navigation to HmUtil and report success, and any other name reports an error. Every branch
 * sends its result before onCall returns.
 */
package com.draterio.app.home;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HmParams;
import com.draterio.app.home.floor.rank.HmRankFragment;
import com.draterio.app.home.fragment.HmFragment;
import com.draterio.app.home.util.HmUtil;

/**
 * 首页声明类
 */
public class HmComponent implements IComponent {

    //调用其他模块方法入口
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        if (TextUtils.equals(actionName, "getHomeFragment")) {
           //首页
            HmParams xhParams = new HmParams();
            xhParams.mType = "HomeTag";
            // The cast throws ClassCastException if the caller passed a non-Boolean value; a
            // missing entry gives null.
            xhParams.isFirstEnter = (Boolean) cc.getParamItem("isFirstEnter");
            CC.sendCCResult(cc.getCallId(), CCResult.success(
                    "fragment", HmFragment.newInstance(new Gson().toJson(xhParams))));
            // Only this branch returns true; every other path falls through to return false.
            return true;
        } else if (TextUtils.equals(actionName, "homeFeaturedInfo")) {
            //专题详情
            HmUtil.openFeaturedInfo(cc);
            CC.sendCCResult(cc.getCallId(),CCResult.success());
        } else if (TextUtils.equals(actionName, "homeFeaturedOrOnline")) {
            //专题或者直播详细的路由跳转
            HmUtil.goFeatureOrOnline(cc);
            CC.sendCCResult(cc.getCallId(),CCResult.success());
        } else if (TextUtils.equals(actionName, "homeFeaturedInfoBox")) {
            //IP专题详情
            HmParams xhParams = new HmParams();
            xhParams.mType = "FeaturedTag";
            xhParams.isIp = true;
            // A missing tmplNumId entry leaves the field null in the serialized params.
            xhParams.tmplNumId = (String) cc.getParamItem("tmplNumId");
            CC.sendCCResult(cc.getCallId(),CCResult.success(
                    "fragment", HmFragment.newInstance(new Gson().toJson(xhParams))));
        }else if(TextUtils.equals(actionName, "Home_Rank")) {//排行榜
            // The JSON string is passed to the rank fragment unparsed.
            String param = (String) cc.getParamItem("json");
            CC.sendCCResult(cc.getCallId(),CCResult.success(
                    "fragment", HmRankFragment.newInstance(param)));

        }else {
            //未匹配到方法
            CC.sendCCResult(cc.getCallId(), CCResult.error("actionName not specified"));
        }
        return false;
    }

    /***
     * 组件名称
     */
    @Override
    public String getName() {
        return "homeComponent";
    }

}
