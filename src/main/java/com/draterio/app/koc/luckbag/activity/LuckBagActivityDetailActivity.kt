/*
 * Shows the lucky bag zone detail screen by hosting a single LuckBagDetailFragment in the
 * R.id.content container. onCreate makes the status bar transparent with light mode and copies the
 * "activityCode" intent extra into the fragment's arguments. It then passes the fragment to
 * commitFragment, which either shows an instance already registered under the fragment's class
 * name or adds the new one. The empty lifecycle overrides only call through to the superclass.
 */
package com.draterio.app.koc.luckbag.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.koc.R
import com.draterio.app.koc.luckbag.fragment.LuckBagDetailFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil

/**
 * 幸运袋专区详情
 */
class LuckBagActivityDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_limite_home)
        LwStatusBarUtil.setTransparentForImageViewInFragment(this, null)
        LwStatusBarUtil.setLightMode(this)
        val fragment = LuckBagDetailFragment()
        val bundle = Bundle()
        // The extra is forwarded unchanged, so a missing extra reaches the fragment as a null
        // argument.
        bundle.putString("activityCode",
                        intent.getStringExtra("activityCode"))
        fragment.arguments = bundle
        commitFragment(this, fragment, R.id.content)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * to open fragment
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id: Int) {
        // The tag is the class name, so an instance already present (for example one restored by
        // the fragment manager) is reused and the newly built fragment is discarded.
        val supportFragmentById = activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (supportFragmentById != null) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            // transaction.show runs while the arguments are evaluated, so VdsAgent is notified
            // after the show is queued.
            VdsAgent.onFragmentShow(
                transaction,
                supportFragmentById,
                transaction.show(supportFragmentById)
            )
            // Allows committing after state has been saved, at the risk of losing this change if
            // the state is restored.
            transaction.commitAllowingStateLoss()
        } else {
            val transaction = activity.supportFragmentManager.beginTransaction()
            // Using the class name as the tag lets the lookup above find this fragment next time.
            val name = fragment.javaClass.name
            VdsAgent.onFragmentTransactionAdd(
                transaction,
                id,
                fragment,
                name,
                transaction.add(id, fragment, name)
            )
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
