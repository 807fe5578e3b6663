/*
 * Shows a white-status-bar screen that holds a single LimitePrizeListFragment, added once under a
 * tag equal to its class name. The host keeps no state of its own. It brackets each visible period
 * with LwUMPushUtil page start and end calls, and forwards permission results to its fragments.
 */
package com.draterio.app.koc.limited.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.draterio.app.koc.R
import com.draterio.app.koc.limited.fragment.LimitePrizeListFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

/**
 * 中奖名单
 */
class PrizeUserListActivity  : AppCompatActivity() {

    /**
     * Hosts a LimitePrizeListFragment under the title "中奖名单", with a back button that finishes
     * the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_select)
        // The status bar is set to the color_FFFFFF resource; the third argument is passed as 0.
        LwStatusBarUtil.setColor(this,ContextCompat.getColor(this,R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "中奖名单"
        // The arguments bundle is left empty, so the fragment finds no "activityRules" string and
        // its content text stays null, which a TextView shows as empty.
        var mFragment : LimitePrizeListFragment = LimitePrizeListFragment()
        var args : Bundle = Bundle()
        mFragment.arguments = args
        commitFragment(this, mFragment, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPausePageEnd in onPause, with the same empty page name, so each resume has
        // a matching pause.
        LwUMPushUtil.onResumePageStart(this, "")

    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")

    }

    /**
     * fragment 跳转
     */
    fun commitFragment(fragmentActivity: FragmentActivity, fragment: Fragment, containerId: Int) {
        // The tag is the fragment's class name, so a second call with any instance of the same
        // class finds the one already added instead of adding a duplicate.
        val supportFragmentManager = fragmentActivity.supportFragmentManager
        val bindingFragment = supportFragmentManager
            .findFragmentByTag(fragment.javaClass.name)
        if (bindingFragment != null)  //已经Attach
            fragmentActivity.supportFragmentManager
                .beginTransaction()
                .show(bindingFragment)
        else {
            // commitAllowingStateLoss lets the add go through even after the activity state was
            // saved; in that case the add can be lost if the activity is restored.
            fragmentActivity.supportFragmentManager
                .beginTransaction()
                .add(containerId, fragment, fragment.javaClass.name)
                .commitAllowingStateLoss()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The activity's own super call is not relied on to reach the fragments; each non-null
        // attached fragment is handed the same request code, permissions and results, so a
        // fragment that asked through the activity still gets the answer.
        var fragmentManager : FragmentManager =  supportFragmentManager
        var fragments : List<Fragment?> = fragmentManager.getFragments()
        for (fragment in fragments) {
            if (fragment == null) {
                continue
            }
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
