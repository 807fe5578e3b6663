/*
 * Hosts the draw card detail screen: onCreate reads an optional activityCode extra, hands it to a
 * NewDrawCardDetailFragment placed in R.id.content, and wires the back button to finish. When the
 * shared BroseTaskIdData flag asks for it, a browsing countdown runs on the activity's handler,
 * ticking once a second, filling a progress bar and finally calling LwJumpUtil.onCollarIntegral
 * with the stored task id. The countdown bar then acts as a button that closes the screen.
 * onResume and onPause report page start and end through LwUMPushUtil, and onDestroy drops any
 * pending tick.
 */
package com.draterio.app.drawcard.activity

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
import com.draterio.app.drawcard.R
import com.draterio.app.drawcard.fragment.NewDrawCardDetailFragment
import com.draterio.app.lib.widget.progressbar.MagicProgressBar
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.util.global.BroseTaskIdData

class DrawCardDetailActivity : AppCompatActivity() {

    private var boxUrl: String? = null
    /**
     * Starts as an empty string and is only replaced when the intent carries the extra, so the
     * fragment never receives a null code.
     */
    private var activityCode: String? = ""
    private val handler = Handler()
    private var runnable: Runnable? = null
    /**
     * Seconds still to wait; the tick runnable counts it down and the countdown click handler
     * reads it to decide whether finishing is allowed.
     */
    private var timer = 0
    /**
     * The starting number of seconds, kept fixed as the denominator of the progress fraction.
     */
    private var totalTimer = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draw_card)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        if (intent.getStringExtra("activityCode") != null) {
            activityCode = intent.getStringExtra("activityCode")
        }

        val drawCardDetailFragment = NewDrawCardDetailFragment()
        val bundle = Bundle()
        bundle.putString("activityCode", activityCode)
        drawCardDetailFragment.arguments = bundle
        commitFragment(this, drawCardDetailFragment, R.id.content)

        findViewById<ImageView>(R.id.back).apply {
            setOnClickListener {
                finish()
            }
        }

        // The flag is cleared right after use, so the countdown runs only for the creation that
        // requested it; a recreated activity does not start it again unless the flag is set anew.
        if (BroseTaskIdData.need_down_timer) {
            setCountDownView()
            BroseTaskIdData.need_down_timer = false
        }
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this,"")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending tick stops the runnable from touching views or requesting points
        // after the activity is gone.
        if (runnable != null) {
            handler.removeCallbacks(runnable!!)
        }
    }

    /**
     * Fragments are tagged with their class name, so when one with that tag already exists, for
     * example after the fragment manager restores state, it is only shown and the new fragment
     * with its arguments is dropped; otherwise the new one is added to contentId.
     * commitAllowingStateLoss lets the transaction go through even after state has been saved.
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, contentId: Int) {
        val findFragment = activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (findFragment != null) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentShow(transaction, findFragment, transaction.show(findFragment))
            transaction.commitAllowingStateLoss()
            return
        } else {
            val beginTransaction = activity.supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentTransactionAdd(
                beginTransaction,
                contentId,
                fragment,
                fragment.javaClass.name,
                beginTransaction.add(
                    contentId,
                    fragment,
                    fragment.javaClass.name
                )
            )
            beginTransaction.commitAllowingStateLoss()
        }
    }

    private fun setCountDownView() {
        timer = BroseTaskIdData.down_timer
        totalTimer = BroseTaskIdData.down_timer
        // A zero or negative duration hides the countdown bar and posts no runnable.
        if (timer > 0) {
            findViewById<RelativeLayout>(R.id.rl_count_down).apply {
                visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.brose_timer).apply {
                text = "浏览${timer}秒获得奖励"
            }


            runnable = object : Runnable{
                override fun run() {
                    if (timer > 0) {
                        findViewById<MagicProgressBar>(R.id.magic_progress).run {
                            // Example with down_timer 10: the first run draws 0/10 and leaves 9;
                            // the run with timer 1 draws 0.9 and leaves 0, and the eleventh run,
                            // about ten seconds after the start, takes the else branch.
                            setPercent((totalTimer - timer) / totalTimer.toFloat())
                        }
                        // Reposting itself every 1000 ms keeps the loop going until timer reaches
                        // zero; the else branch posts nothing, so the loop ends there.
                        timer--
                        handler.postDelayed(this, 1000)
                    } else {
                        // Once the count is spent the text switches to the claim label, the bar is
                        // filled and the points request for BroseTaskIdData.task_id is made, once
                        // per countdown since no further tick follows.
                        findViewById<TextView>(R.id.brose_timer).apply {
                            text = "去领奖"
                        }

                        findViewById<MagicProgressBar>(R.id.magic_progress).run {
                            setPercent(1f)
                        }

                        // 领积分
                        LwJumpUtil.onCollarIntegral(this@DrawCardDetailActivity, BroseTaskIdData.task_id)
                    }
                }
            }

            // A zero delay runs the first tick on the handler's next pass, so the bar starts at 0.
            handler.postDelayed(runnable!!, 0)
        } else {
            findViewById<RelativeLayout>(R.id.rl_count_down).apply {
                visibility = View.GONE
            }

        }

        // Taps are ignored while seconds remain; after the countdown ends, or when it never
        // started, a tap closes the activity.
        findViewById<RelativeLayout>(R.id.rl_count_down).setOnClickListener {
            if (timer > 0) {
                return@setOnClickListener
            }
            finish()
        }
    }
}
