/*
 * CC component that dispatches actions by name to screens of the gift card, group, toy and refill
 * card features. Each known action builds an intent, copies any passed params as extras, starts
 * the screen and reports success. FLAG_ACTIVITY_NEW_TASK is added because the caller's context may
 * not be an activity. An unknown action reports an error result instead.
 */
package com.draterio.app.giftcard;

import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.giftcard.activity.GiftCardHomeActivity;
import com.draterio.app.giftcard.activity.SpellRecordActivity;
import com.draterio.app.group.activity.GroupHomeActivity;
import com.draterio.app.refillcard.activity.RefillCardHomeActivity;
import com.draterio.app.toy.activity.ToyHomeActivity;
import com.draterio.app.toy.activity.ToyManagerActivity;

/**
 * 礼品卡模块的组件 路由
 * 在该类中进行模块内部路由的分发，接收其他模块发送过来的请求
 *
 */
public class GiftCardComponent implements IComponent {
    @Override
    public String getName() {
        // Other modules reach this component by this name, not by the class name.
        return "group";
    }

    @Override
    public boolean onCall(CC cc) {

        String actionName = cc.getActionName();
        // Action names are matched exactly and case-sensitively, e.g. "RefillCard" but "toyHome".
        if (TextUtils.equals("giftCardHome",actionName)) {//展示礼品卡首页
            // Cast to String, so a non-string activityCode throws ClassCastException; a missing
            // one is passed on as a null extra.
            String activityCode = (String) cc.getParamItem("activityCode");
            Intent intent = new Intent(cc.getContext(), GiftCardHomeActivity.class);
            intent.putExtra("activityCode",activityCode);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("giftCardRecord",actionName)) {
            //展示拼单记录页面
            Intent intent = new Intent(cc.getContext(), SpellRecordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("toyManager",actionName)) {
            //展示玩具管理页面
            Intent intent = new Intent(cc.getContext(), ToyManagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("toyHome",actionName)) {

            Intent intent = new Intent(cc.getContext(), ToyHomeActivity.class);
            // Each toy param is optional and sent as its toString() text, so a numeric position 3
            // arrives as "3".
            if(cc.getParamItem("position") != null){
                intent.putExtra("position", cc.getParamItem("position").toString());
            }
            if(cc.getParamItem("device_id") != null){
                intent.putExtra("device_id", cc.getParamItem("device_id").toString());
            }
            if(cc.getParamItem("device_serial") != null){
                intent.putExtra("device_serial", cc.getParamItem("device_serial").toString());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        }else if (TextUtils.equals("RefillCard",actionName)) {//展示充值中心页面
            Intent intent = new Intent(cc.getContext(), RefillCardHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("groupHome",actionName)) {
            //展示拼团首页
            String activityCode = (String) cc.getParamItem("activityCode");
            Intent intent = new Intent(cc.getContext(), GroupHomeActivity.class);
            intent.putExtra("activityCode", activityCode);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else{
            // The caller gets this error result for any action not listed above.
            CCResult result = CCResult.error("失败");
            CC.sendCCResult(cc.getCallId(), result);
            return false;
        }
        // False means the call is finished synchronously, so matched actions send their result
        // here.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
        return false;
    }
}
