/*
 * Builds a two-tab gift-card page: a top indicator whose titles come from `titles`, and a
 * ViewPager holding a purchase page and a card-list page, kept in step by ViewPagerHelper.bind. A
 * title's index doubles as its pager position, so the titles and the fragment list must stay in
 * the same order and have the same length. Both the shared userInfoUpdateEvent and the card list's
 * ChangeTabListener callback send the pager back to index 0, the purchase page.
 */
package com.draterio.app.refillcard.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.Fragment

import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.wdiget.SimpleTransitionPagerTitleView
import com.draterio.app.group.viewmodel.CardHomeViewModel
import com.draterio.app.refillcard.adapter.HomeCardPageAdapter
import com.draterio.app.refillcard.view.EventLiveDataBus
import kotlinx.android.synthetic.main.fragment_mine_card.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 卡包主页
 */
class RefillcardHomeFragment : BaseVmFragment<CardHomeViewModel>() {

    private var mCommonNavigator: CommonNavigator? = null
    private var mListener: ChangeTabListener? = null
    /**
     * Order must match the fragments added to fragmentList in initView: index 0 is BuyCardFragment
     * and index 1 is MineCardListFragment.
     */
    var titles: MutableList<String> = arrayListOf("购买礼品卡", "我的礼品卡")

    override fun layoutId() = R.layout.fragment_mine_card

    override fun initView(savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the subscription ends with the view; any emitted value,
        // true or false, jumps to the first tab.
        EventLiveDataBus.userInfoUpdateEvent.observe(viewLifecycleOwner){
            vp.currentItem = 0
        }
        mCommonNavigator = CommonNavigator(activity)
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        mCommonNavigator?.isAdjustMode = true
        mCommonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = SimpleTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.text = titles[index]
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled a second time.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.dp_15))
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#666666")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#000000")
                colorTransitionPagerTitleView.setOnClickListener {
                    // The captured index is the pager position, so a click on "我的礼品卡" (index 1)
                    // shows the card list.
                    vp.currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws a fixed 32dp line under the selected title, whatever the
                // title's text width.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 32.0).toFloat()
                linePagerIndicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                linePagerIndicator.setColors(Color.parseColor("#FFE100"))
                return linePagerIndicator
            }
        }
        magicIndicator.navigator = mCommonNavigator
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(BuyCardFragment())
        val mineCardListFragment = MineCardListFragment()
        // When the card list calls onChange, the pager switches back to the purchase page at index
        // 0.
        mineCardListFragment.setChangeTagListener(object : com.draterio.app.refillcard.fragment.RefillcardHomeFragment.ChangeTabListener {
            override fun onChange() {
                vp.currentItem = 0
            }

        })
        fragmentList.add(mineCardListFragment)
        //创建适配器并且将两个页面传递过去
        val pagerAdapter = HomeCardPageAdapter(childFragmentManager, fragmentList)
        vp.adapter = pagerAdapter
        //绑定,同步点击时滑动和滑动时指针移动
        ViewPagerHelper.bind(magicIndicator, vp)
    }

    override fun createObserver() {

    }

    override fun dismissLoading() {
    }

    override fun showLoading(message: String) {
    }

    override fun lazyLoadData() {
    }

    interface ChangeTabListener{
        // 跳转到购买界面
        fun onChange()
    }
}
