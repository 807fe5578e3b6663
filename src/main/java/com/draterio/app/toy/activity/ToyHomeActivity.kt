/*
 * Runs a four-tab screen whose fragments all live in the content container and are switched by
 * showing one and hiding the others rather than replacing them. PAGES_TAB holds the tab order, and
 * the fragment tags and the label and icon lists must follow it. onCreate reads the device
 * identifiers and a starting position from the intent, adds or restores the starting fragment, and
 * wires each tab click to switchPage, which EventBus events also drive. currentTag records the
 * selected tab so that selecting it again does nothing, and every created fragment receives
 * device_id and device_serial as arguments.
 */
package com.draterio.app.toy.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.giftcard.R
import com.draterio.app.toy.event.ChangeToyHomeTabPositionEvent
import com.draterio.app.toy.fragment.ToyHomeFragment
import com.draterio.app.toy.fragment.ToyMemberFragment
import com.draterio.app.toy.fragment.ToyRoleFragment
import com.draterio.app.toy.fragment.ToySettingFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ToyHomeActivity : AppCompatActivity(){

    /**
     * Index order here is the tab order (0 home, 1 role, 2 member, 3 setting), matching the click
     * handlers and the order in which onCreate fills mTextViews and mImageViews.
     */
    private val PAGES_TAB = arrayOf("home", "role", "member", "setting")
    private var currentTag = PAGES_TAB[0]
    private var tagIndex = 0
    private val mTextViews: MutableList<TextView> = ArrayList()
    private val mImageViews: MutableList<ImageView> = ArrayList()

    /**
     * These are the defaults used when the intent carries no matching extra; createTagFragment
     * copies them into every fragment's arguments.
     */
    private var device_id = "BriviZo_983DAE941914"
    private var device_serial = "TQ_O9B5C970DD7A4275"
    private var tabPosition = 0

    /**
     * Runs on the main thread because it touches fragments and views; event.tabPosition indexes
     * PAGES_TAB directly, so it must be 0 to 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTabEvent(event: ChangeToyHomeTabPositionEvent) {
        //更改tab
        switchPage(PAGES_TAB[event.tabPosition], false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toy_home)
        // Registration here pairs with unregister in onDestroy, so events arrive for the whole
        // life of the activity, including while it is stopped.
        EventBus.getDefault().register(this)

        if(intent.getStringExtra("device_id") != null){
            device_id = intent.getStringExtra("device_id")!!
        }

        if(intent.getStringExtra("device_serial") != null){
            device_serial = intent.getStringExtra("device_serial")!!
        }

        // The position extra is a string parsed with toInt, so it must hold a decimal number from
        // 0 to 3 to index PAGES_TAB.
        if(intent.getStringExtra("position") != null){
            val tab = intent.getStringExtra("position")!!
            tabPosition = tab.toInt()
        }

        mTextViews.add(findViewById(R.id.tv_home))
        mTextViews.add(findViewById(R.id.tv_role))
        mTextViews.add(findViewById(R.id.tv_member))
        mTextViews.add(findViewById(R.id.tv_setting))

        mImageViews.add(findViewById(R.id.iv_home))
        mImageViews.add(findViewById(R.id.iv_role))
        mImageViews.add(findViewById(R.id.iv_member))
        mImageViews.add(findViewById(R.id.iv_setting))

        //默认显示 position 对应的 tab
        val startTag = PAGES_TAB.firstOrNull { supportFragmentManager.findFragmentByTag(it)?.isHidden == false } ?: PAGES_TAB[tabPosition]
        // After recreation the first restored fragment that is not hidden takes priority over the
        // intent position; on a fresh start none exists, so for example position "2" gives
        // "member", and that fragment is created here.
        if (supportFragmentManager.findFragmentByTag(startTag) == null) createTagFragment(startTag)
        // The starting tab's fragment has just been added or restored. This call highlights its label and icon
        // and sets currentTag, so a later switchPage to the same tag returns early.
        updateTextByTag(startTag)

        findViewById<RelativeLayout>(R.id.ll_home).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            switchPage(PAGES_TAB[0], false)
        }

        findViewById<RelativeLayout>(R.id.ll_role).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            switchPage(PAGES_TAB[1], false)
        }

        findViewById<RelativeLayout>(R.id.ll_member).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            switchPage(PAGES_TAB[2], false)
        }

        findViewById<RelativeLayout>(R.id.ll_setting).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            switchPage(PAGES_TAB[3], false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 切换到 tag 对应的 fragment
     */
    fun switchPage(tag: String, needNew: Boolean) {
        // Selecting the current tab returns here, so an already visible fragment is neither shown
        // again nor added a second time.
        if (TextUtils.equals(tag, currentTag)) return
        updateTextByTag(tag)

        // With needNew a fresh instance is added under the tag even if one already exists;
        // otherwise an existing fragment is reused, and one is created only when the lookup fails.
        if (needNew) {
            createTagFragment(tag)
        } else {
            val fr: Fragment? = supportFragmentManager.findFragmentByTag(tag)
            if (fr == null) {
                createTagFragment(tag)
            } else {
                showFragment(fr)
            }
        }
        // Hiding runs after the target is shown or added and skips the target tag, so the
        // fragments of the other tabs end up hidden.
        hideTagElseFragment(tag)
    }

    fun showFragment(fr: Fragment?) {
        if (null != fr) {
            val trrr = supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentShow(trrr, fr, trrr.show(fr))
            trrr.commitAllowingStateLoss()
        }
    }

    /**
     * 除了拥有 tag 的fragment，其他的fragment 都隐藏
     */
    private fun hideTagElseFragment(tag: String) {
        // Each hide is committed as its own transaction, and tags that have no fragment yet are
        // skipped by the continue.
        for (s in PAGES_TAB) {
            if (!TextUtils.equals(s, tag)) {
                val tmpFr: Fragment = supportFragmentManager.findFragmentByTag(s) ?: continue
                supportFragmentManager.beginTransaction().hide(tmpFr)
                        .commitAllowingStateLoss()
            }
        }
    }

    private fun getTagIndex(str: String): Int {
        for (i in PAGES_TAB.indices) {
            if (TextUtils.equals(PAGES_TAB[i], str)) {
                return i
            }
        }
        // -1 means the tag is not in PAGES_TAB; updateTextByTag then leaves every label and icon
        // as it was.
        return -1
    }

    private fun updateTextByTag(tag: String) {
        currentTag = tag
        tagIndex = getTagIndex(tag)
        if (tagIndex >= 0) {
            // For tag "member", tagIndex is 2, so the third label gets color_333333 and is
            // selected, while the other three get color_666666 and are deselected; the icons
            // follow the same rule.
            val count = mTextViews.size
            for (index in 0 until count) {
                if (tagIndex == index) {
                    setTextViewColor(mTextViews[index], true)
                    mTextViews[tagIndex].isSelected = true
                } else {
                    setTextViewColor(mTextViews[index], false)
                    if(mTextViews[index].isSelected){

                        mTextViews[index].isSelected = false
                    }
                }
            }

            val imgCount = mImageViews.size
            for (index in 0 until imgCount) {
                if (tagIndex == index) {
                    setImageView(mImageViews[index], true)
                    mImageViews[tagIndex].isSelected = true
                } else {
                    setImageView(mImageViews[index], false)

                    if(mImageViews[index].isSelected){
                        mImageViews[index].isSelected = false
                    }
                }
            }
        }
    }

    private fun setTextViewColor(tv: TextView, select: Boolean){

        if(select){
            tv.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        }else{
            tv.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
        }
    }

    private fun setImageView(iv: ImageView, select: Boolean) {

        // The drawable is chosen by view id rather than by list position, so a view with none of
        // these four ids keeps its image.
        if (iv.id == R.id.iv_home) {

            if(select){
                iv.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.toy_tab_home_select))
            }else{
                iv.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.toy_tab_home))
            }

        } else if (iv.id == R.id.iv_role) {

            if(select){
                iv.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.toy_tab_jor_select))
            }else{
                iv.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.toy_tab_jor))
            }

        } else if(iv.id == R.id.iv_member){

            if(select){
                iv.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.toy_tab_member_select))
            }else{
                iv.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.toy_tab_member))
            }
        }else if(iv.id == R.id.iv_setting){

            if(select){
                iv.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.toy_tab_setting_select))
            }else{
                iv.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.toy_tab_setting))
            }
        }
    }

    private fun createTagFragment(str: String): Fragment? {

        var fragment: Fragment? = null

        if (TextUtils.equals(str, PAGES_TAB[0])) {
            fragment = ToyHomeFragment()
        } else if (TextUtils.equals(str, PAGES_TAB[1])) {
            fragment = ToyRoleFragment()
        } else if (TextUtils.equals(str, PAGES_TAB[2])) {
            fragment = ToyMemberFragment()
        } else if (TextUtils.equals(str, PAGES_TAB[3])) {
            fragment = ToySettingFragment()
        }

        // An unknown tag leaves fragment null, so nothing is added and null is returned.
        if (fragment != null) {
            val bundle = Bundle()
            bundle.putString("device_id", device_id)
            bundle.putString("device_serial", device_serial)
            fragment.arguments = bundle
            addTagFragment(fragment, str)
        }
        return fragment
    }

    private fun addTagFragment(fr: Fragment?, str: String) {
        if (fr != null) {
            val transaction = supportFragmentManager.beginTransaction()
            // The fragment is added under the tab tag, which is the key that onCreate, switchPage
            // and hideTagElseFragment later pass to findFragmentByTag.
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.content, fr, str, transaction.add(R.id.content, fr, str))
            transaction.commitAllowingStateLoss()
        }
    }
}
