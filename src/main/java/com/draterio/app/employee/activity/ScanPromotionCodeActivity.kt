/*
 * Hosts ScanCodePromotionFragment in the shared activity_employee_home layout under a fixed title
 * and forwards the result intent extra to it as a string argument. commitFragment looks the
 * fragment up by its class name: a hit is shown, and a miss is added to R.id.content with that
 * name as tag. The back view finishes the activity, and resume and pause report page start and end
 * to LwUMPushUtil with an empty page name.
 */
package com.draterio.app.employee.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.draterio.app.employee.R
import com.draterio.app.employee.fragment.ScanCodePromotionFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class ScanPromotionCodeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "到店扫码礼"
        val fragment = ScanCodePromotionFragment()
        val bundle = Bundle()
        // The string is passed through unparsed, and a missing extra becomes null in the
        // arguments.
        bundle.putString("result", intent.getStringExtra("result"))
        fragment.arguments = bundle
        this.commitFragment(this, fragment, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
    }
    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    fun commitFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int) {
        val bFragment: Fragment? = activity.supportFragmentManager
                .findFragmentByTag(fragment.javaClass.name)
        // A hit means the FragmentManager already holds the fragment, typically restored from
        // saved state, so the instance created in onCreate goes unused.
        if (bFragment != null) {
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.show(bFragment)
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.add(
                    containerId,
                    fragment,
                    fragment.javaClass.name
            )
            fragmentTransaction.commitAllowingStateLoss()
        }
    }
}
