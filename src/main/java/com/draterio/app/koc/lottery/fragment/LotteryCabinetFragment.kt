/*
 * Holds the prize cabinet screen: a two-page ViewPager2 with unshipped and shipped lists, two tab
 * labels styled to match the current page, and cached delivery rules for a popup. initView finds
 * the pager, sets up its adapter and page callback, then sets up tab clicks, so currentTab changes
 * only through onPageSelected. Rules are requested in initView and reach rulesInfo through the
 * rulesData observer. refreshShippedList lets callers reload the shipped page once it exists.
 */
package com.draterio.app.koc.lottery.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.dialog.LotteryRuleBottomPopup
import com.draterio.app.koc.lottery.entity.LotteryActivityRulesDot
import com.draterio.app.koc.lottery.viewmodel.LotteryCabinetViewModel
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.util.LwJumpUtil
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

/**
 * 奖品柜 Fragment
 * 包含：标题行 + 未发货/已发货 Tab + ViewPager2(CabinetUnshippedFragment / CabinetShippedFragment)
 * 发货规则弹窗
 */
class LotteryCabinetFragment : BaseVmFragment<LotteryCabinetViewModel>() {

    /**
     * Index 0 is unshipped and 1 is shipped. Tab clicks change the pager item rather than this
     * field directly.
     */
    private var currentTab = 0
    /**
     * Null until rulesData emits, and tapping the rules button before then passes null rules to
     * the popup.
     */
    private var rulesInfo: LotteryActivityRulesDot? = null
    /**
     * Every use is null-safe, so if the lookup finds no pager, setup and tab clicks do nothing.
     */
    private var viewPager: ViewPager2? = null

    override fun layoutId(): Int = R.layout.fragment_cab_home

    override fun initView(savedInstanceState: Bundle?) {
        viewPager = view?.findViewById(R.id.vp_cabinet)
        setupViewPager()
        initTabClick()
        initBackClick()

        // 获取规则信息
        mViewModel.loadRulesInfo()

        // 客服、发货规则按钮
        requireView().findViewById<LinearLayout>(R.id.ll_service).setOnClickListener {
            // Opens the H5 base URL with "custom" appended in a local web view.
            LwJumpUtil.startWebViewLocal(requireActivity(), NetworkConfig.getH5Url() + "custom", "客服页")
        }
        requireView().findViewById<LinearLayout>(R.id.ll_rules).setOnClickListener {
            LotteryRuleBottomPopup(requireContext(), "发货规则", rulesInfo?.delivery_rules).show()
        }
    }

    private fun setupViewPager() {
        // Pages are created through childFragmentManager, which is the manager refreshShippedList
        // searches.
        val adapter = object : androidx.viewpager2.adapter.FragmentStateAdapter(
            childFragmentManager, lifecycle
        ) {
            override fun getItemCount(): Int = 2
            override fun createFragment(position: Int): Fragment {
                // Positions outside 0..1 throw, which matches getItemCount of 2.
                return when (position) {
                    0 -> CabinetUnshippedFragment()
                    1 -> CabinetShippedFragment()
                    else -> throw IllegalArgumentException("Invalid position")
                }
            }
        }
        viewPager?.adapter = adapter
        // With only two pages, a limit of 1 keeps the other page created alongside the current
        // one.
        viewPager?.offscreenPageLimit = 1

        // Fires for swipes and for currentItem set by tab clicks alike, so the tab styling follows
        // either.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentTab = position
                updateTabUI()
            }
        })
    }

    private fun initTabClick() {
        view?.findViewById<TextView>(R.id.tv_tab_unshipped)?.setOnClickListener {
            if (currentTab != 0) {
                viewPager?.currentItem = 0
            }
        }
        view?.findViewById<TextView>(R.id.tv_tab_shipped)?.setOnClickListener {
            if (currentTab != 1) {
                viewPager?.currentItem = 1
            }
        }
        // Styles tab 0 as selected before any page callback has fired.
        updateTabUI()
    }

    /**
     * The selected tab gets color_333333 and fake-bold text, and the other gets color_999999 and
     * normal weight.
     */
    private fun updateTabUI() {
        val tvUnshipped = view?.findViewById<TextView>(R.id.tv_tab_unshipped)
        val tvShipped = view?.findViewById<TextView>(R.id.tv_tab_shipped)
        if (currentTab == 0) {
            tvUnshipped?.setTextColor(resources.getColor(R.color.color_333333))
            tvUnshipped?.paint?.isFakeBoldText = true
            tvShipped?.setTextColor(resources.getColor(R.color.color_999999))
            tvShipped?.paint?.isFakeBoldText = false
        } else {
            tvUnshipped?.setTextColor(resources.getColor(R.color.color_999999))
            tvUnshipped?.paint?.isFakeBoldText = false
            tvShipped?.setTextColor(resources.getColor(R.color.color_333333))
            tvShipped?.paint?.isFakeBoldText = true
        }
    }

    private fun initBackClick() {
        view?.findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            activity?.finish()
        }
    }

    /** 供外部调用：刷新已发货列表 */
    fun refreshShippedList() {
        // Takes the first child of that type, and does nothing if the shipped page has not been
        // created yet.
        val fragment = childFragmentManager.fragments.find { it is CabinetShippedFragment }
        (fragment as? CabinetShippedFragment)?.refreshData()
    }

    override fun createObserver() {
        mViewModel.rulesData.observe(viewLifecycleOwner) {
            rulesInfo = it
        }
    }

    override fun dismissLoading() {
    }

    /**
     * Left empty because the rules request is made in initView instead.
     */
    override fun lazyLoadData() {
    }

    override fun showLoading(message: String) {
    }
}
