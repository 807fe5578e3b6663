/*
 * Builds a two-tab screen: a MagicIndicator tab strip above a ViewPager holding a pending-invoice
 * page and an invoice-history page. initView first copies shop_id, is_shop and shop_name from the
 * arguments, then builds a CommonNavigator whose adapter draws one scaling title per entry in
 * titles plus a fixed-size underline. It then fills the pager and binds the strip to it, so swipes
 * and tab taps stay in sync. Tab index i always selects pager item i, so titles and the page list
 * must keep the same length and order.
 */
package com.draterio.app.employee.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.draterio.app.employee.R
import com.draterio.app.employee.adapter.InvoicePageAdapter
import com.draterio.app.recommend.widget.ScaleTransitionPagerTitleView
import com.draterio.app.employee.viewmodel.InvoiceCenterViewModel
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * @describe: 开票中心
 */
class InvoiceCenterFragment : BaseVmFragment<InvoiceCenterViewModel>() {

    /**
     * Created in initView; it must not be read before initView runs.
     */
    private lateinit var mCommonNavigator: CommonNavigator

    /**
     * These three keep their initial values when the matching argument is absent, and only the
     * pending page receives them.
     */
    private var shop_id: String? = ""
    private var is_shop: String? = ""
    private var shop_name: String? = ""

    override fun layoutId(): Int {
        return R.layout.fragment_invoice_center
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The null check stops a missing key from replacing the initial value with null.
        if (arguments?.getString("shop_id") != null) {
            shop_id = arguments?.getString("shop_id")
        }
        if (arguments?.getString("is_shop") != null) {
            is_shop = arguments?.getString("is_shop")
        }
        if (arguments?.getString("shop_name") != null) {
            shop_name = arguments?.getString("shop_name")
        }
        mCommonNavigator = CommonNavigator(activity)
        // Adjust mode spreads the titles across the full strip width instead of letting them
        // scroll.
        mCommonNavigator.isAdjustMode = true
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count comes from titles, not from the page list built below.
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val scaleTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                scaleTransitionPagerTitleView.text = titles[index]
                // getDimension already returns pixels, so the PX unit keeps the size from being
                // scaled a second time.
                scaleTransitionPagerTitleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.dp_16)
                )
                scaleTransitionPagerTitleView.normalColor = Color.parseColor("#666666")
                scaleTransitionPagerTitleView.selectedColor = Color.parseColor("#333333")
                scaleTransitionPagerTitleView.setOnClickListener {
                    // Tapping a title moves the pager to the same index, and the view is looked up
                    // at tap time.
                    requireView().findViewById<ViewPager>(R.id.vp).currentItem = index
                }
                return scaleTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val linePagerIndicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth, here 40dp wide and 3dp tall, converted
                // to pixels for the screen density.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 40.0).toFloat()
                linePagerIndicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                linePagerIndicator.setColors(Color.parseColor("#FFD328"))
                return linePagerIndicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).navigator = mCommonNavigator
        val list = ArrayList<Fragment>()
        // Adding order sets the page index: pending is 0 and history is 1, matching the order of
        // titles.
        list.add(InvoicePendingFragment.newInstance(shop_id, is_shop, shop_name))
        list.add(InvoiceHistoryFragment.newInstance())
        // The pager adapter is given childFragmentManager, so the page fragments are held by
        // this fragment's own child manager.
        requireView().findViewById<ViewPager>(R.id.vp).adapter =
            InvoicePageAdapter(childFragmentManager, list)
        // Bind forwards the pager's scroll and selection events to the indicator, so it must run
        // after both are configured.
        ViewPagerHelper.bind(
            requireView().findViewById<MagicIndicator>(R.id.magicIndicator),
            requireView().findViewById<ViewPager>(R.id.vp)
        )
    }

    var titles: List<String> = mutableListOf("待开票订单", "开票历史")
    /**
     * This screen loads no data itself; each page fragment loads its own.
     */
    override fun lazyLoadData() {
    }

    override fun createObserver() {
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }
}
