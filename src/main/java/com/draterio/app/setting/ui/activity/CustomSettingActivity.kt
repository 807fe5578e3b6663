/*
 * Shows the general-settings screen with three switches, each stored as a boolean in the private
 * SharedPreferences file "setting". initData opens the preferences and sets each switch from its
 * key, and initListener then writes each change straight back. The order matters: listeners are
 * attached only after the stored values are restored, so restoring does not rewrite them.
 */
package com.draterio.app.setting.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.setting.R

public class CustomSettingActivity : AppCompatActivity() {
    /**
     * Null until initData runs, and setSp, getSpByKey and getMusicSpByKey dereference it with !!.
     */
    var sp : SharedPreferences? = null
    /**
     * These strings are the preference keys inside the "setting" file, one per switch.
     */
    val AUTO_WIFI_PLAY_KEY = "wifi_auto"
    val AUTO_FLOW_PLAY_KEY = "flow_auto"
    val MUSIC_FLOW_PLAY_KEY = "music_auto"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_setting)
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
        sp = getSharedPreferences("setting", Context.MODE_PRIVATE)
        findViewById<Switch>(R.id.wifi_switch).isChecked = getSpByKey(AUTO_WIFI_PLAY_KEY)
        findViewById<Switch>(R.id.mobile_switch).isChecked = getSpByKey(AUTO_FLOW_PLAY_KEY)
        // The music switch reads with a default of true, while the wifi and mobile switches
        // default to false.
        findViewById<Switch>(R.id.music_switch).isChecked = getMusicSpByKey(MUSIC_FLOW_PLAY_KEY)
    }

    private fun initView() {
        findViewById<TextView>(R.id.toolbar_title).text = "通用设置"
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            finish()
        }
        findViewById<Switch>(R.id.wifi_switch).setOnCheckedChangeListener { button, isChecked ->
            setSp(AUTO_WIFI_PLAY_KEY, isChecked)
        }
        findViewById<Switch>(R.id.mobile_switch).setOnCheckedChangeListener { button, isChecked ->
            setSp(AUTO_FLOW_PLAY_KEY, isChecked)
        }
        findViewById<Switch>(R.id.music_switch).setOnCheckedChangeListener { button, isChecked ->
            setSp(MUSIC_FLOW_PLAY_KEY, isChecked)
        }
    }

    fun setSp(key: String, value: Boolean) {
        val ed = sp!!.edit()
        ed.putBoolean(key, value)
        // commit writes synchronously on the calling thread, here the main thread, and its boolean
        // result is not checked.
        ed.commit()
    }

    fun getSpByKey(key: String) : Boolean {
        return sp!!.getBoolean(key, false)
    }

    fun getMusicSpByKey(key: String) : Boolean {
        // Same read as getSpByKey except that a missing key yields true.
        return sp!!.getBoolean(key, true)
    }

}
