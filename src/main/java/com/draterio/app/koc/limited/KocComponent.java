/*
 * Acts as the CC-framework component named kocComponent, turning a call's action name into the
 * launch of one screen. Each of the three known actions starts its activity from the caller's
 * context and reports success at once; any other action reports an error.
 */
package com.draterio.app.koc.limited;

import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.koc.koc.activity.KocHomeActivity;
import com.draterio.app.koc.limited.activity.LimitActivityDetailActivity;
import com.draterio.app.koc.limited.activity.LimitActivityHomeActivity;

public class KocComponent implements IComponent {

    @Override
    public boolean onCall(CC cc) {
        //根据action实现功能
        String actionName = cc.getActionName();
        if (TextUtils.equals("koc_enter", actionName)) {
            Intent intent = new Intent(cc.getContext(), KocHomeActivity.class);
            // NEW_TASK lets startActivity work even when the context handed over by CC is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }else if (TextUtils.equals("limited_enter", actionName)) {
            Intent intent = new Intent(cc.getContext(), LimitActivityHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }else if (TextUtils.equals("limited_detail", actionName)) {
            Intent intent = new Intent(cc.getContext(), LimitActivityDetailActivity.class);
            // The activityCode extra is set only when the caller supplied that parameter, and its
            // value is passed on as its toString() text.
            if (null != cc.getParamItem("activityCode")) {
                intent.putExtra("activityCode",cc.getParamItem("activityCode").toString());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
         else {
            CC.sendCCResult(cc.getCallId(), CCResult.error("失败"));
        }
        // Every branch above has already sent its result with sendCCResult, so nothing is left to
        // deliver later.
        return false;
    }

    @Override
    public String getName() {
        return "kocComponent";
    }
}
