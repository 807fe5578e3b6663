/*
 * Hosts a ToyManagerFragment in the content container below a white status bar, and reports the
 * result of the Bluetooth enable request with a toast. onCreate passes the fragment to
 * commitFragment. commitFragment shows an existing fragment tagged with the same class name, or
 * otherwise adds the new one under that tag; both paths commit with commitAllowingStateLoss.
 * onResume and onPause pair page start and end calls.
 */
package com.draterio.app.toy.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.giftcard.R
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.toy.fragment.ToyManagerFragment

class ToyManagerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toy_manager)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0)
        val toyManagerFragment = ToyManagerFragment().apply {
            arguments = Bundle().apply {

            }
        }
        commitFragment(this, toyManagerFragment, R.id.content)
    }

    override fun onResume() {
        super.onResume()
        //埋点-页面开始
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        //埋点-页面结束
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    /**
     * The add and show calls run while VdsAgent's arguments are built, so the transaction already
     * holds the change when VdsAgent receives it. commitAllowingStateLoss lets the commit go ahead
     * even after state has been saved, but the change is dropped if the activity is later restored
     * from that state.
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id: Int) {
        val fm = activity.supportFragmentManager
        val oldFragment = fm.findFragmentByTag(fragment.javaClass.name)
        if (oldFragment != null) {
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentShow(fragmentTransaction, oldFragment, fragmentTransaction.show(oldFragment))
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, id, fragment, fragment.javaClass.name, fragmentTransaction.add(id, fragment, fragment.javaClass.name))
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000：开启蓝牙的请求码
        if (requestCode == 1000) {

            // Any result other than RESULT_OK, including a cancel, gets the longer toast.
            if (resultCode == RESULT_OK) {
                val toast = Toast.makeText(this, "蓝牙已开启", Toast.LENGTH_SHORT)
                toast.show()
                VdsAgent.showToast(toast)
            } else {
                val toast = Toast.makeText(this, "需要开启蓝牙才能使用配网功能", Toast.LENGTH_LONG)
                toast.show()
                VdsAgent.showToast(toast)
            }
        }
    }

}
