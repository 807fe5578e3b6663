/*
 * Shows a LotteryCabinetFragment, with no arguments, in the R.id.content container of the
 * activity_limite_home layout. onCreate sets the layout and status bar, then hands a new fragment
 * to commitFragment, which adds it under its class name tag unless a fragment with that tag
 * already exists.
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
import com.draterio.app.koc.lottery.fragment.LotteryCabinetFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil

public class LotteryCabinetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before commitFragment because the fragment is placed in R.id.content, which must be
        // in this view hierarchy when the fragment creates its view.
        setContentView(R.layout.activity_limite_home)
        LwStatusBarUtil.setTransparentForImageViewInFragment(this, null)
        LwStatusBarUtil.setLightMode(this)

        var fragment = LotteryCabinetFragment()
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
        // The tag is the fully qualified class name, the same tag the add branch below uses, so a
        // fragment added earlier by this method is found again here.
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
