/*
 * Registers a CC component named spikeComponent that opens the spike home screen when called with
 * the spikeActivity action.
 */
package com.draterio.app.spike;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.draterio.app.spike.ui.activity.SpikeHomeActivity;

public class SalesRankComponent implements IComponent {

    /**
     * Only the spikeActivity action is handled, its result sent at once; every action returns false.
     */
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        if (TextUtils.equals("spikeActivity",actionName)){
            Intent intent = new Intent(cc.getContext(), SpikeHomeActivity.class);
            // NEW_TASK is needed when the caller passed a context that is not an Activity.
            if (!(cc.getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            cc.getContext().startActivity(intent);
            // The success result is sent before onCall returns, which matches the false return
            // that tells CC no result is sent later.
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        return false;
    }

    @Override
    public String getName() {
        return "spikeComponent";
    }
}
