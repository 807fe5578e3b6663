/*
 * Opens an order detail screen. onCreate reads the string extra "data" from the launching intent
 * and hands it to EmployeeOderDetailFragment under the same key, then attaches that fragment to
 * R.id.content through commitFragment. The back icon finishes the activity, and onResume and
 * onPause wrap each visible period in LwUMPushUtil page calls.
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
import com.draterio.app.employee.fragment.EmployeeOderDetailFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class EmployeeOderDetailActivity :AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_data)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        val tv_title=findViewById<View>(R.id.tv_title) as TextView
        tv_title.text="订单详情"
        // This is null when the intent carries no "data" extra, and the null is still stored in
        // the bundle below, so the fragment must cope with it.
        val orderData = intent.getStringExtra("data")

        val employeeDataFragment = EmployeeOderDetailFragment()
        val bundle = Bundle()
        bundle.putString("data",orderData)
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
        if (findFragmentByTag != null) {
            // If a restored fragment is found, the new one built in onCreate with its fresh "data"
            // argument is never added, and the shown fragment keeps the arguments it was first
            // created with.
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.show(findFragmentByTag)
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.add(id, fragment, fragment.javaClass.name)
            // commitAllowingStateLoss does not throw when it is called after state was saved, but
            // such a commit can be lost if the activity is later recreated.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

}
