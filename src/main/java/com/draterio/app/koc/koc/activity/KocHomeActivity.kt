/*
 * Shows a loading dialog and asks the server through "xdl.app.activity.koc.first.check" whether
 * the user must pick tags first. From the answer it attaches either KocTagSelectFragment or
 * KocHomeFragment to R.id.content and styles the status bar to match. Separately, when
 * BroseTaskIdData.need_down_timer is set, a Handler runnable counts down once a second and fills a
 * progress bar. At zero it calls LwJumpUtil.onCollarIntegral with the stored task id. onCreate
 * clears the flag once it is used, and onDestroy sets it again only when the activity is recreated
 * mid-countdown.
 */
package com.draterio.app.koc.koc.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.entity.KocFirstEnterResult
import com.draterio.app.koc.koc.fragment.KocHomeFragment
import com.draterio.app.koc.koc.fragment.KocTagSelectFragment
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.progressbar.MagicProgressBar
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.util.global.BroseTaskIdData
import org.json.JSONException
import org.json.JSONObject

/**
 *koc首页
 */
class KocHomeActivity : AppCompatActivity() {
    /**
     * Created on the first showLoading call and reused afterwards; both request callbacks close
     * it.
     */
    private var mLoading: LoadingProgressDialog? = null
    /**
     * Seconds left, decremented by the runnable. While it is above 0, taps on the countdown bar
     * are ignored.
     */
    private var timer = 0//浏览倒计时时间
    /**
     * Fixed starting value, used as the denominator of the progress fraction.
     */
    private var totalTimer = 0//浏览倒计时总时间
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the runnable may touch views.
     */
    private val handler = Handler()
    /**
     * Non-null only after a countdown started with a positive time; onDestroy uses this to decide
     * whether there is anything to cancel.
     */
    private var runnable: Runnable? = null//刷新线程

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setContentView(R.layout.activity_koc_home)
        // The dialog is shown before the request starts so it stays up until onFailed or onSuccess
        // closes it.
        showLoading()
        jumpFragment()

        if (BroseTaskIdData.need_down_timer){//需要倒计时
            setCountDownView()
            // Cleared so a later launch does not count down again unless another caller sets the
            // flag.
            BroseTaskIdData.need_down_timer = false
        }
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (runnable!=null){
            // Stops further ticks so the runnable does not post again or touch views after
            // destroy.
            handler.removeCallbacks(runnable!!)
            // On a rotation with time left, the flag is raised so the new instance restarts the
            // countdown. setCountDownView reads BroseTaskIdData.down_timer again, so it starts
            // over from the full stored value, not from the seconds left.
            if (isChangingConfigurations && timer > 0) {
                BroseTaskIdData.need_down_timer = true
            }
        }
    }

    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id: Int) {
        var mFragment = activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (mFragment != null) {
            activity.supportFragmentManager.beginTransaction().show(mFragment).commitAllowingStateLoss()
        } else {
            activity.supportFragmentManager.beginTransaction().add(id, fragment, fragment.javaClass.name).commitAllowingStateLoss()
        }
    }

    fun jumpFragment() {
        var obj = JSONObject()
        try {
            obj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            obj.put("access_token", MemberInfoUtil.getMemberToken())
            obj.put("device_number", LwJumpUtil.getDeviceId())
        } catch (e: JSONException) {
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.activity.koc.first.check",
            obj.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onFailed(result: CCResult) {
                    disLoading()
                    // On failure the empty view replaces the content container and no fragment is
                    // attached.
                    findViewById<LinearLayout>(R.id.rl_empty).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.content).visibility = View.GONE
                }

                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    disLoading()
                    findViewById<FrameLayout>(R.id.content).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.rl_empty).visibility = View.GONE
                    // Gson can return null when the response body is null; that case falls through
                    // to the home fragment.
                    val enterResult = Gson().fromJson(convertedResult, KocFirstEnterResult::class.java)

                    // The tag page opens only when code is 0 and data is true. For example, code 0
                    // with data false, any non-zero code, or a null result all lead to
                    // KocHomeFragment.
                    if (enterResult != null && enterResult.code == 0 && enterResult.data) { //需要跳转
                        // The tag page uses a white status bar, while the home branch below uses a
                        // transparent one with light mode.
                        LwStatusBarUtil.setColor(this@KocHomeActivity, ContextCompat.getColor(this@KocHomeActivity, R.color.color_FFFFFF),0)

                        var mFragment = KocTagSelectFragment()
                        var bundle = Bundle()
                        mFragment.arguments = bundle
                        commitFragment(this@KocHomeActivity, mFragment, R.id.content)
                    } else {
                        LwStatusBarUtil.setTransparentForImageViewInFragment(this@KocHomeActivity, null)
                        LwStatusBarUtil.setLightMode(this@KocHomeActivity)

                        var mFragment = KocHomeFragment()
                        var bundle = Bundle()
                        mFragment.arguments = bundle
                        commitFragment(this@KocHomeActivity, mFragment, R.id.content)
                    }
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }

    private fun showLoading() {
        // The first call builds and shows the dialog; later calls show the same instance again.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this@KocHomeActivity, "")
            mLoading?.show()
        } else {
            if (mLoading != null) mLoading?.show()
        }
    }

    private fun disLoading() {
        if (mLoading != null) {
            if (mLoading != null) mLoading?.cancel()
        }
    }

    /**
     * Reads the countdown length from BroseTaskIdData, then either starts the ticking runnable or
     * hides the bar when the length is 0 or less.
     */
    private fun setCountDownView(){
        timer = BroseTaskIdData.down_timer
        totalTimer = BroseTaskIdData.down_timer
        if (timer > 0){
            findViewById<RelativeLayout>(R.id.rl_count_down).visibility = View.VISIBLE
            findViewById<TextView>(R.id.brose_timer).text = "浏览${timer}秒获得奖励"
            runnable = object : Runnable {
                override fun run() {
                    if (timer > 0) {
                        // The fraction is elapsed over total. With totalTimer 10, the first tick
                        // shows 0/10 = 0 and the tick at timer 1 shows 9/10 = 0.9. totalTimer is
                        // above 0 inside this branch, so the division is never by zero.
                        findViewById<MagicProgressBar>(R.id.magic_progress).setPercent(((totalTimer-timer).toFloat() / totalTimer.toFloat()))
                        timer--
                        handler.postDelayed(this, 1000)
                    }else{
                        findViewById<TextView>(R.id.brose_timer).text = "去领奖"
                        findViewById<MagicProgressBar>(R.id.magic_progress).setPercent((1f))
                        // This branch does not post again, so the reward call happens once per
                        // countdown.
                        LwJumpUtil.onCollarIntegral(this@KocHomeActivity,BroseTaskIdData.task_id)
                    }
                }
            }
            // A delay of 0 runs the first tick on the next looper pass, so the bar shows 0% right
            // away.
            handler.postDelayed(runnable!!, 0)
        }else{
            findViewById<RelativeLayout>(R.id.rl_count_down).visibility = View.GONE
        }

        // The listener is set even when the bar is hidden. A tap finishes the activity only once
        // timer has reached 0.
        findViewById<RelativeLayout>(R.id.rl_count_down).setOnClickListener {
            if (timer>0){
                return@setOnClickListener
            }
            finish()
        }
    }
}
