/*
 * Shows the about screen: the app version, links to several web pages, and a check-for-update
 * action. onCreate loads the layout, reports the app start to LwUMPushUtil and colours the status
 * bar, then initView fills the title and version and initListener wires the taps. Tapping
 * check-update posts the current version name and platform "0" to a remote service through
 * NetworkHelperUtil. A reply with code 0 and data is handed as raw JSON to the "showComponent"
 * component, and any other reply shows a toast. onResume and onPause bracket the visible period
 * with paired page-timing calls.
 */
package com.draterio.app.setting.ui.activity

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.setting.R
import com.draterio.app.setting.entity.ViersionInfoEntity
import com.draterio.app.setting.entity.XEntity

public class AboutUsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        // Runs on every creation of this activity, after the layout is set but before any view
        // lookups.
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(
            this, ContextCompat.getColor(
                this,
                R.color.color_FFFFFF
            ), 0
        )
        initView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPausePageEnd in onPause, both with an empty page name, so each visible
        // period is opened and closed once.
        LwUMPushUtil.onResumePageStart(this,"")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"")
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rl_check_update).setOnClickListener {
            getUpdateInfo()
        }
        findViewById<RelativeLayout>(R.id.user_agreement).setOnClickListener {
            // The path is appended with no separator, so the link relies on the value from
            // NetworkConfig.getH5Url already ending in its own separator.
            val uriBuilder = Uri.parse(NetworkConfig.getH5Url() + "user-agreement")
                .buildUpon()
            uriBuilder.build()
            // Uri.Builder.toString builds the Uri and returns its string, so the full URL is
            // passed even though the build() result above is not kept.
            LwJumpUtil.startWebView(this, uriBuilder.toString())
        }

        findViewById<RelativeLayout>(R.id.community_specification).setOnClickListener {
            val uriBuilder = Uri.parse(NetworkConfig.getH5Url() + "com-norms")
                .buildUpon()
            uriBuilder.build()
            LwJumpUtil.startWebView(this, uriBuilder.toString())
        }

        findViewById<RelativeLayout>(R.id.privacy_agreement).setOnClickListener {
            val uriBuilder = Uri.parse(NetworkConfig.getH5Url() + "user-hide")
                .buildUpon()
            uriBuilder.build()
            LwJumpUtil.startWebView(this, uriBuilder.toString())
        }

        findViewById<RelativeLayout>(R.id.rl_box_machine).setOnClickListener {
            // Uri.Builder encodes and appends the two query parameters after the path, and this
            // link opens through startWebViewLocal rather than startWebView.
            val uriBuilder: Uri = Uri.parse(NetworkConfig.getH5Url() + "api_agreement")
                .buildUpon()
                .appendQueryParameter("sys_type", "blind_box_agreement")
                .appendQueryParameter("sys_key", "202101203")
                .build()
            LwJumpUtil.startWebViewLocal(this, uriBuilder.toString())
        }
        findViewById<RelativeLayout>(R.id.rl_photo).setOnClickListener {
            val uriBuilder = Uri.parse(NetworkConfig.getH5Url() + "qualification-certificate")
                .buildUpon()
            uriBuilder.build()
            LwJumpUtil.startWebView(this, uriBuilder.toString())
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.toolbar_title).text = "关于我们"
        // The same version name is sent as "edition" when checking for updates, so both show the
        // same value.
        findViewById<TextView>(R.id.tv_version).text = LwJumpUtil.getVersionName()
    }


    /**
     * The check runs on every tap, and nothing blocks repeated taps while a request is in flight.
     */
    fun getUpdateInfo() {
        val jsonObject = JsonObject()
        // An exception while adding properties is only printed, so the request is still sent with
        // whatever properties were added before it.
        try {
            jsonObject.addProperty("edition", LwJumpUtil.getVersionName())
            jsonObject.addProperty("platform", "0")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "com.xdl.cn.appservice.AppEditionService.findNewEdition", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    // An anonymous TypeToken subclass keeps the full generic type
                    // XEntity<ViersionInfoEntity> at runtime, which a plain class literal would
                    // erase.
                    val turnsType = object : TypeToken<XEntity<ViersionInfoEntity>>() {}.type
                    val entity =
                        JsonConvertUtils.jsonToObject(
                            str, turnsType
                        ) as XEntity<ViersionInfoEntity>

                    // For example, code 0 with data opens the update flow, while code 0 with null
                    // data, or any non-zero code, falls to the "latest version" toast.
                    if (entity.code == 0 && entity.data != null) { //查询成功
                        // The raw response string is passed rather than the parsed entity, so the
                        // receiving action gets the whole JSON, and its async result is ignored.
                        CC.obtainBuilder("showComponent")
                            .setContext(this@AboutUsActivity)
                            .setActionName("checkUpdateVersion")
                            .addParam("versionInfo", str)
                            .addParam("versionName", LwJumpUtil.getVersionName())
                            .build().callAsync { cc, result ->
                            }
                    } else {
                        BLToast.showToast(this@AboutUsActivity, "已是最新版本！")
                    }

                }

                // A failed request shows a toast so the tap gets feedback.
                override fun onFailed(result: CCResult) {
                    BLToast.showToast(this@AboutUsActivity, "检查更新失败，请稍后重试")
                }

                // Nothing runs here, so success and failure handle all the user feedback.
                override fun onFinally(result: CCResult) {

                }
            })
    }
}
