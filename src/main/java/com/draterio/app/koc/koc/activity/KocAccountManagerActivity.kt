/*
 * Shows the social account management page by placing a KocAccountManagerFragment in R.id.content
 * of the shared activity_tag_select layout, under a white status bar, a fixed title and a back
 * button that closes the activity. The caller's "user_status" extra is copied into the fragment's
 * arguments before commitFragment attaches it.
 */
package com.draterio.app.koc.koc.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.fragment.KocAccountManagerFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

/**
 * 社交账号管理
 */
class KocAccountManagerActivity : AppCompatActivity() {

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setContentView(R.layout.activity_tag_select)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "社交账号管理"
        var mFragment = KocAccountManagerFragment()
        var bundle = Bundle()
        // getIntExtra falls back to 0 when the caller sent no "user_status", so the fragment
        // always finds the key in its arguments.
        bundle.putInt("user_status",intent.getIntExtra("user_status",0))
        mFragment.arguments = bundle
        commitFragment(this, mFragment, R.id.content)

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    /**
     * Fragments are tagged with their class name. If the FragmentManager already holds one under
     * that tag, for example one it restored after the activity was recreated, that one is only
     * shown and the new instance passed in is dropped along with its arguments. Otherwise the new
     * one is added with the tag. commitAllowingStateLoss lets the commit go through even after
     * state has been saved, but such a transaction is not part of the saved state.
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id: Int) {
        var mFragment = activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (mFragment != null) {
            activity.supportFragmentManager.beginTransaction().show(mFragment).commitAllowingStateLoss()
        } else {
            activity.supportFragmentManager.beginTransaction().add(id, fragment, fragment.javaClass.name).commitAllowingStateLoss()
        }
    }
}
