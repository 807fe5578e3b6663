/*
 * Shows search results as five tabs in a ViewPager, with a MagicIndicator tab strip above it.
 * onViewCreated reads the required "searchStr" argument and copies it into SearchData.searchKey.
 * initView then fills tabTitles, builds the pager adapter from those titles and the search string,
 * and builds a CommonNavigator that draws one title view per title plus a line indicator.
 * ViewPagerHelper.bind keeps the strip and the pager in step. Lifecycle and visibility changes are
 * only forwarded to VdsAgent.
 */
package com.draterio.app.recommend.search.result.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.recommend.R
import com.draterio.app.recommend.search.adapter.RmSearchResultVpAdapter
import com.draterio.app.lib.widget.view.SimpleTransitionPagerTitleView
import com.draterio.app.util.track.data.SearchData

import kotlinx.android.synthetic.main.fragment_search_result.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class RmSearchResultFragment : Fragment() {

    /**
     * Null until initView builds it, which happens after the view exists.
     */
    var commonNavigator: CommonNavigator? = null
    /**
     * Shared by the pager adapter and the navigator adapter, so title position i is both tab i in
     * the strip and page i in vp.
     */
    var tabTitles = arrayListOf<String>()
    /**
     * Stays "" when the argument is missing; in that case SearchData.searchKey is left with
     * whatever value it held before.
     */
    var searchStr = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException if this fragment was created without an
        // arguments bundle.
        if (requireArguments().getString("searchStr") != null) {
            searchStr = requireArguments().getString("searchStr").toString()
            SearchData.searchKey = searchStr
        }
        initView()
    }

    /**
     * Must run after tabTitles and searchStr are set, because the adapter is built from both. It
     * uses childFragmentManager, so the page fragments are nested under this fragment.
     */
    fun initViewPager() {
        val rmSearchResultVpAdapter = RmSearchResultVpAdapter(
            tabTitles,
            searchStr,
            childFragmentManager
        )
        vp.adapter = rmSearchResultVpAdapter
    }

    /**
     * Titles are cleared before being added, so running this again on one instance rebuilds the
     * same tab list.
     */
    private fun initView() {
        tabTitles.clear()
        tabTitles.add("综合")
        tabTitles.add("内容")
        tabTitles.add("话题")
        tabTitles.add("圈子")
        tabTitles.add("用户")

        // The pager gets its adapter before the navigator is created and bound to it.
        initViewPager()
        commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the five titles evenly across the strip's width instead of letting
        // it scroll.
        commonNavigator?.isAdjustMode = true
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            // Returns tabTitles.size, which is 5 after initView.
            override fun getCount(): Int {
                return if (null == tabTitles) 0 else tabTitles.size
            }

            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val simplePagerTitleView = SimpleTransitionPagerTitleView(context)
                simplePagerTitleView.setPadding(
                    UIUtil.dip2px(context, 10.0),
                    0,
                    UIUtil.dip2px(context, 10.0),
                    0
                )
                // The navigator passes index values from 0 to getCount() - 1, so the index stays
                // inside tabTitles.
                simplePagerTitleView.text = tabTitles!![index]
                // getDimension returns pixels, which is why the unit is COMPLEX_UNIT_PX rather
                // than dp.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_16))
                simplePagerTitleView.normalColor = Color.parseColor("#FF444444")
                simplePagerTitleView.selectedColor = Color.parseColor("#FF000000")
                // Tapping title i sets vp.currentItem to i, and the indicator follows through the
                // ViewPagerHelper binding.
                simplePagerTitleView.setOnClickListener {
                    VdsAgent.lambdaOnClick(it)
                    vp.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                // The line is 10dp wide, 3dp tall, has a 2dp corner radius and a 5dp y offset,
                // each converted to pixels for the current screen.
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.yOffset = UIUtil.dip2px(context, 5.0).toFloat()
                indicator.setColors(Color.parseColor("#ffe100"))
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        // Forwards the pager's scroll and page-selection events to the indicator, so swiping moves
        // the selected tab.
        ViewPagerHelper.bind(magic_indicator, vp)
    }

    /**
     * This override and the three after it add nothing beyond forwarding the event to VdsAgent.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        VdsAgent.onFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }
}
