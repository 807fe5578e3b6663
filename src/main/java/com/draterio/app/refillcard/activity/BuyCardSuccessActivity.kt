/*
 * Shows BuyCardSuccessFragment in the shared gift-card layout and passes it only the order_id
 * extra from the launching intent. onCreate sets the layout before initData tints the status bar
 * white. initView then sets the title, places the fragment and wires the back arrow to finish.
 * commitFragment tags the fragment with its class name. When a fragment with that tag already
 * exists, as after the activity is recreated, that one is shown and the freshly built instance
 * with its arguments is dropped.
 */
package com.draterio.app.refillcard.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.draterio.app.giftcard.R
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.refillcard.fragment.BuyCardSuccessFragment

class BuyCardSuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_card_home)
        initData()
        initView()
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    private fun initData() {
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
    }

    private fun initView() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "示例商城礼品卡"
        commitFragment(this, BuyCardSuccessFragment().apply {
            val bundle = Bundle()
            // If the intent carries no order_id, the fragment still gets the key, with a null
            // value.
            bundle.putString("order_id",intent.getStringExtra("order_id"))
            arguments = bundle
        }, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
    }

    // Reuses a fragment already tagged with its class name, otherwise adds it to the container
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, contentId: Int) {
        val mFragmentManager = activity.supportFragmentManager
        val fragmentByTag =
            mFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (fragmentByTag != null) {
            // The show is committed allowing state loss, so it cannot throw when called after
            // state has been saved.
            activity.supportFragmentManager.beginTransaction().show(fragmentByTag).commitAllowingStateLoss()
        } else {
            activity.supportFragmentManager.beginTransaction()
                .add(contentId, fragment, fragment.javaClass.name)
                .commitAllowingStateLoss()
        }
    }
}
