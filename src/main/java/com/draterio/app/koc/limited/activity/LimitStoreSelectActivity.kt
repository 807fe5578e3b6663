/*
 * Shows LimiteSelectStoreFragment under a white status bar with a fixed store-selection title. It
 * forwards four intent extras (activityCode, city_id, city_name, prv_num_id) as fragment arguments
 * under the same keys. The back icon finishes the activity. onRequestPermissionsResult passes
 * every permission result on to the hosted fragments. commitFragment attaches the fragment, and
 * onResume and onPause report page start and end to LwUMPushUtil.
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
import com.draterio.app.koc.limited.fragment.LimiteSelectStoreFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

/**
 * Limited activity store selection page
 */
class LimitStoreSelectActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_select)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF),0)
        findViewById<TextView>(R.id.tv_title).setText("选择发售门店")
        val limitedHomeFragment = LimiteSelectStoreFragment()
        val bundle = Bundle()
        // Arguments are set before the puts below; they still arrive because the fragment holds
        // this same Bundle object, filled before commitFragment runs.
        limitedHomeFragment.arguments = bundle
        bundle.putString("activityCode", intent.getStringExtra("activityCode"))
        // Each missing extra is stored as null, so the fragment must tolerate absent city or
        // province values.
        bundle.putString("city_id", intent.getStringExtra("city_id"))
        bundle.putString("city_name", intent.getStringExtra("city_name"))
        bundle.putString("prv_num_id", intent.getStringExtra("prv_num_id"))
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
            // The class-name tag matches the one given in the add branch, so a restored instance
            // is reused rather than added twice.
            var existFragment = findFragmentByTag(fragment.javaClass.getName())
            if(existFragment != null) {
                val transaction = activity.getSupportFragmentManager().beginTransaction()
                VdsAgent.onFragmentShow(transaction, existFragment, transaction.show(existFragment))
            } else {
                activity.getSupportFragmentManager().beginTransaction().apply {
                    val name = fragment.javaClass.getName()
                    VdsAgent.onFragmentTransactionAdd(this, id, fragment, name, add(id, fragment, name))
                    // Commits even after state was saved, accepting that the add may be dropped on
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
     * Sends the result to every fragment the support manager currently holds, not only the one
     * that asked. Each fragment must therefore check requestCode itself.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val fragments =
            supportFragmentManager.fragments
        for (fragment in fragments) {
            // The fragment list comes from Java with platform types, so null entries are skipped
            // before dispatch.
            if (fragment == null) {
                continue
            }
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
