/*
 * Runs a phone-number change screen in one of two modes, chosen by the integer "type" extra: 0 for
 * the number bound now, any other value for the new one. onCreate reads the mode and builds the
 * presenter before it sets the title and hint and wires the clicks, so the presenter exists before
 * any click. A code request must pass a network check and number validation before it starts the
 * SmsCodeView and asks the presenter for a code. The next button opens this same activity in
 * new-number mode.
 */
package com.draterio.app.setting.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.setting.R
import com.draterio.app.setting.constract.ModifyMobilePresenter
import com.draterio.app.setting.constract.view.ModifyMobileView
import com.draterio.app.setting.utils.SettingUtil
import com.draterio.app.setting.widget.SmsCodeView
import com.draterio.app.util.NetUtil

/**
 * 更改手机号页面
 */
class ModifyMobileActivity : AppCompatActivity(), ModifyMobileView {

    var mPresenter: ModifyMobilePresenter? = null
    /**
     * Only 0 means the old number; initView puts every other value into new-number mode.
     */
    var type: Int = 0    //0表示旧手机，1表示新手机
    var mPhone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_mobile)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this,ContextCompat.getColor(this,R.color.color_FFFFFF), 0)
        // An intent without the extra falls back to 0, so the screen opens in old-number mode.
        type = intent.getIntExtra("type", 0)
        initPst()
        initView(type)
        initListener()
    }

    private fun initPst() {
        mPresenter = ModifyMobilePresenter(this)
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.action_next).setOnClickListener {
            // The current screen is not finished, so back returns here, and the entered number is
            // not passed on.
            val intent = Intent(this, ModifyMobileActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        findViewById<SmsCodeView>(R.id.action_get_code).setSmsClickListener {
            getSmsCode()
        }
    }

    private fun getSmsCode() {
        // With no connection, only a toast is shown and the code view is not started.
        if (NetUtil.checkNet(this)) {
            checkPhone()
        } else {
            BLToast.showToast(this, "网络未连接")
        }
    }

    /**
     * 初始化视图
     */
    private fun initView(type: Int) {
        if (type == 0) {
            findViewById<TextView>(R.id.toolbar_title).text = "更换绑定手机号"
            findViewById<TextView>(R.id.tv_new_mobile_hint).visibility = View.GONE
            findViewById<EditText>(R.id.edt_mobile).setHint(R.string.input_old_mobile)
        } else {
            findViewById<TextView>(R.id.toolbar_title).text = "输入新的手机号"
            findViewById<TextView>(R.id.tv_new_mobile_hint).visibility = View.VISIBLE
            findViewById<EditText>(R.id.edt_mobile).setHint(R.string.input_new_mobile)
        }
    }

    /**
     * 校验手机号，通过后启动获取验证码控件
     */
    private fun checkPhone() {
        // Trimming every char up to the space char also drops tabs and newlines, so " 123\n"
        // becomes "123".
        mPhone = findViewById<EditText>(R.id.edt_mobile).text.toString().trim { it <= ' ' }
        // SettingUtil decides validity, and on failure nothing else runs.
        if (!SettingUtil.checkPhoneNum(this, mPhone)) {
            return
        }
        findViewById<SmsCodeView>(R.id.action_get_code)?.let {
            if (!TextUtils.isEmpty(mPhone)) {
                findViewById<SmsCodeView>(R.id.action_get_code).setStart(true)
                // The mode is sent as "0" or "1".
                mPresenter?.getSmsCode(mPhone, type.toString())
            }
        }
    }
}
