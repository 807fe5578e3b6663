/*
 * Hosts KocMaterialDetailFragment inside the shared tag-select layout. onCreate titles the page
 * from the "activityName" extra, copies four intent extras into the fragment's arguments, and
 * attaches it to R.id.content, tagged with its class name. The fragment field then tracks
 * whichever instance the fragment manager actually holds. onRequestPermissionsResult forwards
 * permission results to that field, so it must be settled before any permission request returns.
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
import com.draterio.app.koc.koc.fragment.KocMaterialDetailFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

/**
 * 素材详情Activity
 */
class KocMaterialDetailActivity : AppCompatActivity() {
    private var fragment: KocMaterialDetailFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_select)
        LwUMPushUtil.onAppStart(this)

        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("activityName")

        fragment = KocMaterialDetailFragment()
        val bundle = Bundle()
        bundle.putString("topicId", intent.getStringExtra("topicId"))
        bundle.putString("activityCode", intent.getStringExtra("activityCode"))
        // Absent boolean extras fall back to false, and the absent string extras above are passed
        // on as null.
        bundle.putBoolean("bingTiktok", intent.getBooleanExtra("bingTiktok",false))
        bundle.putBoolean("bingRed", intent.getBooleanExtra("bingRed",false))
        fragment?.arguments = bundle

        commitFragment(this, fragment!!, R.id.content)
        // The commit is only scheduled, so on a fresh start this lookup finds nothing and the new
        // instance is kept. After recreation the manager already holds the restored fragment under
        // this tag, and commitFragment shows that one instead. The field is repointed to it so
        // that permission results reach the visible fragment rather than the unused new instance.
        fragment = supportFragmentManager.findFragmentByTag(KocMaterialDetailFragment::class.java.name) as? KocMaterialDetailFragment ?: fragment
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

    /**
     * Uses the class name as the tag, so at most one fragment of a class is added through here. An
     * existing one is only shown, and the passed instance with its arguments is dropped.
     * commitAllowingStateLoss lets the transaction go through even after state is saved, but the
     * transaction can then be lost on restore.
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, containerViewId: Int) {
        val findFragment = activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (null != findFragment) {
            activity.supportFragmentManager.beginTransaction().show(findFragment).commitAllowingStateLoss()
        } else {
            activity.supportFragmentManager.beginTransaction().add(containerViewId, fragment, fragment.javaClass.name).commitAllowingStateLoss()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        fragment?.onRequestPermissionsResult(requestCode,permissions,grantResults)
    }
}
