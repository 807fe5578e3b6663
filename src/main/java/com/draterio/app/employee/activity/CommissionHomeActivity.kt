/*
 * Hosts CommissionHomeFragment full screen. It sets a white status bar, a fixed title and a back
 * button that finishes the activity, then places the fragment in R.id.content through
 * commitFragment. onResume and onPause bracket each visible period with LwUMPushUtil page start
 * and end calls.
 */
package com.draterio.app.employee.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.draterio.app.employee.R
import com.draterio.app.employee.fragment.CommissionHomeFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class CommissionHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "佣金管理"
        val fragment = CommissionHomeFragment()
        val bundle = Bundle()
        // The bundle stays empty, so nothing from the launching intent reaches the fragment.
        fragment.arguments = bundle
        commitFragment(this, fragment, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            this.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPausePageEnd below; each resume opens a page interval that the next pause
        // closes.
        LwUMPushUtil.onResumePageStart(this,"")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"")
    }

    /**
     * Tags the fragment with its class name. If the FragmentManager already holds a fragment under
     * that tag, for example one restored after recreation, that fragment is shown and the new
     * instance is dropped. commitAllowingStateLoss runs the transaction even after state was
     * saved, but the change may then be lost on restore.
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, container_id: Int) {
        val manager = activity.supportFragmentManager
        val fragmentTransaction: FragmentTransaction
        val parentFragment = manager.findFragmentByTag(fragment.javaClass.name)
        if (parentFragment == null) {
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.add(container_id, fragment, fragment.javaClass.name)
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.show(parentFragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }
}
