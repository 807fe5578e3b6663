/*
 * Hosts two fixed tabs in a ViewPager, with a MagicIndicator tab strip above it. It opens on the
 * tab index passed in the "position" extra, or 0 if the extra is absent. onCreate first fills
 * tabTitles and the pager adapter. initView then builds the CommonNavigator, whose count and
 * titles read the same tabTitles, selects the starting tab on the indicator and binds the
 * indicator to the pager. Tab clicks set the pager's current item, and the binding makes the
 * indicator follow later pager changes.
 */
package com.draterio.app.message.contact.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.message.R
import com.draterio.app.message.contact.adapter.FriendHomeVpAdapter
import com.draterio.app.lib.widget.view.SimpleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class FriendHomeActivity : AppCompatActivity() {
    var commonNavigator: CommonNavigator? = null
    /**
     * Starting tab index from the launching intent. Both the pager and the indicator use it, so
     * they open on the same page.
     */
    var tabPosition = 0
    var vpAdapter: FriendHomeVpAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF),0)
        tabPosition = intent.getIntExtra("position", 0)
        // Runs before initView, so commonNavigator is still null here and only the pager adapter
        // gets refreshed. The navigator reads tabTitles later, when it is attached.
        createFixedTabs()
        initView()


    }

    /**
     * 创建固定Tab
     */
    var tabTitles = ArrayList<String>()
    private fun createFixedTabs() {
        tabTitles.add("我的好友")
        tabTitles.add("发现好友")
        vpAdapter = FriendHomeVpAdapter(tabTitles, supportFragmentManager)
        findViewById<ViewPager>(R.id.vp).adapter = vpAdapter
        // With only two pages, a limit of 1 keeps the other page built while one is shown.
        findViewById<ViewPager>(R.id.vp).offscreenPageLimit = 1
        findViewById<ViewPager>(R.id.vp).currentItem = tabPosition
        if (commonNavigator != null) {
            commonNavigator!!.notifyDataSetChanged()
        }
        if (vpAdapter != null) {
            vpAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Page start and end are reported as a pair from onResume and onPause, each with an empty
        // page name.
        LwUMPushUtil.onResumePageStart(this ,"")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this  ,"")
    }

    private fun initView() {
        findViewById<MagicIndicator>(R.id.magic_indicator).setBackgroundColor(Color.WHITE)

        commonNavigator = CommonNavigator(this)
        commonNavigator?.let {
            commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
                // createFixedTabs adds two titles, so the strip shows two tabs.
                override fun getCount(): Int {
                    return if (tabTitles == null) {
                        0
                    } else {
                        tabTitles.size
                    }
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = SimpleTransitionPagerTitleView(context)
                    // Adds 10 dp, converted to pixels, on the left and right and none at the top
                    // or bottom.
                    simplePagerTitleView.setPadding(UIUtil.dip2px(context, 10.toDouble()), 0, UIUtil.dip2px(context, 10.toDouble()), 0)
                    //设置title
                    simplePagerTitleView.text = tabTitles[index]
                    //字体大小，单位px
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_16))

                    //未选中的文字颜色
                    simplePagerTitleView.normalColor = Color.parseColor("#FF999999")
                    //选中的文字颜色
                    simplePagerTitleView.selectedColor = Color.parseColor("#FF000000")
                    //点击事件
                    simplePagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.vp).currentItem = index }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    // MODE_EXACTLY draws the line at the fixed 20 dp width set next, not at the
                    // title's width. The line is 3 dp high with 2 dp rounded ends.
                    indicator.mode = LinePagerIndicator.MODE_EXACTLY
                    indicator.setLineWidth(UIUtil.dip2px(context, 20.0).toFloat())
                    indicator.lineHeight =  UIUtil.dip2px(context, 3.0).toFloat()
                    indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                    indicator.yOffset = UIUtil.dip2px(context, 5.0).toFloat()
                    //指示线设为透明
                    indicator.setColors(Color.parseColor("#00000000"))
                    return indicator
                }
            }

        }

        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Marks the starting tab on the indicator directly, because the binding on the next line
        // only passes on later pager events.
        findViewById<MagicIndicator>(R.id.magic_indicator).onPageSelected(tabPosition)
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById<ViewPager>(R.id.vp))

        // The back arrow closes the activity.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }


    }
}
