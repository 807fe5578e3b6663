/*
 * Builds the gift-card payment result screen by stacking a fixed series of section objects into
 * the vertical container `ll_content`. `initView` reads the fragment arguments and passes
 * `activityCode` into the shared view model. It then creates the banner, join result, joined, rule
 * and ad sections and hands the count and store name to the two join sections. `lazyLoadData` then
 * asks the view model for activity and group data by `orderId`, and `onDestroy` closes every
 * section that was created.
 */
package com.draterio.app.giftcard.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.view.giftcard.BaseGiftCardView
import com.draterio.app.giftcard.view.giftcard.GcAdView
import com.draterio.app.giftcard.view.giftcard.GcBannerView
import com.draterio.app.giftcard.view.giftcard.GcJoinEdView
import com.draterio.app.giftcard.view.giftcard.GcJoinResultView
import com.draterio.app.giftcard.view.giftcard.GcRuleView
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import net.lucode.hackware.magicindicator.buildins.UIUtil

class GiftCardPayResultFragment  : BaseVmFragment<GiftCardHomeViewModel>() {
    /**
     * Filled in `initView` from the arguments and read in `lazyLoadData`, so it only holds the
     * real id once `initView` has run.
     */
    var orderId:String = ""
    override fun layoutId(): Int {
        return R.layout.fragment_gift_card_home
    }

    /**
     * Sections in the order they appear on screen; the same list is walked in `onDestroy` to close
     * each one.
     */
    var list = mutableListOf<BaseGiftCardView>()
    override fun initView(savedInstanceState: Bundle?) {
        var activityCode = arguments?.getString("activityCode");
        orderId = arguments?.getString("orderId").toString()
        var num = arguments?.getInt("num")
        var storneName = arguments?.getString("storeName")
        // The view model's code is only replaced when the argument is present, so otherwise it
        // keeps whatever value it already had.
        if(activityCode!=null){
            mViewModel.activityCode = activityCode
        }

        val bannerView = GcBannerView(mViewModel, activity as Context,this)
        list.add(bannerView)
        val joinGcEdView = GcJoinEdView(mViewModel, activity as Context,this,5)
        val joinResultView = GcJoinResultView(mViewModel, activity as Context,this,5)
        // `num` is null only when there is no arguments bundle; a bundle without the key gives 0
        // from `getInt`, which is still passed to both join sections.
        num?.let {
            joinGcEdView.setNum(it)
            joinResultView.setNum(it)
        }
        storneName?.let {
            joinGcEdView.setStoreName(it)
            joinResultView.setStoreName(it)
        }


        // The result section is added before the joined section, so it is shown above it.
        list.add(joinResultView)
        list.add(joinGcEdView)

        list.add(GcRuleView(mViewModel, activity as Context,this,5))
        list.add(GcAdView(mViewModel, activity as Context,this))
        list.forEach{
            it.setFragmentManager(childFragmentManager)
            // A section with a positive `marginTop` gets a full-width blank view first; its height
            // is `marginTop` read as dp and converted to pixels (for example, 10 becomes
            // `dip2px(10.0)`).
            if(it.marginTop >0){
                //插入view
                val space = View(activity as Context)
                space.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(activity as Context,it.marginTop.toDouble()))
                requireView().findViewById<LinearLayout>(R.id.ll_content).addView(space)
            }
            requireView().findViewById<LinearLayout>(R.id.ll_content).addView(it.createView(activity as Context))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        list.forEach{
            it.close()
        }
    }

   override fun lazyLoadData() {

        mViewModel.loadActivityInfo()
       // The group lookup is keyed only by `orderId`, with an empty first argument.
       mViewModel.loadGroupInfo("",orderId)
    }
    override fun createObserver() {


    }

    override fun dismissLoading() {

    }

    override fun showLoading(message: String) {

    }
}
