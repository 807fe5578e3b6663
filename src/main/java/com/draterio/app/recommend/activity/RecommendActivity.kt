/*
 * Hosts the recommendation home screen: it styles the status bar, wires the back button and places
 * a RecommendHomeFragment built with style "0" into the content container. Page start and pause
 * events go to LwUMPushUtil from the matching lifecycle callbacks.
 */
package com.draterio.app.recommend.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.fragment.RecommendHomeFragment
import kotlinx.android.synthetic.main.activity_recommend.*

/**
 * 推荐首页
 */
class RecommendActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend)
        LwUMPushUtil.onAppStart(this)
        initView()
        commitFragment(this, newInstance("0"), R.id.content)
    }

    private fun initView(){
        back.setOnClickListener {
            finish()
        }
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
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
     * 提交fragment
     */
    private fun commitFragment(fragmentActivity: FragmentActivity, fragment: Fragment, resId: Int) {
        // The class name doubles as the fragment tag, so a fragment already held by the manager is
        // found here instead of a second copy being added.
        val childFragment = fragmentActivity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        if (null != childFragment) {
            fragmentActivity.supportFragmentManager.beginTransaction().show(
                childFragment
            )
        } else {
            fragmentActivity.supportFragmentManager.beginTransaction()
                .add(resId, fragment, fragment.javaClass.name).commitAllowingStateLoss()
        }
    }

    /**
     * 实例化Fragment
     */
    fun newInstance(style: String): Fragment {
        val recommendHomeFragment = RecommendHomeFragment()
        // The style string travels in the arguments bundle, which the fragment manager keeps when
        // the fragment is recreated.
        val bundle = Bundle()
        bundle.putString("style", style)
        recommendHomeFragment.arguments = bundle
        return recommendHomeFragment
    }

}
