/*
 * Shows the gift-card payment result fragment in the home layout, handing it activityCode,
 * orderId, num and storeName from the launching intent. Back finishes the activity, and the resume
 * and pause hooks report page start and end through LwUMPushUtil.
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
import com.draterio.app.giftcard.fragment.GiftCardPayResultFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class GiftCardPayResultActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_card_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "礼品卡拼团赢大礼"
        val fragment = GiftCardPayResultFragment()
        val bundle = Bundle()
        bundle.putString("activityCode", intent.getStringExtra("activityCode"))
        bundle.putString("orderId", intent.getStringExtra("orderId"))
        // num falls back to 1 when the extra is absent; the string extras are copied even when
        // null.
        bundle.putInt("num", intent.getIntExtra("num",1))
        bundle.putString("storeName", intent.getStringExtra("storeName"))
        fragment.arguments = bundle
        commitFragment(this, fragment, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            finish()
        }
    }

    override fun onResume() {
        // Paired with onPausePageEnd below, both with an empty page name.
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    /**
     * Looks up the class-name tag first, so an existing instance is shown instead of a second copy
     * being added into frameRes; in that case the bundle built in onCreate never reaches a
     * fragment. commitAllowingStateLoss lets the transaction go through even after
     * onSaveInstanceState.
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
