/*
 * Shows a goods list screen: onCreate reuses the draw card layout, sets its title, passes the
 * activityId extra to a LimitGoodsListFragment placed in R.id.content, and lets the back button
 * finish the activity. onResume and onPause report page start and end through LwUMPushUtil.
 */
package com.draterio.app.drawcard.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.drawcard.R
import com.draterio.app.drawcard.fragment.LimitGoodsListFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class LimitGoodsListActivity : AppCompatActivity() {

    private var boxUrl: String? = null
    private var groupCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draw_card)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        // getStringExtra returns null when the extra is missing, and that null goes into the
        // fragment's arguments as is.
        val activityId = intent.getStringExtra("activityId")

        // The shared layout's title view is overwritten here with the list title.
        findViewById<TextView>(R.id.tv_title).apply {
            text = "商品列表"
        }

        val limitGoodsListFragment = LimitGoodsListFragment()
        val bundle = Bundle()
        bundle.putString("activityId", activityId)
        limitGoodsListFragment.arguments = bundle
        commitFragment(this, limitGoodsListFragment, R.id.content)

        findViewById<ImageView>(R.id.back).apply {
            setOnClickListener {
                finish()
            }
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

    /**
     * Looks up an existing fragment by its class-name tag; if one is found, a show transaction is
     * built and handed to VdsAgent and the method returns, leaving the new fragment unused.
     * Otherwise the new fragment is added under that tag and committed with
     * commitAllowingStateLoss, which does not fail when state has already been saved.
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, contentId: Int) {
        val findFragment = activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (findFragment != null) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentShow(transaction, findFragment, transaction.show(findFragment))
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
}
