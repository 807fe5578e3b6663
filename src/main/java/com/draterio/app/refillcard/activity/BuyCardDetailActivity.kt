/*
 * Hosts BuyCardDetailFragment inside the shared gift-card layout and hands it six string extras
 * copied from the launching intent. onCreate sets the layout first. initData then tints the status
 * bar white, and initView sets the title, places the fragment in R.id.content and makes the back
 * arrow finish the activity. commitFragment uses the fragment's class name as its tag, so a
 * fragment already held by the FragmentManager is shown instead of a second copy being added.
 * onResume and onPause bracket the visible period with matching LwUMPushUtil page calls.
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
import com.draterio.app.refillcard.fragment.BuyCardDetailFragment

class BuyCardDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView runs. Otherwise its findViewById lookups find
        // nothing and the title assignment throws.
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
        tvTitle.text = "购买礼品卡"
        commitFragment(this, BuyCardDetailFragment().apply {
            val bundle = Bundle()
            // An extra missing from the intent is stored as a null value under its key, so the
            // fragment reads null rather than failing here.
            bundle.putString("activityId",intent.getStringExtra("activityId"))
            bundle.putString("cover_url",intent.getStringExtra("cover_url"))
            bundle.putString("mSubUnitName",intent.getStringExtra("mSubUnitName"))
            bundle.putString("mSubUnitNumId",intent.getStringExtra("mSubUnitNumId"))
            bundle.putString("cover_title",intent.getStringExtra("cover_title"))
            bundle.putString("cover_id",intent.getStringExtra("cover_id"))
            arguments = bundle
        }, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
    }

    // Reuses a fragment already tagged with its class name, otherwise adds it to the container
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, contentId: Int) {
        val mFragmentManager = activity.supportFragmentManager
        val fragmentByTag =
            mFragmentManager.findFragmentByTag(fragment.javaClass.name)
        // After recreation the FragmentManager restores the old fragment under the same tag. In
        // that case the new instance and the arguments just built for it are discarded.
        if (fragmentByTag != null) {
            // commitAllowingStateLoss lets the transaction run even after state has been saved,
            // but it may then be lost if the activity is restored.
            activity.supportFragmentManager.beginTransaction().show(fragmentByTag).commitAllowingStateLoss()
        } else {
            activity.supportFragmentManager.beginTransaction()
                .add(contentId, fragment, fragment.javaClass.name)
                .commitAllowingStateLoss()
        }
    }
}
