/*
 * Shows the gift-card buy fragment in the home layout, forwarding activityCode and, when present,
 * a serializable "data" extra as its arguments. It also reveals the share button, whose click is
 * routed into the fragment's share. commitFragment adds the fragment under its class name, or
 * shows an existing one under that tag, which is why the share lookup uses that same tag.
 */
package com.draterio.app.giftcard.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.fragment.GiftCardBuyFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class GiftCardPayJoinActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_card_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "礼品卡拼团赢大礼"
        findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
        val fragment = GiftCardBuyFragment()
        val bundle = Bundle()
        bundle.putString("activityCode", intent.getStringExtra("activityCode"))
        // Copied only when present, so when the extra is missing the fragment sees no "data" key
        // at all rather than a null entry.
        if (intent.getSerializableExtra("data") != null){
            bundle.putSerializable("data", intent.getSerializableExtra("data"))
        }
        fragment.arguments = bundle
        commitFragment(this, fragment, R.id.content)
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            // Calls share on the instance held by the fragment manager under its tag, falling back
            // to the one created in this onCreate.
            (supportFragmentManager.findFragmentByTag(GiftCardBuyFragment::class.java.name)
                as? GiftCardBuyFragment ?: fragment).share()
        }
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
     * When the fragment manager already holds a fragment under the class-name tag, as after
     * recreation, the transaction only shows it and the new fragment with its bundle is dropped.
     * Otherwise the new one is added into frameRes under that tag. Both paths use
     * commitAllowingStateLoss, so the commit does not throw if state is already saved, but the
     * change may be lost.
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
