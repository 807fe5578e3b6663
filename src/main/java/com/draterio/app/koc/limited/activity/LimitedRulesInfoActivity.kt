/*
 * Shows the lottery rules page: a white status bar, a fixed rules title and a back icon that
 * finishes the activity. The "activityRules" intent extra is passed unchanged to
 * LimiteRulesFragment as its "activityRules" argument. commitFragment attaches that fragment,
 * onResume and onPause report page start and end to LwUMPushUtil, and onRequestPermissionsResult
 * passes permission results to every hosted fragment.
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
import com.draterio.app.koc.limited.fragment.LimiteRulesFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

/**
 * Limited activity lottery rules page
 */
class LimitedRulesInfoActivity : AppCompatActivity() {
    /**
     * Shows the lottery rules title over LimiteRulesFragment, which shows the rules text of the
     * "activityRules" extra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_select)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF),0)
        findViewById<TextView>(R.id.tv_title).setText("抽奖规则")
        val fragment = LimiteRulesFragment()
        val bundle = Bundle()
        // A missing extra is stored as null, so the fragment receives no rules text in that case.
        bundle.putString("activityRules", intent.getStringExtra("activityRules"))
        fragment.arguments = bundle
        commitFragment(this,fragment,R.id.content)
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
     * Looks for a fragment already tagged with the given fragment's class name. If one exists, it
     * builds a show transaction for it and reports it to VdsAgent. Otherwise it adds the fragment
     * to container id under that class-name tag, reports the add, and commits allowing state loss.
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id:Int) {
        activity.getSupportFragmentManager().apply {
            // Using the class name as tag means at most one instance per fragment class is added
            // through this method.
            var existFragment = findFragmentByTag(fragment.javaClass.getName())
            if(existFragment != null) {
                val transaction = activity.getSupportFragmentManager().beginTransaction()
                VdsAgent.onFragmentShow(transaction, existFragment, transaction.show(existFragment))
            } else {
                activity.getSupportFragmentManager().beginTransaction().apply {
                    val name = fragment.javaClass.getName()
                    VdsAgent.onFragmentTransactionAdd(this, id, fragment, name, add(id, fragment, name))
                    // The add is kept even after onSaveInstanceState, though it may not survive a
                    // restore.
                    commitAllowingStateLoss()
                }
            }
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Every held fragment receives the result, so each one must filter by requestCode.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val fragments =
            supportFragmentManager.fragments
        for (fragment in fragments) {
            // Platform-typed list entries may be null, so they are skipped.
            if (fragment == null) {
                continue
            }
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
