/*
 * Hosts the withdrawal-detail list screen. onCreate inflates the layout, starts LwUMPushUtil
 * tracking, tints the status bar white, sets the title and places a WithdrawalListFragment in
 * R.id.content through commitFragment. onResume and onPause bracket page tracking with an empty
 * page name. commitFragment tags each fragment with its class name, so a later call for the same
 * class shows the instance already added instead of adding a second one.
 */
package com.draterio.app.employee.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.draterio.app.employee.R
import com.draterio.app.employee.fragment.WithdrawalListFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

/**
 * 员工号  提现明细
 */
class WithdrawalListActivity :AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_data)
        val activity = this
        LwUMPushUtil.onAppStart(activity)
        //沉浸式状态栏
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "提现明细"
        val fragment = WithdrawalListFragment()
        val arguments = Bundle()
        // The fragment gets an empty Bundle, so it receives no values from this screen's intent.
        fragment.arguments = arguments
        // The layout must contain R.id.content, R.id.tv_title and R.id.back, or the lookups here
        // throw.
        activity.commitFragment(activity, fragment, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            activity.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    //已按类名标签添加过的fragment直接显示，否则添加到容器中
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int) {
        val supportFragmentManager: FragmentManager = activity.supportFragmentManager
        // Fragments restored after recreation keep their tags, so this lookup finds them and
        // avoids stacking a duplicate over the restored one.
        val existingFragment = supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (existingFragment != null) {
            val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            // When a match exists, the fragment passed in is discarded and only the existing one
            // is shown.
            transaction.show(existingFragment)
            // This commits even after the activity state has been saved, accepting that the change
            // may be lost if the activity is later restored.
            transaction.commitAllowingStateLoss()
        } else {
            val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(containerId, fragment, fragment.javaClass.name)
            transaction.commitAllowingStateLoss()
        }
    }
}
