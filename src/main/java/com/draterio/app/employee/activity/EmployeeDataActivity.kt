/*
 * Shows EmployeeDataFragment inside its own activity_employee_data layout, with a fixed title, a
 * back button that finishes the activity and a white status bar. No extras are forwarded.
 * LwUMPushUtil gets page start and end calls on resume and pause, and commitFragment reuses a
 * fragment already held under the same tag.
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
import com.draterio.app.employee.fragment.EmployeeDataFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class EmployeeDataActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout differs from the one the other employee screens use, but it must still
        // provide tv_title, back and content for the lookups below.
        setContentView(R.layout.activity_employee_data)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "推荐数据"
        val fragment = EmployeeDataFragment()
        val bundle = Bundle()
        // The fragment starts with empty arguments.
        fragment.arguments = bundle
        commitFragment(this, fragment, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            this.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Opens the visible-page interval that onPause closes through onPausePageEnd.
        LwUMPushUtil.onResumePageStart(this,"")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"")
    }

    /**
     * Adds the fragment tagged with its class name, or shows the existing one when the
     * FragmentManager already has that tag, for example after recreation. In that case the new
     * instance is discarded. Committing with state loss allowed means the call does not throw
     * after state is saved.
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
