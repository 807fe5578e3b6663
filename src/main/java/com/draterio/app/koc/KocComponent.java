/*
 * Acts as the CC component "kocComponent", mapping action names to activity launches. Each known
 * action starts its activity with FLAG_ACTIVITY_NEW_TASK and replies success. Any other name
 * replies with the error "失败". The three detail actions forward an optional activityCode parameter
 * as a string extra.
 */
package com.draterio.app.koc;

import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.koc.koc.activity.KocHomeActivity;
import com.draterio.app.koc.limited.activity.LimitActivityDetailActivity;
import com.draterio.app.koc.limited.activity.LimitActivityHomeActivity;
import com.draterio.app.koc.lottery.activity.LotteryDetailActivity;
import com.draterio.app.koc.lottery.activity.LotteryHomeActivity;
import com.draterio.app.koc.luckbag.activity.LuckBagActivityDetailActivity;

public class KocComponent implements IComponent {
    @Override
    public boolean onCall(CC cc) {
        // TextUtils.equals accepts null, so a null action matches no branch and gets the error
        // reply.
        final String actionName = cc.getActionName();
        if(TextUtils.equals("koc_enter",actionName)){
            Intent intent = new Intent(cc.getContext(), KocHomeActivity.class);
            // Android needs NEW_TASK to start an activity from a Context that is not an Activity,
            // and the CC context may be of that kind.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("limited_enter",actionName)) {
            Intent intent = new Intent(cc.getContext(), LimitActivityHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("luck_bag",actionName)) {
            Intent intent = new Intent(cc.getContext(), LuckBagActivityDetailActivity.class);
            // The extra is added only when the parameter is present; toString turns any type into
            // text, so an Integer 12 becomes "12".
            if(cc.getParamItem("activityCode") != null){
                intent.putExtra("activityCode", cc.getParamItem("activityCode").toString());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("lottery",actionName)) {
            Intent intent = new Intent(cc.getContext(), LotteryHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else if (TextUtils.equals("limited_detail",actionName)) {
            Intent intent = new Intent(cc.getContext(), LimitActivityDetailActivity.class);
            if(cc.getParamItem("activityCode") != null){
                intent.putExtra("activityCode", cc.getParamItem("activityCode").toString());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        }  else if (TextUtils.equals("lotteryDetail",actionName)) {
            Intent intent = new Intent(cc.getContext(), LotteryDetailActivity.class);
            if(cc.getParamItem("activityCode") != null){
                intent.putExtra("activityCode", cc.getParamItem("activityCode").toString());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
        } else {
            // An unmatched action replies with the error and returns here, so the success reply
            // below is never sent for it.
            CC.sendCCResult(cc.getCallId(), CCResult.error("失败"));
            return false;
        }
        CC.sendCCResult(cc.getCallId(), CCResult.success());
        // Returning false marks the call as answered synchronously; a matched action sends a
        // success result.
        return false;
    }

    @Override
    public String getName() {
        // CC routes calls to this component by this name.
        return "kocComponent";
    }
}
