/*
 * Hosts one GetDrawCardFragment. onCreate copies five string extras from the launching intent into
 * the fragment's arguments and attaches it to R.id.content through commitFragment. It then sets
 * the title and makes the back icon finish the activity. onCreate, onResume and onPause each
 * report to LwUMPushUtil, passing an empty page name on resume and pause.
 */
package com.draterio.app.drawcard.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.draterio.app.drawcard.R
import com.draterio.app.drawcard.fragment.GetDrawCardFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class GetDrawCardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draw_card)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        // getStringExtra gives null for a missing extra; that null goes into the bundle unchanged,
        // and the fragment turns it into an empty string.
        var bgUrl = intent.getStringExtra("bgUrl")
        var activityCode = intent.getStringExtra("activityCode")
        var activityId = intent.getStringExtra("activityId")
        var collectInfo = intent.getStringExtra("collectInfo")
        var styleNumId = intent.getStringExtra("styleNumId")

        var fragment = GetDrawCardFragment()
        var bundle = Bundle()
        bundle.putString("bgUrl", bgUrl)
        bundle.putString("activityCode", activityCode)
        bundle.putString("activityId", activityId)
        bundle.putString("collectInfo", collectInfo)
        bundle.putString("styleNumId", styleNumId)
        fragment.arguments = bundle
        // On recreation, super.onCreate has already restored the earlier fragment under its
        // class-name tag, so commitFragment only shows that one and this new instance with its
        // fresh bundle is dropped.
        commitFragment(this, fragment, R.id.content)
        var mTextTitle: TextView = findViewById(R.id.tv_title)
        mTextTitle.text = "收集商品领刮刮卡"
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()//返回按钮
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
    fragment切换：已存在则显示，否则添加
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, containerViewId: Int) {

        // The tag is the class name, so one fragment per class is tracked; commitAllowingStateLoss
        // lets the commit run after state is saved, but such a commit can be lost on restore.
        activity.supportFragmentManager.let { fragmentManager ->
            val fragmentTag = fragmentManager.findFragmentByTag(fragment::class.java.name)

            fragmentTag?.let {
                activity.supportFragmentManager.beginTransaction().show(it).commitAllowingStateLoss()
            } ?: let {
                activity.supportFragmentManager.beginTransaction().add(
                    containerViewId,
                    fragment,
                    fragment::class.java.name
                ).commitAllowingStateLoss()
            }
        }
    }

}
