/*
 * Shows EmployeeTaskFragment under a fixed title and controls a permission card on top of it. The
 * activity registers with the default EventBus in onCreate and unregisters in onDestroy. While it
 * is registered, any posted RequestPermissionEvents makes card_permission visible on the main
 * thread. When the system delivers a permission result, the card is hidden again. The fragment is
 * attached to R.id.content through commitFragment, and the back icon finishes the activity.
 */
package com.draterio.app.employee.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.draterio.app.employee.R
import com.draterio.app.employee.fragment.EmployeeTaskFragment
import com.draterio.app.lib.widget.event.RequestPermissionEvents
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EmployeeTaskActivity :AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_home)
        // EventBus requires a registered class to have at least one @Subscribe method, so register
        // relies on requestPermission below. The registration lasts until onDestroy.
        EventBus.getDefault().register(this)
        val tv_title=findViewById<View>(R.id.tv_title) as TextView
        tv_title.text="素材攻略"
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)

        val employeeDataFragment = EmployeeTaskFragment()
        val bundle = Bundle()
        employeeDataFragment.arguments = bundle
        commitFragment(this, employeeDataFragment, R.id.content)

        val back=findViewById<View>(R.id.back) as ImageView
        back.setOnClickListener { finish() }

    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    //权限检查
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestPermission(event: RequestPermissionEvents){
        // This lookup guards against layouts that lack card_permission, because without the check
        // the visibility assignment would fail on a null view.
        if (findViewById<CardView>(R.id.card_permission) != null) {
            findViewById<CardView>(R.id.card_permission).visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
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
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.show(findFragmentByTag)
            // commitAllowingStateLoss lets this run even after onSaveInstanceState, at the cost of
            // possibly losing the change.
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.add(id, fragment, fragment.javaClass.name)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This runs for every result, whatever the request code and whether or not permissions
        // were granted, so the card only stays up until the first answer.
        findViewById<CardView>(R.id.card_permission).visibility = View.GONE
    }

}
