/*
 * Builds the gift-card home page as a fixed, ordered stack of nine BaseGiftCardView sections that
 * share one GiftCardHomeViewModel and are inflated into R.id.ll_content. lazyLoadData and every
 * onResume request activity data. When activity info shows an activity that has started and not
 * yet ended, the observer loads the list and sets needRefresh, and from then on each onResume
 * reloads the list as well. onDestroy closes all sections.
 */
package com.draterio.app.giftcard.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.view.giftcard.BaseGiftCardView
import com.draterio.app.giftcard.view.giftcard.GcActivityEnd
import com.draterio.app.giftcard.view.giftcard.GcActivityListView
import com.draterio.app.giftcard.view.giftcard.GcActivityNoStartView
import com.draterio.app.giftcard.view.giftcard.GcAdView
import com.draterio.app.giftcard.view.giftcard.GcBannerView
import com.draterio.app.giftcard.view.giftcard.GcCardInfo
import com.draterio.app.giftcard.view.giftcard.GcNoActivityView
import com.draterio.app.giftcard.view.giftcard.GcRewardInfo
import com.draterio.app.giftcard.view.giftcard.GcRuleView
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel
import java.util.ArrayList
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import net.lucode.hackware.magicindicator.buildins.UIUtil

class GiftCardHomeFragment : BaseVmFragment<GiftCardHomeViewModel>() {

    /**
     * This stays false until a running activity has been seen. Nothing here resets it, so once it
     * is set every later resume reloads the list.
     */
    var needRefresh = false

    var list:MutableList<BaseGiftCardView> = ArrayList()

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }


    override fun layoutId(): Int {
        return R.layout.fragment_gift_card_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        var activityCode = arguments?.getString("activityCode")
        if (activityCode != null) {
            mViewModel.activityCode = activityCode
        }
        // Sections from an earlier initView call are closed before the list is rebuilt, so their
        // resources are released.
        for (view in list) {
            view.close()
        }
        list.clear()
        list.add(GcBannerView(mViewModel, activity as Context,this))
        list.add(GcCardInfo(mViewModel, activity as Context,this,5))
        list.add(GcRewardInfo(mViewModel, activity as Context,this,5))
        list.add(GcActivityEnd(mViewModel, activity as Context,this,5))
        list.add(GcActivityNoStartView(mViewModel, activity as Context,this,5))
        list.add(GcNoActivityView(mViewModel, activity as Context,this,5))
        list.add(GcActivityListView(mViewModel, activity as Context, this))
        list.add(GcRuleView(mViewModel, activity as Context,this))
        list.add(GcAdView(mViewModel, activity as Context,this))

        // Sections are added in list order. A positive marginTop puts a full-width spacer of that
        // many dp above the section, converted with UIUtil.dip2px.
        for (view in list) {
            view.setFragmentManager(childFragmentManager)
            if (view.marginTop > 0) {
                var marginView = View(activity as Context)
                marginView.layoutParams = ViewGroup.LayoutParams(-1,
                    UIUtil.dip2px(activity, view.marginTop.toDouble()))
                requireView().findViewById<LinearLayout>(R.id.ll_content).addView(marginView)
            }
            requireView().findViewById<LinearLayout>(R.id.ll_content).addView(view.createView(activity as Context))
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        for (view in list){
            view.close()
        }
    }

    override fun onResume() {
        super.onResume()
        // Before a running activity has been seen, a resume reloads only the activity data, not
        // the list.
        if (needRefresh) mViewModel.loadActivityList(5)
        mViewModel.loadActivityData()
    }

    override fun createObserver() {
        mViewModel.gifiCardInfo.observe(this, Observer {
            if (it != null) {
                // Only an activity that has started and not yet ended triggers the list load. Null
                // info, or an activity not started or already ended, leaves needRefresh and the
                // list unchanged.
                if (!it.noStart() && !it.hasEnd()) {
                    needRefresh = true
                    mViewModel.loadActivityList(5)
                }
            }
        })
    }

    override fun lazyLoadData() {
        mViewModel.loadActivityData()
        mViewModel.loadActivityInfo()
    }
}
