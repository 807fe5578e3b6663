/*
 * A screen that lets the user pick how to change their password. Both rows open
 * ModifyPasswordActivity, and an int extra "type" tells that screen which way was chosen. The back
 * icon just finishes this activity.
 */
package com.draterio.app.setting.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.setting.R

/**
 * 选择修改密码方式
 */
class SwitchModifyPasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switch_modify_password)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this@SwitchModifyPasswordActivity, ContextCompat.getColor(this, R.color.color_FFFFFF),0)
        initView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Page tracking here uses an empty page name both when the page starts and when it ends.
        LwUMPushUtil.onResumePageStart(this@SwitchModifyPasswordActivity, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this@SwitchModifyPasswordActivity, "")
    }

    private fun initView() {
        findViewById<TextView>(R.id.toolbar_title).setText("选择方式")
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.password_modify).setOnClickListener {
            val intent = Intent(this@SwitchModifyPasswordActivity,ModifyPasswordActivity::class.java)
            // Type 0 is sent from the password_modify row. The receiving activity reads this extra
            // to choose its mode.
            intent.putExtra("type",0)
            startActivity(intent)
        }

        findViewById<RelativeLayout>(R.id.mobile_modify).setOnClickListener {
            val intent = Intent(this@SwitchModifyPasswordActivity,ModifyPasswordActivity::class.java)
            // Type 1 is sent from the mobile_modify row, the only other value sent from here.
            intent.putExtra("type",1)
            startActivity(intent)
        }
    }
}
