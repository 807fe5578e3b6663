/*
 * The ichiban home screen. initView wires the back, rules, cabinet and record buttons.
 * lazyLoadData asks the view model for categories, rules and the banner, and createObserver
 * handles each answer on its own. eventRules and categories are shared between the observers and
 * the click handlers. The rules button shows whatever rules text has arrived by the time of the
 * tap, and each category answer rebuilds the pager and tab strip from the categories list.
 */
package com.draterio.app.koc.lottery.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.activity.LotteryCabinetActivity
import com.draterio.app.koc.lottery.activity.LotteryRecordListActivity
import com.draterio.app.koc.lottery.adapter.LotteryCategoryTabAdapter
import com.draterio.app.koc.lottery.dialog.LotteryRuleBottomPopup
import com.draterio.app.koc.lottery.entity.LotteryHomeDto
import com.draterio.app.lib.widget.util.LwJumpUtil

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import unnamed.LotteryHomeViewModel

/**
 * 一番赏首页: banner, rules, the prize cabinet and draw records, and one goods page
 * (LotteryHomeListFragment) per category from xdl.app.ichiban.cat.list.
 */
class LotteryHomeFragment : BaseVmFragment<LotteryHomeViewModel>() {

    /**
     * Refilled in place on every category answer; the pager adapter reads it for its count and for
     * each page's category id.
     */
    private val categories = ArrayList<LotteryHomeDto.CategoryDto>()
    /**
     * This stays null until rulesData delivers, so an early tap opens an empty rules sheet.
     */
    private var eventRules: String? = null

    override fun layoutId(): Int = R.layout.fragment_lottery_home

    override fun initView(savedInstanceState: Bundle?) {
        val root = requireView()
        root.findViewById<View>(R.id.iv_back).setOnClickListener { activity?.finish() }
        root.findViewById<View>(R.id.tv_rules).setOnClickListener {
            // A fresh sheet is built on each tap, so it shows the rules held at that moment.
            LotteryRuleBottomPopup(requireContext(), "抽赏规则", eventRules).show()
        }
        root.findViewById<View>(R.id.tv_cabinet).setOnClickListener {
            startActivity(Intent(requireActivity(), LotteryCabinetActivity::class.java))
        }
        root.findViewById<View>(R.id.tv_record).setOnClickListener {
            startActivity(Intent(requireActivity(), LotteryRecordListActivity::class.java))
        }
    }

    override fun createObserver() {
        mViewModel.categoryGoodsData.observe(viewLifecycleOwner) { dto ->
            categories.clear()
            dto?.records?.let { categories.addAll(it) }
            showCategories()
            val tip = requireView().findViewById<TextView>(R.id.tv_bottom_tip)
            tip.text = dto?.bottom_tip
            // The tip line is hidden when the server sends no text.
            tip.visibility = if (TextUtils.isEmpty(dto?.bottom_tip)) View.GONE else View.VISIBLE
        }
        mViewModel.rulesData.observe(viewLifecycleOwner) {
            // A null answer or missing data sets eventRules back to null.
            eventRules = it?.data?.event_rules
        }
        mViewModel.adResResult.observe(viewLifecycleOwner) { ad ->
            val first = ad?.detail_list?.firstOrNull() ?: return@observe
            val banner = requireView().findViewById<ImageView>(R.id.iv_banner)
            banner.visibility = View.VISIBLE
            Glide.with(this).load(first.advertisement_detail_img_url).into(banner)
            banner.setOnClickListener {
                // A banner without a link stays tappable but does nothing.
                if (!TextUtils.isEmpty(first.advertisement_detail_url)) {
                    LwJumpUtil.startWebView(requireActivity(), first.advertisement_detail_url)
                }
            }
        }
    }

    override fun lazyLoadData() {
        // The three loads are independent and each observer handles only its own answer, so the
        // answers may arrive in any order.
        mViewModel.loadInfo()
        mViewModel.loadRulesInfo()
        mViewModel.loadBannerData()
    }

    private fun showCategories() {
        val root = requireView()
        val viewPager = root.findViewById<ViewPager>(R.id.vp_goods)
        val indicator = root.findViewById<MagicIndicator>(R.id.mi_category)
        // A new adapter replaces the old one on every category answer, so the page count always
        // follows the current list.
        viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = categories.size

            override fun getItem(position: Int): Fragment {
                // Each page is a new LotteryHomeListFragment that learns its category only from
                // its arguments, which the framework keeps when the fragment is recreated.
                val fragment = LotteryHomeListFragment()
                val args = Bundle()
                args.putInt("tabPosition", position)
                args.putString("categoryId", categories[position].category_id)
                fragment.arguments = args
                return fragment
            }
        }
        val tabAdapter = LotteryCategoryTabAdapter(requireActivity())
        // The tab strip and the pager are built from the same list, so tab i and page i name the
        // same category.
        tabAdapter.setTableInfo(categories)
        tabAdapter.setOnTitleClick(object : LotteryCategoryTabAdapter.OnTitleClickListener {
            override fun onClick(position: Int) {
                viewPager.currentItem = position
            }
        })
        val navigator = CommonNavigator(requireActivity())
        navigator.adapter = tabAdapter
        indicator.navigator = navigator
        // bind keeps the indicator in step with swipes, while the title click above moves the
        // pager, so the two stay in sync both ways.
        ViewPagerHelper.bind(indicator, viewPager)
    }
}
