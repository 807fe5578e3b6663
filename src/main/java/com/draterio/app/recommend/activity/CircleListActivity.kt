/*
 * Hosts a two-tab pager of circle lists, with a MagicIndicator tab strip kept in sync with the
 * ViewPager, and an optional browsing countdown that leads to a reward. onCreate colours the
 * status bar and reads tab_position. It then builds the navigator, fills tabTitles and the pager
 * adapter, and wires the click listeners. The navigator adapter reads tabTitles only when asked,
 * so initTabs must notify it after the titles are added. The countdown runs only when
 * BroseTaskIdData.need_down_timer is set, and the flag is cleared right away so it fires once per
 * setting; onDestroy removes any pending tick.
 */
package com.draterio.app.recommend.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.vp.AllCircleListVpAdapter
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.lib.widget.view.SimpleTransitionPagerTitleView
import com.draterio.app.util.global.BroseTaskIdData
import kotlinx.android.synthetic.main.activity_circle_list_search.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class CircleListActivity : AppCompatActivity() {

    /**
     * Shared by the navigator adapter, whose getCount returns its size, and by
     * AllCircleListVpAdapter.
     */
    var tabTitles = ArrayList<String>()

    var commonNavigator: CommonNavigator? = null

    var vpAdapter: AllCircleListVpAdapter? = null

    /**
     * Tab shown first, from the "tab_position" extra, default 0.
     */
    var tab_position = 0

    /**
     * Created during activity construction, so it posts countdown ticks to the main thread's
     * looper.
     */
    private val handler = Handler()

    /**
     * Kept so onDestroy can cancel a pending tick.
     */
    private var runnable: Runnable? = null

    /**
     * Seconds left in the countdown; totalTimer holds the start value and is the divisor for
     * progress.
     */
    private var timer = 0

    private var totalTimer = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_list_search)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF),0)
        tab_position = intent.getIntExtra("tab_position", 0)
        initView()
        initTabs()
        initListener()
        if (BroseTaskIdData.need_down_timer){
            setCountDownView()
            BroseTaskIdData.need_down_timer = false
        }
    }

    /**
     * 初始化布局
     */
    private fun initView() {
        commonNavigator = CommonNavigator(this)
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return if (tabTitles == null) 0 else tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = SimpleTransitionPagerTitleView(context)
                pagerTitleView.setPadding(UIUtil.dip2px(context, 10.0),
                        0, UIUtil.dip2px(context, 10.0), 0)
                // index lies within getCount, so it is a valid position in tabTitles.
                pagerTitleView.text = tabTitles[index]
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_15))
                pagerTitleView.normalColor = Color.parseColor("#FF999999")
                pagerTitleView.selectedColor = Color.parseColor("#FF333333")
                // Tapping a title switches the pager; swipes reach the strip through
                // ViewPagerHelper.bind below.
                pagerTitleView.setOnClickListener { vp.currentItem = index }
                return pagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 10dp lineWidth instead of the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                indicator.yOffset = UIUtil.dip2px(context, 5.5).toFloat()
                indicator.setColors(Color.parseColor("#ffe100"))
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the strip so the indicator follows
        // swipes.
        ViewPagerHelper.bind(magic_indicator, vp)
    }


    /**
     * 初始化tab内容,先由于一级标签写死，因此直接写
     */
    private fun initTabs() {
        tabTitles.add("发现圈子")
        tabTitles.add("我的圈子")
        vpAdapter = AllCircleListVpAdapter(tabTitles, supportFragmentManager)
        vp.adapter = vpAdapter
        // Keeps one page on each side of the current one alive.
        vp.setOffscreenPageLimit(1)
        vp.setCurrentItem(tab_position)
        // The navigator was built in initView while tabTitles was still empty; this makes it
        // rebuild with both titles.
        commonNavigator?.notifyDataSetChanged()
        vpAdapter?.notifyDataSetChanged()
    }

    /**
     * 事件监听
     */
    private fun initListener() {
        back.setOnClickListener {
            finish()
        }
        rl_search.setOnClickListener {
            UserActionUtils.startHistoryContentAvy(this, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, a queued tick could still run after the activity is destroyed.
        runnable?.let { handler.removeCallbacks(it) }
    }

    private fun setCountDownView() {
        timer = BroseTaskIdData.down_timer
        totalTimer = BroseTaskIdData.down_timer
        // A zero or negative value hides the banner. A positive one also rules out division by
        // zero in the progress calculation.
        if (timer > 0) {
            rl_count_down.visibility = View.VISIBLE
            brose_timer.text = "浏览" + timer + "秒获得奖励"
            runnable = object : Runnable {
                override fun run() {
                    val hasData = timer > 0
                    if (hasData) {
                        // Example with 10 seconds: the first tick shows 0% with timer 10, and the
                        // tick with timer 1 shows 90%. The next tick finds timer 0 and sets 100%.
                        // Ticks are one second apart, after an immediate first one.
                        magic_progress.setPercent((totalTimer - timer).toFloat() / totalTimer)
                        timer--
                        handler.postDelayed(this, 1000)
                    } else {
                        // No repost here, so the loop stops; onCollarIntegral runs once with the
                        // stored task_id.
                        brose_timer.text = "去领奖"
                        magic_progress.setPercent(1f)
                        LwJumpUtil.onCollarIntegral(this@CircleListActivity, BroseTaskIdData.task_id)
                    }
                }
            }
            // Zero delay makes the first tick, at 0%, run immediately.
            handler.postDelayed(runnable!!, 0)
        }else{
            rl_count_down.visibility = View.GONE
        }
        // While counting, a tap does nothing; once the count reaches zero, a tap closes the
        // activity.
        rl_count_down.setOnClickListener {
            if (timer>0){

            }else{
                finish()
            }
        }
    }
}
