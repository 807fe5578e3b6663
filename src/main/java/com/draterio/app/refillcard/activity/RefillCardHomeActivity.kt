/*
 * Hosts RefillcardHomeFragment in the shared gift-card layout and forwards the intent's
 * tabPosition to it. When BroseTaskIdData.need_down_timer is set, it also runs a one-shot browse
 * countdown. The flag is cleared, and the timer and progress bar are driven by a Runnable that
 * re-posts itself on handler once per second. When the count reaches zero the banner switches to
 * its claim text, the bar is filled and LwJumpUtil.onCollarIntegral is called with
 * BroseTaskIdData.task_id. onDestroy removes any pending tick so nothing runs against a finished
 * activity.
 */
package com.draterio.app.refillcard.activity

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
import com.draterio.app.giftcard.R
import com.draterio.app.lib.widget.progressbar.MagicProgressBar
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.refillcard.fragment.RefillcardHomeFragment
import com.draterio.app.util.global.BroseTaskIdData

class RefillCardHomeActivity : AppCompatActivity() {
    /**
     * Seconds still to count down. It is decremented by each tick, and the banner's click handler
     * checks it.
     */
    private var timer = 0
    /**
     * Starting value of the countdown, kept fixed as the denominator of the progress fraction.
     */
    private var totalTimer = 0
    /**
     * The self-re-posting tick, kept so onDestroy can cancel it. It stays null when no countdown
     * was started.
     */
    private var runnable: Runnable? = null
    /**
     * A Handler created without a Looper binds to the thread constructing the activity, the main
     * thread, so ticks can touch views directly.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_card_home)
        initData()
        initView()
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
        // Removes any tick still queued; without this a pending post would keep running after the
        // activity is destroyed.
        runnable?.let { handler.removeCallbacks(runnable!!) }
    }

    private fun initData() {
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
    }

    private fun initView() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "示例商城礼品卡"
        val fragment = RefillcardHomeFragment()
        fragment.arguments = Bundle().apply { putString("tabPosition", intent.getStringExtra("tabPosition")) }
        commitFragment(this, fragment, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        // Clearing the flag after starting means only this launch shows the countdown, until other
        // code sets it again.
        if (BroseTaskIdData.need_down_timer){
            setCountDownView()
            BroseTaskIdData.need_down_timer = false
        }
    }

    // Reuses a fragment already tagged with its class name, otherwise adds it to the container
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, contentId: Int) {
        val mFragmentManager = activity.supportFragmentManager
        val fragmentByTag =
            mFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (fragmentByTag != null) {
            activity.supportFragmentManager.beginTransaction().show(fragmentByTag).commitAllowingStateLoss()
        } else {
            activity.supportFragmentManager.beginTransaction()
                .add(contentId, fragment, fragment.javaClass.name)
                .commitAllowingStateLoss()
        }
    }

    private fun setCountDownView(){
        timer = BroseTaskIdData.down_timer
        totalTimer = BroseTaskIdData.down_timer
        // A zero or negative down_timer skips the countdown and hides the banner. This also means
        // totalTimer is positive inside this branch, so the division below never divides by zero.
        if (timer > 0){
            val relativeLayout = findViewById<RelativeLayout>(R.id.rl_count_down)
            relativeLayout.visibility = View.VISIBLE
            val brose_timer = findViewById<TextView>(R.id.brose_timer)
            brose_timer.text = "浏览" + timer + "秒获得奖励"

            // Ticks once per second, filling the progress bar until the browse time is reached
            runnable = object : Runnable{
                override fun run() {
                    // With down_timer 3, ticks at 0 s, 1 s and 2 s set the bar to 0, 1/3 and 2/3
                    // and take timer to 0. The tick at 3 s takes the else branch.
                    if (timer > 0){
                        val magic_progress = findViewById<MagicProgressBar>(R.id.magic_progress)
                        magic_progress.setPercent((totalTimer - timer) * 1.00f/  totalTimer)
                        // Decrementing after computing the percent means the first tick always
                        // shows 0 and the bar reaches full only in the else branch.
                        timer--
                        handler.postDelayed(this, 1000)
                    } else {
                        brose_timer.text = "去领奖"
                        val magic_progress = findViewById<MagicProgressBar>(R.id.magic_progress)
                        magic_progress.setPercent(1.0f)

                        // Reached once per countdown, since the else branch does not re-post the
                        // Runnable.
                        LwJumpUtil.onCollarIntegral(this@RefillCardHomeActivity, BroseTaskIdData.task_id)
                    }
                }

            }
            // A zero delay queues the first tick for the next message loop pass rather than
            // running it inline.
            handler.postDelayed(runnable!!, 0)
        } else {
            val relativeLayout = findViewById<RelativeLayout>(R.id.rl_count_down)
            relativeLayout.visibility = View.GONE
        }

        // The listener is attached in both branches. Taps are ignored while seconds remain, and
        // once timer is 0 a tap finishes the activity.
        findViewById<RelativeLayout>(R.id.rl_count_down).setOnClickListener {
            if (timer > 0) {
                return@setOnClickListener
            } else {
                finish()
            }
        }
    }
}
