/*
 * Hosts one MineGiftCardFragment inside the shared gift-card layout, with a white status bar, a
 * fixed title and a back button that finishes the activity. onCreate sets the layout first,
 * because the title, the back button and the R.id.content container are all looked up in it. It
 * then adds the fragment through commitFragment, tagged with the fragment's class name. onResume
 * and onPause report page start and page end to LwUMPushUtil with an empty page name, so each
 * resume is paired with the pause that follows it.
 */
package com.draterio.app.giftcard.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.fragment.MineGiftCardFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class MineGiftCardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_card_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(
            this, ContextCompat.getColor(this, R.color.color_FFFFFF),
            0
        )
        findViewById<TextView>(R.id.tv_title).text = "我的卡包"
        // The fragment gets an empty arguments Bundle. Because it is tagged with its class name, a
        // second commitFragment call finds it and shows it instead of adding another copy.
        commitFragment(this, MineGiftCardFragment().apply {
            arguments = Bundle()
        }, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener{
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
     * When a fragment with this class-name tag already exists, it is shown; otherwise the fragment
     * is added.
     */
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id: Int) {
        if (activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name) != null) {
            val fragmentTransaction =
                activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.show(
                activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)!!
            )
            // commitAllowingStateLoss runs the transaction even after the activity state has been
            // saved; in that case this change may be missing when the state is restored.
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            val fragmentTransaction =
                activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.add(id, fragment, fragment.javaClass.name)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }
}
