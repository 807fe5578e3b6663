/*
 * Hosts the withdrawal-result screen and hands the caller's "data" string to a
 * WithdrawResultFragment. onCreate inflates activity_employee_home, starts LwUMPushUtil tracking,
 * tints the status bar, sets the title and adds the fragment to R.id.content through
 * commitFragment. onResume and onPause bracket page tracking with an empty page name.
 * commitFragment works the same way as in the list screen: it looks up the class-name tag and
 * either shows the existing fragment or adds the new one.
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
import com.draterio.app.employee.fragment.WithdrawResultFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

/**
 * 员工号  提现结果
 */
class WithdrawalResultActivity :AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout must contain the tv_title, back and content ids used below.
        setContentView(R.layout.activity_employee_home)
        val activity = this
        LwUMPushUtil.onAppStart(activity)
        //沉浸式状态栏
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "提现完成"
        val fragment = WithdrawResultFragment()
        val arguments = Bundle()
        // If the intent has no "data" extra, getStringExtra returns null and null is stored under
        // the key.
        arguments.putString("data",intent.getStringExtra("data"))
        fragment.arguments = arguments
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
        val existingFragment = supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        // A restored fragment keeps the arguments it had before, so the freshly built arguments
        // holding "data" are not used in that case.
        if (existingFragment != null) {
            val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            transaction.show(existingFragment)
            transaction.commitAllowingStateLoss()
        } else {
            val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(containerId, fragment, fragment.javaClass.name)
            transaction.commitAllowingStateLoss()
        }
    }
}
