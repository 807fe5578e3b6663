/*
 * Hosts one LimiteActivityDetailFragment in the R.id.content container and hands it the launching
 * intent's "activityCode" extra as its "activityCode" argument. onCreate sets up the status bar,
 * builds the fragment and its argument bundle, and then calls commitFragment to attach it.
 * onResume and onPause report page start and end to LwUMPushUtil with an empty page name.
 */
package com.draterio.app.koc.limited.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.koc.R
import com.draterio.app.koc.limited.fragment.LimiteActivityDetailFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

/**
 * Limited activity detail page
 */
class LimitActivityDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limite_home)
        LwStatusBarUtil.setTransparentForImageViewInFragment(this, null)
        LwStatusBarUtil.setLightMode(this)
        val limitedHomeFragment = LimiteActivityDetailFragment()
        val bundle = Bundle()
        // getStringExtra returns null when the extra is absent, so the fragment can receive a null
        // "activityCode" and must handle it.
        bundle.putString("activityCode",  intent.getStringExtra("activityCode"))
        limitedHomeFragment.arguments = bundle
        commitFragment(this,limitedHomeFragment,R.id.content)
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "");
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    /**
     * Shows the fragment if it is already added, otherwise adds it to the container
     * @param activity
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id:Int) {
        activity.getSupportFragmentManager().apply {
            // Fragments are tagged with their class name when added, so this lookup finds an
            // instance restored by the fragment manager after recreation; on a first start it
            // finds nothing and the else branch adds the new fragment.
            var existFragment = findFragmentByTag(fragment.javaClass.getName())
            if(existFragment != null) {
                val transaction = activity.getSupportFragmentManager().beginTransaction()
                VdsAgent.onFragmentShow(transaction, existFragment, transaction.show(existFragment))
            } else {
                activity.getSupportFragmentManager().beginTransaction().apply {
                    val name = fragment.javaClass.getName()
                    VdsAgent.onFragmentTransactionAdd(this, id, fragment, name, add(id, fragment, name))
                    // commitAllowingStateLoss lets the add proceed even if the activity state was
                    // already saved, at the cost that the add may not survive a later restore.
                    commitAllowingStateLoss()
                }
            }
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
