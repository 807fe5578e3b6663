/*
 * Shows KocPicShowFragment, passing it a "data" string and a start "position" from the intent, and
 * manages a permission card in the layout. The activity is registered on the default EventBus from
 * onCreate until onDestroy. While it is registered, any RequestPermissionEvents posted makes the
 * card visible on the main thread, and the next permission result hides it again. No reference to
 * the fragment is kept, so permission results are handled only here.
 */
package com.draterio.app.koc.koc.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.fragment.KocPicShowFragment
import com.draterio.app.lib.widget.event.RequestPermissionEvents
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 素材图片展示页
 */
class KocMaterialPicShowActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_koc_home)
        LwUMPushUtil.onAppStart(this)
        // Paired with unregister in onDestroy; without that, the bus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this)

        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        val fragment = KocPicShowFragment()

        val bundle = Bundle()
        bundle.putString("data", intent.getStringExtra("data"))
        // Position defaults to 0 when the caller sends none.
        bundle.putInt("position", intent.getIntExtra("position",0))

        fragment.arguments  = bundle
        commitFragment(this, fragment, R.id.content)
    }

    //显示申请权限的
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestPermission(event: RequestPermissionEvents) {
        // The card may be absent from this layout, so the lookup is checked before it is shown.
        if (findViewById<CardView>(R.id.card_permission) != null) {
            findViewById<CardView>(R.id.card_permission).visibility = View.VISIBLE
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
     * Adds the fragment tagged with its class name, or only shows an instance already under that
     * tag, such as one restored after recreation. In that case the new instance and its arguments
     * go unused.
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
        Log.e("licc","onRequestPermissionsResult")
        // Hides the card that requestPermission showed once a permission result arrives, whatever
        // was granted.
        findViewById<CardView>(R.id.card_permission).visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
