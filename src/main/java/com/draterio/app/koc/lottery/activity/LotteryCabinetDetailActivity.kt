/*
 * Opens a LotteryCabinetDetailFragment, copying the "log_id" string extra of the launching intent
 * into the fragment's arguments. The fragment goes into R.id.content through commitFragment, which
 * adds it under its class name tag only when no fragment carries that tag yet.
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
import com.draterio.app.koc.lottery.fragment.LotteryCabinetDetailFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil

public class LotteryCabinetDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limite_home)
        LwStatusBarUtil.setTransparentForImageViewInFragment(this, null)
        LwStatusBarUtil.setLightMode(this)

        var fragment = LotteryCabinetDetailFragment()
        var bundle = Bundle()
        // getStringExtra gives null when the extra is absent, and that null is stored under
        // "log_id" as is, so the fragment can receive a missing id.
        bundle.putString("log_id",intent.getStringExtra("log_id"))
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
        // After a configuration change, super.onCreate has already restored the earlier fragment
        // with its own saved arguments. That fragment is found here, and the new instance built in
        // onCreate, with its bundle, is never added.
        val fragTemp: Fragment? = fm.findFragmentByTag(fragment.javaClass.name)
        if (null != fragTemp) {
            val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentShow(transaction, fragTemp, transaction.show(fragTemp))
        } else {
            val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
            val name = fragment.javaClass.name
            VdsAgent.onFragmentTransactionAdd(transaction, contId, fragment, name, transaction.add(contId, fragment, name))
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
