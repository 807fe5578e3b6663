/*
 * Routes the fans component's CC calls by action name. Two actions open the fans page or the
 * fans/recommend page, and one returns the fans fragment as the result item "fragment". Each
 * branch answers the call before returning, and an unknown action is answered with an error.
 */
package com.draterio.app.fan;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.fan.constant.FanConstant;
import com.draterio.app.fan.utils.FanUtils;

/**
 * The fans part's CC component "fanComponent": the fans page, the fans/recommend tab page and the
 * fans fragment the attention pager shows beside its own.
 */
public class FanComponent implements IComponent {

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();

        if (TextUtils.equals(actionName, FanConstant.KRY_FAN_INFO)) {
            FanUtils.openFanInfo(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals(actionName, FanConstant.KRY_FAN_FRAGMENT)) {
            CC.sendCCResult(cc.getCallId(), CCResult.success("fragment", FanUtils.getFanFragment(cc)));
        } else if (TextUtils.equals(actionName, FanConstant.KRY_FAN_TYPE_INFO)) {
            FanUtils.openFanType(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else {
            CC.sendCCResult(cc.getCallId(), CCResult.error("失败"));
        }
        // Returning false matches every branch having already sent its result.
        return false;
    }

    @Override
    public String getName() {
        return FanConstant.KRY_FAN_COMPONENT;
    }
}
