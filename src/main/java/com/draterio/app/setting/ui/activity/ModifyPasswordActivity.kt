/*
 * Lets a signed-in member change their password in one of two modes, chosen by the "type" intent
 * extra: by entering the old password, or by an SMS code sent to the stored mobile number. In SMS
 * mode, the code request first opens a captcha popup hosted in a WebView. The popup's result goes
 * to the presenter, which answers through hintSMSMsg or hintSMSSuccess. Those callbacks save the
 * SMS token and report the captcha outcome back to a JavaScript callback. The final submit goes
 * through doOldPassword or doMobile to the presenter, and returnModifyState or
 * returnMobileModifyState closes the screen on success.
 */
package com.draterio.app.setting.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.login.pop.LoginVerifyPopup
import com.draterio.app.setting.R
import com.draterio.app.setting.constract.ModifyPasswordPresenter
import com.draterio.app.setting.constract.view.ModifyPasswordView
import com.draterio.app.setting.entity.SmsBean
import com.draterio.app.setting.entity.XEntity
import com.draterio.app.util.NetUtil
import com.lxj.xpopup.XPopup

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_modify_password.*

import org.json.JSONException
import org.json.JSONObject

class ModifyPasswordActivity : AppCompatActivity(), ModifyPasswordView {

    var mPresenter: ModifyPasswordPresenter? = null

    var type = 0 //0 原密码修改 其他 短信验证修改

    /**
     * Token from the last SMS request; it starts empty, so doMobile rejects a submit until a code
     * has been requested.
     */
    var sms_verify_token: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_password)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        // The mode is read before initView and initListener, because both branch on it.
        type = intent.getIntExtra("type", 0)
        // The presenter must exist before listeners can fire, since every request goes through it.
        initPst()
        initView(type)
        initListener()
    }

    private fun initPst() {
        mPresenter = ModifyPasswordPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    private fun initView(type: Int) {
        toolbar_title.text = "修改密码"
        if (type == 0) {
            old_password_container.visibility = View.VISIBLE
            showSoftInputFromWindow(edt_old_password)
        } else {
            mobile_modify_container.visibility = View.VISIBLE
            val mobile: String = MemberInfoUtil.getMemberMobile()
            val strMobile = getShowPhone(mobile)
            tv_user_mobile.text = strMobile
            showSoftInputFromWindow(edt_verification)
        }
        action_modify.isClickable = false
    }

    /**
     * Keeps the first three and last digits and masks positions 3 to 6, e.g. "13812345678" becomes
     * "138****5678".
     */
    private fun getShowPhone(phone: String): String {
        if (TextUtils.isEmpty(phone)) {
            return ""
        }
        if (phone.length < 3) {
            return "$phone****"
        }
        if (phone.length < 8) {
            return "$phone****"
        }
        val startPhone = phone.substring(0, 3)
        val endPhone = phone.substring(7, phone.length)
        return "$startPhone****$endPhone"
    }

    private fun showSoftInputFromWindow(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // Asks the window to show the keyboard so the focused field is ready for typing on entry.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    private fun initListener() {
        action_back.setOnClickListener { finish() }
        action_modify.setOnClickListener {
            if (type == 0) {
                doOldPassword()
            } else {
                doMobile()
            }
        }
        // The network is checked before the captcha popup opens, so an offline tap only shows a
        // toast.
        vi_sms_code.setSmsClickListener {
            if (NetUtil.checkNet(this)) {
                checkPhone()
            } else {
                BLToast.showToast(this, "网络未连接")
            }
        }
        edt_verification.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        edt_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                changeConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Enables the submit button only when the SMS code has at least five characters and the new
     * password passes checkPasswordFormat. Both text watchers call it, so the state follows every
     * edit of either field.
     */
    fun changeConfirmButton() {
        if (edt_verification.text.toString().length <= 4 || !checkPasswordFormat()) {
            action_modify.isClickable = false
            action_modify.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF))
            action_modify.setBackgroundResource(R.drawable.bg_btn_login_out_shape)
        } else {
            action_modify.setBackgroundResource(R.drawable.bg_action_do_shape)
            action_modify.setTextColor(ContextCompat.getColor(this, R.color.c_FF000000))
            action_modify.isClickable = true
        }
    }

    /**
     * 校验 手机号
     */
    private fun checkPhone() {
        // A missing number returns without any message; checkPhoneNum below shows a toast for
        // blank or malformed numbers.
        val mPhone = MemberInfoUtil.getMemberMobile()
        if (mPhone.isNullOrEmpty()) {
            return
        }
        if (!checkPhoneNum(this, mPhone)) {
            return
        }

        XPopup.Builder(this).enableDrag(false)
            .asCustom(LoginVerifyPopup(this, object : LoginVerifyPopup.RequestCLickListener {
                override fun requestApi(
                    webView: WebView,
                    captchaVerifyParam: String,
                    callbackName: String
                ) {
                    // The captcha popup hands over the WebView and its callback name, which
                    // hintSMSMsg and hintSMSSuccess later need to answer the page.
                    mPresenter?.requestSmsLogin(mPhone, webView, captchaVerifyParam, callbackName)
                }

            })).show()
    }

    /**
     * 检查手机号合法性
     */
    fun checkPhoneNum(context: Context, phone: String): Boolean {
        var phone = phone
        // Strips leading and trailing characters at or below the space code point before
        // validation.
        phone = phone.trim { it <= ' ' }
        if (TextUtils.isEmpty(phone)) {
            BLToast.showToast(context, "手机号码不能为空")
            return false
        } else if (!isMobileNO(phone)) {
            BLToast.showToast(context, "手机号码格式不正确")
            return false
        }
        return true
    }

    //手机号 正则
    fun isMobileNO(mobileNo: String): Boolean {
        // Requires exactly 11 digits starting with 1: "13812345678" matches, while "23812345678"
        // and "1381234567" do not.
        val pattern =
            Pattern.compile("^(1[0-9])\\d{9}$")
        return if (TextUtils.isEmpty(mobileNo)) {
            false
        } else pattern.matcher(mobileNo).matches()
    }

    override fun hintSMSMsg(errorMessage: String?, webview: WebView, callbackName: String) {
        BLToast.showToast(this, errorMessage)
        // Resets the SMS countdown control so the user can request a code again after a failure.
        vi_sms_code.setCancel(true)
        returnJSResult(false, callbackName, webview)
    }

    override fun hintSMSSuccess(
        loginSmsBean: SmsBean,
        s: String?,
        webview: WebView,
        callbackName: String
    ) {
        // The token is stored even when verification failed, but the countdown only starts when
        // code is 0 and verify_result is true.
        sms_verify_token = loginSmsBean.token
        if (loginSmsBean.code == 0 && loginSmsBean.verify_result) {
            vi_sms_code?.setStart(true)
        }
        returnJSResult(loginSmsBean.verify_result, callbackName, webview)
    }

    /**
     * Wraps the result as {"captchaResult":true|false} and calls the page function named
     * callbackName with it as a single-quoted string. If JSON building throws, an empty string is
     * sent.
     */
    private fun returnJSResult(verify_result: Boolean, callbackName: String, webView: WebView) {
        val jsonObject = JSONObject()
        var result = ""
        try {
            jsonObject.put("captchaResult", verify_result)
            result = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val finalResult = result
        // WebView methods must run on the UI thread, so the script is queued with post.
        webView.post {
            webView.evaluateJavascript(
                "javascript:" + callbackName + "('" + escapeJavaScriptString(finalResult) + "')",
                null
            )
        }
    }

    /**
     * Escapes quotes and line breaks so the JSON fits inside a single-quoted JS literal, e.g.
     * {"captchaResult":true} becomes {\"captchaResult\":true}.
     */
    private fun escapeJavaScriptString(string: String): String? {
        return string.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
            .replace("\"", "\\\"")
    }


    /**
     * The checks run in order (token, code, password, format), and each failure shows its own
     * toast and stops.
     */
    private fun doMobile() {
        if (sms_verify_token.isNullOrEmpty()) {
            BLToast.showToast(this, "请输入正确验证码")
            return
        }
        val captcha = edt_verification.text.toString()
        if (captcha.isEmpty()) {
            BLToast.showToast(this, "验证码不能为空")
            return
        }
        val password = edt_password.text.toString()
        if (password.isEmpty()) {
            BLToast.showToast(this, "密码不能为空")
            return
        }
        // Accepts 6 to 20 ASCII letters or digits that are not all digits and not all letters:
        // "abc123" passes, "123456" and "abcdef" fail, and "abc12" is too short.
        val passwordCheck = Regex("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$")
        if (!passwordCheck.matches(password)) {
            BLToast.showToast(this, "密码格式不正确")
            return
        }
        val smsType = "forgot"
        // The same password is sent as both the new and the confirm value, and "forgot" is sent as
        // the SMS type.
        mPresenter?.modifyPasswordByMobile(
            MemberInfoUtil.getMemberMobile(),
            sms_verify_token!!, captcha,
            smsType, password, password
        )
    }

    /**
     * Applies the same rule as doMobile, without a toast, for the button-state check.
     */
    private fun checkPasswordFormat(): Boolean {
        val password = edt_password.text.toString()
        val passwordCheck = Regex("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$")
        if (!passwordCheck.matches(password)) {
            return false
        }
        return true
    }

    /**
     * Blank checks come before each format check, so an empty field gets the more specific "enter"
     * message.
     */
    private fun doOldPassword() {
        val oldPassword = edt_old_password.text.toString()
        val newPassword = edt_new_password.text.toString()
        val confirmPassword = edt_confirm_password.text.toString()
        val passwordCheck = Regex("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$")
        if (oldPassword.isBlank()) {
            BLToast.showToast(this, "请输入原密码")
            return
        }
        if (newPassword.isBlank()) {
            BLToast.showToast(this, "请输入新密码")
            return
        }
        if (!passwordCheck.matches(newPassword)) {
            BLToast.showToast(this, "请输入正确格式新密码")
            return
        }
        if (confirmPassword.isBlank()) {
            BLToast.showToast(this, "请确认新密码")
            return
        }
        if (!passwordCheck.matches(confirmPassword)) {
            BLToast.showToast(this, "请确认新密码格式")
            return
        }
        // The new and confirm values are passed as typed; the presenter receives both.
        mPresenter?.modifyByOldPassword(oldPassword, newPassword, confirmPassword)
    }

    /**
     * The server message is always shown, and the screen closes only when code is 0.
     */
    override fun returnModifyState(data: XEntity<Any>) {
        BLToast.showToast(this, data.message)
        if (data.code == 0) {
            finish()
        }
    }

    /**
     * Same handling as returnModifyState, for the SMS-based change.
     */
    override fun returnMobileModifyState(data: XEntity<Int>) {
        BLToast.showToast(this, data.message)
        if (data.code == 0) {
            finish()
        }
    }

}
