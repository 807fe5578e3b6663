/*
 * Shows ConfirmWithdrawFragment under a white status bar, a fixed title and a back button that
 * closes the screen. The launching intent's "data" string is the only input passed through. Page
 * start and end are reported to LwUMPushUtil from onResume and onPause, and commitFragment reuses
 * any fragment already registered under the same tag.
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
import com.draterio.app.employee.fragment.ConfirmWithdrawFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class ConfirmWithdrawalActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "提现确认"
        val fragment = ConfirmWithdrawFragment()
        val bundle = Bundle()
        // Copies the "data" extra as a string; when the intent lacks it, the fragment receives
        // null under that key.
        bundle.putString("data", intent.getStringExtra("data"))
        fragment.arguments = bundle
        commitFragment(this, fragment, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            this.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Opens the page interval that onPausePageEnd closes when the activity leaves the
        // foreground.
        LwUMPushUtil.onResumePageStart(this,"")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"")
    }

    /**
     * Looks the fragment up by its class name. A fresh one is added to the container under that
     * tag, while an existing one, such as a fragment restored after a configuration change, is
     * only shown. The state-loss commit avoids an exception when this runs after
     * onSaveInstanceState.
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
