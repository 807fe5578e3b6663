/*
 * Confirms a login from a scanned QR code. The screen takes the code from the "QRcode" intent
 * extra. On the login tap it either starts the login component, when no member is logged in, or
 * posts the member's code and token with a store code to a remote service. A zero result code
 * finishes the screen, and any other code shows a failure toast. Cancel and back finish the screen
 * directly. Page start and end are reported through LwUMPushUtil in onResume and onPause.
 */
package com.draterio.app.lib.zxing

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.zxing.entity.XEntity

class QRCodeLoginAutoActivity : AppCompatActivity() {

    /**
     * Stays "" when the extra is absent, so loginAuto still sends a request, with an empty store
     * code.
     */
    var QRcode: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra overwrites the default only when it is present.
        if (intent.getStringExtra("QRcode") != null) {
            QRcode = intent.getStringExtra("QRcode")
        }
        setContentView(R.layout.activity_login_auto)
        LwUMPushUtil.onAppStart(this)
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            // The login call's result is not observed here, so loginAuto runs only on a later tap
            // once a member is logged in.
            if (!MemberInfoUtil.isLogin()) {
                CC.obtainBuilder("loginComponent")
                    .setContext(this)
                    .setActionName("actionLogin")
                    .build()
                    .callAsync()
            } else {
                loginAuto()
            }
        }
        //取消 返回原来界面
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
        //返回
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }


    /**
     * 自动登陆
     */
    fun loginAuto() {
        if (QRcode != null) {
            //截取二维码内容中第一个 = 之后的部分作为门店编码
            val endIndex = QRcode!!.indexOf("=")
            val appCode = QRcode!!.substring(endIndex + 1, QRcode!!.length)
            val jsonObject = JsonObject()
            // If a member getter throws, the error is logged and the request still goes out with
            // the properties already added.
            try {
                jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
                jsonObject.addProperty("user_token", MemberInfoUtil.getMemberToken())
                jsonObject.addProperty("display_store_code", appCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            NetworkHelperUtil.queryKLCWApi(
                "com.xdl.cn.service.app.AppDisplayService.insertDisplayStore", jsonObject.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, s: String) {
                        // The response is parsed as XEntity<String> through an unchecked cast.
                        // Code 0 counts as success and finishes the screen.
                        val jsonObject = JsonConvertUtils.jsonToObject(
                            s,
                            object : TypeToken<XEntity<String>>() {}.type
                        ) as XEntity<String>
                        if (jsonObject.code == 0) {
                            finish()
                        } else {
                            BLToast.showToast(this@QRCodeLoginAutoActivity, "登陆失败")
                        }
                    }

                    // A failed network call gives the user no message, and the screen stays open.
                    override fun onFailed(result: CCResult) {

                    }

                    override fun onFinally(result: CCResult) {

                    }
                })
        }
    }


}
