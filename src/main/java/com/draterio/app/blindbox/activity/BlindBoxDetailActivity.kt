/*
 * Hosts one BlindBoxDetailFragment and hands it the "groupCode" and "boxUrl" intent extras as
 * fragment arguments. onCreate sets the layout and a white status bar, builds the fragment's
 * Bundle and passes the fragment to commitFragment. commitFragment either shows a fragment already
 * tagged with the class name or adds the new one into R.id.content. onResume and onPause report
 * page start and end to LwUMPushUtil with an empty page name.
 */
package com.draterio.app.blindbox.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.blindbox.R
import com.draterio.app.blindbox.fragment.BlindBoxDetailFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class BlindBoxDetailActivity : AppCompatActivity() {
    private var groupCode: String? = null
    private var boxUrl: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blind_box)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF) , 0)

        // A missing extra leaves the field null, and putString then stores null under the key, so
        // the fragment always finds both keys.
        if (null != intent.getStringExtra("groupCode")) {
            groupCode = intent.getStringExtra("groupCode")
        }
        if (null != intent.getStringExtra("boxUrl")) {
            boxUrl = intent.getStringExtra("boxUrl")
        }
        val fragmentNew = BlindBoxDetailFragment()
        val bundle = Bundle()
        bundle.putString("groupCode", groupCode)
        bundle.putString("boxUrl", boxUrl)
        //fragment把参数传递出去
        fragmentNew.arguments = bundle
        // After recreation, the FragmentManager has already restored the old fragment under the
        // class-name tag in super.onCreate. commitFragment then only shows it, and fragmentNew and
        // its fresh arguments are dropped.
        commitFragment(this, fragmentNew, R.id.content)


    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"")
    }

    /**
     * 跳转使用
     *
     * @param activity
     * @param fragment 要加载的fragment
     * @param id       添加到的布局id
     */
    fun commitFragment(
        activity: FragmentActivity,
        fragment: Fragment,
        id: Int
    ) {
        //查看当前activity是否有这个fragment
        val fragmentExist =
            activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        // If a fragment with this class-name tag already exists, this transaction only shows it
        // and is committed allowing state loss.
        fragmentExist?.let {
            //如果有就直接使用
            val transaction = activity.supportFragmentManager.beginTransaction()
            // transaction.show(it) runs as an argument before VdsAgent is called, so the show is
            // queued on the transaction either way.
            VdsAgent.onFragmentShow(transaction,fragmentExist,transaction.show(it))
            transaction.commitAllowingStateLoss()
        } ?: run {
            //如果没有就提交
            activity.supportFragmentManager.beginTransaction()
                .let {
                    // The tag is the fragment's class name, the same string findFragmentByTag
                    // searches for, so a later call with the same fragment class takes the show
                    // branch.
                    VdsAgent.onFragmentTransactionAdd(it,id,fragment,fragment.javaClass.name,it.add(id, fragment, fragment.javaClass.name))
                    it.commitAllowingStateLoss()
                }
        }
    }
}
