/*
 * Routes cross-component calls by action name. It can open the attention info page, open the
 * attention type page, or hand back an attention fragment under the "fragment" key. Every call
 * gets a result sent back by its call id, and any unknown action gets an error result.
 */
package com.draterio.app.attention;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.attention.utils.AttentionUtils;

public class AttentionComponent implements IComponent {

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();

        if (TextUtils.equals(actionName, "openAttentionInfo")) {
            AttentionUtils.openAttentionInfo(cc);
            CC.sendCCResult(cc.getCallId(),CCResult.success());
        } else if (TextUtils.equals("getAttentionFragment", actionName)) {
            CC.sendCCResult(cc.getCallId(), CCResult.success("fragment", AttentionUtils.getAttentionFragment(cc)));
            // Only this branch returns true; the other branches fall through to return false, each
            // after having already sent its result.
            return true;
        } else if (TextUtils.equals(actionName, "openAttentionType")){
            AttentionUtils.openAttentionType(cc);
            CC.sendCCResult(cc.getCallId(),CCResult.success());
        } else {
            CC.sendCCResult(cc.getCallId(), CCResult.error("失败"));
        }

        return false;
    }

    @Override
    public String getName() {
        return "attentionComponent";
    }
}
