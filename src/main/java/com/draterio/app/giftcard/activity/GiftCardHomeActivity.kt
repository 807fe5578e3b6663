/*
 * Hosts the gift-card home fragment, passing it the activityCode extra. When
 * BroseTaskIdData.need_down_timer is set, it also overlays a browse countdown. The countdown is a
 * Handler loop posting one tick per second: it fills a progress bar over down_timer seconds, then
 * calls the reward jump with task_id and stops. onDestroy removes the pending tick so the loop
 * ends with the activity.
 */
package com.draterio.app.giftcard.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.fragment.GiftCardHomeFragment
import com.draterio.app.lib.widget.progressbar.MagicProgressBar
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.util.global.BroseTaskIdData

class GiftCardHomeActivity : AppCompatActivity() {
    /**
     * Seconds remaining in the countdown. It also gates the countdown bar's click, which finishes
     * the activity only once this is 0.
     */
    private var timer = 0
    private var totalTimer = 0
    private val handler = Handler()
    private var runnable: Runnable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_card_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "礼品卡拼团赢大礼"
        val fragment = GiftCardHomeFragment()
        val bundle = Bundle()
        bundle.putString("activityCode", intent.getStringExtra("activityCode"))
        fragment.arguments = bundle
        commitFragment(this, fragment, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            finish()
        }
        // Cleared after use, so a later launch skips the countdown unless the flag is set again.
        if (BroseTaskIdData.need_down_timer){
            setCountDownView()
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
        // Without this, a pending tick would still run after destruction, touching views and
        // calling the reward jump.
        if (runnable != null) handler.removeCallbacks(runnable!!)
    }

    /**
     * Shows an existing fragment found under the class-name tag, as after recreation, instead of
     * adding a duplicate; otherwise adds the new one into frameRes. commitAllowingStateLoss avoids
     * an exception if state was already saved, at the risk of losing the change.
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, frameRes: Int) {
        val tag = fragment.javaClass.name
        val fragmentManager = activity.supportFragmentManager
        val fragmentSkin = fragmentManager.findFragmentByTag(tag)
        if (fragmentSkin != null) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentShow(
                transaction,
                fragmentSkin,
                transaction.show(fragmentSkin)
            )
            transaction.commitAllowingStateLoss()
        } else {
            val transaction = activity.supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentTransactionAdd(
                transaction,
                frameRes,
                fragment,
                tag,
                transaction.add(frameRes, fragment, tag)
            )
            transaction.commitAllowingStateLoss()
        }
    }

    private fun setCountDownView(){
        timer = BroseTaskIdData.down_timer
        totalTimer = BroseTaskIdData.down_timer

        // A value of 0 or less hides the bar and starts no loop, which also keeps totalTimer from
        // being a zero divisor below.
        if(timer > 0){
            val countDownLayout = findViewById<RelativeLayout>(R.id.rl_count_down)
            countDownLayout.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(countDownLayout, View.VISIBLE)
            findViewById<TextView>(R.id.brose_timer).text = "浏览${timer}秒获得奖励"

            runnable = object : Runnable{
                override fun run() {
                    // Example with down_timer 3: ticks at 0 s, 1 s and 2 s show 0, 1/3 and 2/3 and
                    // count timer down to 0. The tick at 3 s takes the else branch, shows full
                    // progress and calls the reward jump, then stops reposting.
                    if(timer > 0){
                        findViewById<MagicProgressBar>(R.id.magic_progress).setPercent((totalTimer - timer).toFloat()/ totalTimer.toFloat())
                        timer --
                        handler.postDelayed(this, 1 * 1000L)
                    }else{
                        findViewById<TextView>(R.id.brose_timer).text = "去领奖"
                        findViewById<MagicProgressBar>(R.id.magic_progress).setPercent(1f)
                        LwJumpUtil.onCollarIntegral(this@GiftCardHomeActivity, BroseTaskIdData.task_id)
                    }

                }

            }
            handler.postDelayed(runnable!!, 0)
        }else{
            val countDownLayout = findViewById<RelativeLayout>(R.id.rl_count_down)
            countDownLayout.visibility = View.GONE
            VdsAgent.onSetViewVisibility(countDownLayout, View.GONE)
        }

        // This listener is attached even when the bar is hidden.
        findViewById<RelativeLayout>(R.id.rl_count_down).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            if(timer > 0) return@setOnClickListener
            finish()
        }
    }
}
