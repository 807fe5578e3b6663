package com.draterio.app.setting.constract.view

import android.webkit.WebView
import com.draterio.app.setting.entity.SmsBean
import com.draterio.app.setting.entity.XEntity

/**
 * 修改密码
 */
interface ModifyPasswordView {


    //修改密码
    fun returnModifyState(data:XEntity<Any>)

    //修改手机号
    fun returnMobileModifyState(data:XEntity<Int>)

    /**获取验证码成功**/
    fun hintSMSSuccess(token: SmsBean, callbackId: String?, webview: WebView, callbackName: String)
    /**获取验证码失败**/
    fun hintSMSMsg(errorMessage: String?, webview: WebView, callbackName: String)
}
