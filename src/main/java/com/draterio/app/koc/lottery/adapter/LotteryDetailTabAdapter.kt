/*
 * Supplies MagicIndicator's CommonNavigator with tab title views and a line indicator.
 * setTableInfo has to run before the navigator asks for views: it builds one CommonPagerTitleView
 * per title into the titles list, and getCount and getTitleView read from that list by index. The
 * navigator's selection callbacks restyle each title's TextView between selected and unselected
 * looks. Clicks are forwarded by position to the OnTitleClickListener registered through
 * setOnTitleClick. The context is held weakly and re-read with get() each time a view is built or
 * restyled.
 */
package com.draterio.app.koc.lottery.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.koc.R
import com.draterio.app.util.UnitUtil

import java.lang.ref.WeakReference
import java.util.ArrayList

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView.OnPagerTitleChangeListener

class LotteryDetailTabAdapter(context: Context) : CommonNavigatorAdapter() {
    private val mContent: WeakReference<Context>
    /**
     * Pre-built title views in the same order as the titles given to setTableInfo, so entry i is
     * tab i in the navigator.
     */
    private val titles: MutableList<CommonPagerTitleView>
    private var linePagerIndicator: LinePagerIndicator? = null
    private var mListener: OnTitleClickListener? = null
    /**
     * These are color resource ids, not color ints; ContextCompat.getColor resolves them each time
     * a title is styled.
     */
    private var mTextSelectId = R.color.color_333333
    private var mTextUnSelectId = R.color.color_999999
    private val indicatorColor = "#FFD400"
    /**
     * Both line sizes are in dp and are converted to px through UnitUtil.dip2px in getIndicator.
     */
    private val mLineWidth = 30f
    private val lineHeight = 3f
    private var tabTitles: List<String> = ArrayList()

    init {
        mContent = WeakReference(context)
        titles = ArrayList()
    }

    /**
     * Each call drops the old views and builds a fresh view per title, so getCount matches the
     * latest list.
     */
    fun setTableInfo(titles: List<String>) {
        tabTitles = titles
        this.titles.clear()
        // With an empty list getViews returns early, so getCount reports 0.
        getViews(mContent.get(), titles)
    }

    /**
     * Counts the built views, e.g. setTableInfo with 3 titles gives 3.
     */
    override fun getCount(): Int {
        return titles.size
    }

    /**
     * Hands back the view built in getViews rather than creating one, so the context argument is
     * not used here. Each call sets the click listener again, replacing the previous one, and the
     * lambda captures the tab index passed to onClick.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val pagerTitleView = titles[index]
        pagerTitleView.setOnClickListener { v: View? ->
            VdsAgent.lambdaOnClick(v)
            // mListener is read at click time, so a listener set after the views were handed out
            // still receives clicks.
            if (mListener != null) {
                mListener!!.onClick(index)
            }
        }
        return pagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        // Built on the first call and cached, so later calls return the same instance configured
        // with the first call's context.
        if (linePagerIndicator == null) {
            linePagerIndicator = LinePagerIndicator(context)
            // MODE_EXACTLY draws the line at the fixed lineWidth instead of matching the title's
            // width.
            linePagerIndicator!!.mode = LinePagerIndicator.MODE_EXACTLY
            linePagerIndicator!!.lineHeight = UnitUtil.dip2px(lineHeight).toFloat()
            linePagerIndicator!!.lineWidth = UnitUtil.dip2px(mLineWidth).toFloat()
            linePagerIndicator!!.roundRadius = UnitUtil.dip2px(1.5f).toFloat()
            linePagerIndicator!!.setColors(Color.parseColor(indicatorColor))
            linePagerIndicator!!.yOffset = UnitUtil.dip2px(0f).toFloat()
        }
        return linePagerIndicator!!
    }

    fun setOnTitleClick(listener: OnTitleClickListener) {
        mListener = listener
    }

    private fun getViews(context: Context?, titles: List<String>) {
        if (titles.isEmpty()) {
            return
        }
        // With 15dp on each side, two adjacent titles end up 30dp apart.
        val leftMargin = UnitUtil.dip2px(15f)
        val rightMargin = UnitUtil.dip2px(15f)
        val len = titles.size
        for (i in 0 until len) {
            val titleView = CommonPagerTitleView(context)
            val tvName = TextView(mContent.get())
            tvName.text = titles[i]
            tvName.textSize = 14f
            // Every title starts in the unselected style, and the navigator switches the current
            // one through onSelected.
            tvName.setTextColor(ContextCompat.getColor(
                    mContent.get()!!, mTextUnSelectId))
            tvName.typeface = Typeface.DEFAULT
            tvName.gravity = Gravity.CENTER
            val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            layoutParams.leftMargin = leftMargin
            layoutParams.rightMargin = rightMargin
            titleView.setContentView(tvName, layoutParams)
            titleView.setOnPagerTitleChangeListener(object : OnPagerTitleChangeListener {
                override fun onSelected(index: Int, totalCount: Int) {
                    tvName.typeface = Typeface.DEFAULT_BOLD
                    var textSize = 16f
                    // getDimension returns pixels, which is why the size is applied with
                    // COMPLEX_UNIT_PX; the 16f fallback is therefore 16px rather than 16sp.
                    if (context != null && context.resources != null) {
                        textSize = context.resources
                                .getDimension(R.dimen.dp_15)
                    }
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    tvName.setTextColor(ContextCompat.getColor(
                            mContent.get()!!, mTextSelectId))
                }

                override fun onDeselected(index: Int, totalCount: Int) {
                    tvName.typeface = Typeface.DEFAULT
                    var textSize = 14f
                    if (context != null && context.resources != null) {
                        textSize = context.resources
                                .getDimension(R.dimen.dp_14)
                    }
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    tvName.setTextColor(ContextCompat.getColor(
                            mContent.get()!!, mTextUnSelectId))
                }

                // Both are left empty, so the style switches at once on selection instead of
                // blending while the pager scrolls.
                override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
                override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
            })
            this.titles.add(titleView)
        }
    }

    /**
     * Receives the index of the tapped title within the list given to setTableInfo.
     */
    interface OnTitleClickListener {
        fun onClick(position: Int)
    }
}
