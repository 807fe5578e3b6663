/*
 * Shows the coupon list fragment, built by MineCouponListFragment.newInstance from the
 * activityCode and totalAmount extras. Both fields default to empty strings, so newInstance
 * receives non-null values even when the launcher omits the extras.
 */
package com.draterio.app.giftcard.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.fragment.MineCouponListFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class MineCouponListActivity : AppCompatActivity() {
    // 活动id
    private var activityCode = ""

    // 全部价格
    private var totalAmount = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_card_home)
        LwUMPushUtil.onAppStart(this)

        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF), 0)
        // The non-null check makes the !! below hold, since both calls read the same intent extra.
        if (intent.getStringExtra("activityCode") != null) {
            activityCode = intent.getStringExtra("activityCode")!!
        }
        if (intent.getStringExtra("totalAmount") != null) {
            totalAmount = intent.getStringExtra("totalAmount")!!
        }
        findViewById<TextView>(R.id.tv_title).text = "我的优惠券"
        val fragment = MineCouponListFragment.newInstance(activityCode, totalAmount)
        commitFragment(this, fragment, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            finish()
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

    /**
     * Reuses a fragment already registered under the class-name tag by showing it; otherwise it
     * adds the new instance into frameRes with that tag. When an existing one is reused, the
     * activityCode and totalAmount passed to newInstance do not reach the shown fragment. The
     * commits allow state loss, so they do not throw after state is saved.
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
}
