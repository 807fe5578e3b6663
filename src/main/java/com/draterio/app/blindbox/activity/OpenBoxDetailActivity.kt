/*
 * Shows one opened blind box in a single OpenBoxDetailFragment. onCreate copies seven string
 * extras and two int extras into fields, sets the title and wires the share and back buttons. It
 * then passes all nine values to the fragment as arguments and commits it through commitFragment.
 * The back arrow and the system back key both only post an ActivityBackEvent on the default
 * EventBus. Nothing in this class finishes the activity, so leaving the screen depends on whoever
 * handles that event.
 */
package com.draterio.app.blindbox.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.blindbox.R
import com.draterio.app.blindbox.events.ActivityBackEvent
import com.draterio.app.blindbox.fragment.OpenBoxDetailFragment
import com.draterio.app.blindbox.utils.BoxUtils
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import org.greenrobot.eventbus.EventBus

class OpenBoxDetailActivity : AppCompatActivity() {
    private var boxCode:String? = null
    private var mBgUrl :String? = null
    private var mBoxImgUrl: String? = null
    private var mboxName: String? = null
    private var mGroupCode :String? = null
    private var boxUrl: String? = null
    private var mList: String? = null
    private var mShankCount :Int = 0
    private var position: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_box)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF) , 0)
        if (null != intent.getStringExtra("boxCode")) {
            boxCode = intent.getStringExtra("boxCode")
        }
        if (null != intent.getStringExtra("mBgUrl")) {
            mBgUrl = intent.getStringExtra("mBgUrl")
        }
        if (null != intent.getStringExtra("mBoxImgUrl")) {
            mBoxImgUrl = intent.getStringExtra("mBoxImgUrl")
        }
        if (null != intent.getStringExtra("mboxName")) {
            mboxName = intent.getStringExtra("mboxName")
        }
        if (null != intent.getStringExtra("mGroupCode")) {
            mGroupCode = intent.getStringExtra("mGroupCode")
        }
        if(null != intent.getStringExtra("boxUrl")){
            boxUrl = intent.getStringExtra("boxUrl")
        }
        if(null != intent.getStringExtra("mList")){
            mList = intent.getStringExtra("mList")
        }

        // Both ints default to 0 when the extra is absent, so a missing position means the first
        // item.
        mShankCount = intent.getIntExtra("mShankCount",0)
        position = intent.getIntExtra("position",0)


        // If mboxName is null, TextView.setText shows empty text.
        val mTvTitle:TextView = findViewById(R.id.tv_title);
        mTvTitle.text = mboxName

        // The lambda reads the fields when clicked, not when it is set up. It passes an empty
        // string as the fourth argument, and the values are whatever onCreate copied from the
        // intent.
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            BoxUtils.toShareBlindBox(this,mGroupCode,boxCode,mboxName,"",mBgUrl,boxUrl)
        }

        val fragmentNew = OpenBoxDetailFragment()
        val bundle = Bundle()
        //将盲盒参数传递到fragment中
        bundle.putString("boxCode", boxCode)
        bundle.putString("mGroupCode", mGroupCode)
        bundle.putString("mBgUrl", mBgUrl)
        bundle.putString("boxUrl", boxUrl)
        bundle.putString("mBoxImgUrl",mBoxImgUrl)
        bundle.putInt("mShankCount",mShankCount)
        bundle.putInt("position",position)
        bundle.putString("mboxName",mboxName)
        bundle.putString("mList",mList)

        //fragment把参数传递出去
        fragmentNew.arguments = bundle
        // On recreation the restored fragment keeps its old arguments, because only the existing
        // tagged fragment is shown and fragmentNew is never added.
        commitFragment(this, fragmentNew, R.id.content)
        findViewById<ImageView>(R.id.back).setOnClickListener(View.OnClickListener {
            goBack()
        })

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
     * 返回键
     */
    override fun onBackPressed() {
        // super.onBackPressed is not called, so the default back handling that would close the
        // activity does not run here.
        goBack()
    }


    /**
     * 发送返回事件
     */
    fun goBack() {
        // A new event object is posted on every call, so pressing back twice posts two events.
        EventBus.getDefault().post(ActivityBackEvent())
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
        // An existing fragment with this tag is only shown; a new one is added. Both are committed
        // allowing state loss.
        fragmentExist?.let {
            //如果有就直接使用
            val transaction = activity.supportFragmentManager.beginTransaction()
            // show(it) is evaluated before VdsAgent.onFragmentShow receives its result, so the
            // fragment is shown whatever that call does.
            VdsAgent.onFragmentShow(transaction,fragmentExist,transaction.show(it))
            transaction.commitAllowingStateLoss()
        } ?: run {
            //如果没有就提交
            activity.supportFragmentManager.beginTransaction()
                .let {
                    // Adding under the class-name tag lets a later commitFragment call find this
                    // instance instead of adding a second one.
                    VdsAgent.onFragmentTransactionAdd(it,id,fragment,fragment.javaClass.name,it.add(id, fragment, fragment.javaClass.name))
                    it.commitAllowingStateLoss()
                }
        }
    }
}
