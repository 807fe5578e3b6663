/*
 * Shows one screen that hosts a RefillCardDetailFragment in the content container under a fixed
 * title, with a back button that finishes the activity. onCreate sets the layout and the status
 * bar color, then hands the fragment to commitFragment. commitFragment looks for a fragment
 * already tagged with the fragment's class name and adds the new one under that tag when none is
 * found. onResume and onPause bracket the visible period with page start and end calls.
 */
package com.draterio.app.toy.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.giftcard.R
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.refillcard.fragment.RefillCardDetailFragment

class SettingNetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_net)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.ai_fff3bb), 0)
        findViewById<TextView>(R.id.tv_title).text = "WIFI配置模式"

        // The arguments bundle is attached but left empty, so the fragment receives no extras from
        // this activity.
        val fragment = RefillCardDetailFragment().apply {
            arguments = Bundle().apply {

            }
        }
        commitFragment(this, fragment, R.id.content)

        findViewById<ImageView>(R.id.back).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            finish()
        }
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
     * Tagging by javaClass.name lets a later lookup find any instance of the same class, such as
     * one the fragment manager restored after the activity was recreated.
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id: Int) {
        val fm = activity.supportFragmentManager
        val oldFragment = fm.findFragmentByTag(fragment.javaClass.name)
        if (oldFragment != null) {
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentShow(fragmentTransaction, oldFragment, fragmentTransaction.show(oldFragment))
        } else {
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, id, fragment, fragment.javaClass.name, fragmentTransaction.add(id, fragment, fragment.javaClass.name))
            fragmentTransaction.commitAllowingStateLoss()
        }
    }
}
