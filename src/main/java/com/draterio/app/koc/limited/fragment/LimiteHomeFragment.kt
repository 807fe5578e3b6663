/*
 * Builds the limited-activity home screen: a ViewPager of three status tabs, "进行中", "已参与" and
 * "已结束", driven by LimitedPageApt, with a MagicIndicator whose CommonNavigator draws the tab
 * titles through LimitedTabPicApt. The tab list, both adapters and the navigator live on the
 * fragment, so they survive view recreation and are only created when still null. The header image
 * comes from the view model's activityInfo once lazyLoadData has requested it.
 */
package com.draterio.app.koc.limited.fragment

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.draterio.app.koc.R
import com.draterio.app.koc.limited.adapter.LimitedPageApt
import com.draterio.app.koc.limited.adapter.LimitedTabPicApt
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import unnamed.LimiteHomeViewModel

class LimiteHomeFragment : BaseVmFragment<LimiteHomeViewModel>() {

    /**
     * Created on the first initView and reused after that; its adapter and adjust mode are set
     * again on every call.
     */
    private var mCommonNavigator : CommonNavigator? = null

    private var mTabViewApt : LimitedTabPicApt? = null
    private var mTabPageApt : LimitedPageApt? = null
    /**
     * Shared by reference with both adapters, so it must keep the same three entries in the same
     * order as the pages.
     */
    private var mTabList : ArrayList<String> = ArrayList()
    override fun layoutId(): Int {
        return R.layout.fragment_limite_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The empty check keeps a second initView from appending the three titles again, which
        // would give six tabs.
        if (mTabList.isEmpty()) {
            mTabList.add("进行中")
            mTabList.add("已参与")
            mTabList.add("已结束")
        }
        // The adapters and navigator are built once and kept across view recreation, as is
        // mTabList, which is filled only on the first initView call.
        if (mTabPageApt == null) {
            // Uses childFragmentManager, so the page fragments are nested in this fragment and go
            // away with it.
            mTabPageApt = LimitedPageApt(
                childFragmentManager,
                mTabList
            )
        }
        if (mTabViewApt == null) {
            mTabViewApt = LimitedTabPicApt(requireActivity())
            mTabViewApt!!.setTableInfo(mTabList)
            mTabViewApt?.let {
                it.setOnTitleClick(object : LimitedTabPicApt.OnTitleClickListener {
                    override fun onClick(position: Int) {
                        // A title tap switches the pager to that index; the pager is looked up at
                        // click time so it is always the current view's pager.
                        requireView().findViewById<ViewPager>(R.id.viewPage).currentItem  = position
                    }
                })
            }
        }

        if(mCommonNavigator == null){
            mCommonNavigator = CommonNavigator(requireActivity())
        }
        requireView().findViewById<ViewPager>(R.id.viewPage).adapter = mTabPageApt
        // Adjust mode spreads the three titles across the full indicator width instead of letting
        // them scroll.
        mCommonNavigator?.let { it.isAdjustMode = true }
        mCommonNavigator?.let { it.adapter = mTabViewApt }

        requireView().findViewById<MagicIndicator>(R.id.vi_indicator).navigator = mCommonNavigator
        // Binding forwards the pager's scroll and selection events to the indicator, so swiping
        // moves the highlight.
        ViewPagerHelper.bind(requireView().findViewById(R.id.vi_indicator), requireView().findViewById(R.id.viewPage))

        // Every initView starts back on the first tab, "进行中", even if another page was showing
        // before.
        requireView().findViewById<ViewPager>(R.id.viewPage).currentItem = 0

        initListener()
    }
    private fun initRvIndicator() {
    }

    fun initListener() {
        // Both the ll_black frame and the back image close the whole host activity, not just this
        // fragment.
        requireView().findViewById<FrameLayout>(R.id.ll_black).setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    override fun lazyLoadData() {
        // The result arrives through activityInfo, which createObserver watches.
        mViewModel.getActivityHomeUrlData()

    }
    override fun createObserver() {
        mViewModel.activityInfo.observe(viewLifecycleOwner) {
            if (mViewModel.activityInfo.value != null) {
                // Null values are skipped, so the image stays unchanged until a non-null
                // activityInfo arrives.
                Glide.with(this)
                    .load(mViewModel.activityInfo.value?.home_page_image_url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(requireView().findViewById<ImageView>(R.id.iv_title))
            }
        }
    }
}
