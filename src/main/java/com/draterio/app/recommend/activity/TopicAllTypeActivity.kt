/*
 * Shows a three-tab topic list in a ViewPager under a MagicIndicator tab strip, with a dropdown
 * for picking a sort order that is stored per tab. The list tabTitles is built in initView and
 * shared by the navigator adapter, the pager adapter and every click and page handler, and each
 * TopicTabBean carries its own sortType. curPosition tracks the selected tab: title clicks and
 * page changes update it, and the two sort buttons write into that tab's bean and post a
 * TopicOrderChangeEvent on the default EventBus. onCreate reads the intent extras before initView
 * because the toolbar title and the starting tab depend on them.
 */
package com.draterio.app.recommend.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.flyco.roundview.RoundLinearLayout
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.vp.TopicListVpAdapter
import com.draterio.app.recommend.entity.TopicTabBean
import com.draterio.app.recommend.event.TopicOrderChangeEvent
import com.draterio.app.lib.widget.view.SimpleTransitionPagerTitleView

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.EventBus

//查看更多话题
class TopicAllTypeActivity : AppCompatActivity() {

    /**
     * Built in initView from tabTitles and circleCode.
     */
    var vpAdapter: TopicListVpAdapter? = null

    var commonNavigator: CommonNavigator? = null

    var tabTitles: ArrayList<TopicTabBean> = ArrayList()

    /**
     * Index of the selected tab, taken from the "curPosition" extra with a default of 0. It must
     * stay within 0..2 because tabTitles holds three entries and is indexed with it directly.
     */
    var curPosition = 0

    /**
     * Whether ll_select_order is open. The rl_order click flips it, and either sort option sets it
     * back to false.
     */
    var showSelectView = false

    /**
     * Stays "" unless the "code" extra is present. A non-empty value switches the toolbar title,
     * and the value reaches the pager adapter through !!, so it must never become null.
     */
    var circleCode: String? = ""

    /**
     * Last sort choice, sent in TopicOrderChangeEvent. The per-tab choices live in
     * TopicTabBean.sortType, and page changes do not update this field.
     */
    var sortType = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_all_list)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        // Assigning only when the extra exists keeps circleCode at "" rather than null, which the
        // !! in initView relies on.
        if (intent.getStringExtra("code") != null) {
            circleCode = intent.getStringExtra("code")
        }
        curPosition = intent.getIntExtra("curPosition", 0)
        // initView must come first: it fills tabTitles, and the listeners added next index into
        // it.
        initView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    private fun initListener() {
        // Toggles the dropdown and swaps the arrow icon. Only the opening branch refreshes which
        // option looks selected.
        findViewById<RelativeLayout>(R.id.rl_order).setOnClickListener {
            //点击排序方式
            if (showSelectView) {
                findViewById<RoundLinearLayout>(R.id.ll_select_order).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_order)
                    .setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_topic_order_hide))
            } else {
                findViewById<RoundLinearLayout>(R.id.ll_select_order).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_order)
                    .setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_topic_order_show))
                // Highlights the current choice using the current tab's sortType, not the
                // activity-wide value.
                if (TextUtils.equals(tabTitles[curPosition].sortType, "0")) {
                    findViewById<TextView>(R.id.tv_new_publish)
                            .setBackgroundColor(ContextCompat.getColor(this, R.color.rc_ededed))
                    findViewById<TextView>(R.id.tv_join)
                            .background = ContextCompat.getDrawable(this, R.drawable.bg_topic_order_shape)
                } else {
                    findViewById<TextView>(R.id.tv_new_publish)
                            .background = ContextCompat.getDrawable(this, R.drawable.bg_topic_order_white_shape)
                    findViewById<TextView>(R.id.tv_join)
                            .background = ContextCompat.getDrawable(this, R.drawable.bg_topic_order_grey_shape)
                }
            }
            // Flipped after either branch so that the next click does the opposite.
            showSelectView = !showSelectView
        }
        // "0" is the order labelled 最新发布. The handler updates both the activity field and the
        // current tab's bean, closes the dropdown, and posts curPosition with the event so that a
        // receiver can tell which tab changed.
        findViewById<TextView>(R.id.tv_new_publish).setOnClickListener {
            sortType = "0"
            tabTitles[curPosition].sortType = "0"
            findViewById<RoundLinearLayout>(R.id.ll_select_order).visibility = View.GONE
            findViewById<TextView>(R.id.tv_order).text = "最新发布"
            showSelectView = false
            findViewById<ImageView>(R.id.iv_order)
                .setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_topic_order_hide))
            EventBus.getDefault().post(TopicOrderChangeEvent(sortType, curPosition))
        }
        // Same steps for "1", labelled 参与最多.
        findViewById<TextView>(R.id.tv_join).setOnClickListener {
            sortType = "1"
            tabTitles[curPosition].sortType = "1"
            findViewById<RoundLinearLayout>(R.id.ll_select_order).visibility = View.GONE
            findViewById<TextView>(R.id.tv_order).text = "参与最多"
            showSelectView = false
            findViewById<ImageView>(R.id.iv_order)
                .setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_topic_order_hide))
            EventBus.getDefault().post(TopicOrderChangeEvent(sortType, curPosition))
        }
        findViewById<ViewPager>(R.id.vp)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Restores the label from the newly selected tab's own sortType. For example,
                // moving to index 2 shows 参与最多 because that tab starts at "1". Updating
                // curPosition here makes later sort clicks apply to this tab.
                override fun onPageSelected(position: Int) {
                    if (tabTitles[position].sortType.equals("0")) {
                        findViewById<TextView>(R.id.tv_order).text = "最新发布"
                    } else {
                        findViewById<TextView>(R.id.tv_order).text = "参与最多"
                    }
                    curPosition = position
                }
            })
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
    }

    fun initView(){
        //circleCode 不为空时标题显示为圈话题
        if(!TextUtils.isEmpty(circleCode)){
            findViewById<TextView>(R.id.tv_toolbar_name).text = "圈话题"
        }
        // Initial orders: the first two tabs start at "0" and the third at "1". Their indexes
        // match the pages the pager adapter receives through the same list.
        tabTitles.add(TopicTabBean("全部话题","0"))
        tabTitles.add(TopicTabBean("内容话题","0"))
        tabTitles.add(TopicTabBean("投票榜","1"))

        // Sets the label for the starting tab here, because the page listener is only added in
        // initListener, after currentItem is set below.
        if(tabTitles[curPosition].sortType.equals("0")){
            findViewById<TextView>(R.id.tv_order).text = "最新发布"
        }else{
            findViewById<TextView>(R.id.tv_order).text = "参与最多"
        }


        val magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        magicIndicator.setBackgroundColor(Color.WHITE)
        commonNavigator = CommonNavigator(this)
        // Reads tabTitles each time it is called, so the count is 3 once the list is filled.
        commonNavigator?.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimpleTransitionPagerTitleView =
                    SimpleTransitionPagerTitleView(context)
                // 30dp of horizontal padding on each title.
                simplePagerTitleView.setPadding(
                    UIUtil.dip2px(context, 30.0),
                    0,
                    UIUtil.dip2px(context, 30.0),
                    0
                )
                simplePagerTitleView.text = tabTitles[index].tabName
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_16))
                simplePagerTitleView.normalColor = Color.parseColor("#FF444444")
                simplePagerTitleView.selectedColor = Color.parseColor("#FF000000")
                // Sets curPosition and the label at once. Changing currentItem also fires
                // onPageSelected, which repeats the same work.
                simplePagerTitleView.setOnClickListener {
                    curPosition = index
                    findViewById<ViewPager>(R.id.vp).currentItem = index
                    if(tabTitles[index].sortType.equals("0")){
                        findViewById<TextView>(R.id.tv_order).text = "最新发布"
                    }else{
                        findViewById<TextView>(R.id.tv_order).text = "参与最多"
                    }
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // A fixed 10dp by 3dp line with 2dp rounding, drawn 5dp up from the bottom edge.
                val indicator: LinePagerIndicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.yOffset = UIUtil.dip2px(context, 5.0).toFloat()
                indicator.setColors(Color.parseColor("#ffe100"))
                return indicator
            }

        })
        magicIndicator.navigator = commonNavigator

        // Keeps the indicator in step with pager scrolling and selection.
        ViewPagerHelper.bind(magicIndicator, findViewById<ViewPager>(R.id.vp))

        vpAdapter = TopicListVpAdapter(tabTitles,circleCode!!, supportFragmentManager)

        findViewById<ViewPager>(R.id.vp).adapter = vpAdapter
        // With a limit of 2 and only three pages, every page stays within range of any current
        // page, so switching tabs keeps all three alive.
        findViewById<ViewPager>(R.id.vp).offscreenPageLimit = 2
        // Set after the adapter is attached so that the page exists. The page listener is not
        // registered yet, so it does not fire for this call.
        findViewById<ViewPager>(R.id.vp).currentItem = curPosition
        commonNavigator?.notifyDataSetChanged()
        vpAdapter?.notifyDataSetChanged()
    }

}
