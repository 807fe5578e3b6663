/*
 * Shows LimiteSelectCityFragment under a white status bar with a fixed region-selection title. It
 * passes the intent's "activityCode" extra to the fragment as its "activityCode" argument. The
 * back icon finishes the activity. commitFragment attaches the fragment, and onResume and onPause
 * report page start and end to LwUMPushUtil.
 */
package com.draterio.app.koc.limited.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.koc.R
import com.draterio.app.koc.limited.fragment.LimiteSelectCityFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

/**
 * Limited activity city selection page
 */
class LimitCitySelectActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_select)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF),0)
        findViewById<TextView>(R.id.tv_title).setText("选择所在地区")
        val limitedHomeFragment = LimiteSelectCityFragment()
        val bundle = Bundle()
        limitedHomeFragment.arguments = bundle
        // The bundle is filled after it is set as arguments. This still reaches the fragment
        // because setArguments keeps the same Bundle reference, and the put happens before
        // commitFragment attaches the fragment.
        bundle.putString("activityCode",  intent.getStringExtra("activityCode"))
        commitFragment(this,limitedHomeFragment,R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            finish()
        }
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
            // The lookup uses the class-name tag given at add time, so an instance restored after
            // recreation is found instead of adding a duplicate.
            var existFragment = findFragmentByTag(fragment.javaClass.getName())
            if(existFragment != null) {
                val transaction = activity.getSupportFragmentManager().beginTransaction()
                VdsAgent.onFragmentShow(transaction, existFragment, transaction.show(existFragment))
            } else {
                activity.getSupportFragmentManager().beginTransaction().apply {
                    val name = fragment.javaClass.getName()
                    VdsAgent.onFragmentTransactionAdd(this, id, fragment, name, add(id, fragment, name))
                    // Lets the add go through even after onSaveInstanceState; such a transaction
                    // may be lost on a later restore.
                    commitAllowingStateLoss()
                }
            }
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
