/*
 * Screen that shows three notification switches and keeps them in step with the server. On
 * creation it fetches the current settings with the getNotice call and sets each switch from the
 * returned notice ids. It then attaches click listeners that post a setNotice request carrying the
 * switch's notice id and its new state as 1 or 0. The same fixed mapping is used in both
 * directions: fans_switch is id 2, like_switch is id 3 and comment_switch is id 4. Both requests
 * send the member id and access token taken from MemberInfoUtil.
 */
package com.draterio.app.setting.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.setting.R
import com.draterio.app.setting.entity.NotifityInfo
import com.draterio.app.setting.entity.XEntity

class NotificationSettingActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifity_setting)
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF), 0)
        initView()
        setNotifityInfo()
        initListener()
    }

    /**
     * These are click listeners rather than checked-change listeners, so the switches set in code
     * by setNotifityInfo send no request; only a user tap does. By the time a click listener runs,
     * the Switch has already toggled, so isChecked holds the new state: tapping an off comment
     * switch sends id 4 with 1.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            finish()
        }
        findViewById<Switch>(R.id.comment_switch).setOnClickListener {
            if(findViewById<Switch>(R.id.comment_switch).isChecked){
                setNotifityChange(4,1)
            } else {
                setNotifityChange(4,0)
            }
        }
        findViewById<Switch>(R.id.fans_switch).setOnClickListener {
            if(findViewById<Switch>(R.id.fans_switch).isChecked){
                setNotifityChange(2,1)
            } else {
                setNotifityChange(2,0)
            }
        }
        findViewById<Switch>(R.id.like_switch).setOnClickListener {
            if(findViewById<Switch>(R.id.like_switch).isChecked){
                setNotifityChange(3,1)
            } else {
                setNotifityChange(3,0)
            }
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.toolbar_title).text = "通知中心"
    }

    /**
     * Builds the setNotice body from the member id, token, notice id and open flag, and posts it.
     * If a member getter throws, the exception is printed and the request still goes out with only
     * the fields added before it. Nothing in the callbacks touches the switch, so it stays where
     * the user left it.
     */
    private fun setNotifityChange(changeType: Int?,isOpen: Int) {
        val body = JsonObject()
        try {
            body.addProperty("usr_num_id",MemberInfoUtil.getMemberUsrNumId())
            body.addProperty("access_token",MemberInfoUtil.getMemberToken())
            body.addProperty("notice_id",changeType)
            body.addProperty("is_open",isOpen)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.system.notice.setNotice",body.toString(),
            "post",object :NetworkCallback<String>(){
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val dataEntity = JsonConvertUtils.jsonToObject<XEntity<String>>(str,object: TypeToken<XEntity<String>>(){}.type)
                    val code = dataEntity.code
                }

                override fun onFailed(result: CCResult) {

                }

                override fun onFinally(result: CCResult) {

                }

            })
    }

    /**
     * Fetches the saved notification settings and copies them onto the switches. A reply is
     * applied only when its code is 0. The data list is walked in order, and each entry with id 2,
     * 3 or 4 sets its switch to checked exactly when is_open is 1; other ids are skipped. A switch
     * whose id is absent keeps its layout default, and a repeated id ends with the last entry's
     * value. For example, [{3,1},{4,0}] turns like on, turns comment off and leaves fans
     * unchanged.
     */
    private fun setNotifityInfo() {
        val body = JsonObject()
        try {
            body.addProperty("usr_num_id",MemberInfoUtil.getMemberUsrNumId())
            body.addProperty("access_token",MemberInfoUtil.getMemberToken())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.system.notice.getNotice",body.toString(),
            "post",object :NetworkCallback<String>(){
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val dataEntity = JsonConvertUtils.jsonToObject<XEntity<List<NotifityInfo>>>(str,object: TypeToken<XEntity<List<NotifityInfo>>>(){}.type)
                    val code = dataEntity.code
                    if (code == 0) {
                        // Sync each switch with the server's open state for its notice id
                        val infoEntity = dataEntity.data
                        val count = infoEntity.count()
                        for(i in 0 until count){
                            if(infoEntity.get(i).notice_id==2){
                                if(infoEntity.get(i).is_open ==1){
                                    findViewById<Switch>(R.id.fans_switch).isChecked = true
                                } else {
                                    findViewById<Switch>(R.id.fans_switch).isChecked = false
                                }
                            } else if(infoEntity.get(i).notice_id==3){
                                if(infoEntity.get(i).is_open ==1){
                                    findViewById<Switch>(R.id.like_switch).isChecked = true
                                } else {
                                    findViewById<Switch>(R.id.like_switch).isChecked = false
                                }
                            } else if(infoEntity.get(i).notice_id==4){
                                if(infoEntity.get(i).is_open ==1){
                                    findViewById<Switch>(R.id.comment_switch).isChecked = true
                                } else {
                                    findViewById<Switch>(R.id.comment_switch).isChecked = false
                                }
                            }
                        }
                    }
                }

                override fun onFailed(result: CCResult) {

                }

                override fun onFinally(result: CCResult) {

                }

            })
    }


}
