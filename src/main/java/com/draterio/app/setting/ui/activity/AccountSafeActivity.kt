/*
 * Shows the account and security screen: it loads the member's mobile number and account number
 * and links to the screens that change them. onCreate sets the layout, reports the start and
 * colours the status bar, then sets the title, fetches member info and wires the taps. Member info
 * comes asynchronously from the "loginComponent" component's "actionMemberInfo" action as a JSON
 * string. The string is parsed with Gson into LoginMemberInfo and written into two text views. The
 * rows open the mobile, password, third-party account and logout screens.
 */
package com.draterio.app.setting.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.billy.cc.core.component.CC
import com.google.gson.Gson
import com.draterio.app.lib.widget.bean.LoginMemberInfo
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.setting.R

public class AccountSafeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_safe)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(
            this, ContextCompat.getColor(
                this,
                R.color.color_FFFFFF
            ), 0
        )
        initView()
        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this,"")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"")
    }

    private fun initData() {
        getAccessToken(this)
    }

    private fun initView() {
        findViewById<TextView>(R.id.toolbar_title).text = "账号与安全"
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.mobile_container).setOnClickListener {
            // ModifyMobileActivity receives "type" 0 here, and ModifyPasswordActivity below
            // receives 1.
            var intent = Intent(this, ModifyMobileActivity::class.java)
            intent.putExtra("type", 0)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.account_password).setOnClickListener {
            var intent = Intent(this, ModifyPasswordActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.third_account_bind).setOnClickListener {
            startActivity(Intent(this, ThirdAccountActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.rl_logout).setOnClickListener {
            startActivity(Intent(this, StLogoutAccountAvy:: class.java))
        }
    }

    /**
     * Despite its name, this fills the mobile and account fields from the member-info JSON and
     * does not return a token.
     */
    fun getAccessToken(context: Context) {
        CC.obtainBuilder("loginComponent")
            .setContext(context)
            .setActionName("actionMemberInfo")
            .build()
            .callAsyncCallbackOnMainThread { cc, result ->
                // Member info arrives as JSON; show mobile and zero-padded account number
                val data: String? = result!!.getDataItem<String>("data")
                // Null or empty data leaves both fields as the layout defines them.
                if (!TextUtils.isEmpty(data)) {
                    val memberInfo: LoginMemberInfo = Gson().fromJson(data, LoginMemberInfo::class.java)
                    // The callback is already on the main thread, so runOnUiThread runs this block
                    // at once.
                    runOnUiThread {
                        findViewById<TextView>(R.id.tv_mobile).text = memberInfo.mobile
                        var t = ""
                        // Pads to nine characters: usr_num_id 12345 has length 5, giving 4 zeros
                        // and "000012345", while ids of nine or more digits get no padding.
                        var temp = if (memberInfo.usr_num_id.toString().length < 9)  9 - memberInfo.usr_num_id.toString().length else 0
                        (0 until temp).forEach { t=t+"0" }
                        findViewById<TextView>(R.id.tv_account).text = t + memberInfo.usr_num_id
                    }
                }
            }
    }
}
