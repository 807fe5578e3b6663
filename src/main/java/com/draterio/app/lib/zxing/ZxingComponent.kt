/*
 * A CC component named "zxing" opens ScanningActivity for the "gotoScanningActivity" action and
 * sends an error result for any other action. A positive "resultCode" parameter starts the scanner
 * for a result from the caller's Activity, using that value as the request code. Otherwise the
 * scanner starts as a new task. The call's id goes into the intent extras in both cases.
 */
package com.draterio.app.lib.zxing

import android.app.Activity
import android.content.Intent

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent

class ZxingComponent : IComponent {

    override fun getName(): String = "zxing"

    override fun onCall(cc: CC): Boolean {
        if ("gotoScanningActivity" == cc.actionName) {
            // The default is 0, so a missing parameter takes the new-task branch.
            val resultCode = cc.getParamItem("resultCode", 0)
            val intent = Intent(cc.context, ScanningActivity::class.java)
            if(resultCode > 0) {
                intent.putExtra("resultCode", resultCode)
                intent.putExtra("callId", cc.callId)
                val context = cc.context
                if (context is Activity) {
                    context.startActivityForResult(intent, resultCode)
                } else {
                    CC.sendCCResult(cc.callId, CCResult.error("context is not an Activity"))
                }
            } else {
                // The new-task flag is needed because cc.context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("callId", cc.callId)
                cc.context.startActivity(intent)
            }
        } else {
            CC.sendCCResult(cc.callId, CCResult.error("actionName not specified"))
        }
        // Returns true for every action because each branch either answers the call or hands the
        // callId on for a later result.
        return true
    }
}
