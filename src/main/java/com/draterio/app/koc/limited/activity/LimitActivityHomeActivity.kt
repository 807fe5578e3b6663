/*
 * Hosts LimiteHomeFragment and, when the shared BroseTaskIdData flag asks for it, shows a
 * browse-for-reward countdown banner. onCreate adds the fragment, consumes need_down_timer and
 * calls setCountDownView. setCountDownView copies down_timer into timer and totalTimer, then
 * drives the progress bar through a Runnable that reposts itself on handler every second. When the
 * countdown reaches zero, that Runnable calls LwJumpUtil.onCollarIntegral with task_id. onDestroy
 * removes any pending tick so the Runnable no longer touches this activity's views.
 */
package com.draterio.app.koc.limited.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.koc.R
import com.draterio.app.koc.limited.fragment.LimiteHomeFragment
import com.draterio.app.lib.widget.progressbar.MagicProgressBar
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.util.global.BroseTaskIdData

/**
 * Limited activity home page
 */
class LimitActivityHomeActivity : AppCompatActivity() {
    /**
     * Seconds still to count; the Runnable decrements it each tick and the banner click listener
     * reads it.
     */
    private var timer = 0
    /**
     * Fixed starting length, used as the denominator of the progress fraction.
     */
    private var totalTimer = 0
    /**
     * A no-argument Handler binds to the creating thread's Looper, here the main thread, so ticks
     * update views on the UI thread.
     */
    private val handler = Handler()
    /**
     * Kept so onDestroy can cancel it; stays null when no countdown was started.
     */
    private var runnable: Runnable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limite_home)
        LwStatusBarUtil.setTransparentForImageViewInFragment(this, null)
        LwStatusBarUtil.setLightMode(this)
        val limitedHomeFragment = LimiteHomeFragment()
        val bundle = Bundle()
        limitedHomeFragment.arguments = bundle
        commitFragment(this,limitedHomeFragment,R.id.content)
        // The flag is cleared after it is read, so only this opening shows the countdown until
        // something sets the flag again.
        if(BroseTaskIdData.need_down_timer) {
            setCountDownView()
            BroseTaskIdData.need_down_timer = false
        }
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "");
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        if(null != runnable) {
            handler.removeCallbacks(runnable!!)
        }
    }

    /**
     * Shows the fragment if it is already added, otherwise adds it to the container
     * @param activity
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id:Int) {
        activity.getSupportFragmentManager().apply {
            var existFragment = findFragmentByTag(fragment.javaClass.getName())
            if(existFragment != null) {
                val transaction = activity.getSupportFragmentManager().beginTransaction()
                VdsAgent.onFragmentShow(transaction, existFragment, transaction.show(existFragment))
            } else {
                activity.getSupportFragmentManager().beginTransaction().apply {
                    val name = fragment.javaClass.getName()
                    VdsAgent.onFragmentTransactionAdd(this, id, fragment, name, add(id, fragment, name))
                    commitAllowingStateLoss()
                }
            }
        }
    }

    private fun setCountDownView() {
        timer = BroseTaskIdData.down_timer
        totalTimer = BroseTaskIdData.down_timer
        // A zero or negative down_timer hides the banner, but the click listener below is still
        // attached.
        if(timer > 0) {
            val countDownLayout = findViewById<RelativeLayout>(R.id.rl_count_down)
            countDownLayout.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(countDownLayout, View.VISIBLE)
            // The label shows the starting seconds once and is not updated per tick; only the
            // progress bar advances.
            findViewById<TextView>(R.id.brose_timer).text = "浏览"+ timer +"秒获得奖励"
            runnable = object : Runnable{
                override fun run() {
                    if(timer > 0) {
                        // Progress is elapsed time over total. With totalTimer 3, the ticks at
                        // timer 3, 2 and 1 give 0, 1/3 and 2/3; the next tick takes the else
                        // branch and sets 1. totalTimer is positive here, so there is no division
                        // by zero.
                        findViewById<MagicProgressBar>(R.id.magic_progress).setPercent((totalTimer - timer).toFloat() / totalTimer.toFloat())
                        timer--
                        handler.postDelayed(this,1000)
                    } else {
                        findViewById<TextView>(R.id.brose_timer).text = "去领奖"
                        findViewById<MagicProgressBar>(R.id.magic_progress).setPercent(1f)
                        // The else branch does not repost, so the reward call runs once and the
                        // loop ends.
                        LwJumpUtil.onCollarIntegral(this@LimitActivityHomeActivity,BroseTaskIdData.task_id)
                    }
                }
            }
            // A zero delay runs the first tick immediately, showing 0% before the first one-second
            // wait.
            handler.postDelayed(runnable!!,0)
        } else {
            val countDownLayout = findViewById<RelativeLayout>(R.id.rl_count_down)
            countDownLayout.visibility = View.GONE
            VdsAgent.onSetViewVisibility(countDownLayout, View.GONE)
        }
        findViewById<RelativeLayout>(R.id.rl_count_down).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            // Only closes the page once the countdown has finished
            if(timer > 0) {

            } else {
                finish()
            }

        }
    }
}
