/*
 * Shows SpellRecordFragment in the same gift-card layout and chrome as MineGiftCardActivity: a
 * white status bar, a fixed title and a back button that finishes the activity. The launching
 * Intent's "activityCode" and "data" string extras are copied into the fragment's arguments under
 * the same keys, so the fragment reads them from its arguments rather than from the Intent. Page
 * start and page end are reported to LwUMPushUtil in onResume and onPause, paired under an empty
 * page name.
 */
package com.draterio.app.giftcard.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.fragment.SpellRecordFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class SpellRecordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_card_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(
            this, ContextCompat.getColor(this, R.color.color_FFFFFF),
            0
        )
        findViewById<TextView>(R.id.tv_title).text = "瓜分记录"
        commitFragment(this, SpellRecordFragment().apply {
            arguments = Bundle().apply {
                // getStringExtra returns null when an extra is absent, and putString stores that
                // null as it is, so the fragment must handle a missing code or missing data.
                putString("activityCode", intent.getStringExtra("activityCode"))
                putString("data", intent.getStringExtra("data"))
            }
        }, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener{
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
     * This matches MineGiftCardActivity: an existing tagged fragment is shown, otherwise the
     * fragment is added.
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id: Int) {
        if (activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name) != null) {
            val fragmentTransaction =
                activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.show(
                activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)!!
            )
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            val fragmentTransaction =
                activity.supportFragmentManager.beginTransaction()
            // Tagging with the class name is what lets the lookup above find this fragment when
            // commitFragment is called again, so that call shows it instead of adding a duplicate.
            fragmentTransaction.add(id, fragment, fragment.javaClass.name)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }
}
