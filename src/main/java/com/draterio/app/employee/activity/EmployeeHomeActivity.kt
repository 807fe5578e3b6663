/*
 * Hosts EmployeeHomeFragment in the activity_employee_home_new layout. Unlike the other employee
 * screens, it sets no title text and wires no back button here. It colours the status bar with the
 * c_131416 resource and adds the fragment through commitFragment. Page start and end are reported
 * to LwUMPushUtil on resume and pause.
 */
package com.draterio.app.employee.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.draterio.app.employee.R
import com.draterio.app.employee.fragment.EmployeeHomeFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class EmployeeHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_home_new)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.c_131416), 0)
        val fragment = EmployeeHomeFragment()
        val bundle = Bundle()
        // The arguments bundle is empty.
        fragment.arguments = bundle
        commitFragment(this, fragment, R.id.content)
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a page interval that the matching onPausePageEnd call ends.
        LwUMPushUtil.onResumePageStart(this,"")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"")
    }

    /**
     * Keyed by the fragment's class name. A fragment already found under that tag, for example
     * after recreation, is shown instead of adding the new one. The commit tolerates an
     * already-saved state, and the transaction can be lost if the activity is then restored.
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
