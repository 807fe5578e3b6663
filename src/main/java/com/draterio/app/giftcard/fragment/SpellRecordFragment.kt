/*
 * Hosts three record child fragments in a ViewPager beneath a tab bar whose labels come from
 * titles. initView reads activityCode and data from this fragment's arguments and passes both
 * unchanged to each child, giving the children positions 0, 1 and 2 in the same order as the
 * titles. The CommonNavigator adapter builds one title view per title plus a line indicator, and
 * ViewPagerHelper.bind keeps the bar in step with the pager as pages change. All loading is left
 * to the children, so lazyLoadData and createObserver are empty here.
 */
package com.draterio.app.giftcard.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import androidx.viewpager.widget.ViewPager
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.adapter.SpellRecordPageAdapter
import com.draterio.app.giftcard.wdiget.SimpleTransitionPagerTitleView
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import unnamed.MineGiftCardViewModel

class SpellRecordFragment :BaseVmFragment<MineGiftCardViewModel>(){

    var activityCode:String? = null
    var detailData:String? = null
    /**
     * getCount returns titles.size, so this list must match the three children added in initView
     * in both length and order.
     */
    var titles = mutableListOf<String>("全部","我发起的","我参与的")

    private var mCommonNavigator: CommonNavigator? = null

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {
    }

    override fun layoutId(): Int = R.layout.fragment_mine_card

    override fun initView(savedInstanceState: Bundle?) {

        activityCode = arguments?.getString("activityCode")
        detailData = arguments?.getString("data")

        mCommonNavigator = CommonNavigator(activity)
        // Adjust mode spreads the tabs across the full width of the bar.
        mCommonNavigator?.setAdjustMode(true)
        mCommonNavigator?.setAdapter(object : CommonNavigatorAdapter(){
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val colorTransitionPagerTitleView =
                    SimpleTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.text = titles[index]
                // getDimension already returns pixels, and COMPLEX_UNIT_PX keeps that value from
                // being scaled a second time.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_15))
                // Normal and selected colours are the same, so tab text never changes on selection
                // and only the indicator line marks the current tab.
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#333333")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#333333")
                colorTransitionPagerTitleView.setOnClickListener {
                        // Tapping a tab moves the pager to the page with the same index.
                        requireView().findViewById<ViewPager>(R.id.vp).currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator =
                    LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 20dp rather than
                // stretching it to the tab's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.setColors(Color.parseColor("#FECB61"))
                return indicator
            }
        })
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).navigator = mCommonNavigator

        val fragmentsList = ArrayList<SpellRecordChildFragment>()
        // The first argument is the child's position, which matches the index of its tab title.
        fragmentsList.add(SpellRecordChildFragment.newInstance(0,activityCode,detailData))
        fragmentsList.add(SpellRecordChildFragment.newInstance(1,activityCode,detailData))
        fragmentsList.add(SpellRecordChildFragment.newInstance(2,activityCode,detailData))

        // Children are handed to childFragmentManager, so this fragment's own manager holds
        // them.
        requireView().findViewById<ViewPager>(R.id.vp).adapter = SpellRecordPageAdapter(childFragmentManager,fragmentsList)
        // Sends the pager's scroll and page-selection events to the indicator, so swiping also
        // moves the tab line.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magicIndicator), requireView().findViewById<ViewPager>(R.id.vp))

    }

    override fun lazyLoadData() {
    }

    override fun createObserver() {
    }
}
