/*
 * Hosts a LotteryHomeFragment in the R.id.content container of activity_limite_home. onCreate
 * gives the fragment an empty argument bundle and passes it to commitFragment, which looks for an
 * existing fragment tagged with the class name before adding and committing the new one.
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
import com.draterio.app.koc.lottery.fragment.LotteryHomeFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil

public class LotteryHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limite_home)
        LwStatusBarUtil.setTransparentForImageViewInFragment(this, null)
        LwStatusBarUtil.setLightMode(this)

        var fragment = LotteryHomeFragment()
        // An empty Bundle keeps the fragment's arguments non-null even though no values are
        // passed.
        fragment.arguments = Bundle()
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
            VdsAgent.onFragmentTransactionAdd(transaction, contId, fragment, name, transaction.add(contId, fragment, name))
            // commitAllowingStateLoss does not throw if the activity state is already saved, but a
            // commit made then can be lost when the activity is later restored.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Calling super lets FragmentActivity route results of requests started from a fragment back
     * to that fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
