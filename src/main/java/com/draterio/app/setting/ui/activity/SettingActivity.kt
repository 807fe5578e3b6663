/*
 * A settings screen that shows the current cache size, opens the other settings pages and web
 * pages, and runs confirm-then-act dialogs for clearing the cache and logging out. On start it
 * records the member number id, fills in the cache label and wires every row's click handler.
 * Logout is a chain: local tracking and location state is reset, the IM component logs out, then
 * member info is deleted. After a 300 ms delay the member component logs out, the push alias is
 * removed and the main screen is opened. The activity finishes only when that last call returns.
 */
package com.draterio.app.setting.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.billy.cc.core.component.CC
import com.growingio.android.sdk.collection.GrowingIO
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.network.entity.HomeLocationShopEntity
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.util.ConstantsUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.setting.R
import com.draterio.app.setting.utils.FileCacheUtils
import com.draterio.app.setting.utils.GameTestPop
import com.draterio.app.util.track.TraceUtil
import com.lxj.xpopup.XPopup
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener

/**
 * 设置
 */
class SettingActivity : AppCompatActivity() {
    /**
     * Read once in onCreate, so the id sent when the push alias is deleted is the one held before
     * the logout chain calls deleteMemberInfo.
     */
    private var usrNumId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_main)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this@SettingActivity, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        usrNumId = MemberInfoUtil.getMemberUsrNumId()
        initData()
        initListener()
    }

    private fun initData() {
        initCache()
    }

    override fun onResume() {
        super.onResume()
        // Uses the same page name as the onPausePageEnd call in onPause.
        LwUMPushUtil.onResumePageStart(this,"设置页")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"设置页")
    }


    /**
     * 初始化缓存
     */
    fun initCache() {
        try {
            // The size may be null, and setText then gets null. Any exception is printed and the
            // label keeps its old text.
            val size: String? = FileCacheUtils.getTotalCacheSize(this@SettingActivity)
            findViewById<TextView>(R.id.cache_count).setText(size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun initListener() {
        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.privacy_center).setOnClickListener {
            startActivity(Intent(this,PrivacyRecommendActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.account_and_safe).setOnClickListener {
            startActivity(Intent(this,AccountSafeActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.custom_setting).setOnClickListener {
            startActivity(Intent(this,CustomSettingActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.clear_cache).setOnClickListener {
            clearCacheAction()
        }

        findViewById<RelativeLayout>(R.id.notification_setting).setOnClickListener {
            startActivity(Intent(this,NotificationSettingActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.feedback).setOnClickListener {
            // The path "feedback" is appended straight onto the H5 base URL, so that base has to
            // end with its own separator.
            val uri = Uri.parse(NetworkConfig.getH5Url() + "feedback")
            val builder = uri.buildUpon()
            // The env=0 query parameter is added only when the network config is the test one; in
            // other configs the URL has no query.
            if (NetworkConfig.isTest()) {
                builder.appendQueryParameter("env", "0")
            }
            builder.build()
            LwJumpUtil.startWebView(this@SettingActivity, builder.toString())
        }

        findViewById<RelativeLayout>(R.id.rl_toy).setOnClickListener {
            LwJumpUtil.startToyManager(this)
        }

        findViewById<RelativeLayout>(R.id.about_us).setOnClickListener {
            startActivity(Intent(this,AboutUsActivity::class.java))
        }

        //商务合作
        findViewById<RelativeLayout>(R.id.business).setOnClickListener {
            // Opens a fixed external survey URL with an empty second argument and a page name for
            // tracking.
            LwJumpUtil.startWebView(this, "https://www.wjx.cn/vm/Q002nPV.aspx","","商务合作页")
        }
        //退出登录
        findViewById<TextView>(R.id.btn_login_out).setOnClickListener {
            loginOutAction()
        }

        findViewById<RelativeLayout>(R.id.game_h5).setOnClickListener {
            // Drag is turned off, so the popup can't be dragged away and must be closed through
            // its own controls.
            XPopup.Builder(this).enableDrag(false).asCustom(GameTestPop(this)).show()
        }
    }


    /**
     * 清除缓存
     */
    private fun clearCacheAction() {
        // The button set as "positive" only dismisses. The "negative" one clears the file cache
        // and the WebView databases, then calls initCache so the label shows the new size.
        val dialog = LwAverageDialog.Builder(this).setMessage("是否确认清理缓存")
            .setPositiveButton(
                "取消",
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            .setNegativeButton("确定", DialogInterface.OnClickListener { dialog, which ->
                FileCacheUtils.clearAllCache(this@SettingActivity)
                FileCacheUtils.cleanWebViewDatabases(this@SettingActivity)
                initCache()
                dialog.dismiss()
            }).create()
        dialog.show()
    }


    /**
     * 退出登录
     */
    private fun loginOutAction() {
        // The button set as "positive" only dismisses. The "negative" one clears the analytics
        // user id, the home address fields and the staff flag and name. It reports the logout
        // click before clearing the tracking user id, then starts the component logout chain.
        val dialog = LwAverageDialog.Builder(this).setMessage("是否确认退出登录")
            .setPositiveButton(
                "取消",
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                })
            .setNegativeButton("确定", DialogInterface.OnClickListener { dialog, which ->

                GrowingIO.getInstance().clearUserId()

                HomeLocationShopEntity.getInstance().address = ""
                HomeLocationShopEntity.getInstance().addressId = ""
                //清除员工标记
                ConstantsUtil.isStaff = false
                //清空员工名
                ConstantsUtil.staffName = ""
                TraceUtil.logoutFunctionClick()
                TraceUtil.clearUserId()
                loginOut()
                // Starts a phone number prefetch once logged out. Both outcomes are only logged,
                // and nothing here waits for it before the dialog is dismissed.
                QuickLogin.getInstance().prefetchMobileNumber(object : QuickLoginPreMobileListener {
                    override fun onGetMobileNumberError(s: String, s1: String) {
                        Log.e("licc","预取号失败")
                    }

                    override fun onGetMobileNumberSuccess(s: String, s1: String) {
                        Log.e("licc","预取号成功")
                    }
                })
                dialog.dismiss()
            }).create()
        dialog.show()
    }

    private fun loginOut() {
        // Fire-and-forget: the IM logout isn't awaited, and the steps below don't depend on its
        // result.
        CC.obtainBuilder("tencentIM").setContext(this).setActionName("loginOutIM").build()
            .callAsync()

        CC.obtainBuilder("loginComponent").setContext(this).setActionName("deleteMemberInfo")
            .build().callAsyncCallbackOnMainThread { cc, result ->
                Handler().postDelayed({
                    // Runs 300 ms after deleteMemberInfo answers on the main thread. Its own
                    // callback then removes the push alias and opens the main screen, whatever the
                    // result.
                    CC.obtainBuilder("member").setContext(this@SettingActivity)
                        .setActionName("loginOut")
                        .build().callAsyncCallbackOnMainThread { cc, result ->
                            deleteUmengPushAlias()
                            goMain()
                        }
                }, 300)
            }
    }

    private fun deleteUmengPushAlias() {
        // Passes the usrNumId captured in onCreate as the "code" parameter; the call isn't
        // awaited.
        CC.obtainBuilder("umengapp").setContext(this)
            .setActionName("deleteUmengPushAlias")
            .addParam(
                "code",
                usrNumId
            )
            .build().callAsync()
    }

    /**
     * The activity finishes only after the main screen call answers on the main thread, so it
     * stays open until then.
     */
    private fun goMain() {
        CC.obtainBuilder("member")
            .setContext(this)
            .setActionName("gotoMainActivity")
            .build()
            .callAsyncCallbackOnMainThread { cc, result ->
                finish()
            }
    }
}
