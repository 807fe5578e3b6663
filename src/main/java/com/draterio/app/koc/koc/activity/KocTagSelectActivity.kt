/*
 * Hosts KocTagSelectFragment in activity_tag_select with that layout's title bar hidden, so only
 * the fragment's own content shows. The caller's "is_editor" flag and "tag_list" string are copied
 * into the fragment's arguments before it is added to R.id.content under its class-name tag. Page
 * start and end are reported from onResume and onPause.
 */
package com.draterio.app.koc.koc.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.fragment.KocTagSelectFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

/**
 * 标签选择界面
 */
class KocTagSelectActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_select)
        LwUMPushUtil.onAppStart(this)

        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)

        // The layout is shared with the material-detail screen, which fills this title bar; this
        // screen does not use it.
        findViewById<RelativeLayout>(R.id.rl_title).visibility = View.GONE

        val fragment = KocTagSelectFragment()

        val bundle = Bundle()
        // is_editor defaults to false and tag_list is null when the extras are absent.
        bundle.putBoolean("is_editor", intent.getBooleanExtra("is_editor",false))
        bundle.putString("tag_list", intent.getStringExtra("tag_list"))

        fragment.arguments  = bundle
        commitFragment(this, fragment, R.id.content)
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
     * If a fragment with this class-name tag already exists, for example one restored after
     * recreation, it is only shown and the new instance with its fresh arguments is ignored.
     * Otherwise the new one is added. State-loss commits let this run even after instance state is
     * saved.
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, containerViewId: Int) {
        val findFragment = activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (null != findFragment) {
            activity.supportFragmentManager.beginTransaction().show(findFragment).commitAllowingStateLoss()
        } else {
            activity.supportFragmentManager.beginTransaction().add(containerViewId, fragment, fragment.javaClass.name).commitAllowingStateLoss()
        }
    }
}
