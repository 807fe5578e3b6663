/*
 * Hosts a KocIncomeListFragment in R.id.content of the activity_koc_home layout, the same layout
 * KocHomeActivity uses, under a transparent, light-mode status bar. The caller's "user_status"
 * extra is passed on, with no loading dialog, request or countdown here.
 */
package com.draterio.app.koc.koc.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.fragment.KocIncomeListFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class KocInComeListActivity : AppCompatActivity(){
    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setContentView(R.layout.activity_koc_home)
        LwStatusBarUtil.setTransparentForImageViewInFragment(this, null)
        LwStatusBarUtil.setLightMode(this)
        var mFragment = KocIncomeListFragment()
        var bundle = Bundle()
        // Defaults to 0 when the extra is missing, so the fragment always finds the key.
        bundle.putInt("user_status",intent.getIntExtra("user_status",0))
        mFragment.arguments = bundle
        commitFragment(this,mFragment,R.id.content)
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
     * An existing fragment with the class-name tag is shown instead of adding the new instance, so
     * arguments on the new one are then unused.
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
