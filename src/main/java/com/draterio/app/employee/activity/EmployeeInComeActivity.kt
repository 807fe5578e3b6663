/*
 * Hosts EmployeeIncomeFragment on a screen with a fixed title. onCreate inflates the layout, tints
 * the status bar, sets the title, attaches the fragment into R.id.content through commitFragment
 * and wires the back icon to finish the activity. The fragment receives an empty argument bundle.
 * onResume and onPause pair LwUMPushUtil page-start and page-end calls around each visible period.
 */
package com.draterio.app.employee.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.draterio.app.employee.R
import com.draterio.app.employee.fragment.EmployeeIncomeFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class EmployeeInComeActivity :AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_data)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        // The cast throws if the layout has no tv_title view or if that view is not a TextView.
        val tv_title=findViewById<View>(R.id.tv_title) as TextView
        tv_title.text="订单明细"

        val employeeDataFragment = EmployeeIncomeFragment()
        val bundle = Bundle()
        // An empty bundle still sets the arguments, so the fragment reads a non-null arguments
        // object.
        employeeDataFragment.arguments = bundle
        commitFragment(this, employeeDataFragment, R.id.content)

        val back=findViewById<View>(R.id.back) as ImageView
        back.setOnClickListener { finish() }

    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    // Shows the fragment already tagged with its class name, otherwise adds and commits it
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id: Int) {
        var fragmentTransaction: FragmentTransaction?
        val findFragmentByTag = activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        // After recreation, super.onCreate has already restored the tagged fragment, so this
        // branch shows that one and the new instance passed in is dropped.
        if (findFragmentByTag != null) {
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.show(findFragmentByTag)
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.add(id, fragment, fragment.javaClass.name)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

}
