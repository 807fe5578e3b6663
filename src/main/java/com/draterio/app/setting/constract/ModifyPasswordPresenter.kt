/*
 * Runs password flows against a remote API. Each flow builds a JSON request body, posts it through
 * NetworkHelperUtil.queryKLCWApi, and gets the reply through a NetworkCallback that reports to the
 * held ModifyPasswordView. Changing the password with the old one sends the member id with the old
 * and new values and passes the parsed XEntity to returnModifyState. For the phone route,
 * requestSmsLogin asks for a code of type forgot, and modifyPasswordByMobile sends the SMS token,
 * code and type with the new password. The shared jsonToObject helper parses the generic replies.
 */
package com.draterio.app.setting.constract

import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.setting.constract.view.ModifyPasswordView
import com.draterio.app.setting.entity.SmsBean
import com.draterio.app.setting.entity.XEntity
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

class ModifyPasswordPresenter(var mPasswordView: ModifyPasswordView) {

    /**
     * The password and confirmPassword values are sent unchanged and are not compared with each
     * other here.
     */
    fun modifyByOldPassword(origPassword: String, password: String, confirmPassword: String) {
        val json = JsonObject()
        try {
            // The member id is read from MemberInfoUtil at the moment the request body is built.
            json.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            json.addProperty("orig_password", origPassword)
            json.addProperty("password", password)
            json.addProperty("confirm_password", confirmPassword)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("gb.member.new.login.password.modify", json.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, resultValue: String) {
                        // An anonymous TypeToken keeps XEntity<Any> intact at runtime, which a
                        // plain class literal would lose to erasure.
                        val type = object : TypeToken<XEntity<Any>>() {}.type
                        val xEntity = jsonToObject<XEntity<Any>>(resultValue, type)
                        // The view receives the whole entity, so it is left to the view to judge
                        // the code.
                        mPasswordView.returnModifyState(xEntity)
                    }

                    override fun onFailed(result: CCResult) {

                    }

                    override fun onFinally(result: CCResult) {
                    }
                })
    }

    /**
     * The webView and callbackName are not part of the request; they are only handed back to the
     * view with each outcome.
     */
    fun requestSmsLogin(
            phone: String, webView: WebView, captchaVerifyParam: String,
            callbackName: String
    ) {
        val mJSONObject = JSONObject()
        try {
            mJSONObject.put("mobile", phone)
            // The code type is fixed to forgot, unlike getSmsCode in ModifyMobilePresenter, which
            // takes the type as a parameter.
            mJSONObject.put("verify_code_type", "forgot")
            mJSONObject.put("captcha_verify_param", captchaVerifyParam)
        } catch (e: JSONException) {
            // If any put fails, the method ends before a request is sent, so neither view callback
            // runs.
            return
        }
        NetworkHelperUtil.queryKLCWApi("gb.member.new.sms.verify.code.newget", mJSONObject
                .toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, resultValue: String) {
                // The response carries the verification code, so it is not logged
                Log.e("dev_tag", "requestSmsLogin")
                // An empty reply body leads to no view call at all.
                if (!TextUtils.isEmpty(resultValue)) {
                    val gImoBean = Gson().fromJson(resultValue, SmsBean::class.java)
                    // Any nonzero code goes to hintSMSMsg with the server message. Code 0 passes
                    // the bean and its verify_code to hintSMSSuccess.
                    if (gImoBean.code != 0) {
                        mPasswordView.hintSMSMsg(gImoBean.message, webView, callbackName)
                    } else {
                        mPasswordView.hintSMSSuccess(gImoBean, gImoBean.verify_code, webView, callbackName)
                    }
                }
            }

            override fun onFailed(result: CCResult) {
                // A failed call also uses hintSMSMsg, with the CCResult errorMessage, so both
                // kinds of failure reach the view through one method.
                mPasswordView.hintSMSMsg(result.errorMessage, webView, callbackName)
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * The phone is sent as mobile, and the token, code and type go under the matching sms_verify
     * keys.
     */
    fun modifyPasswordByMobile(
            phone: String, sms_verify_token: String, sms_verify_code: String, sms_verify_type: String,
            password: String, confirmPassword: String
    ) {
        val mJSONObject = JSONObject()
        try {
            mJSONObject.put("mobile", phone);
            mJSONObject.put("sms_verify_token", sms_verify_token);
            mJSONObject.put("sms_verify_code", sms_verify_code);
            mJSONObject.put("sms_verify_type", sms_verify_type);
            mJSONObject.put("password", password);
            mJSONObject.put("confirm_password", confirmPassword);
        } catch (e: JSONException) {
            // As in requestSmsLogin, a failed put returns before any request is made.
            return
        }
        NetworkHelperUtil.queryKLCWApi("gb.member.new.login.password.setting", mJSONObject.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, resultValue: String) {
                        // This reply is parsed as XEntity<Int>, while the old-password flow uses
                        // XEntity<Any>.
                        val type = object : TypeToken<XEntity<Int>>() {}.type
                        val xEntity =
                                jsonToObject<XEntity<Int>>(resultValue, type)
                        mPasswordView.returnMobileModifyState(xEntity)
                    }

                    override fun onFailed(result: CCResult) {

                    }

                    override fun onFinally(result: CCResult) {

                    }
                })
    }

    /**
     * A new Gson is created on every call. T is chosen only by the caller, so a mismatch with the
     * given Type shows up only where the result is used.
     */
    fun <T> jsonToObject(json: String, type: Type): T {
        val gson = Gson()
        return gson.fromJson(json, type)
    }
}
