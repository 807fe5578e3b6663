/*
 * Shows the activity rules page by placing a KocHomeInfoFragment with empty arguments in
 * R.id.content of the shared activity_tag_select layout, under a white status bar, the title
 * "活动规则" and a back button that closes the activity. commitFragment attaches the fragment, reusing
 * one already tagged with its class name.
 */
package com.draterio.app.koc.koc.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.fragment.KocHomeInfoFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

/**
 * 活动规则活动
 */
class KocHomeInfoActivity : AppCompatActivity() {
    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setContentView(R.layout.activity_tag_select)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "活动规则"
        var mFragment = KocHomeInfoFragment()
        var bundle = Bundle()
        // The arguments bundle is empty but not null, so the fragment gets no keys from this
        // activity.
        mFragment.arguments = bundle
        commitFragment(this,mFragment,R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener {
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
     * If a fragment with the same class-name tag already exists, for example one restored after
     * recreation, it is shown and the new instance is dropped. Otherwise the new one is added.
     * commitAllowingStateLoss commits even after state is saved, but such a transaction is not
     * saved with the state.
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id: Int) {
        var mFragment = activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (mFragment != null) {
            activity.supportFragmentManager.beginTransaction().show(mFragment).commitAllowingStateLoss()
        } else {
            activity.supportFragmentManager.beginTransaction().add(id,fragment,fragment.javaClass.name).commitAllowingStateLoss()
        }
    }
}
