/*
 * Supplies tab title views and an indicator line to a MagicIndicator CommonNavigator from a list
 * of lottery categories. setTableInfo builds every title view up front into titles, and getCount
 * and getTitleView then serve those prebuilt views by index, so setTableInfo must run before the
 * navigator asks for views. Each title restyles itself through its own change listener on select
 * and deselect, using whatever color ids sltTextColor and unSltTextColor hold at that moment.
 * Clicks are forwarded by position to the listener set with setOnTitleClick.
 */
package com.draterio.app.koc.lottery.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.entity.LotteryHomeDto
import com.draterio.app.util.UnitUtil

import java.lang.ref.WeakReference

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class LotteryCategoryTabAdapter(context:Context) : CommonNavigatorAdapter() {

    /**
     * Held weakly so the adapter does not keep the Context alive; the selection callbacks
     * dereference it with !!, so they throw if it has been collected.
     */
    private  val mContent:WeakReference<Context>

    init {
        mContent = WeakReference(context)
    }

    /**
     * Cleared on each setTableInfo call, so a second call replaces the previous set of tabs.
     */
    private val titles = ArrayList<CommonPagerTitleView>()
    /** 选中文字颜色*/
    private var mTextSelectId = R.color.color_333333
    /** 未选中文字颜色*/
    private var mTextUnSelectId= R.color.color_999999

    /**
     * Takes a color resource id, not a color value; it is resolved on each selection, so a change
     * affects later selections without rebuilding the tabs.
     */
    fun sltTextColor(result: Int) {
        mTextSelectId = result
    }

    /**
     * Same contract as sltTextColor, applied in onDeselected.
     */
    fun unSltTextColor(result: Int) {
        mTextUnSelectId = result
    }

    private var mListener: OnTitleClickListener? = null

    /**
     * Created on the first getIndicator call and returned again on every later call.
     */
    private var linePagerIndicator: LinePagerIndicator? = null
    /**
     * Converted with dip2px as the line's height; at 0f the line is drawn with zero height.
     */
    private var lineHeight=0f
    /**
     * Width in dp; MODE_EXACTLY makes the indicator use this 60dp width instead of the width of
     * the title.
     */
    private val mLineWidth=60f


    /**
     * 点击之后的回调
     */
    interface OnTitleClickListener {
        fun onClick(position: Int)
    }
    /**
     * Replaces the whole tab set; an empty list leaves titles empty, so getCount returns 0.
     */
    fun setTableInfo(tableInfo: List<LotteryHomeDto.CategoryDto>  ) {
        titles.clear()
        getViews(mContent.get(),tableInfo)
    }
    override fun getCount(): Int {
        return titles.size
    }

    /**
     * index must be below titles.size; the same prebuilt view is returned on each call, and its
     * click listener is set again to forward this index.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val view = titles[index]
        view.setOnClickListener {
            mListener?.onClick(index)
        }
        return view
    }
    override fun getIndicator(context: Context): IPagerIndicator {
        //选项卡底部的指示器
        if (linePagerIndicator == null) {
            linePagerIndicator = LinePagerIndicator(context)
            linePagerIndicator?.mode = LinePagerIndicator.MODE_EXACTLY
            //设置高度
            linePagerIndicator?.lineHeight = UnitUtil.dip2px(lineHeight).toFloat()
            //设置宽度
            linePagerIndicator?.lineWidth = UnitUtil.dip2px(mLineWidth).toFloat()
            linePagerIndicator?.roundRadius = UnitUtil.dip2px(1.5f).toFloat()
            linePagerIndicator?.setColors(0)
            //设置y轴偏移
            linePagerIndicator?.yOffset = UnitUtil.dip2px(0f).toFloat()

        }
        return linePagerIndicator!!
    }


    fun setOnTitleClick(listener: OnTitleClickListener) {
        mListener = listener
    }
    private fun getViews(context: Context?, tableInfo: List<LotteryHomeDto.CategoryDto>   ) {
        tableInfo?.let {
            // Returning here leaves titles in the cleared state from setTableInfo.
            if (tableInfo.isEmpty()) return
            //选项卡之间的距离
            val horizontalPadding = UnitUtil.dip2px(10f)
            val verticalPadding = UnitUtil.dip2px(10f)
            tableInfo.size
            for (i in it.indices) {
                //生成文字选项卡布局
                val simplePagerTitleView = CommonPagerTitleView(context)
                // Inflated with a null parent, so any root layout attributes in the XML are
                // dropped; the FrameLayout params below supply size, gravity and margins instead.
                val nick_view = LayoutInflater.from(mContent.get()).inflate(R.layout.adapter_lottery_category_tab, null)
                val mTitle = nick_view.findViewById<TextView>(R.id.tab_title)
                mTitle.text = tableInfo[i].category_name

                //构造布局属性
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Both margins come from a 10dp value converted to pixels, so each title is
                // centered with equal spacing on its left and right.
                layoutParams.gravity = Gravity.CENTER
                layoutParams.leftMargin = horizontalPadding
                layoutParams.rightMargin = verticalPadding
                //设置内容
                simplePagerTitleView.setContentView(nick_view, layoutParams)
                //设置切换监听
                simplePagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            mTitle.setTypeface(Typeface.DEFAULT_BOLD)
                            // getDimension already returns pixels, which is why COMPLEX_UNIT_PX is
                            // used; the 15f fallback applies only when context is null and is then
                            // read as raw pixels.
                            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context?.resources?.getDimension(R.dimen.sp_15) ?:15f)
                            mTitle.setTextColor(ContextCompat.getColor(mContent.get()!!, mTextSelectId))
                            mTitle.setBackgroundResource(R.drawable.lottery_tab_bg_select)
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            mTitle.setTypeface(Typeface.DEFAULT)
                            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context?.resources?.getDimension(R.dimen.sp_14)?:14f)
                            mTitle.setTextColor(ContextCompat.getColor(mContent.get()!!, mTextUnSelectId))
                            mTitle.setBackgroundResource(R.drawable.lottery_tab_bg_unselect)
                        }

                        // The scroll-progress callbacks are empty, so styles switch at once on
                        // select and deselect, with no blending while swiping.
                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {}
                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {}
                    }
                // The order in titles follows tableInfo, so index i in getTitleView and in onClick
                // refers to tableInfo[i].
                titles.add(simplePagerTitleView)
            }
        }
    }


}
