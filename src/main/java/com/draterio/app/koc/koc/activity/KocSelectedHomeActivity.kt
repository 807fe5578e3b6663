/*
 * Opens the selected-content home screen by placing KocHomeFragment, with an empty arguments
 * bundle, into R.id.content of activity_koc_home. The status bar is made transparent so the
 * fragment's images can draw beneath it, and light mode is set for it. onResume and onPause report
 * page start and end through LwUMPushUtil with an empty page name.
 */
package com.draterio.app.koc.koc.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.fragment.KocHomeFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

/**
 * 精选主页Activity
 */
class KocSelectedHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_koc_home)

        //透明状态栏，不影响后面的图片布局
        LwStatusBarUtil.setTransparentForImageViewInFragment(this, null)
        LwStatusBarUtil.setLightMode(this)
        val fragment = KocHomeFragment()
        // Gives the fragment a non-null arguments bundle that holds no keys.
        fragment.arguments = Bundle()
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
     * Tags by class name; if a KocHomeFragment is already present, as after recreation, it is
     * shown and the new one is dropped.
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
