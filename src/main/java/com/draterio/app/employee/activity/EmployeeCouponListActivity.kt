/*
 * Hosts EmployeeCouponFragment in R.id.content, below a title bar with a back button that finishes
 * the activity and a white status bar. No extras are forwarded. onResume and onPause report page
 * start and end to LwUMPushUtil, and commitFragment avoids adding a second copy when a fragment
 * with the same tag is already present.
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
import com.draterio.app.employee.fragment.EmployeeCouponFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class EmployeeCouponListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "优惠券分销"
        val fragment = EmployeeCouponFragment()
        val bundle = Bundle()
        // An empty bundle; the fragment gets no data from this activity's intent.
        fragment.arguments = bundle
        commitFragment(this, fragment, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            this.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Matched by the onPausePageEnd call in onPause, so start and end alternate with the
        // activity's visibility.
        LwUMPushUtil.onResumePageStart(this,"")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"")
    }

    /**
     * Uses the fragment's class name as the tag. When that tag is found, for example after the
     * activity was recreated, the existing fragment is shown and the newly built one is never
     * attached. Otherwise the new fragment is added. Both paths commit while allowing state loss.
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
