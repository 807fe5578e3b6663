/*
 * Answers CC component calls for the draw-card module by action name: "drawCardDetail" opens
 * DrawCardDetailActivity with the call's "param" value as its activity code, "drawCardList" hands
 * that value and the caller's context to DrawCardUtils.getLimitGoodsActivity, and any other name
 * returns an error result.
 */
package com.draterio.app.drawcard;

import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.drawcard.activity.DrawCardDetailActivity;
import com.draterio.app.drawcard.utils.DrawCardUtils;

/**
 * 描述：抽卡模块组件
 */

public class DrawcardComponent implements IComponent {

    @Override
    public String getName() {
        // Callers reach this component through this registered name.
        return "drawCardComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        if(TextUtils.equals("drawCardDetail",actionName)){
            String param = (String) cc.getParamItem("param");

            Intent intent = new Intent(cc.getContext(), DrawCardDetailActivity.class);
            intent.putExtra("activityCode",param);
            // The CC context need not be an Activity, and starting an activity from any other
            // context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cc.getContext().startActivity(intent);
            CC.sendCCResult(cc.getCallId(), CCResult.success());

        } else if(TextUtils.equals("drawCardList",actionName)){
            String param = (String) cc.getParamItem("param");

            DrawCardUtils.getLimitGoodsActivity(cc.getContext(),param);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        else {
            CC.sendCCResult(cc.getCallId(), CCResult.error("失败"));
        }
        // Returns false, so the CC call is treated as finished synchronously; every branch sends
        // its result before this.
        return false;
    }
}
