/*
 * Routes calls made to the component named settingComponent: the action gotoSettingActivity starts
 * SettingActivity, and any other action name is answered with an error result.
 */
package com.draterio.app.setting

import android.content.Intent

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.draterio.app.setting.ui.activity.SettingActivity

class SettingComponent : IComponent {
    override fun onCall(cc: CC?): Boolean {
        // A null CC throws here.
        val actionName = cc!!.actionName
        return when (actionName) {
            "gotoSettingActivity" -> {
                val intent = Intent(cc.context, SettingActivity::class.java)
                // NEW_TASK lets the start succeed when cc.context is not an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                cc.context.startActivity(intent)
                true
            }
            else -> {
                CC.sendCCResult(cc.callId, CCResult.error("actionName not specified"))
                true
            }
        }
    }

    /**
     * Callers must use this exact name to reach this component.
     */
    override fun getName(): String = "settingComponent"
}
