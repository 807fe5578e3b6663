/*
 * Hosts a coupon screen with a three-tab strip over a ViewPager of EmployeeCouponListFragment
 * pages, plus summary counts above them. initView builds a CommonNavigator whose adapter draws one
 * title per entry in titles and a fixed-width line indicator. Tapping a title moves the pager, and
 * ViewPagerHelper.bind keeps the strip and pager in step on swipes. Page i is built with type i in
 * the same order as titles, so the title count and page count must stay equal. lazyLoadData asks
 * the view model to load, and createObserver writes the share count, use count and ratio to three
 * TextViews whenever infoData emits.
 */
package com.draterio.app.employee.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.draterio.app.employee.R
import com.draterio.app.employee.adapter.CouponListPageAdapter
import com.draterio.app.recommend.widget.ScaleTransitionPagerTitleView
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import unnamed.CouponHomeViewModel

class EmployeeCouponFragment : BaseVmFragment<CouponHomeViewModel>() {

    /**
     * The order matters: index 0, 1 and 2 here label the pages created with newInstance(0), (1)
     * and (2), and getCount reads this list's size.
     */
    var titles :MutableList<String> =  mutableListOf("可发优惠券","已停用","已发完")

    override fun layoutId(): Int = R.layout.fragment_employee_coupon // 返回布局id

    /**
     * Nullable only until initView assigns it, which is why the following lines use !!.
     */
    private var mCommonNavigator: CommonNavigator? = null

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    // 在这里给所有控件设置 Listener 监听
    override fun initView(savedInstanceState: Bundle?) {
        mCommonNavigator = CommonNavigator(activity)
        // In adjust mode the titles split the strip's width evenly instead of scrolling.
        mCommonNavigator!!.adjustMode = true
        mCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.setPadding(
                    UIUtil.dip2px(context, 5.0),
                    0,
                    UIUtil.dip2px(context, 5.0),
                    0
                )
                simplePagerTitleView.text = titles[index]
                // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to
                // avoid scaling it a second time.
                val textSize = resources.getDimension(R.dimen.dp_15)
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                simplePagerTitleView.normalColor = Color.parseColor("#999999")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                // The click captures this title's index, so tapping the title at index 2 selects
                // the third page.
                simplePagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.vp).setCurrentItem(index)
                }
                return simplePagerTitleView
            }


            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth (20dp) under the selected title rather
                // than stretching it to the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.setColors(Color.parseColor("#333333"))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).navigator = mCommonNavigator

        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(EmployeeCouponListFragment.newInstance(0))
        fragments.add(EmployeeCouponListFragment.newInstance(1))
        fragments.add(EmployeeCouponListFragment.newInstance(2))
        // childFragmentManager makes the three pages children of this fragment, so they follow its
        // lifecycle.
        requireView().findViewById<ViewPager>(R.id.vp).adapter = CouponListPageAdapter(childFragmentManager, fragments)
        // Bound only after both the navigator and the pager adapter are set, so the indicator
        // follows page scrolls and selections.
        ViewPagerHelper.bind(
            requireView().findViewById<MagicIndicator>(R.id.magicIndicator),
            requireView().findViewById<ViewPager>(R.id.vp)
        )
    }

    // 懒加载
    override fun lazyLoadData() {
        // The result arrives later through infoData, which createObserver handles.
        mViewModel.loadInfo()
    }

    override fun createObserver() {
        mViewModel.infoData.observe(viewLifecycleOwner) {
            // A null emission leaves the three counters unchanged.
            if (mViewModel?.infoData?.value != null){
                // A missing share count shows "0张", and 12 shows "12张"; use_count below follows
                // the same rule.
                if ((mViewModel?.infoData?.value)!!.share_count == null){
                    requireView().findViewById<TextView>(R.id.tv_get_count).text = "0张"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_get_count).text = "${(mViewModel?.infoData?.value)!!.share_count}张"
                }
                if ((mViewModel?.infoData?.value)!!.use_count == null){
                    requireView().findViewById<TextView>(R.id.tv_end_count).text = "0张"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_end_count).text = "${(mViewModel?.infoData?.value)!!.use_count}张"
                }
                // toInt() drops any fractional part, so a ratio of 37.9 is shown as "37%".
                requireView().findViewById<TextView>(R.id.tv_end_proportion).text = "${(mViewModel?.infoData?.value)!!.use_ratio.toInt()}%"

            }

        }
    }



}
