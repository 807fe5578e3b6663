/*
 * Shows a LotteryDetailFragment in R.id.content and passes it the "activityCode" and "box_no"
 * string extras of the launching intent as arguments. onCreate prepares the layout and status bar
 * first. commitFragment then either finds an earlier fragment tagged with the class name or adds
 * the new one and commits.
 */
package com.draterio.app.koc.lottery.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.fragment.LotteryDetailFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil

public class LotteryDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limite_home)
        LwStatusBarUtil.setTransparentForImageViewInFragment(this, null)
        LwStatusBarUtil.setLightMode(this)

        var fragment = LotteryDetailFragment()
        var bundle = Bundle()
        // Keys keep the same names as the intent extras, and a missing extra is copied as null
        // rather than left out.
        bundle.putString("activityCode",intent.getStringExtra("activityCode"))
        bundle.putString("box_no",intent.getStringExtra("box_no"))
        fragment.arguments = bundle
        commitFragment(this,fragment,R.id.content)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    //显示已有的fragment，否则添加
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, contId: Int) {
        val fm: FragmentManager = activity.getSupportFragmentManager()
        val fragTemp: Fragment? = fm.findFragmentByTag(fragment.javaClass.name)
        if (null != fragTemp) {
            val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentShow(transaction, fragTemp, transaction.show(fragTemp))
        } else {
            val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            val name = fragment.javaClass.name
            // transaction.add runs first because it is an argument, so the fragment is staged with
            // its tag before VdsAgent, the GrowingIO tracking hook, receives the same transaction,
            // container, fragment, tag and add result.
            VdsAgent.onFragmentTransactionAdd(transaction, contId, fragment, name, transaction.add(contId, fragment, name))
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
