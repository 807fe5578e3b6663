/*
 * Shows a splash screen and then moves on to the main view, choosing one of three paths from
 * intent extras. A non-empty thirdAdNumId loads a CJSplash ad into fl_splash. Otherwise a
 * non-empty mAdData is parsed as JSON, and its first picture is shown with a five-second countdown
 * ring. Otherwise the screen opens the main view at once. Most exits go through startMain, which
 * cancels the timer, opens the main view with isFirstEnter and finishes the activity. Tapping the
 * picture instead opens the main view together with the picture's link target.
 */
package com.draterio.app.member.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.app.AppCompatActivity

import cj.mobile.CJSplash
import cj.mobile.listener.CJSplashListener

import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.thirdpay.bean.WidgetsDataParams
import com.draterio.app.lib.thirdpay.bean.WidgetsPicture
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.member.R
import com.draterio.app.member.utils.AppViewUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_exploding_screen.*

/**
 * 来制造一次惊艳吧
 *
 */

class ExplodingScreenActivity : AppCompatActivity() {
    // Read from the intent and passed unchanged to every AppViewUtils.openMainView call.
    private var isFirstEnter = false
    private var isShow = false
    private var thirdAdNumId = ""
    private var mAdData = ""
    // Set by an ad click; onClose skips startMain only when this and isOpenOther are both true.
    private var isclick = false
    private var isOpenOther = false
    // The same instance is used for loadAd and, once loading succeeds, for showAd.
    private var splash = CJSplash()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("splash_dev", "ExplodingScreenActivity onCreate")
        setContentView(R.layout.activity_exploding_screen)
        LwUMPushUtil.onAppStart(this)
        isFirstEnter = intent.getBooleanExtra("isFirstEnter", false)

        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
        overridePendingTransition(0, 0)
    }
    private fun initData() {
        LwStatusBarUtil.setTransparentForImageView(this, null)
        LwStatusBarUtil.setLightMode(this)
        // Absent extras leave these as empty strings, so the TextUtils checks below pick the path.
        if (intent.getStringExtra("thirdAdNumId") != null) {
            thirdAdNumId = intent.getStringExtra("thirdAdNumId")!!
        }
        if (intent.getStringExtra("mAdData") != null) {
            mAdData = intent.getStringExtra("mAdData")!!
        }
        // An ad id takes priority over mAdData.
        if (!TextUtils.isEmpty(thirdAdNumId)) {
            rl_my_ad.visibility = View.GONE
            fl_splash.visibility = View.VISIBLE
            // A width of 0 means fl_splash has not been laid out yet. The listener waits for the
            // first layout pass and removes itself, so the ad loads only once and with a real
            // size.
            if (fl_splash.width == 0) {
                fl_splash.getViewTreeObserver()
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            loadSplash(fl_splash.width, fl_splash.height)
                            fl_splash.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this)
                        }
                    })
            } else {
                loadSplash(fl_splash.width, fl_splash.height)
            }
        } else if (!TextUtils.isEmpty(mAdData)) {
            rl_my_ad.visibility = View.VISIBLE
            fl_splash.visibility = View.GONE
            // The TypeToken gives the JSON converter the target type.
            val type = object : TypeToken<WidgetsDataParams>() {}.type
            try {
                var params = JsonConvertUtils.jsonToObject<WidgetsDataParams>(mAdData, type)
                var pictures = (params as WidgetsDataParams).pictures
                // With no pictures the screen goes straight to the main view.
                if (pictures.isNullOrEmpty()) { startMain(); return }
                setData(params.pictures!![0])
            } catch (e: Exception) {
                startMain()
            }

        } else {
            startMain()
        }

    }
    /**
     * 加载开屏广告
     */
    private fun loadSplash(width: Int, height: Int) {
        // The ad is requested at the measured pixel size of fl_splash.
        splash.loadAd(this, "YOUR_SPLASH_AD_ID", width, height,
            object : CJSplashListener {
                override fun onShowError(error: String?) {
                    startMain()
                }

                override fun onShow() {
                    isShow = true
                }

                override fun onError(code: String, e: String) {

                    startMain()
                }

                override fun onLoad() {

                    // The ad is shown only after it has loaded.
                    splash.showAd(this@ExplodingScreenActivity, fl_splash)

                }

                override fun onClick() {
                    isclick = true
                }

                // Closing the ad normally continues to the main view.
                override fun onClose() {
                    if (isclick && isOpenOther){

                    }else{
                        startMain()
                    }

                }
            })
    }

    // The timer runs for 5000 ms and ticks every 100 ms. It is built with the activity but started
    // only in setData.
    var timer: CountDownTimer = object : CountDownTimer(5000, 100) {
        override fun onTick(millisUntilFinished: Long) {
            //用总时间减去剩余的时间，得出进度来
            val pro = (5000 - millisUntilFinished) / 50
            circle_progress.setProgress(pro.toInt())
        }

        override fun onFinish() {
            // The last tick can stop short of 100, so the ring is filled here before leaving.
            circle_progress.setProgress(100)
            startMain()
        }
    }

    private fun setData(widgetsPicture: WidgetsPicture) {
        Glide.with(this)
            .load(ImUrlUtil.onChangeUrl(widgetsPicture.pic_url))
            .placeholder(R.color.c_F7F7F7)
            .error(R.color.c_F7F7F7)
            .into(image)
        // The countdown starts when the image load is requested, not when the image appears.
        timer.start()
        image.setOnClickListener {
            explodingJump(widgetsPicture, isFirstEnter)
        }
    }

    /*
   * 启动页跳转
   * */
    private fun explodingJump(widgetsPicture: WidgetsPicture, isFirstEnter: Boolean) {
        // With no linktype, a tap does nothing and the countdown keeps running.
        if (TextUtils.isEmpty(widgetsPicture.linktype)) return
        // The main view is started before the link target.
        AppViewUtils.openMainView(this, isFirstEnter)
        // After the early return, linkType is never empty here; webUrl falls back to an empty
        // string.
        val linkType: String = if (!TextUtils.isEmpty(widgetsPicture.linktype)) widgetsPicture.linktype else ""
        val webUrl: String = if (!TextUtils.isEmpty(widgetsPicture.linktarget)) widgetsPicture.linktarget else ""
        LwJumpUtil.startLinkType(
            this, linkType, webUrl, "", ""
        )
        // Cancelling stops onFinish from calling startMain after this activity has finished.
        timer.cancel()
        finish()
    }

    private fun initListener() {

        // Tapping the progress ring skips the rest of the countdown.
        circle_progress.setOnClickListener {
            startMain()
        }
    }

    // 停止倒计时，跳转主页
    private fun startMain() {
        // Cancelling here stops a pending onFinish from opening the main view a second time.
        timer.cancel()
        AppViewUtils.openMainView(this, isFirstEnter)
        // Turns off the transition animation, as onPause also does.
        overridePendingTransition(0, 0)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back ends the whole process instead of returning to an earlier screen. The analytics
        // agent is notified before System.exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            MobclickAgent.onKillProcess(this)
            System.exit(0)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
