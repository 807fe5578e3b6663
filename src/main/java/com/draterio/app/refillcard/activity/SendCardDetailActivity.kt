/*
 * Opens SendCardDetailFragment inside the shared gift-card layout, giving it the card_no and
 * cover_url extras from the launching intent. onCreate sets the layout, then initData paints the
 * status bar white. initView titles the screen, attaches the fragment to R.id.content and lets the
 * back arrow finish the activity. commitFragment reuses any fragment already tagged with the
 * fragment's class name and adds a new one only when none is found.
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
import com.draterio.app.refillcard.fragment.SendCardDetailFragment

class SendCardDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede initView, because its findViewById lookups depend on this layout.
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
        tvTitle.text = "赠送礼品卡"
        commitFragment(this, SendCardDetailFragment().apply {
            val bundle = Bundle()
            // Either extra may be absent; putString then stores null, and the fragment receives
            // null for that key.
            bundle.putString("card_no",intent.getStringExtra("card_no"))
            bundle.putString("cover_url",intent.getStringExtra("cover_url"))
            arguments = bundle
        }, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
    }

    // Reuses a fragment already tagged with its class name, otherwise adds it to the container
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, contentId: Int) {
        val mFragmentManager = activity.supportFragmentManager
        val fragmentByTag =
            mFragmentManager.findFragmentByTag(fragment.javaClass.name)
        // A fragment restored after recreation already carries its earlier arguments. It is shown
        // as is, and the new instance is discarded.
        if (fragmentByTag != null) {
            activity.supportFragmentManager.beginTransaction().show(fragmentByTag).commitAllowingStateLoss()
        } else {
            activity.supportFragmentManager.beginTransaction()
                .add(contentId, fragment, fragment.javaClass.name)
                .commitAllowingStateLoss()
        }
    }
}
