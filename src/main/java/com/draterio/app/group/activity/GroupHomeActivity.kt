/*
 * Hosts the group-buying home screen: onCreate sets the title and back button, then adds a
 * GroupHomeFragment that carries the activityCode from the launching intent. When the shared
 * BroseTaskIdData flag asks for it, a browse countdown runs on the handler. Once per second it
 * advances a progress bar, and at zero it requests the reward. The flag is cleared right after the
 * countdown starts, so each request starts it once, and onDestroy drops any pending tick.
 */
package com.draterio.app.group.activity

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
import androidx.fragment.app.FragmentTransaction

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.giftcard.R
import com.draterio.app.group.fragment.GroupHomeFragment
import com.draterio.app.lib.widget.progressbar.MagicProgressBar
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.util.global.BroseTaskIdData

class GroupHomeActivity : AppCompatActivity() {
    /**
     * Seconds left; the runnable counts it down and the click handler reads it to decide whether
     * the screen may close.
     */
    private var timer = 0//倒计时计数
    /**
     * The starting value, kept fixed as the denominator of the progress fraction.
     */
    private var totalTimer = 0

    /**
     * Kept so onDestroy can cancel the pending tick.
     */
    private var runnable: Runnable? = null
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_card_home)

        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(
            this,
            ContextCompat.getColor(this, R.color.color_FFFFFF),
            0
        )
        findViewById<TextView>(R.id.tv_title).text = "拼团瓜分券"
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        val groupHomeFragment = GroupHomeFragment()
        val bundle =  Bundle()
        // The activityCode extra is passed on as is, so the fragment gets null if the intent lacks
        // it.
        bundle.putString("activityCode", intent.getStringExtra("activityCode"))
        groupHomeFragment.arguments=bundle
        commitFragment(this, groupHomeFragment, R.id.content)


        if (BroseTaskIdData.need_down_timer) {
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
        if (runnable != null) {
            handler.removeCallbacks(runnable!!)
        }
    }


    fun commitFragment(activity: FragmentActivity, fragment: Fragment, resId: Int) {
        // The fragment's class name serves as its tag, so a second call with the same class shows
        // the instance already there instead of adding a duplicate.
        val existing = activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (existing !=null) {
            val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            // This show transaction is committed so the existing fragment becomes visible.
            VdsAgent.onFragmentShow(transaction, existing, transaction.show(existing))
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // at the cost that the change may be lost if the activity is restored.
            transaction.commitAllowingStateLoss()
        }else {
            val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentTransactionAdd(transaction, resId, fragment, fragment.javaClass.name, transaction.add(resId, fragment, fragment.javaClass.name))
            transaction.commitAllowingStateLoss()
        }
    }


    private fun setCountDownView() {
        timer = BroseTaskIdData.down_timer
        totalTimer = BroseTaskIdData.down_timer
        // A zero or negative duration hides the countdown bar, and no runnable is scheduled.
        if (timer > 0) {
            findViewById<RelativeLayout>(R.id.rl_count_down).visibility = View.VISIBLE
            findViewById<TextView>(R.id.brose_timer).text = "浏览" + timer + "秒获得奖励"
            runnable = object : Runnable {
                override fun run() {
                    if (timer > 0) {
                        // With totalTimer 10, ticks at 0, 1000, … 9000 ms set 0.0, 0.1, … 0.9; the
                        // division runs only while timer is positive, and then totalTimer is
                        // positive too.
                        findViewById<MagicProgressBar>(R.id.magic_progress).setPercent((totalTimer - timer) / totalTimer.toFloat())
                        timer--
                        handler.postDelayed(this, 1000)
                    } else {
                        // Reached on the tick after timer hits zero, 10 seconds in for a total of
                        // 10: the bar is filled and the reward request runs once, because no
                        // further tick is posted.
                        findViewById<TextView>(R.id.brose_timer).text = "去领奖"
                        findViewById<MagicProgressBar>(R.id.magic_progress).setPercent(1f)
                        LwJumpUtil.onCollarIntegral(this@GroupHomeActivity, BroseTaskIdData.task_id)
                    }
                }
            }
            // A zero delay makes the first tick draw 0 percent right away instead of after one
            // second.
            handler.postDelayed(runnable!!, 0)
        } else {
            findViewById<RelativeLayout>(R.id.rl_count_down).visibility = View.GONE
        }
        // While the countdown runs, clicks are ignored; once it has finished, or if it never
        // started, a click closes the screen.
        findViewById<RelativeLayout>(R.id.rl_count_down).setOnClickListener {
            if (timer > 0){
                return@setOnClickListener
            }else {
                finish()
            }
        }
    }

}
