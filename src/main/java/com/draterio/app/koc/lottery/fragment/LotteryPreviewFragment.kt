/*
 * Shows the prize tiers of one lottery box as a three-column grid and opens a detail dialog when a
 * tier is tapped. It loads nothing itself, because its loading and observing hooks are empty. Data
 * arrives only when other code calls updatePriceTagsData with a LotteryDetailDot, which keeps the
 * dot for later clicks and refills the list the adapter shares.
 */
package com.draterio.app.koc.lottery.fragment

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.adapter.LotteryPreviewAdapter
import com.draterio.app.koc.lottery.dialog.LotteryGoodDetailFragment
import com.draterio.app.koc.lottery.entity.LotteryDetailDot
import com.draterio.app.koc.lottery.entity.LotteryDetailPriceTagDot
import com.draterio.app.koc.lottery.util.GridSpacingItemDecoration
import com.draterio.app.util.UnitUtil

import kotlinx.android.synthetic.main.fragment_lottery_preview.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.LotteryDetailModel

/**
 * 赏品预览
 */
class LotteryPreviewFragment: BaseVmFragment<LotteryDetailModel>() {

    private var activityCode :String? = ""
    private var mPreviewAdapter:LotteryPreviewAdapter? = null
    private var mPreviewList = arrayListOf<LotteryDetailPriceTagDot>()
    /**
     * Set only by updatePriceTagsData; the click handler reads box_no and event_id from it.
     */
    private var lotteryDetailDot: LotteryDetailDot? = null

    override fun layoutId(): Int {
        return R.layout.fragment_lottery_preview
    }

    override fun initView(savedInstanceState: Bundle?) {
        activityCode = arguments?.getString("activityCode")

        val layoutM = GridLayoutManager(requireActivity(), 3)
        rv_preview_list?.layoutManager = layoutM


        //item 左右间距和上下间距
        val spacingInPixels: Int = UnitUtil.dip2px(8f)
        // The 8dp spacing is converted to pixels first, because item decorations lay out in
        // pixels.
        rv_preview_list?.addItemDecoration(GridSpacingItemDecoration(3, spacingInPixels, false))

        mPreviewAdapter = LotteryPreviewAdapter(requireActivity(), mPreviewList)
        mPreviewAdapter?.setOnItemClick {
            //展示第几期，商品详情
            LotteryGoodDetailFragment().showFragment(requireActivity(),childFragmentManager,it.item_series,lotteryDetailDot?.box_no.toString(),lotteryDetailDot?.event_id)
        }
        rv_preview_list?.adapter = mPreviewAdapter
    }

    /**
     * Replaces the grid contents in place, so the adapter, which holds the same list, only needs
     * notifyDataSetChanged.
     */
    fun updatePriceTagsData( detailDot: LotteryDetailDot) {
        lotteryDetailDot = detailDot
        mPreviewList.clear()
        mPreviewList.addAll(detailDot.price_tags)
        mPreviewAdapter?.notifyDataSetChanged()
    }

    override fun lazyLoadData() {
    }

    override fun createObserver() {
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }
}
